/*
 * Lets a user sign in with email and password, and links to the forgot-password and sign-up
 * screens. validateLogin checks the fields, starts the button's loading animation and sends the
 * request through sendDataOnServer; manageResponse then reads the reply. On success it plays the
 * done animation, stores the user object, access token and login flags with AppData, and opens
 * MainActivityNew as a new task. Every failure path reverts the button animation and shows a
 * snackbar.
 */
package com.altanex.android.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altanex.android.R;
import com.altanex.android.database.AppData;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.Logger;
import com.altanex.android.util.MixPanelLogger;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.HashMap;

import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class LoginActivity extends BaseActivity {
    /**
     * Request code set on the executor; onResponse handles only replies that carry it.
     */
    final int LOGIN_REQ = 101;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.txt_header)
    TextView txt_header;

    @BindView(R.id.ed_email)
    EditText ed_email;

    @BindView(R.id.ed_password)
    EditText ed_password;

    @BindView(R.id.txt_login_here)
    CircularProgressButton txt_login_here;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login1);
        ButterKnife.bind(LoginActivity.this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);

        txt_header.setText(R.string.header_login);

        // The button's typeface comes from a font file in the app's assets, not from the layout.
        Typeface font = Typeface.createFromAsset(getAssets(), "Gotham-Book.otf");
        txt_login_here.setTypeface(font);

        // The login button is wired here rather than through @OnClick, with a press animation that
        // scales it to 89% while it is held.
        PushDownAnim.setPushDownAnimTo(txt_login_here).setScale(PushDownAnim.MODE_SCALE,
                0.89f).setOnClickListener(view -> {
            if (view.getId() == R.id.txt_login_here)
                validateLogin();
        });
    }

    /**
     * ButterKnife routes the forgot-password and sign-up links here.
     */
    @OnClick({R.id.txt_forgot_pwd, R.id.txt_signup})
    public void onClick(View view) {
        if (view.getId() == R.id.txt_forgot_pwd) {
            startActivity(new Intent(mContext, ForgotPasswordActivity.class));
        } else if (view.getId() == R.id.txt_signup) {
            // Sign-up finishes this screen, so going back from sign-up does not return to login.
            // Forgot-password leaves login on the back stack.
            startActivity(new Intent(mContext, SignupActivity.class));
            finish();
        } else if (view.getId() == R.id.txt_login_here) {
            validateLogin();
        }
    }

    private void validateLogin() {
        hideKeyBoard();
        // Both values are trimmed, so surrounding spaces are never sent and an entry made only of
        // spaces counts as empty.
        String email_id = ed_email.getText().toString().trim();
        String password = ed_password.getText().toString().trim();

        // The checks stop at the first failure, so only one message shows at a time: first an
        // empty email, then its format, then an empty password.
        if (email_id.isEmpty()) {
            showSnackBar("Email field is empty.");
        } else if (!isValidEmail(email_id)) {
            showSnackBar("Invalid email ID");
        } else if (password.isEmpty()) {
            showSnackBar("Password field is empty.");
        } else {
            // Puts the button into its loading state. A failed status, no connection, no reply or
            // an unreadable one calls revertAnimation to undo it.
            txt_login_here.startAnimation();
            CmdFactory cmdFactory = new CmdFactory(mActivity);
            HashMap<String, String> headers = cmdFactory.getHeader();
            Logger.d("Headers", headers.toString());
            // The executor's progress dialog is off because the button's own animation shows the
            // wait.
            sendDataOnServer(headers, cmdFactory.getLoginParam(email_id,
                    password), 1, AppUrl.LOGIN, false, LOGIN_REQ);
        }
    }


    private void sendDataOnServer(HashMap<String, String> headers,
                                  HashMap<String, String> requestParams, int requestMethod,
                                  String url, boolean isShowProgress, final int requestId) {
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor executor = new WebServiceExecutor(mActivity);
            executor.setRequestParam(requestParams);
            executor.setHeader(headers);
            executor.isProgressDialogShow(isShowProgress);
            executor.setUrl(url);
            executor.setRequestMethod(requestMethod);
            executor.setRequestCode(requestId);
            executor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int responseCode, String response) {
                    if (requestCode == LOGIN_REQ) {
                        manageResponse(response);
                    }
                }

                @Override
                public void onFailed(int requestCode) {
                    txt_login_here.revertAnimation();
                    showSnackBar(getString(R.string.something_went_wrong));
                }
            });
            executor.execute();
        } else {
            txt_login_here.revertAnimation();
            showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    private void manageResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // The whole parsed reply goes to MixPanel before its status is checked, so failed
            // logins are tracked as well.
            MixPanelLogger.trackMixpanel(mContext, "APP_LOGIN", object);

            boolean status = object.getString("status").equals("1");
            String message = object.getString("message");

            if (status) {
                // Success runs in two delayed steps. After 1000 ms the button shows the primary
                // colour and the tick icon; 400 ms after that the session is stored and the next
                // screen opens.
                txt_login_here.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        txt_login_here.doneLoadingAnimation(_getColor(R.color.colorPrimary),
                                BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white_48dp));

                        txt_login_here.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject data = object.getJSONObject("data");
                                    JSONObject userObj = data.getJSONObject("user");
                                    String userDetailsString = userObj.toString();
                                    // The stored token joins token_type and access_token with one
                                    // space; for example, "Bearer" and "abc" give "Bearer abc".
                                    String accessToken = data.get("token_type") + " " +
                                            data.getString("access_token");
                                    AppData.save(mContext, "LOGIN_DATA", userDetailsString);
                                    AppData.save(mContext, "ACCESS_TOKEN", accessToken);
                                    // These flags mark a full, non-guest login. All five values
                                    // are written before the next screen starts.
                                    AppData.save(mContext, "login_status", true);
                                    AppData.save(mContext, "IS_GUEST", false);
                                    AppData.save(mContext, "IS_SKIP_LOGIN", false);

                                    Intent intent = new Intent(mContext, MainActivityNew.class);
                                    // These flags start MainActivityNew in a fresh task and drop
                                    // every screen before it, so pressing back cannot return here.
                                    // finish also closes this screen.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }, 400);
                    }
                }, 1000);
            } else {
                // Any status other than "1" shows the server's message and restores the button so
                // the user can try again.
                txt_login_here.revertAnimation();
                showSnackBar(message);
            }

        } catch (Exception e) {
            e.printStackTrace();
            txt_login_here.revertAnimation();
            showSnackBar(getString(R.string.something_went_wrong));
        }
    }

}
