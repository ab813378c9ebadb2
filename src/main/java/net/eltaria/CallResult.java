/*
 * Holds the outcome of one OkHttp call. The success and failure factories set the call and
 * response, plus either data or error. isSuccessful decides solely on whether error is null.
 */
package net.eltaria;

import okhttp3.Call;
import okhttp3.Response;

public final class CallResult<T> {

    /**
     * Stays null on results built by failure.
     */
    public T data;
    public Call call;
    /**
     * Stays null on results built by success, which is what makes isSuccessful return true for
     * them.
     */
    public Throwable error;
    public Response response;

    public static <T> CallResult<T> success(boolean isCache,T data, Call call, Response response) {
        CallResult<T> result = new CallResult<>();
        result.data = data;
        result.call = call;
        result.response = response;
        return result;
    }

    public static <T> CallResult<T> failure(boolean isCache,Call call, Response response, Throwable error) {
        CallResult<T> result = new CallResult<>();
        result.call = call;
        result.response = response;
        result.error = error;
        return result;
    }

    public boolean isSuccessful() {
        return this.error == null;
    }

}
