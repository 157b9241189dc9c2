package network;

/**
 * Receives the outcome of an ApiRequest on the main thread: onStart, then onSuccess or
 * onFailure, then onFinish.
 */
public abstract class ResponseCallback<T> {

    public void onStart() {
    }

    public abstract void onSuccess(T result);

    /**
     * code is the server's code, or a client code from result.ErrorCodeSource; msg is never null.
     */
    public abstract void onFailure(int code, String msg);

    /**
     * Called before onFailure with the HTTP status and the whole reply body.
     */
    public void onFailureResponseBody(int statusCode, String responseString) {
    }

    /**
     * Upload progress of the attached files.
     */
    public void onProgress(long totalBytes, long writtenBytes, long remainingBytes) {
    }

    public void onFinish() {
    }
}
