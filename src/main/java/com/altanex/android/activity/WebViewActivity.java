/*
 * Loads one url into a WebView and keeps navigation inside it. launch builds the intent with the
 * url extra that onCreate reads. The WebViewClient sets the header to the page title each time a
 * page finishes, and onBackPressed walks back through the WebView's history before leaving the
 * screen.
 */
package com.altanex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;

/**
 * Shows the page of the "url" extra in a WebView with JavaScript on. Links open inside the
 * screen, Back goes back through them, and the header shows the page title.
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_header)
    TextView txt_header;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Starting the screen through launch keeps the extra's key the same as the one onCreate reads.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);

        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient makes links load in this WebView rather than in an external
        // browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                txt_header.setText(view.getTitle());
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only once the WebView has no earlier page to return to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
