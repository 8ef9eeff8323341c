/*
 * Receives the outcome of one asynchronous request: an error string or a parsed result.
 */
package app.ads.callback.base;

public abstract class HttpCallback<T> {
    public abstract void onFailure(String error);

    public abstract void onSuccess(T data);
}
