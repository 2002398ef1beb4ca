/*
 * Collects sign-up details, validates them locally and posts them to the register endpoint; on
 * success it saves the returned data and opens an OTP verification dialog. State and city come
 * back as JSON strings from ChooseStateCityActivity through onActivityResult, and their ids are
 * sent with the request. An SMS retriever receiver, registered in onCreate and unregistered in
 * onDestroy, feeds messages to onOtpReceived. That method pulls a six-digit code and passes it to
 * the OTP fragment if one is open. The retriever itself is started only when the OTP dialog is
 * shown.
 */
package com.altanex.android.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altanex.android.R;
import com.altanex.android.database.AppData;
import com.altanex.android.fragment.OtpVerifyFragment;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.MixPanelLogger;
import com.altanex.android.util.otp.OtpReceivedInterface;
import com.altanex.android.util.otp.SmsBroadcastReceiver;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class SignupActivity extends BaseActivity implements OtpReceivedInterface {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_header)
    TextView txt_header;
    @BindView(R.id.ed_name)
    EditText ed_name;
    @BindView(R.id.ed_email)
    EditText ed_email;
    @BindView(R.id.ed_password)
    EditText ed_password;
    @BindView(R.id.ed_c_password)
    EditText ed_c_password;
    @BindView(R.id.ed_state)
    EditText ed_state;
    @BindView(R.id.ed_mobile)
    EditText ed_mobile;
    @BindView(R.id.txt_register)
    TextView txt_register;
    @BindView(R.id.ed_city)
    EditText ed_city;
    @BindView(R.id.ed_referral)
    EditText ed_referral;
    @BindView(R.id.txt_err_email)
    TextView txt_err_email;
    @BindView(R.id.txt_err_mobile)
    TextView txt_err_mobile;

    /**
     * Request code matched in the response listener to route the reply to manageResponse.
     */
    final int REGISTER_REQ = 101;
    /**
     * Both stay null until a pick returns from ChooseStateCityActivity; after that they hold
     * objects whose "name" is displayed and whose "id" is sent.
     */
    JSONObject selectedState = null, selectedCity;

    /**
     * Set only by showOtpVerify, so an OTP that arrives before registration succeeds is dropped.
     */
    OtpVerifyFragment fragment;
    SmsBroadcastReceiver mSmsBroadcastReceiver;

    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);
        txt_header.setText(R.string.header_signup);

        // While pressed the button shrinks to 0.89 of its size, and a click runs validateRegister.
        PushDownAnim.setPushDownAnimTo(txt_register).setScale(PushDownAnim.MODE_SCALE, 0.89f)
                .setOnClickListener(v -> {
                    if (v.getId() == R.id.txt_register) {
                        validateRegister();
                    }
                });

        // Prefills the mobile field when the launching intent carries a "mobile" extra.
        String mobile = getIntent().getStringExtra("mobile");
        if (mobile != null)
            ed_mobile.setText(mobile);


        // The activity itself is the OTP listener, so retrieved messages arrive in onOtpReceived.
        mSmsBroadcastReceiver = new SmsBroadcastReceiver();
        mSmsBroadcastReceiver.setOnOtpListeners(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Registered on the application context rather than the activity, and unregistered in
        // onDestroy.
        getApplicationContext().registerReceiver(mSmsBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the same application context used for registration in onCreate.
        getApplicationContext().unregisterReceiver(mSmsBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onOtpTimeout() {
      }

    @Override
    public void onOtpReceived(String otp) {
        getOtpFromMsg(otp);
    }


    /**
     * Takes the first run of six consecutive digits; for example, "Code 482913 expires" yields
     * "482913", and "1234567" yields "123456". With no match an empty string is passed to the
     * fragment.
     */
    private void getOtpFromMsg(String message) {
        try {
            String regEx = "(\\d{6})";
            String code = "";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(message);
            if (m.find()) {
                code = m.group(0);
            }
            if (fragment != null) {
                fragment.setOtp(code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The register button is not in this binding list, so only the log-in link and the state and
     * city fields reach here. State and city both open the same picker under request code 5001.
     */
    @OnClick({R.id.txt_login_here, R.id.ed_state, R.id.ed_city})
    public void onClick(View view) {
        if (view.getId() != R.id.txt_register) {
            if (view.getId() == R.id.txt_login_here) {
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            } else if (view.getId() == R.id.ed_state || view.getId() == R.id.ed_city) {
                startActivityForResult(new Intent(mContext, ChooseStateCityActivity.class), 5001);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The state string is parsed before the city string, so a bad city string leaves the new
        // state stored but both text fields unchanged.
        if (requestCode == 5001 && resultCode == RESULT_OK) {
            String state = data.getStringExtra("selected_state");
            String city = data.getStringExtra("selected_city");
            try {
                selectedState = new JSONObject(state);
                selectedCity = new JSONObject(city);
                ed_state.setText(selectedState.getString("name"));
                ed_city.setText(selectedCity.getString("name"));
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks run in order, and the first failure shows its message and stops. For example, a name
     * "A", a valid email and mobile "98765" (5 digits) stop at the invalid-mobile message.
     * Passwords are not trimmed, so spaces count toward the six-character minimum.
     */
    private void validateRegister() {
        String name = ed_name.getText().toString().trim();
        String email = ed_email.getText().toString().trim();
        String mobile = ed_mobile.getText().toString().trim();
        String pwd = ed_password.getText().toString();
        String cpwd = ed_c_password.getText().toString();
        String referral = ed_referral.getText().toString();
        // "0" is sent for both when no pick has been made, because reading from the null
        // selections throws and the exception is caught.
        String state = "0";
        String city = "0";
        if (name.isEmpty()) {
            showSnackBar(getString(R.string.name_cannot_empty));
        } else if (!isValidEmail(email)) {
            showSnackBar(getString(R.string.invalid_email));
        } else if (mobile.length() != 10) {
            showSnackBar(getString(R.string.invalid_mobile_no));
        } else if (pwd.isEmpty()) {
            showSnackBar(getString(R.string.password_empty));
        } else if (pwd.length() < 6) {
            showSnackBar(getString(R.string.password_minimum_6_char));
        } else if (!pwd.equals(cpwd)) {
            showSnackBar(getString(R.string.confirm_pwd_not_match));
        } else {
            // Hides the previous server-side field errors before a new submission.
            txt_err_mobile.setVisibility(View.GONE);
            txt_err_email.setVisibility(View.GONE);
            try {
                state = selectedState.getString("id");
                city = selectedCity.getString("id");
            } catch (Exception e) {
                e.printStackTrace();
            }

            CmdFactory cmd = new CmdFactory(mActivity);
            HashMap header = cmd.getHeader();
            HashMap params = cmd.getRegisterParam(email, name, mobile, pwd, state, city, referral);
            // Registration uses request method 1 and shows the executor's progress dialog.
            sendDataOnServer(header, params, 1, AppUrl.REGISTER, true, REGISTER_REQ);
        }
    }

    private void sendDataOnServer(HashMap header, HashMap params, int requestMethod, String url, boolean isProgressDialogShow, int requestCode) {
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor wb = new WebServiceExecutor(mActivity);
            wb.setRequestParam(params);
            wb.setHeader(header);
            wb.isProgressDialogShow(isProgressDialogShow);
            wb.setUrl(url);
            wb.setRequestMethod(requestMethod);
            wb.setRequestCode(requestCode);
            wb.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int responseCode, String response) {
                    switch (requestCode) {
                        case REGISTER_REQ:
                            manageResponse(response);
                            break;
                    }
                }

                @Override
                public void onFailed(int requestCode) {
                }
            });
            wb.execute();
        } else {
            // Offline, nothing is sent and only a snackbar is shown.
            showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    /**
     * Starting the SMS Listener Api
     */
    public void startSMSListener() {
        // Starts the Play services SMS retriever so that a matching SMS is broadcast as
        // SMS_RETRIEVED_ACTION to the receiver registered in onCreate; neither result callback
        // does anything.
        SmsRetrieverClient mClient = SmsRetriever.getClient(this);
        Task<Void> mTask = mClient.startSmsRetriever();
        mTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });
        mTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    private void showOtpVerify(String mobile, String otp) {
        // The retriever starts before the dialog opens, and the fragment is stored so
        // getOtpFromMsg can fill in the code.
        startSMSListener();
        fragment = new OtpVerifyFragment();
        fragment.setData(mobile, otp, true);
        fragment.show(getSupportFragmentManager(), "");
    }

    private void manageResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // The full response is logged before its status is checked, so both successes and
            // failures are tracked.
            MixPanelLogger.trackMixpanel(mContext, "APP_SIGNUP", object);
            boolean status = object.getString("status").equals("1");
            String message = object.getString("message");
            if (status) {
                toast(message);
                // The whole data object is saved under LOGIN_DATA. user.mobile is required
                // (getString throws if it is missing), while otp is optional and becomes an empty
                // string when absent.
                JSONObject data = object.getJSONObject("data");
                AppData.save(mContext, "LOGIN_DATA", data.toString());
                showOtpVerify(data.getJSONObject("user").getString("mobile"),data.getJSONObject("user").optString("otp"));
            } else {
                // A failure must carry an "error" object, and the first message of each field is
                // shown under its input; for example, {"email":["taken"]} shows "taken". Without
                // "error" an exception is thrown, so no snackbar appears.
                JSONObject jErr = object.getJSONObject("error");
                if (jErr.has("email")) {
                    txt_err_email.setVisibility(View.VISIBLE);
                    txt_err_email.setText(jErr.getJSONArray("email").getString(0));
                }
                if (jErr.has("mobile")) {
                    txt_err_mobile.setVisibility(View.VISIBLE);
                    txt_err_mobile.setText(jErr.getJSONArray("mobile").getString(0));
                }
                showSnackBar(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
