/*
 * A fragment with social media icons that open URLs read from links, plus a progress bar and a
 * page container for content from the server. getInstance returns one shared instance, whose view
 * is inflated and bound only once. Requests go through sendDataOnServer, whose listener routes
 * MORE_CONTENT_REQ replies to manageMoreResponse. The icons do nothing while links is null.
 */
package com.altanex.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altanex.android.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class MoreFragment extends BaseFragment {

    @BindView(R.id.page_container)
    LinearLayout page_container;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.content_layout)
    LinearLayout content_layout;

    final int MORE_CONTENT_REQ = 101;
    boolean isLoading = true;
    /**
     * Read by key: youtube, linkedin, instagram, twitter and facebook. While it is null, the icon
     * clicks do nothing.
     */
    JSONObject links;

    /**
     * Shared across getInstance calls, so the same fragment and its cached view come back every
     * time.
     */
    private static BaseFragment fragment;

    /**
     * The public no-argument constructor lets the framework recreate the fragment.
     */
    public MoreFragment() {
    }

    public static BaseFragment getInstance() {
        if (fragment == null)
            fragment = new MoreFragment();
        return fragment;
    }


    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and bound only once; later calls return the cached view as it is.
        if (view == null) {

            view = inflater.inflate(R.layout.activity_more_option, container, false);
            ButterKnife.bind(this, view);

            getMoreContent();


        }
        return view;
    }

    @OnClick({R.id.img_youtube, R.id.img_linkedin, R.id.img_facebook, R.id.img_instagram, R.id.img_twitter})
    public void onClick(View view) {
        // A missing key makes getString throw, and the catch below absorbs it, so nothing opens.
        try{
            if (links != null) {
                if (view.getId() == R.id.img_youtube) {
                    openUrl(links.getString("youtube"));
                } else if (view.getId() == R.id.img_linkedin) {
                    openUrl(links.getString("linkedin"));
                } else if (view.getId() == R.id.img_instagram) {
                    openUrl(links.getString("instagram"));
                } else if (view.getId() == R.id.img_twitter) {
                    openUrl(links.getString("twitter"));
                } else if (view.getId() == R.id.img_facebook) {
                    openUrl(links.getString("facebook"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void onResume() {
        super.onResume();


    }

    private void getMoreContent() {
    }

    /**
     * Shows either the progress bar or the content, never both at once.
     */
    private void progressStatus(boolean show) {
        if (show) {
            progress_bar.setVisibility(View.VISIBLE);
            content_layout.setVisibility(View.GONE);
        } else {
            progress_bar.setVisibility(View.GONE);
            content_layout.setVisibility(View.VISIBLE);
        }

    }


//    ************************************** webservice methods ***********************************************************************

    private void sendDataOnServer(HashMap<String, String> map, HashMap<String, String> param, int method, String url,
                                  boolean isProgressShow, int reqCode) {
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor executor = new WebServiceExecutor(mActivity);
            executor.setRequestParam(param);
            executor.setHeader(map);
            executor.isProgressDialogShow(isProgressShow);
            executor.setUrl(url);
            executor.setRequestMethod(method);
            executor.setRequestCode(reqCode);
            executor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int responseCode, String response) {
                    // Only MORE_CONTENT_REQ has a handler; replies with any other code are
                    // dropped.
                    switch (requestCode) {

                        case MORE_CONTENT_REQ:
                            manageMoreResponse(response);
                            break;

                    }
                }

                @Override
                public void onFailed(int requestCode) {

                }
            });

            executor.execute();
        } else {
            // Offline, only a snack bar is shown, and no progress state changes.
            mActivity.showSnackBar(getString(R.string.no_internet_connection));

        }
    }


    private void manageMoreResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Here status is read with getBoolean rather than compared with "1". A parse error is
            // caught and printed.
            boolean status = jsonObject.getBoolean("status");
            if (status) {
                JSONObject data = jsonObject.getJSONObject("data");

                JSONArray pages = data.getJSONArray("pages");
                LayoutInflater vi = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Clears any pages left from an earlier reply.
                page_container.removeAllViews();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void openUrl(String url) {
        // Only http and https URLs are opened. A value without one of these schemes shows a toast
        // instead.
        if (url.startsWith("https://") || url.startsWith("http://")) {
            Uri webpage = Uri.parse(url);
            Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
            // If no app can view the URL, startActivity throws, and the catch in onClick absorbs
            // it.
            startActivity(myIntent);
        } else
            Toast.makeText(mContext, "Invalid Url", Toast.LENGTH_SHORT).show();

    }

    private void addLogout() {

    }

}
