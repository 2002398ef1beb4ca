/*
 * Loads a list of news items from the server when the activity is created and shows them page by
 * page in a vertical pager. getNewsData shows the spinner, builds headers and parameters with type
 * "job-alert", and passes them to sendDataOnServer. That method either reports no connection or
 * runs a WebServiceExecutor whose listener routes the NEWS_REQ response to manageResponse.
 * manageResponse maps the "data" array to NewsModal objects with Gson and attaches an adapter only
 * when the list is non-empty. showProgress switches between three exclusive view states: loading,
 * no data, and content.
 */
package com.altanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altanex.android.R;
import com.altanex.android.adapter.ShortNewsPagerAdapter;
import com.altanex.android.custom.VerticalViewPager;
import com.altanex.android.modal.NewsModal;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class ShortNewsActivity extends BaseActivity {

    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.verticalViewPager)
    VerticalViewPager verticalViewPager;

    /**
     * Request code attached to the news call; the response listener matches on it to choose
     * manageResponse.
     */
    final int NEWS_REQ = 101;

    /**
     * Replaced by each successful response; it is also the list handed to the pager adapter.
     */
    ArrayList<NewsModal> newsModalArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_news);
        ButterKnife.bind(this);

        getNewsData();
    }

    @OnClick({R.id.img_back})
    public void onClick(final View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }

    /**
     * After each call exactly one of the three views is visible, and show takes precedence, so
     * showProgress(true, true) still shows the spinner.
     */
    private void showProgress(boolean show, boolean isNoData) {
        if (show) {
            txt_no_data.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
            verticalViewPager.setVisibility(View.GONE);
        } else if (isNoData) {
            txt_no_data.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);
            verticalViewPager.setVisibility(View.GONE);
        } else {
            txt_no_data.setVisibility(View.GONE);
            progress_bar.setVisibility(View.GONE);
            verticalViewPager.setVisibility(View.VISIBLE);
        }
    }

    public void getNewsData() {
        showProgress(true, false);
        CmdFactory cmd = new CmdFactory(mActivity);
        HashMap header = cmd.getHeader();
        HashMap params = cmd.getDefault();
        params.put("type", "job-alert");
        // The inline progress bar already shows loading, so the executor is told not to show its
        // own dialog.
        sendDataOnServer(header, params, 2, AppUrl.GET_NEWS, false, NEWS_REQ);
    }

    private void sendDataOnServer(HashMap header, HashMap params, int requestMethod, String url, boolean isProgressDialogShow, int requestCode) {
        // When offline, no request is made and the content state is shown with a snackbar, leaving
        // the pager visible.
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor wb = new WebServiceExecutor(mActivity);
            wb.setRequestParam(params);
            wb.setHeader(header);
            wb.isProgressDialogShow(isProgressDialogShow);
            wb.setUrl(url);
            wb.setRequestMethod(requestMethod);
            wb.setRequestCode(requestCode);
            wb.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int responseCode, String response) {
                    // Only responses that pass the base activity's authentication check reach
                    // manageResponse; otherwise this listener changes no views.
                    if (mActivity.checkResponseAuthenticate(response, responseCode)) {
                        switch (requestCode) {
                            case NEWS_REQ:
                                manageResponse(response);
                                break;
                        }
                    }
                }

                @Override
                public void onFailed(int requestCode) {
                    // Failure passes isNoData false, so the pager is shown rather than the no-data
                    // text.
                    showProgress(false, false);
                    mActivity.showSnackBar(getString(R.string.something_went_wrong));
                }
            });
            wb.execute();
        } else {
            showProgress(false, false);
            mActivity.showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    private void manageResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // Only the exact string "1" counts as success; any other value takes the else branch
            // and shows the server message.
            boolean status = object.getString("status").equals("1");
            String message = object.getString("message");
            if (status) {
                JSONArray jArr = object.getJSONArray("data");
                Gson gson = new Gson();
                // The org.json array is converted to text and re-read as a Gson JsonArray so that
                // Gson can map it to model objects.
                JsonArray myCustomArray = gson.fromJson(jArr.toString(), JsonArray.class);
                // The anonymous TypeToken subclass captures List<NewsModal>, a generic type that a
                // plain class literal cannot express.
                Type listType = new TypeToken<List<NewsModal>>() {
                }.getType();
                newsModalArrayList = gson.fromJson(myCustomArray, listType);
                // With 0 items no adapter is set and showProgress gets isNoData true, so the
                // no-data text appears; with 3 items the adapter is set and the pager is shown.
                if (newsModalArrayList.size() != 0) {
                    setAdapter(newsModalArrayList);
                }
                showProgress(false, (newsModalArrayList.size() == 0));
            } else {
                showProgress(false, false);
                mActivity.showSnackBar(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showProgress(false, false);
            mActivity.showSnackBar("UNKNOWN_ERROR");
        }
    }


    private void setAdapter(ArrayList<NewsModal> newsModalArrayList) {
        // The adapter receives the pager itself along with the list.
        ShortNewsPagerAdapter adapter = new ShortNewsPagerAdapter(ShortNewsActivity.this, newsModalArrayList, verticalViewPager);
        verticalViewPager.setAdapter(adapter);
    }


}
