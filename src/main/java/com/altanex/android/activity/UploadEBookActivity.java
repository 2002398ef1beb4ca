/*
 * Screen for uploading an e-book, with a choice between a free and a paid price. Choosing paid
 * shows the price field and choosing free hides it. Tapping the field's right-hand drawable opens
 * a bottom sheet with price information. Clicks on the add-PDF text and on the upload button both
 * reach onClick.
 */
package com.altanex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altanex.android.R;
import com.altanex.android.custom.DrawableEditText;
import com.altanex.android.util.DrawableClickListener;

public class UploadEBookActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_header)
    TextView txt_header;
    @BindView(R.id.rb_price)
    RadioGroup rb_price;
    @BindView(R.id.ed_price)
    DrawableEditText ed_price;

    /**
     * Starts the screen with no extras; any Context that can start activities works.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, UploadEBookActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_e_book);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);
        txt_header.setText(R.string.upload_e_book_header);
        rb_price.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Only these two ids change visibility; any other checked id leaves the field as
                // it is, and the starting visibility comes from the layout.
                if (checkedId == R.id.rb_free) {
                    ed_price.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_paid) {
                    ed_price.setVisibility(View.VISIBLE);
                }
            }
        });
        ed_price.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition drawablePosition) {
                Log.d("onClick", drawablePosition.toString());
                // Only the right-hand drawable opens the sheet; taps on other positions are only
                // logged.
                if (drawablePosition == DrawablePosition.RIGHT) {
                    showBottomSheetWithUI(R.layout.bottomsheet_price_info, mActivity);
                }
            }
        });
    }

    @OnClick({R.id.txt_add_pdf, R.id.btn_upload})
    public void onClick(View view) {
        if (view.getId() == R.id.txt_add_pdf) {

        } else if (view.getId() == R.id.btn_upload) {

        }
    }
}
