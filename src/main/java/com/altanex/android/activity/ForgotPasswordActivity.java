/*
 * Shows a screen where the user enters an email address and asks the server to send a password
 * reset. Tapping submit runs validateForgot, which checks the address locally and then hands
 * headers and parameters to sendDataOnServer. That method builds a WebServiceExecutor request
 * tagged with FORGOT_REQ, and its listener passes matching replies to manageResponse, which shows
 * either a success alert or a snackbar with an error. The login link only finishes the activity.
 */
package com.altanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altanex.android.R;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.DialogCallBack;
import com.altanex.android.util.Logger;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class ForgotPasswordActivity extends BaseActivity {

    @BindView(R.id.txt_submit)
    TextView txt_submit;
    @BindView(R.id.ed_email)
    EditText ed_email;
    @BindView(R.id.txt_header)
    TextView txt_header;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Request code attached to the forgot-password call; onResponse compares against it, so only
     * replies to this request reach manageResponse.
     */
    final int FORGOT_REQ = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);
        txt_header.setText(R.string.header_forgot_pwd);

        // Submit is wired through PushDownAnim rather than @OnClick, shrinking the button to 0.89
        // of its size while pressed; the id check ties the listener to txt_submit.
        PushDownAnim.setPushDownAnimTo(txt_submit).setScale(PushDownAnim.MODE_SCALE, 0.89f).setOnClickListener(view -> {
            if (view.getId() == R.id.txt_submit)
                validateForgot();
        });

    }

    @OnClick({R.id.txt_login_here})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_login_here:
                finish();
                break;
        }
    }

    /**
     * Empty input is reported before format, so a blank field shows email_empty rather than
     * invalid_email_address; only an address that passes both checks leads to a network call.
     */
    private void validateForgot() {
        hideKeyBoard();
        String email = ed_email.getText().toString().trim();
        if (email.isEmpty()) {
            showSnackBar(getString(R.string.email_empty));
        } else if (!isValidEmail(email)) {
            showSnackBar(getString(R.string.invalid_email_address));
        } else {
            CmdFactory cf = new CmdFactory(mActivity);
            HashMap<String, String> headerHashMap = cf.getHeader();
            Logger.d("Headers", headerHashMap.toString());
            // Accept is added after the headers are logged, so the log line does not include it.
            headerHashMap.put("Accept", "application/json");
            HashMap<String, String> map = cf.getDefault();
            map.put("email", email);
            // Method code 1 and the dialog flag go straight through to WebServiceExecutor.
            sendDataOnServer(headerHashMap, map, 1, AppUrl.FORGOT_PWD, true, FORGOT_REQ);
        }

    }

    private void sendDataOnServer(HashMap<String, String> headerHashMap, HashMap<String, String> paramHashMap, int requestMethod, String url, boolean showDialog, int requestCode) {
        // With no connection nothing is sent, and the user sees only a snackbar.
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor ws = new WebServiceExecutor(mActivity);
            ws.setRequestParam(paramHashMap);
            ws.setHeader(headerHashMap);
            ws.isProgressDialogShow(showDialog);
            ws.setUrl(url);
            ws.setRequestMethod(requestMethod);
            ws.setRequestCode(requestCode);
            ws.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int reqCode, int responseCode, String responseString) {
                    if (reqCode == FORGOT_REQ) {
                        manageResponse(responseString);
                    }
                }

                @Override
                public void onFailed(int requestCode) {
                }
            });
            ws.execute();
        } else {
            showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    private void manageResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Success depends only on whether an errors key is present; the responseCode passed to
            // onResponse is not consulted.
            boolean status = !jsonObject.has("errors");
            // Both branches need message, so if it is missing getString throws and the catch below
            // only prints the stack trace.
            String message = jsonObject.getString("message");
            if (status) {
                // The message is run through fromHtml and shown as plain text in a default alert.
                String value = fromHtml(message).toString();
                showDefaultAlert(mContext, value, true, false, new DialogCallBack() {
                    @Override
                    public void onDismiss() {
                    }
                });
            } else {
                // For {"message":"m","errors":{"email":["taken"]}} the snackbar shows "taken", and
                // for {"message":"m","errors":{}} it falls to the else and shows "m". A non-empty
                // errors object with no email array throws and ends in the catch.
                JSONObject errors = jsonObject.getJSONObject("errors");
                if (errors.length() > 0) {
                    JSONArray jsonArray = errors.getJSONArray("email");
                    showSnackBar(jsonArray.getString(0));
                } else {
                    showSnackBar(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
