/*
 * Handles the outcome of a HttpClient post on OkHttp's callback thread. A 200 response is read as
 * text and handed to onSuccess, converted to the callback's declared type argument unless that
 * type is String. Failures and other status codes either go to onFailure or, in retry mode, show
 * the loading and error windows. The error window's retry resends the same request with the same
 * retry flag, so the loop can repeat.
 */
package app.ads.callback.base;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.wellevan.pop.star.ui.dialog.LoadingWindow;
import com.wellevan.pop.star.ui.dialog.NetErrorWindow;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.ui.dialog.NetErrorCleaner;
import ads.video.util.JsonHelper;

public class ResponseCallback implements Callback {
    public final HttpClient client;
    public final boolean retryOnError;
    public final String url;
    public final WeakHashMap headers;
    public final String body;
    public final HttpCallback callback;

    public ResponseCallback(HttpClient client, boolean retry, String url, WeakHashMap header, String param, HttpCallback callback) {
        this.client = client;
        this.retryOnError = retry;
        this.url = url;
        this.headers = header;
        this.body = param;
        this.callback = callback;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // Network errors such as timeouts land here; in retry mode the callback hears nothing
        // until a later attempt answers.
        if (retryOnError) {
            LoadingWindow.show();
            NetErrorWindow.show(new NetErrorWindow.RetryCallback() {
                @Override
                public void onRetry() {
                    // Drops pending what-0 messages on the error handler and posts the cleanup 200
                    // ms later, then hides the loading window and resends.
                    Handler handler = NetErrorWindow.errorHandler;
                    handler.removeMessages(0);
                    handler.postDelayed(new NetErrorCleaner(), 200);
                    LoadingWindow.dismiss();
                    client.post(url, headers, body, callback, retryOnError);
                }
            });
        } else {
            if (callback != null) {
                callback.onFailure(e.toString());
            }
        }
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        if (retryOnError) {
            LoadingWindow.show();
        }
        if (response.code() == 200) {
            String body = response.body().string();
            Object o = body;
            if (callback != null) {
                try {
                    // the callback's generic type argument decides how the body is parsed
                    ParameterizedType superclass = (ParameterizedType) callback.getClass().getGenericSuperclass();
                    if (superclass != null) {
                        Type type = superclass.getActualTypeArguments()[0];
                        if (type != String.class) {
                            // Example: for HttpCallback<Payload> the body is converted to a
                            // Payload by JsonHelper; a conversion error is caught and the callback
                            // gets null through onSuccess, not onFailure.
                            o = JsonHelper.getInstance().create(body, type);
                        }
                    } else {
                        o = null;
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    o = null;
                }
                callback.onSuccess(o);
            }
        } else {
            // Only the 200 branch reads, and so closes, the body.
            response.close();
            if (retryOnError) {
                NetErrorWindow.show(new NetErrorWindow.RetryCallback() {
                    @Override
                    public void onRetry() {
                        Handler handler = NetErrorWindow.errorHandler;
                        handler.removeMessages(0);
                        handler.postDelayed(new NetErrorCleaner(), 200);
                        LoadingWindow.dismiss();
                        // Here body is the field holding the request JSON, since the local
                        // response text exists only in the 200 branch.
                        client.post(url, headers, body, callback, retryOnError);
                    }
                });
            } else {
                if (callback != null) {
                    // Passes the HTTP status message, as for a 404 or 500.
                    callback.onFailure(response.message());
                }
            }
        }
    }
}
