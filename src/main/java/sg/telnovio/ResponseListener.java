package sg.telnovio;

/**
 * Request codes let one listener tell several calls apart. onFailed receives no server response
 * code.
 */
public interface ResponseListener {

    /**
     *
     * @param onFailRequestCode - Failed request code
     */
    void onFailed(int onFailRequestCode);

    /**
     *
     * @param onSuccessRequestCode - Success request code
     * @param onSuccessResponseCode - Response code of the connection
     * @param response - Response from the server
     */
    void onResponse(int onSuccessRequestCode, int onSuccessResponseCode, String response);
}
