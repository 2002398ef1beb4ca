package sg.telnovio;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts the params and files as multipart/form-data off the main thread. The listener is read when
 * the reply lands on the main thread, so it may be set after execute().
 */
public class MultipartRequest {

    private static final OkHttpClient client = new OkHttpClient();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<String[]> files = new ArrayList<>();
    private HashMap<String, String> header;
    private HashMap<String, String> requestParam;
    private UploadListener listener;

    /**
     *
     * @param activity - Calling screen; the replies go through the main looper, not through it.
     */
    public MultipartRequest(Activity activity) {
    }

    public void setHeader(HashMap<String, String> header) {
        this.header = header;
    }

    public void setRequestParam(HashMap<String, String> requestParam) {
        this.requestParam = requestParam;
    }

    /**
     *
     * @param field - Form field name of the part.
     * @param path - Path of the file to send.
     * @param fileName - File name given in the part.
     */
    public void addFile(String field, String path, String fileName) {
        files.add(new String[]{field, path, fileName});
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the upload and returns at once. Every HTTP reply goes to onSuccess with its status
     * and body (no request code is set, so it is 0); onFailed is called when no reply came.
     */
    public void execute(String url) {
        Log.e(getClass().getName(), url);

        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : requestParam.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (String[] file : files) {
            String type = URLConnection.guessContentTypeFromName(file[2]);
            if (type == null) {
                type = "application/octet-stream";
            }
            body.addFormDataPart(file[0], file[2], RequestBody.create(new File(file[1]), MediaType.get(type)));
        }

        Request.Builder builder = new Request.Builder().url(url).post(body.build());
        for (Map.Entry<String, String> entry : header.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }

        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", url, e);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int responseCode = response.code();
                final String responseBody;
                try {
                    responseBody = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                Log.e("Response", responseCode + " " + responseBody);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(0, responseCode, responseBody);
                    }
                });
            }
        });
    }
}
