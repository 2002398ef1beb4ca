package com.altanex.android.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.custom.DrawableTextView;
import com.altanex.android.modal.LiveSession;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays item "selected" (default 0) of the "data" list (ArrayList of LiveSession) in the YouTube
 * embed player, in a WebView inside video_container, with its name in the header and its HTML
 * description below.
 */
public class YoutubePlayerActivity extends BaseActivity {

    /**
     * The video id follows "v=" (watch?v=), "youtu.be/" or "/embed/".
     */
    private static final Pattern VIDEO_ID = Pattern.compile("(?:[?&]v=|youtu\\.be/|/embed/)([\\w-]+)");

    @BindView(R.id.txt_desc)
    DrawableTextView txt_desc;
    @BindView(R.id.video_container)
    LinearLayout video_container;
    @BindView(R.id.txt_header)
    TextView txt_header;

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);

        ArrayList<LiveSession> list = (ArrayList<LiveSession>) getIntent().getSerializableExtra("data");
        int selected = getIntent().getIntExtra("selected", 0);
        LiveSession session = list.get(selected);
        txt_header.setText(session.getVideo_name());
        txt_desc.setText(fromHtml(session.getDescription()));

        String videoId = getVideoId(session.getVideo_link());
        if (videoId == null) {
            showSnackBar(getString(R.string.invalid_video_link));
            return;
        }
        webView = new WebView(mContext);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        video_container.addView(webView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        webView.loadUrl("https://www.youtube.com/embed/" + videoId);
    }

    /**
     * The YouTube video id in the link, or null when the link has none.
     */
    static String getVideoId(String link) {
        if (link == null) {
            return null;
        }
        Matcher matcher = VIDEO_ID.matcher(link);
        return matcher.find() ? matcher.group(1) : null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the playback, which would otherwise go on after the screen is closed.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
