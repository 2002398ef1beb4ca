/*
 * On each resume the dialog reads the pending list from ExamHandler and starts one request per
 * entry in index order, marking the last index. Each entry goes out as a JSON body with method 5
 * to the submit endpoint. Its test_id is what ExamHandler uses to drop it once the server accepts
 * it.
 */
package com.altanex.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.database.ExamHandler;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

/**
 * Dialog that uploads every pending exam submission stored by ExamHandler, and keeps each one
 * pending until the server has accepted it. It dismisses itself two seconds after the reply to the
 * last one, or as soon as the last one cannot be sent.
 */
public class SubmitFragment extends DialogFragment {
    View view;
    /**
     * The only request code, used to route replies to manageResponse.
     */
    final int SUBMIT_REQ = 102;
    BaseActivity mActivity;
    Context mContext;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext=context;
        mActivity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.submit_dialog_fragment, container, false);
        }
        return view;
    }

    /**
     * Runs on every resume, so each time the dialog comes back it sends the whole pending list
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            JSONArray array=ExamHandler.getPendingSubmission(mContext);
            // A null or empty list sends nothing and leaves the dialog open.
            if (array!=null && array.length()>0){
                for (int i=0;i<array.length();i++) {
                    // With 3 entries only index 2 is marked, and only its reply or failure closes
                    // the dialog.
                    boolean isLastItem= i==array.length()-1;
                    JSONObject requestParam=array.getJSONObject(i);

                    CmdFactory cmdFactory = new CmdFactory(mActivity);
                    HashMap<String, String> headerMap = cmdFactory.getHeader();

                    // No form map is passed, so sendDataOnServer sends requestParam as a JSON
                    // body.
                    sendDataOnServer(headerMap, null, requestParam, 5, AppUrl.SUBMIT_ANSWER, false, SUBMIT_REQ, isLastItem);
                }

            }
        }catch (Exception e){
            // An unreadable entry ends the loop, and entries after it are not sent.
            e.printStackTrace();
        }
    }
    private void sendDataOnServer(HashMap<String, String> headerMap, HashMap<String, String> requestHashMap,JSONObject requestParam, int method, String url, boolean isProgressShow, int requestCode,final boolean isLastItem) {
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor executor = new WebServiceExecutor(mActivity);
            // A form map takes precedence; the JSON body is used only when the map is null.
            if (requestHashMap!=null)
                executor.setRequestParam(requestHashMap);
            else
                executor.setJsonObject(requestParam.toString());
            executor.setHeader(headerMap);
            executor.isProgressDialogShow(isProgressShow);
            executor.setUrl(url);
            executor.setRequestMethod(method);
            executor.setRequestCode(requestCode);
            executor.setResponseListener(new ResponseListener() {

                @Override
                public void onResponse(int requestCode, int statusCode, String response) {

                    // Replies that fail the activity's authentication check skip manageResponse,
                    // so their entry stays pending.
                    if(!mActivity.checkResponseAuthenticate(response,statusCode))
                        return;

                    switch (requestCode) {
                        case SUBMIT_REQ:
                            // The sent entry's test_id tells ExamHandler which pending item to
                            // remove.
                            manageResponse(response,requestParam.optString("test_id"),isLastItem);
                            break;
                    }
                }

                @Override
                public void onFailed(int requestCode) {
                    mActivity.showSnackBar(mActivity.getString(R.string.something_went_wrong));
                    // isAdded stops a close on a dialog that is no longer attached to its screen.
                    if (isLastItem && isAdded())
                        dismissAllowingStateLoss();
                }
            });
            executor.execute();
        } else {
            mActivity.showSnackBar(getString(R.string.no_internet_connection));
            // Without a connection each entry shows the snackbar, and only the last one closes the
            // dialog.
            if (isLastItem)
                dismiss();
        }
    }

    private void manageResponse(String response,String testId,boolean isLastItem) {
        try {
            JSONObject object = new JSONObject(response);
            boolean status = object.getString("status").equals("1");
            String message = object.getString("message");
            // Only an accepted submission leaves the pending list; a refused one stays for the
            // next try.
            if (status)
                ExamHandler.updateList(mContext, testId);
            else
                mActivity.showSnackBar(message);
        } catch (Exception e) {
            e.printStackTrace();
        }

          // Runs even after a parse failure, so the last reply always schedules the close.
          if (isLastItem){
            // Waits 2000 ms before closing the dialog, unless the screen has let it go meanwhile.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded())
                        dismissAllowingStateLoss();
                }
            },2000);
        }
    }
}
