/*
 * Shows the payment page layout and has no other behaviour of its own.
 */
package com.altanex.android.activity;

import android.os.Bundle;

import com.altanex.android.R;

public class PaymentPageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_page);
    }
}
