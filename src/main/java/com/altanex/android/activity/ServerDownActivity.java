/*
 * Shows the text from the "msg" intent extra on the server-down screen; a missing extra shows an
 * empty message.
 */
package com.altanex.android.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;

public class ServerDownActivity extends BaseActivity {
    @BindView(R.id.txt_msg)
    TextView txt_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_down);
        ButterKnife.bind(this);
        String msg = getIntent().getStringExtra("msg");
        if(msg == null){
            msg="";
        }
        txt_msg.setText(msg);
    }
}
