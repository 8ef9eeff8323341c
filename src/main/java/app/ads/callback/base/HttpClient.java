/*
 * Sends JSON POST requests asynchronously through OkHttp with 10-second connect, read and write
 * timeouts. Each call adds the given headers, swaps the URL's scheme and host for the backend
 * setting when it is set, and enqueues the request with a ResponseCallback. That callback keeps
 * the unmodified arguments so that a retry can resend them.
 */
package app.ads.callback.base;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpClient {
    public static HttpClient instance;

    /**
     * Setting: a scheme and host (e.g. http://127.0.0.1:8080) that takes the place of the
     * backend's in every URL. Unset, the URLs are used as written.
     */
    public static final String BACKEND = "popstar.backend";

    /**
     * Lazily creates one shared instance; being synchronized, concurrent first calls still build
     * only one.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Posts without retry, so any error reaches the callback's onFailure.
     */
    public void post(String url, WeakHashMap<String, String> headerMaps, String param, HttpCallback callback) {
        this.post(url, headerMaps, param, callback, false);
    }

    public void post(String url, WeakHashMap<String, String> headerMaps, String param, HttpCallback callback, boolean isRetry) {
        OkHttpClient client = new OkHttpClient().
                newBuilder().
                connectTimeout(10 * 1000, TimeUnit.MILLISECONDS).
                readTimeout(10 * 1000, TimeUnit.MILLISECONDS).
                writeTimeout(10 * 1000, TimeUnit.MILLISECONDS).build();

        MediaType type = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(param, type);
        Headers.Builder headerBuilder = new Headers.Builder();
        if (headerMaps != null && headerMaps.size() > 0) {
            for (Map.Entry<String, String> entry : headerMaps.entrySet()) {
                headerBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        Headers headers = headerBuilder.build();
        // Read on every call, so changing the property affects later posts and retries.
        String backend = System.getProperty(BACKEND);
        Request request = new Request.Builder()
                .headers(headers)
                .url(backend == null ? url : backend + url.replaceFirst("^https?://[^/]+", ""))
                .post(requestBody).build();
        client.newCall(request).enqueue(new ResponseCallback(this, isRetry, url, headerMaps, param, callback));
    }
}
