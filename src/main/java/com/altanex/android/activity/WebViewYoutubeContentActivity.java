package com.altanex.android.activity;

import android.os.Bundle;

import com.altanex.android.R;

/**
 * A syllabus entry (the SyllabusModel "data" extra, a NewsModal) shown as WebViewContentActivity
 * shows an article, under the syllabus header. The model holds no video link of its own, so videos
 * come only as embeds in the description, which is why JavaScript is on.
 */
public class WebViewYoutubeContentActivity extends WebViewContentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txt_header.setText(R.string.header_syllabus);
        webView.getSettings().setJavaScriptEnabled(true);
    }
}
