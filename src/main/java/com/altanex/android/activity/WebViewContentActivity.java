/*
 * Shows one news item passed in the launching intent under "data". It sets a fixed header text,
 * loads an optional cover image, and fills in the title and the formatted creation date. The HTML
 * description is rendered in a WebView.
 */
package com.altanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.modal.NewsModal;
import com.squareup.picasso.Picasso;

public class WebViewContentActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_header)
    TextView txt_header;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_date)
    TextView txt_date;
    @BindView(R.id.webView)
    WebView webView;
    NewsModal modal;
    @BindView(R.id.img_cover)
    ImageView img_cover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_content);
        ButterKnife.bind(this);
        // The extra must be a NewsModal. It is read before the toolbar is set up but used only
        // after.
        modal = (NewsModal) getIntent().getSerializableExtra("data");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);
        txt_header.setText("Job Alert");
        // Only a null image hides the cover. A non-null address that fails to load shows no_img
        // through error(), and no_img also fills the view while loading.
        if (modal.getImage() != null) {
            img_cover.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(modal.getImage())
                    .error(R.drawable.no_img)
                    .placeholder(R.drawable.no_img)
                    .into(img_cover);
        } else img_cover.setVisibility(View.GONE);
        txt_title.setText(modal.getTitle());
        txt_date.setText(formatDateOnly(modal.getCreated_at()));
        // With a null base URL and history URL, the description is rendered as UTF-8 HTML, and
        // relative links in it have nothing to resolve against.
        webView.loadDataWithBaseURL(null, modal.getDescription(), "text/html", "UTF-8", null);

    }
}
