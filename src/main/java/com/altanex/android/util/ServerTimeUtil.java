/*
 * Fetches the server's current timestamp and hands it to the callback as a long. The request goes
 * through WebServiceExecutor with CmdFactory's headers, no body parameters and no progress dialog.
 * The callback runs only when the device is connected, the response passes the activity's
 * authentication check, status equals 1 and data.timestamp parses as a long. In every other case,
 * including network failure, nothing is reported to the caller.
 */
package com.altanex.android.util;

import com.altanex.android.activity.BaseActivity;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;

import java.util.HashMap;

import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class ServerTimeUtil {
    public static void getServerDate(final BaseActivity mActivity, final TimeCallback callback) {
        String Url = AppUrl.GET_SERVER_TIME;
        HashMap<String, String> mParam = new HashMap<>();
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        HashMap<String, String> headers = cmdFactory.getHeader();
        // When offline the method returns without making a request, and the callback is never
        // called.
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor webServiceExecutor = new WebServiceExecutor(mActivity);
            webServiceExecutor.setRequestParam(mParam);
            webServiceExecutor.setHeader(headers);
            webServiceExecutor.isProgressDialogShow(false);
            webServiceExecutor.setUrl(Url);
            webServiceExecutor.setRequestMethod(1);
            webServiceExecutor.setRequestCode(101);
            webServiceExecutor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int responseCode, String response) {
                    if (mActivity.checkResponseAuthenticate(response, responseCode)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String status = jsonObject.getString("status");
                            if (status.equals("1")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // The timestamp arrives as a string and is parsed here, so a
                                // non-numeric value throws and is only printed.
                                long timestamp = Long.parseLong(data.getString("timestamp"));
                                callback.time(timestamp);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailed(int requestCode) {

                }
            });
            webServiceExecutor.execute();
        }
    }
}
