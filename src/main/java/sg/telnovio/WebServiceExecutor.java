package sg.telnovio;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs one HTTP call off the main thread and hands the reply to a ResponseListener on the main
 * thread. Request methods: 1 = POST of the params as a form, 2 = GET with the params as a query
 * string, 5 = POST of the JSON body given by setJsonObject.
 */
public class WebServiceExecutor {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    // One client for every call, so they share OkHttp's connection pool and threads.
    private static final OkHttpClient client = new OkHttpClient();

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String url;
    private int requestMethod;
    private int requestCode;
    private HashMap<String, String> requestParam;
    private HashMap<String, String> header;
    private String jsonObject;
    private boolean progressDialogShow;
    private ResponseListener responseListener;
    private CustomProgress progress;

    /**
     *
     * @param activity - Activity the progress dialog is shown on.
     */
    public WebServiceExecutor(Activity activity) {
        this.activity = activity;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     *
     * @param requestMethod - 1 form POST, 2 GET with query string, 5 JSON POST.
     */
    public void setRequestMethod(int requestMethod) {
        this.requestMethod = requestMethod;
    }

    /**
     *
     * @param requestCode - Handed back as the first argument of onResponse and onFailed.
     */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setRequestParam(HashMap<String, String> requestParam) {
        this.requestParam = requestParam;
    }

    public void setHeader(HashMap<String, String> header) {
        this.header = header;
    }

    /**
     *
     * @param jsonObject - JSON text sent as the body of a method 5 request.
     */
    public void setJsonObject(String jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     *
     * @param show - true shows a CustomProgress from execute() until the reply or the failure.
     */
    public void isProgressDialogShow(boolean show) {
        this.progressDialogShow = show;
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * Starts the call and returns at once. Every HTTP reply, error statuses included, goes to
     * onResponse with its status and body; onFailed is called when no reply came.
     */
    public void execute() {
        Log.e(getClass().getName(), url);

        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> entry : header.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        switch (requestMethod) {
            case 1:
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : requestParam.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
                builder.url(url).post(form.build());
                break;
            case 2:
                HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> entry : requestParam.entrySet()) {
                    query.addQueryParameter(entry.getKey(), entry.getValue());
                }
                builder.url(query.build()).get();
                break;
            case 5:
                builder.url(url).post(RequestBody.create(jsonObject, JSON));
                break;
            default:
                throw new IllegalArgumentException("Unknown request method " + requestMethod);
        }

        if (progressDialogShow) {
            progress = new CustomProgress(activity);
            progress.show();
        }

        // enqueue runs the call on OkHttp's threads; the listener is reached through the handler.
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", url, e);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        responseListener.onFailed(requestCode);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int responseCode = response.code();
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    // The status came but the body broke off: no usable reply.
                    onFailure(call, e);
                    return;
                }
                Log.e("Response", responseCode + " " + body);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        responseListener.onResponse(requestCode, responseCode, body);
                    }
                });
            }
        });
    }

    /**
     * The dialog of a destroyed activity has already lost its window, and dismissing it would
     * throw, so it is left alone then.
     */
    private void dismissProgress() {
        if (progress != null && !activity.isDestroyed()) {
            progress.dismiss();
        }
    }
}
