package app.entrance;

/**
 * Receives the SDK's errors.
 */
public interface ErrorListener {
    void onError(Throwable throwable);

    void onErrorCode(int code);
}
