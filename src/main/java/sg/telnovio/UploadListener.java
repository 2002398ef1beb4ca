package sg.telnovio;

/**
 * onSuccess echoes the caller's request code with the server's status and body.
 */
public interface UploadListener {

    /**
     *
     * @param requestCode - Provide the request code
     * @param responseCode - Response code from the server
     * @param response - Response from the server
     */
    void onSuccess(int requestCode, int responseCode, String response);

    /**
     * No parameter.
     */
    void onFailed();

}
