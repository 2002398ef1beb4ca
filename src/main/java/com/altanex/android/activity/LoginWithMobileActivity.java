package com.altanex.android.activity;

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
import com.altanex.android.fragment.OtpVerifyFragment;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.otp.OtpReceivedInterface;
import com.altanex.android.util.otp.SmsBroadcastReceiver;
import com.google.android.gms.auth.api.phone.SmsRetriever;

import java.util.HashMap;

import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

/**
 * Login by mobile number: asks the server to send an OTP to the number (RESEND_OTP), then shows
 * OtpVerifyFragment, which logs in through LOGIN_OTP. The code is filled in from an SMS read
 * through the SMS Retriever API, as on the sign-up screen.
 */
public class LoginWithMobileActivity extends BaseActivity implements OtpReceivedInterface {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_header)
    TextView txt_header;
    @BindView(R.id.ed_mobile)
    EditText ed_mobile;

    final int SEND_OTP_REQ = 101;

    OtpVerifyFragment fragment;
    SmsBroadcastReceiver mSmsBroadcastReceiver;

    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_with_mobile);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);
        txt_header.setText(R.string.header_login_with_mobile);

        mSmsBroadcastReceiver = new SmsBroadcastReceiver();
        mSmsBroadcastReceiver.setOnOtpListeners(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        getApplicationContext().registerReceiver(mSmsBroadcastReceiver, intentFilter);
    }

    @Override
    public void onOtpTimeout() {
    }

    /** The receiver hands on the 6-digit code; the sheet exists once the server has sent it. */
    @Override
    public void onOtpReceived(String otp) {
        if (fragment != null) {
            fragment.setOtp(otp);
        }
    }

    @OnClick(R.id.txt_send_otp)
    public void onClick(View view) {
        validateMobile();
    }

    private void validateMobile() {
        mobile = ed_mobile.getText().toString().trim();
        // The same rule as sign-up: exactly 10 characters after trim, so an empty field fails too.
        if (mobile.length() != 10) {
            showSnackBar(getString(R.string.invalid_mobile_no));
        } else {
            CmdFactory cmd = new CmdFactory(mActivity);
            HashMap<String, String> header = cmd.getHeader();
            HashMap<String, String> params = cmd.getResendVerify(mobile);
            sendDataOnServer(header, params, 1, AppUrl.RESEND_OTP, true, SEND_OTP_REQ);
        }
    }

    private void sendDataOnServer(HashMap<String, String> header, HashMap<String, String> params, int requestMethod, String url, boolean isProgressDialogShow, int requestCode) {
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
                        case SEND_OTP_REQ:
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
            showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    private void showOtpVerify(String mobile, String otp) {
        // Opens SmsRetriever's listening window; a matching SMS reaches the receiver.
        SmsRetriever.getClient(this).startSmsRetriever();
        fragment = new OtpVerifyFragment();
        // false: the fragment posts the code to LOGIN_OTP, which logs the user in.
        fragment.setData(mobile, otp, false);
        fragment.show(getSupportFragmentManager(), "");
    }

    private void manageResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            boolean status = object.getString("status").equals("1");
            String message = object.getString("message");
            if (status) {
                toast(message);
                // optString: a reply without "otp" prefills nothing and the user types the code.
                showOtpVerify(mobile, object.getJSONObject("data").getJSONObject("user").optString("otp"));
            } else {
                showSnackBar(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
