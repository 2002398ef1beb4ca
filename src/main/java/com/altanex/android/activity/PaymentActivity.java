/*
 * Opens Razorpay Checkout as soon as the screen is created and reports its outcome. onCreate reads
 * the order id and amount from the intent, preloads Checkout and calls startPayment. startPayment
 * builds the options from app settings and the stored login data and opens the checkout. Razorpay
 * then calls onPaymentSuccess or onPaymentError, and each logs the event to Mixpanel and starts
 * PaymentSatusActivity with a boolean status extra.
 */
package com.altanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cunoraz.gifview.library.GifView;
import com.altanex.android.R;
import com.altanex.android.database.AppData;
import com.altanex.android.util.Logger;
import com.altanex.android.util.MixPanelLogger;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.HashMap;

import org.json.JSONObject;

public class PaymentActivity extends BaseActivity implements PaymentResultListener {
    @BindView(R.id.txt_home)
    TextView txt_home;
    @BindView(R.id.txt_orders)
    TextView txt_orders;
    /**
     * Log tag taken from the runtime class name.
     */
    String TAG = getClass().getSimpleName();
    @BindView(R.id.gifView)
    GifView gifView;
    @BindView(R.id.img_failed)
    ImageView img_failed;
    /**
     * Read by onBackPressed; false unless paymentStatus sets it true.
     */
    boolean payment_status;
    @BindView(R.id.bottom_buttons)
    LinearLayout bottom_buttons;
    Checkout checkout;
    /**
     * Both come from string intent extras; amount must hold a whole number for startPayment to
     * open the checkout.
     */
    String order_id, amount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);

        // Navigation buttons start hidden while the checkout runs.
        bottom_buttons.setVisibility(View.GONE);
        order_id = getIntent().getStringExtra("order_id");
        amount = getIntent().getStringExtra("amount");

        Checkout.preload(getApplicationContext());
        startPayment();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back always leaves this screen; the dashboard is loaded as well only when payment_status
        // is true.
        if (payment_status) {
            finishAndLoadDashboard();
        }
    }

    /**
     * Start Razorpay Payment
     */
    public void startPayment() {
        checkout = new Checkout();
        checkout.setKeyID("YOUR_RAZORPAY_KEY_ID");
        /**
         * Set your logo here
         */
        checkout.setImage(R.drawable.icon_only);
        /**
         * Pass your payment options to the Razorpay Checkout as a JSONObject
         */
        try {
            // Any exception thrown while building the options, such as bad login JSON or a missing
            // key, is caught below and logged, and the checkout is then not opened.
            JSONObject options = new JSONObject();
            /**
             * Merchant Name
             */
            options.put("name", getString(R.string.app_name));
            /**
             * Description can be anything
             */
            options.put("description", "For Purchase");
            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            options.put("currency", "INR");
            options.put("payment_capture", "1");
            options.put("theme.color", "#04305D");

            // LOGIN_DATA is stored as a JSON string; name, email and mobile must all be present or
            // getString throws and payment does not start.
            JSONObject data = new JSONObject(AppData.getString(mContext, "LOGIN_DATA"));
            options.put("prefill.name", data.getString("name"));
            options.put("prefill.email", data.getString("email"));
            options.put("prefill.contact", data.getString("mobile"));

            /**
             * Amount is always passed in currency subunits
             */
            options.put("amount", String.valueOf(Integer.parseInt(amount) * 100));
            // The amount put just above is the whole-rupee value times 100, e.g. "499" becomes
            // "49900"; a decimal such as "499.50" makes parseInt throw, so the checkout does not
            // open. The order id travels in the notes object.
            JSONObject dupObj = new JSONObject();
            dupObj.put("order_id", order_id);
            options.put("notes", dupObj);

            checkout.open(mActivity, options);
            // The analytics call is caught on its own, so its failure cannot reach the outer catch
            // after the checkout has already opened.
            try {
                MixPanelLogger.trackMixpanel(mContext, "RAZOR_CALL", options);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in starting Razorpay Checkout", e);
        }
    }

    @OnClick({R.id.txt_orders, R.id.txt_home})
    public void onClick(View v) {
        // Orders first returns to the dashboard and then opens the order list on top of it.
        if (v.getId() == R.id.txt_orders) {
            finishAndLoadDashboard();
            startActivity(new Intent(mContext, MyOrderActivity.class));
        } else if (v.getId() == R.id.txt_home) {
            finishAndLoadDashboard();
        }
    }

    private void paymentStatus(boolean status) {
        payment_status = status;
        bottom_buttons.setVisibility(View.VISIBLE);
        gifView.setVisibility(View.VISIBLE);
        gifView.play();
        if (status) {
            img_failed.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);
            gifView.setGifResource(R.drawable.success2);
        } else {
            img_failed.setVisibility(View.VISIBLE);
            gifView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPaymentSuccess(String s) {

        // Tracking is guarded so a logging failure never blocks the status screen; the string
        // Razorpay passes is sent under "key".
        try {
            HashMap<String, String> body = new HashMap<>();
            body.put("key", s);
            MixPanelLogger.trackMixpanel(mContext, "RAZOR_SUCCESS", body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.d("onPaymentSuccess", s);
        // This activity is not finished here, so it stays below the status screen in the back
        // stack.
        Intent intent = new Intent(mContext, PaymentSatusActivity.class);
        intent.putExtra("status", true);
        startActivity(intent);
    }

    @Override
    public void onPaymentError(int i, String s) {

        try {
            HashMap<String, String> body = new HashMap<>();
            body.put("key", s);
            MixPanelLogger.trackMixpanel(mContext, "RAZOR_FAILED", body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.d("onPaymentError", s);

        // Failure reuses the status screen with status false, which shows the failure image.
        Intent intent = new Intent(mContext, PaymentSatusActivity.class);
        intent.putExtra("status", false);
        startActivity(intent);
    }
}
