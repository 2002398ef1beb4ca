/*
 * Shows the user's orders in a RecyclerView with pull-to-refresh, loading them once at creation
 * and again on each swipe. Each load shows the progress bar, sends the request and, once the reply
 * passes checkResponseAuthenticate, maps its "order" array to OrderModal objects. The offline,
 * failed-request, success, error-status and parse-exception paths each end the loading state and
 * stop the refresh spinner through setRefresh(false).
 */
package com.altanex.android.activity;

import android.os.Bundle;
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
import com.altanex.android.adapter.MyOrderAdapter;
import com.altanex.android.modal.OrderModal;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

/**
 * Implements OnRefreshListener so that a swipe gesture calls onRefresh.
 */
public class MyOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    
    /**
     * Request code that routes the reply to manageResponse.
     */
    final int ORDER_REQ = 101;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);
        txt_header.setText(R.string.header_my_order);
        swipe_layout.setOnRefreshListener(this);
        getMyOrder();
    }

    private void setRefresh(final boolean refreshState)
    {
        // Changes the spinner 100 ms later through the layout's message queue. Calls with equal
        // delays run in the order they were posted, so a true followed by a false leaves the
        // spinner stopped.
        swipe_layout.postDelayed(() -> swipe_layout.setRefreshing(refreshState), 100L);
    }

    @Override
    public void onRefresh() {
        // Sets the spinner on explicitly, then reloads the whole list.
        setRefresh(true);
        getMyOrder();
    }

    /**
     * Exactly one of list, no-data text and progress bar is visible. Loading wins over no-data.
     */
    private void showProgress(boolean stateLoading, boolean isNoData)
    {
        if (stateLoading)
        {
            recycler_view.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
        }
        else if (isNoData)
        {
            txt_no_data.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
            progress_bar.setVisibility(View.GONE);
        }
        else
        {
            recycler_view.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
        }
    }

    private void getMyOrder(){
        // The loading state also hides the current list while a refresh runs.
        showProgress(true, false);
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        HashMap<String, String> headerMap = cmdFactory.getHeader();
        HashMap<String, String> params = cmdFactory.getDefault();
        // Uses method code 1 and no executor dialog, since this screen shows its own progress bar
        // and spinner.
        sendDataOnServer(headerMap, params, 1, AppUrl.MY_ORDER, false, ORDER_REQ);
    }

    private void sendDataOnServer(HashMap<String, String> hashMapHeader, final HashMap<String, String> hashMapRequest, final int method, String url, boolean showProgress, final int reqCode)
    {
        if (ConnectionDetector.isConnected(mActivity))
        {
            WebServiceExecutor serviceExecuter = new WebServiceExecutor(mActivity);
            serviceExecuter.setRequestParam(hashMapRequest);
            serviceExecuter.setHeader(hashMapHeader);
            serviceExecuter.isProgressDialogShow(showProgress);
            serviceExecuter.setUrl(url);
            serviceExecuter.setRequestMethod(method);
            serviceExecuter.setRequestCode(reqCode);
            ResponseListener listener = new ResponseListener() {
                public void onResponse(int requestCode, int responseCode, String response) {
                    // If checkResponseAuthenticate rejects the reply, neither showProgress nor
                    // setRefresh is called here, so the loading state and spinner stay as they
                    // were.
                    if (checkResponseAuthenticate(response, responseCode)) {
                        if (requestCode == ORDER_REQ) {
                            manageResponse(response);
                        }
                    }
                }
                public void onFailed(int requestCode)
                {
                    showProgress(false, false);
                    setRefresh(false);
                    showSnackBar(getString(R.string.something_went_wrong));
                }
            };
            serviceExecuter.setResponseListener(listener);
            serviceExecuter.execute();
        }
        else
        {
            showProgress(false, false);
            setRefresh(false);
            showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    private void manageResponse(String response)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            boolean noError = jsonObject.getString("status").equals("1");
            String message = jsonObject.getString("message");

            if (noError)
            {
                // Here the list is read from the "order" key; a missing key or non-array value
                // throws into the catch below.
                JSONArray orderArray = jsonObject.getJSONArray("order");

                Gson gson = new Gson();
                JsonArray jsonArray = gson.fromJson(orderArray.toString(), JsonArray.class);
                List<OrderModal> orderList = gson.fromJson(jsonArray, new TypeToken<List<OrderModal>>() {}.getType());

                // An empty "order" array shows the no-data text instead of the list.
                if (orderList.size() == 0) {
                    showProgress(false, true);
                }
                else {
                    setAdapter(orderList);
                    showProgress(false, false);
                }
                // Runs after both the empty and the non-empty branch, so the spinner stops in
                // either case.
                setRefresh(false);
            }
            else
            {
                showProgress(false, false);
                setRefresh(false);
                showSnackBar(message);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            showProgress(false, false);
            setRefresh(false);
            // This literal text is shown as is, not looked up from resources.
            showSnackBar("UNKNOWN_ERROR");
        }
    }

    /**
     * Passes the list through unfiltered, and each call replaces the previous layout manager and
     * adapter.
     */
    private void setAdapter(List<OrderModal> items) {
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        MyOrderAdapter orderAdapter = new MyOrderAdapter(mContext, items);
        recycler_view.setAdapter(orderAdapter);
        orderAdapter.notifyDataSetChanged();
    }

}
