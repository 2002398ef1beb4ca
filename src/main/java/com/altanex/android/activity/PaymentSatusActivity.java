/*
 * Shows the outcome of a payment passed in the boolean "status" extra, as a success animation or a
 * failure image, with buttons leading home or to the order list.
 */
package com.altanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cunoraz.gifview.library.GifView;
import com.altanex.android.R;

public class PaymentSatusActivity extends BaseActivity {

    @BindView(R.id.gifView)
    GifView gifView;
    @BindView(R.id.img_failed)
    ImageView img_failed;
    boolean payment_status;
    @BindView(R.id.bottom_buttons)
    LinearLayout bottom_buttons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_satus);
        ButterKnife.bind(this);

        // A missing extra counts as a failed payment.
        payment_status = getIntent().getBooleanExtra("status", false);

        bottom_buttons.setVisibility(View.GONE);
        paymentStatus(payment_status);
    }

    @OnClick({R.id.txt_orders, R.id.txt_home})
    public void onClick(View v) {
        if (v.getId() == R.id.txt_orders) {
            finishAndLoadDashboard();
            startActivity(new Intent(mContext, MyOrderActivity.class));
        } else if (v.getId() == R.id.txt_home) {
            finishAndLoadDashboard();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back both finishes this screen and returns to the dashboard, whatever the outcome.
        finishAndLoadDashboard();
    }

    /**
     * The GIF is started before its visibility is decided; on failure it is hidden again and only
     * img_failed remains.
     */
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
}
