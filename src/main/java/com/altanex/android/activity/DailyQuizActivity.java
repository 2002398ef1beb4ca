/*
 * Shows the daily quiz list. On create and on each pull-to-refresh, getHomeData posts a request
 * through sendDataOnServer, and the listener sends the reply by request code to a parser that
 * fills the RecyclerView with a DailyAdapter. showProgress switches between three exclusive
 * states: loading spinner, empty text and list. setRefresh stops the swipe spinner, and every path
 * that ends a list request (success, server error, parse error, network failure, no connection)
 * calls both. The adapter gets a callback that runs getHomeData again, so a row can trigger a
 * reload.
 */
package com.altanex.android.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.adapter.DailyAdapter;
import com.altanex.android.modal.CategoryModal;
import com.altanex.android.modal.HomeQuizModal;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.DialogCallBack;
import com.altanex.android.util.GetHomeData;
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

public class DailyQuizActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_header)
    TextView txt_header;

    /**
     * Request codes are handed to WebServiceExecutor and come back in onResponse to pick the
     * parser. Both list requests use HOME_REQ, so daily and live-test replies share
     * manageResponse.
     */
    final int HOME_REQ = 101;
    final int ENROLL_REQ = 102;
    final int CATEGORY_REQ = 103;

    /**
     * Holds the last category id passed to getLiveTest. A null value leaves category_id out of the
     * request.
     */
    String filterString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_live_test);
        // Must run before the listener and toolbar setup below, because they use the bound fields.
        ButterKnife.bind(this);
        swipe_layout.setOnRefreshListener(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);
        txt_header.setText("Daily Quiz");

        getHomeData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Makes exactly one of spinner, empty text and list visible, and load takes precedence over
     * showNoData. For example, (false, true) after an empty reply hides the spinner and list and
     * shows txt_no_data, while (false, false) shows the list area.
     */
    private void showProgress(boolean load, boolean showNoData) {
        if (load) {
            txt_no_data.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            if (showNoData) {
                txt_no_data.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            } else {
                txt_no_data.setVisibility(View.GONE);
                progress_bar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The id is stored and added as category_id unless it is null, so getLiveTest(null) after an
     * enrollment asks for the unfiltered list. It uses request type 1 and HOME_REQ, so the reply
     * goes through manageResponse like the daily list.
     */
    public void getLiveTest(String categoryId) {
        filterString = categoryId;
        showProgress(true, false);
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        HashMap<String, String> header = cmdFactory.getHeader();
        HashMap<String, String> params = cmdFactory.getDefault();
        if (filterString != null) {
            params.put("category_id", filterString);
        }
        sendDataOnServer(header, params, 1, AppUrl.GET_ALL_LIVE, false, HOME_REQ);
    }

    /**
     * Configures and runs one WebServiceExecutor call. requestType becomes the executor's request
     * method (this screen uses 1 and 2), and reqCode comes back in onResponse to choose the
     * parser. showDialog asks the executor for its own progress dialog, which only enrollment
     * turns on.
     */
    private void
    sendDataOnServer(HashMap<String, String> headerParam, HashMap<String, String> params, int requestType, String urlType, boolean showDialog, int reqCode) {
        // When offline, no request is sent. A snackbar is shown, the progress bar gives way to the
        // list and the pull-to-refresh spinner is stopped.
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor executor = new WebServiceExecutor(mActivity);
            executor.setRequestParam(params);
            executor.setHeader(headerParam);
            executor.isProgressDialogShow(showDialog);
            executor.setUrl(urlType);
            executor.setRequestMethod(requestType);
            executor.setRequestCode(reqCode);
            executor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int reqCode, int statusCode, String response) {
                    if (checkResponseAuthenticate(response, statusCode)) {

                        switch (reqCode) {
                            case HOME_REQ:
                                manageResponse(response);
                                break;

                            case ENROLL_REQ:
                                manageEnrollResponse(response);
                                break;

                            case CATEGORY_REQ:
                                manageCategoryResponse(response);
                                break;
                        }
                    }
                }

                @Override
                public void onFailed(int i) {
                    showProgress(false, false);
                    setRefresh(false);
                    showSnackBar(getString(R.string.something_went_wrong));
                }

            });

            executor.execute();
        } else {
            showSnackBar(getString(R.string.no_internet_connection));
            showProgress(false, false);
            setRefresh(false);
        }
    }

    /**
     * Reads status and data from a category reply. A JSON error is only printed, with no snackbar
     * and no change to the progress state.
     */
    private void manageCategoryResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean isSuccess = jsonObject.getString("status").equals("1");
            String msg = jsonObject.getString("message");
            if (isSuccess) {
                JSONArray data = jsonObject.getJSONArray("data");
                JsonArray jsonArray = new Gson().fromJson(data.toString(), JsonArray.class);
                Type type = new TypeToken<List<CategoryModal>>() {
                }.getType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Status "1" shows the server message in an alert and, once it is dismissed, reloads through
     * getLiveTest(null). Any other status shows the message in a snackbar. A missing status or
     * message key throws and ends in the UNKNOWN_ERROR snackbar.
     */
    private void manageEnrollResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean isSuccess = jsonObject.getString("status").equals("1");
            String msg = jsonObject.getString("message");
            if (isSuccess) {
                showDefaultAlert(mContext, msg, true, false, new DialogCallBack() {
                    @Override
                    public void onDismiss() {
                        getLiveTest(null);
                    }
                });
            } else {
                showSnackBar(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showSnackBar("UNKNOWN_ERROR");
        }
    }

    /**
     * On status "1", data is re-read as a Gson JsonArray so it can be bound to the TypeToken list
     * of HomeQuizModal. For example, data [] gives an empty list: no adapter is set and the empty
     * text appears, while two items show the list. A failed status shows the server message and an
     * exception shows UNKNOWN_ERROR; both end with the list area visible and refresh stopped.
     */
    private void manageResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean isSuccess = jsonObject.getString("status").equals("1");
            String msg = jsonObject.getString("message");
            if (isSuccess) {
                JSONArray data = jsonObject.getJSONArray("data");
                List<HomeQuizModal> modalList = new ArrayList<>();
                Gson gson = new Gson();
                JsonArray jsonArray = gson.fromJson(data.toString(), JsonArray.class);
                Type type = new TypeToken<List<HomeQuizModal>>() {
                }.getType();
                modalList = gson.fromJson(jsonArray, type);
                if (modalList.size() != 0) {
                    showLivePopular(modalList);
                }
                showProgress(false, modalList.size() == 0);

                setRefresh(false);
            } else {
                showSnackBar(msg);
                showProgress(false, false);
                setRefresh(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showSnackBar("UNKNOWN_ERROR");
            showProgress(false, false);
            setRefresh(false);
        }
    }

    /**
     * Applies the change 100 ms later through the layout's message queue instead of at once. The
     * lambda captures val, so each call applies its own value.
     */
    private void setRefresh(boolean val) {
        swipe_layout.postDelayed(() -> {
            swipe_layout.setRefreshing(val);
        }, 100);
    }

    /**
     * Builds a new LinearLayoutManager and DailyAdapter for each reply, replacing the previous
     * ones. It hands the adapter a GetHomeData callback that reloads through getHomeData.
     */
    private void showLivePopular(List<HomeQuizModal> modalList) {
        if (modalList.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

            DailyAdapter adapter = new DailyAdapter(mContext, modalList);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setFragmentRef(new GetHomeData() {
                @Override
                public void getData() {
                    DailyQuizActivity.this.getHomeData();
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        showProgress(false, modalList.size() == 0);
    }

    /**
     * Posts an enrollment for the quiz id with the executor's dialog shown. The reply reaches
     * manageEnrollResponse through ENROLL_REQ.
     */
    private void enrollLiveTest(HomeQuizModal modal) {
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        HashMap<String, String> headers = cmdFactory.getHeader();
        HashMap<String, String> params = cmdFactory.getEnrollParam(modal.getId());
        sendDataOnServer(headers, params, 1, AppUrl.ENROLL_LIVE_TEST, true, ENROLL_REQ);
    }

    @Override
    public void onRefresh() {
        getHomeData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Requests the daily list with default params, request type 2, no category filter and no
     * dialog. showProgress(true, false) hides the list until the reply arrives.
     */
    public void getHomeData() {
        showProgress(true, false);
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        HashMap<String, String> headers = cmdFactory.getHeader();
        HashMap<String, String> params = cmdFactory.getDefault();
        sendDataOnServer(headers, params, 2, AppUrl.GET_DAILY_QUIZ, false, HOME_REQ);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

}
