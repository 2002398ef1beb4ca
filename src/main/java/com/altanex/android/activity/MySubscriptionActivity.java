/*
 * Shows one subscription plan passed in the launching intent under "data": its price, its validity
 * in days, and an HTML description in a web view. Whether the plan is already bought decides which
 * views appear: either the purchased label, or the price and buy controls. Tapping buy opens
 * checkout with the same model and the subscription payment type.
 */
package com.altanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.activity.checkout.CheckoutActivity;
import com.altanex.android.modal.SubscriptionModel;
import com.altanex.android.util.PaymentType;

public class MySubscriptionActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_header)
    TextView txt_header;
    @BindView(R.id.txt_price)
    TextView txt_price;
    @BindView(R.id.txt_validity)
    TextView txt_validity;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.txt_buy)
    TextView txt_buy;
    @BindView(R.id.txt_purchased)
    TextView txt_purchased;
    @BindView(R.id.txt_buy_sub)
    TextView txt_buy_sub;

    SubscriptionModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscription);
        // Binding must come before any use of the annotated fields below, which stay null until
        // this call.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);
        txt_header.setText(R.string.header_my_subscription);

        // The launching intent must carry a SubscriptionModel under "data"; without it, model is
        // null and the next line throws.
        model = (SubscriptionModel) getIntent().getSerializableExtra("data");
        txt_price.setText("Price: Rs. " + model.getAmount());
        txt_validity.setText("Validity: " + model.getValidity() + " days");
        txt_buy.setText("Buy @ Rs. " + model.getAmount());

        webView.getSettings().setJavaScriptEnabled(true);
        // With a null base URL, the HTML from getSub_des() is loaded as inline data.
        webView.loadDataWithBaseURL(null, model.getSub_des(), "text/html", "UTF-8", null);

        // A purchased plan hides the price, the buy button and its caption. Both branches set all
        // four views explicitly, so the layout's default visibilities have no effect.
        if (model.getUser_subscription_status()) {
            txt_purchased.setVisibility(View.VISIBLE);
            txt_buy.setVisibility(View.GONE);
            txt_price.setVisibility(View.GONE);
            txt_buy_sub.setVisibility(View.GONE);
        } else {
            txt_purchased.setVisibility(View.GONE);
            txt_buy.setVisibility(View.VISIBLE);
            txt_price.setVisibility(View.VISIBLE);
            txt_buy_sub.setVisibility(View.VISIBLE);
        }

        txt_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CheckoutActivity.class);
                intent.putExtra("payment_type", PaymentType.subscription);
                intent.putExtra("data", model);
                startActivity(intent);

            }
        });
    }
}
