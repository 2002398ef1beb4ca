package sg.telnovio;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * This class is use for downloading files
 */
public class BulkDownloadFile {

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
     * Downloads every URL in order on one background task, treating file as the target directory.
     * Each URL gets its own onSuccess or onFailed.
     */
    public void execute(final ArrayList<String> downloadList, File file) {

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                for (int k=0; k<downloadList.size(); k++){

                    String url = downloadList.get(k);
                    Log.e(getClass().getName(), url);

                    // Main-thread handler, so onSuccess and onFailed run on the UI thread.
                    handler = new Handler(Looper.getMainLooper());

                    OkHttpClient client = new OkHttpClient();
                    // Create request for remote resource.
                    Request request = new Request.Builder()
                            .url(url)
                            .build();

                    // Blocking call, allowed here because it runs off the main thread. The response
                    // is closed when this URL is done, also when it failed.
                    try (Response response = client.newCall(request).execute()) {

                        if (response.isSuccessful()) {

                            // mkdirs also creates any missing parent directories.
                            if (!file.exists()) {
                                file.mkdirs();
                            }

                            // Without an own name, each file is named after its own URL; an own
                            // name for several URLs gets each one's place first: 1_name, 2_name, ...
                            String fileName = newFileName;
                            if (fileName == null||fileName.isEmpty()) {
                                fileName = getFileName(url);
                            } else if (downloadList.size() > 1) {
                                fileName = (k + 1) + "_" + fileName;
                            }

                            // The posted onSuccess reads this download's own path, not the field,
                            // which the next URL may have changed by then.
                            BulkDownloadFile.this.file = new File(file, fileName);
                            final String path = BulkDownloadFile.this.file.getAbsolutePath();

                            // Retrieve the response body.
                            ResponseBody body = response.body();

                            long fileSize = body.contentLength();
                            Log.e("ContentLength", String.valueOf(fileSize));

                            BufferedSource source = body.source();
                            BufferedSink sink = Okio.buffer(Okio.sink(BulkDownloadFile.this.file));

                            long totalBytesRead = 0;

                            Buffer sinkBuffer = sink.buffer();

                            long bytesRead;
                            // Reads up to 8192 bytes straight into the sink's buffer. emit then
                            // writes them to the file, so memory use stays bounded.
                            while ((bytesRead = source.read(sinkBuffer, 8192)) != -1) {
                                sink.emit();

                                totalBytesRead += bytesRead;
                                // An unknown length (-1, e.g. a chunked reply) gives no share, so
                                // no progress is reported then.
                                if (fileSize > 0) {
                                    // Multiply before dividing so integer maths keeps precision: 4096
                                    // of 16384 bytes gives 409600 / 16384 = 25.
                                    final int progress = (int) ((totalBytesRead * 100) / fileSize);

                                    // Posted like onSuccess, so the listener may update views.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            listener.onProgressUpdate(progress);
                                        }
                                    });
                                }
                            }

                            sink.flush();
                            // Close streams.
                            sink.close();
                            source.close();

                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    listener.onSuccess(path);
                                }
                            });

                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    listener.onFailed();
                                }
                            });
                        }
                    } catch (IOException e) {
                        // A failed request or write reaches the listener as onFailed for this URL,
                        // and the loop moves on to the next one.
                        e.printStackTrace();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                listener.onFailed();
                            }
                        });
                    }
                }

                return null;
            }
        }.execute();
    }

    /**
     * Downloads the given URL and saves the response to a local file.
     */
    public void download(final String url, File file) throws IOException {

        // Create request for remote resource.
        Request request = new Request.Builder()
                .url(url)
                .build();

        // Runs synchronously on the caller's thread. On Android, a network call on the main thread
        // throws NetworkOnMainThreadException.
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

    /**
     * Returns the last path segment of the URL, so a URL ending in /docs/report.pdf gives
     * report.pdf.
     */
    private String getFileName(String path) {

        File file = new File(path);
        return file.getName();
    }
}
