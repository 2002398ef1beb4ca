package sg.telnovio;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * This class is use for getting the content of a remote file
 */
public class GetFileContent {

    private String newFileName;
    private DownloadListener listener;
    Handler handler;
    File file;

    /**
     *
     * @param newFileName - Set your own name of the downloaded file.
     *
     */
    public void setNewFileName(String newFileName) {
        this.newFileName = newFileName;
    }

    /**
     *
     * @param listener - Set your own listener to get the response.
     */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Fetches url asynchronously and returns at once. Listener callbacks are posted to the main
     * thread, and onSuccess receives the body text.
     */
    public void execute(String url) {

        Log.e(getClass().getName(), url);

        handler = new Handler(Looper.getMainLooper());

        OkHttpClient client = new OkHttpClient();
        // Create request for remote resource.
        Request request = new Request.Builder()
                .url(url)
                .build();


        // enqueue runs the call on OkHttp's worker threads, so these callbacks run off the main
        // thread.
        client.newCall(request).enqueue(new Callback() {
            // Reached for network errors only. HTTP error statuses arrive in onResponse.
            @Override
            public void onFailure(Call call, final IOException e) {

                Log.e("onFailure", "onFailure");
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        listener.onFailed();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // True only for status codes 200 to 299.
                if (response.isSuccessful()) {

                    // Retrieve the response body.
                    ResponseBody body = response.body();

                    long fileSize = body.contentLength();
                    Log.e("ContentLength", String.valueOf(fileSize));

                    BufferedSource source = body.source();

                    // string() reads the whole body into memory and closes it, so it suits small
                    // text responses.
                    final String responseBody = body.string();

                    Log.e("Response", responseBody);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            listener.onSuccess(responseBody);
                        }
                    });

                } else {
                    // The error page is not read, so its response is closed here.
                    response.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            listener.onFailed();
                        }
                    });
                }
            }
        });
    }

    /**
     * Downloads the given URL and saves the response to a local file.
     */
    public void download(final String url, File file) throws IOException {

        // Create request for remote resource.
        Request request = new Request.Builder()
                .url(url)
                .build();

        // Blocking call, so it must run off the main thread.
        Response response = new OkHttpClient().newCall(request).execute();
        // An error status is not the file: it throws, and nothing is written.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + url);
        }
        ResponseBody body = response.body();

        long fileSize = body.contentLength();

        BufferedSource source = body.source();
        BufferedSink sink = Okio.buffer(Okio.sink(file));


        long totalBytesRead = 0;

        Buffer sinkBuffer = sink.buffer();

        long bytesRead;
        while ((bytesRead = source.read(sinkBuffer, 8192)) != -1) {
            sink.emit();

            totalBytesRead += bytesRead;
            long progress = (totalBytesRead * 100) / fileSize;
        }

        sink.flush();
        // Close streams.
        sink.close();
        source.close();
    }

    private String getFileName(String path) {

        File file = new File(path);
        return file.getName();
    }
}
