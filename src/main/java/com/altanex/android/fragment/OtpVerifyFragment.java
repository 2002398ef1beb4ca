/*
 * Bottom sheet where a user confirms a one-time code sent to a mobile number. The caller sets the
 * number, the code and the registration flag through setData before the view is built, because
 * onCreateView copies the code into the input. Verify posts the number and code to one of two
 * endpoints, chosen by newRegistration. A success reply stores the token and user data through
 * AppData and restarts the app at MainActivityNew. A 30-second countdown hides the resend link
 * until it ends, and both requests share one sender that tells them apart by request code.
 */
package com.altanex.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.activity.MainActivityNew;
import com.altanex.android.database.AppData;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.Logger;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.HashMap;

import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class OtpVerifyFragment extends BottomSheetDialogFragment {
    private View view;

    /**
     * Host activity, cast in onAttach and used for requests, toasts, snackbars and AppData
     * storage, so the host must be a BaseActivity or onAttach throws ClassCastException.
     */
    BaseActivity mActivity;
    @BindView(R.id.txt_verify)
    TextView txt_verify;
    @BindView(R.id.ed_otp)
    EditText ed_otp;

    @BindView(R.id.txt_resend)
    TextView txt_resend;

    @BindView(R.id.txt_time)
    TextView txt_time;

    /**
     * Set by setData: mobile goes into both the verify and resend requests, while otp only
     * prefills the input.
     */
    String mobile;
    String otp;
    /**
     * Request codes that the listener in sendDataOnServer uses to route each reply to its own
     * handler.
     */
    final int OTP_REQ=101;
    final int RESEND_REQ=102;
    /**
     * Picks the verify endpoint: true sends to OTP_VERIFY, false to LOGIN_OTP; it stays true when
     * setData is never called.
     */
    boolean newRegistration=true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

            // The view is inflated and bound once and kept in a field, so a later onCreateView
            // returns the same view without restarting the countdown or resetting the input.
            if (view == null) {
                view = inflater.inflate(R.layout.fragment_otp, container, false);
                ButterKnife.bind(this, view);
                ed_otp.setText(otp);
                // The verify button shrinks to 89% while pressed, and its click runs
                // validateLogin.
                PushDownAnim.setPushDownAnimTo(txt_verify).setScale(PushDownAnim.MODE_SCALE, .89f)
                        .setOnClickListener(view -> {
                            if (view.getId()==R.id.txt_verify){
                                validateLogin();
                            }
                        });

                // The time label shows and the resend link stays hidden until the countdown
                // finishes.
                txt_time.setVisibility(View.VISIBLE);
                txt_resend.setVisibility(View.GONE);
                // Counts down 30000 ms in 1000 ms ticks, then swaps the time label for the resend
                // link.
                new CountDownTimer(30000, 1000){
                    public void onTick(long millisUntilFinished) {
                        // Seconds left, padded to two digits: 7999 ms gives 7, shown as "00:07";
                        // 25000 ms gives "00:25".
                        String st =(millisUntilFinished / 1000)+"";
                        if(st.length()==1){
                            st="0"+st;
                        }
                        txt_time.setText("Resend OTP in 00:" +st);
                    }

                    public void onFinish() {
                        txt_time.setVisibility(View.GONE);
                        txt_resend.setVisibility(View.VISIBLE);
                    }
                }.start();

            }

        return view;
    }
    /**
     * Bound to the resend link by the binding class; sends only the mobile number under
     * RESEND_REQ, with a progress dialog.
     */
    @OnClick(R.id.txt_resend)
    public void onClick(View view) {

        CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String, String> headerMap = factory.getHeader();
        Logger.d("Headers", headerMap.toString());
        HashMap<String, String> params = factory.getResendVerify(mobile);
        sendDataOnServer(headerMap, params, 1, AppUrl.RESEND_OTP, true, RESEND_REQ);
    }

    private void validateLogin() {
        // Reads the typed text rather than the otp field, so a user edit or a code pushed in
        // through setOtp is what gets sent.
        String otp=ed_otp.getText().toString().trim();
         // Trimmed empty input stops here with a toast and sends no request.
         if (otp.isEmpty() ){
            mActivity.toast(getString(R.string.otp_cannot_empty));
            return;
        }

         CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String, String> headerMap = factory.getHeader();
        Logger.d ("Headers",headerMap.toString());
        HashMap<String,String> params=factory.getVerifyOtp(mobile,otp);
        // Sent with method 1 and a progress dialog; the endpoint follows newRegistration.
        sendDataOnServer(headerMap,params, 1, newRegistration?  AppUrl.OTP_VERIFY:AppUrl.LOGIN_OTP,true,OTP_REQ);

    }
    /**
     * Sets up a WebServiceExecutor and runs it only when ConnectionDetector reports a connection;
     * otherwise it shows a snackbar and sends nothing.
     */
    private void sendDataOnServer(HashMap<String, String> headerMap, HashMap<String, String> requestHashMap, int method, String url, boolean isProgressShow, int requestCode) {
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor executor = new WebServiceExecutor(mActivity);
            executor.setRequestParam(requestHashMap);
            executor.setHeader(headerMap);
            executor.isProgressDialogShow(isProgressShow);
            executor.setUrl(url);
            executor.setRequestMethod(method);
            executor.setRequestCode(requestCode);
            executor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int statusCode, String response) {

                    // Replies are routed by the request code given to the executor; any other code
                    // is ignored.
                    switch (requestCode) {
                        case OTP_REQ:
                            manageResponse(response);
                            break;
                        case RESEND_REQ:
                            manageResendResponse(response);
                            break;
                    }
                }

                @Override
                public void onFailed(int requestCode) {
                 }
            });
            executor.execute();
        } else
            mActivity.showSnackBar(getString(R.string.no_internet_connection));
    }
    /**
     * Status "1" shows the server message as a toast and any other status as a snackbar; a
     * malformed reply only prints its stack trace.
     */
    private void manageResendResponse(String response) {
        try {
            JSONObject object=new JSONObject(response);
            boolean status=object.getString("status").equals("1");
            String message=object.getString("message");
            if (status){
                mActivity.toast(message);

            }else{
                mActivity.showSnackBar(message);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void manageResponse(String response) {

        try {
            JSONObject object=new JSONObject(response);
            boolean status=object.getString("status").equals("1");
            String message=object.getString("message");
            if (status){
                JSONObject data=object.getJSONObject("data");
                JSONObject user=data.getJSONObject("user");

                // Stored token is token_type, a space, then access_token: a type T and a token X
                // give "T X".
                String accessToken= data.get("token_type")+" "+data.getString("access_token");
                // Every field is read before the first save, so a reply missing data, user or the
                // token fields saves nothing and leaves the user on this sheet.
                AppData.save(mActivity, "ACCESS_TOKEN",accessToken);
                AppData.save(mActivity, "LOGIN_DATA",user.toString());
                // These flags mark a full login and clear the guest and skip-login states before
                // the screen is left.
                AppData.save(mActivity, "login_status", true);
                AppData.save(mActivity, "IS_GUEST", false);
                AppData.save(mActivity, "IS_SKIP_LOGIN", false);
                moveNext();
            }else
                mActivity.toast(message);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens MainActivityNew in a new task with the back stack cleared, and finishes the host so
     * Back cannot return to the code screen.
     */
    private void moveNext() {
        Intent intent = new Intent(mActivity, MainActivityNew.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        mActivity.finish();
    }

    /**
     * Must be called before the view is created, so the prefill and the request fields are in
     * place.
     */
    public void setData(String mobile, String otp,boolean newRegistration) {
        this.mobile=mobile;
        this.otp=otp;
        this.newRegistration=newRegistration;

    }
    /**
     * Fills the input and submits at once when the text is non-empty; ed_otp is bound only in
     * onCreateView, so calling this earlier hits a null view.
     */
    public void setOtp(String message) {
        ed_otp.setText(message);
        if (!message.isEmpty()){
            validateLogin();
        }

    }
}
