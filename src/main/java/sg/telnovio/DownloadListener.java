package sg.telnovio;

/**
 * onSuccess gets a saved file path from BulkDownloadFile, but the body text from GetFileContent.
 */
public interface DownloadListener {

    /**
     *
     * @param fileLocation - Download file location.
     */
    void onSuccess(String fileLocation);

    /**
     *
     * @param progress - Download progress percentage.
     */
    void onProgressUpdate(int progress);

    /**
     * No parameters.
     */
    void onFailed();
}
