/*
 * Changes the user's password. Tapping the submit button runs validatePassword, which checks the
 * three fields locally. If they pass, sendDataOnServer posts the current and new password with
 * CmdFactory headers through WebServiceExecutor. The response arrives in the listener tagged with
 * CHANGE_PWD_REQ and goes to manageResponse. On status "1" it shows an alert and closes the screen
 * on dismiss; on any other status it shows the server's message in a snackbar.
 */
package com.altanex.android.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.database.AppData;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.DialogCallBack;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.HashMap;

import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class ChangePasswordActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_header)
    TextView txt_header;
    @BindView(R.id.ed_old_pwd)
    EditText ed_old_pwd;
    @BindView(R.id.ed_new_pwd)
    EditText ed_new_pwd;
    @BindView(R.id.ed_confirm_pwd)
    EditText ed_confirm_pwd;
    @BindView(R.id.txt_submit)
    TextView txt_submit;


    /**
     * Request tag passed to the executor and checked in onResponse so only this call's reply is
     * handled.
     */
    final int CHANGE_PWD_REQ = 101;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txt_header.setText(R.string.header_change_password);


        // Shrinks the button to 89% while pressed; the id check means only txt_submit triggers
        // validation.
        PushDownAnim.setPushDownAnimTo(txt_submit).setScale(PushDownAnim.MODE_SCALE, .89f)
                .setOnClickListener(view -> {
                    if (view.getId() == R.id.txt_submit) {
                        validatePassword();
                    }
                });
    }

    private void validatePassword() {

        AppData.getString(mContext, "ACCESS_TOKEN");

        String oldPwd = ed_old_pwd.getText().toString();
        String pwd = ed_new_pwd.getText().toString();
        String confirmPwd = ed_confirm_pwd.getText().toString();

        // Checks run in order and only the first failure is reported. An empty old or new password
        // shows the same message. Nothing is trimmed, so spaces count toward the length and the
        // match.
        if (oldPwd.isEmpty()) {
            showSnackBar(getString(R.string.password_empty));
        } else if (pwd.isEmpty()) {
            showSnackBar(getString(R.string.password_empty));
        } else if (pwd.length() < 6) {
            showSnackBar(getString(R.string.password_minimum_6_char));
        } else if (!pwd.equals(confirmPwd)) {
            showSnackBar(getString(R.string.confirm_pwd_not_match));
        } else {
            CmdFactory cmdFactory = new CmdFactory(mActivity);
            HashMap<String, String> header = cmdFactory.getHeader();
            HashMap<String, String> param = new HashMap<>();
            param.put("current_password", oldPwd);
            param.put("password", pwd);
            // Sends with request method 1, the progress dialog enabled, and the change-password
            // URL.
            sendDataOnServer(header, param, 1, AppUrl.CHANGE_PWD_USER, true, CHANGE_PWD_REQ);

        }

    }

    /**
     * Checks connectivity first; when offline it shows a snackbar and builds no request.
     */
    private void sendDataOnServer(HashMap<String, String> header, HashMap<String, String> param, int requestMethod,
                                  String action, boolean isProgressDialog, int requestCode) {

        if (ConnectionDetector.isConnected(mActivity)) {

            WebServiceExecutor executor = new WebServiceExecutor(mActivity);
            executor.setRequestParam(param);
            executor.setHeader(header);
            executor.isProgressDialogShow(isProgressDialog);
            executor.setUrl(action);
            executor.setRequestMethod(requestMethod);
            executor.setRequestCode(requestCode);
            executor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int responseCode, String response) {

                    // Replies with any other request code are ignored.
                    if (requestCode == CHANGE_PWD_REQ) {
                        ChangePasswordActivity.this.manageResponse(response);
                    }


                }

                @Override
                public void onFailed(int requestCode) {
                }
            });

            executor.execute();

        } else {
            showSnackBar(getString(R.string.no_internet_connection));
        }

    }

    /**
     * Expects a JSON object whose "status" and "message" are strings. A "status" of "1" is
     * success. Any parse error or missing key lands in the catch and the user sees nothing.
     */
    private void manageResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            boolean status = jsonObject.getString("status").equals("1");
            String message = jsonObject.getString("message");
            if (status) {
                // getJSONObject throws if "data" is absent or not an object, so a success reply
                // without it skips the alert and falls into the catch.
                jsonObject.getJSONObject("data");
                // The screen closes only when the alert is dismissed, not when it appears.
                showDefaultAlert(mContext, message, false, false, new DialogCallBack() {
                    @Override
                    public void onDismiss() {
                        ChangePasswordActivity.this.finish();
                    }
                });


            } else {
                showSnackBar(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
