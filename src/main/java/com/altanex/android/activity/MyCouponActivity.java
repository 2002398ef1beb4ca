/*
 * Shows the signed-in user's coupons and their referral code, which can be copied with a tap. The
 * code is read once in onCreate from stored login data, while the coupon list is fetched on every
 * resume and on pull-to-refresh. getData builds the request, sendDataOnServer runs it and passes
 * the reply to manageResponse. manageResponse maps the reply to coupon objects and hands them to
 * setAdapter. The list is not paged: each successful load replaces the adapter with a new one.
 */
package com.altanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.adapter.MyCouponAdapter;
import com.altanex.android.custom.DrawableTextView;
import com.altanex.android.database.AppData;
import com.altanex.android.modal.CouponModal;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class MyCouponActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_header)
    TextView txt_header;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;
    @BindView(R.id.txt_unique_code)
    DrawableTextView txt_unique_code;

    /**
     * Request code set in getData and matched in the response switch.
     */
    final int COUPON_REQ = 101;
    ArrayList<String> list;
    /**
     * Rebuilt on every non-empty load.
     */
    MyCouponAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);
        txt_header.setText(R.string.header_my_coupons);

        swipe_layout.setOnRefreshListener(this);

        // Any failure here, such as missing login data, invalid JSON or no referral_code key, is
        // caught, leaving the code text and the copy action unset.
        try {
            // Expects a JSON object string stored under LOGIN_DATA.
            String data = AppData.getString(mContext, "LOGIN_DATA");
            JSONObject jsonObject = new JSONObject(data);
            String referral_code = jsonObject.getString("referral_code");
            txt_unique_code.setText(referral_code);
            // Tapping the right drawable copies the referral code
            txt_unique_code.setDrawableRightClickListener(new DrawableTextView.DrawableRightClickListener() {
                @Override
                public void onDrawableRightClickListener(View target) {
                    setClipboard(mContext, referral_code);
                    Toast.makeText(mContext, "Code copied.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setRefresh(final boolean isSwipe) {
        // The change is posted 100 ms later; calls made in sequence still apply in sequence, since
        // all use the same delay.
        swipe_layout.postDelayed(() -> swipe_layout.setRefreshing(isSwipe), 100);
    }

    @Override
    public void onRefresh() {
        // No state is reset here, because every load fetches the full list.
        setRefresh(true);
        getData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate as well, so it is also the first load.
        getData(true);
    }

    /**
     * Leaves exactly one of the list, the no-data text and the progress bar visible; isLoading
     * takes precedence over showNoData.
     */
    private void showProgress(boolean isLoading, boolean showNoData) {
        if (isLoading) {
            recycler_view.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
        } else if (showNoData) {
            txt_no_data.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
            progress_bar.setVisibility(View.GONE);
        } else {
            recycler_view.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
        }
    }

    private void getData(boolean isProgressBar) {
        showProgress(isProgressBar, false);
        CmdFactory cmd = new CmdFactory(mActivity);
        HashMap<String, String> header = cmd.getHeader();
        HashMap<String, String> param = cmd.getDefault();
        // No offset is sent, so the reply is taken as the whole list. The executor's dialog is
        // off, and the method value 1 is passed through unchanged.
        sendDataOnServer(header, param, 1, AppUrl.MY_COUPON, false, COUPON_REQ);
    }

    private void sendDataOnServer(final HashMap<String, String> header, final HashMap<String, String> param,
                                  final int requestMethod, final String url, final boolean isProgressBarShow, final int requestCode) {
        // When offline, no request goes out and the UI returns to idle with a message.
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor executor = new WebServiceExecutor(mActivity);
            executor.setRequestParam(param);
            executor.setHeader(header);
            executor.isProgressDialogShow(isProgressBarShow);
            executor.setUrl(url);
            executor.setRequestMethod(requestMethod);
            executor.setRequestCode(requestCode);
            executor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int statusCode, String response) {
                    if (checkResponseAuthenticate(response, statusCode)) {
                        switch (requestCode) {
                            case COUPON_REQ:
                                manageResponse(response);
                                break;
                        }
                    }
                }

                @Override
                public void onFailed(int requestCode) {
                    // On failure, the previous list, if any, stays in view.
                    showProgress(false, false);
                    setRefresh(false);
                    showSnackBar(getString(R.string.something_went_wrong));
                }
            });
            executor.execute();
        } else {
            showProgress(false, false);
            setRefresh(false);
            showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    private void manageResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Only the string "1" is success, and any other value shows the server message. A
            // missing key throws into the catch below.
            boolean status = jsonObject.getString("status").equals("1");
            String message = jsonObject.getString("message");

            if (status) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                Gson gson = new Gson();
                JsonArray array = gson.fromJson(jsonArray.toString(), JsonArray.class);
                // Unlike the bookmark screen, every item is kept with no filtering.
                List<CouponModal> couponModals = gson.fromJson(array, new TypeToken<List<CouponModal>>() {
                }.getType());
                setAdapter(couponModals);
                setRefresh(false);
            } else {
                showProgress(false, false);
                setRefresh(false);
                showSnackBar(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showProgress(false, false);
            setRefresh(false);
            showSnackBar("UNKNOWN_ERROR");
        }
    }

    private void setAdapter(List<CouponModal> list) {
        // An empty reply hides the list and shows the no-data text; the old adapter stays attached
        // but hidden.
        if (list.size() == 0) {
            showProgress(false, true);
        } else {
            // A new layout manager and adapter replace any earlier ones on each load.
            recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
            adapter = new MyCouponAdapter(mContext, list);
            adapter.notifyDataSetChanged();
            recycler_view.setAdapter(adapter);
            showProgress(false, false);
        }
    }
}
