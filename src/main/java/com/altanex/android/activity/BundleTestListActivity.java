/*
 * Lists the tests inside one bundle, passed as the "data" intent extra. Each time the screen
 * resumes, getTest shows the progress bar and posts bundle_id to the tests endpoint. An
 * authenticated response with the matching request code goes to manageResponse. It parses
 * data.tests into TestListModal objects, stamps each with the series id and the bundle's purchase
 * status, and then shows either the no-data text or a new adapter. showProgress switches among
 * three exclusive states: loading, empty and list.
 */
package com.altanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.adapter.BundleTestAdapter;
import com.altanex.android.modal.BundleModal;
import com.altanex.android.modal.TestListModal;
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

public class BundleTestListActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.txt_header)
    TextView txt_header;
    /**
     * Read from the intent in onCreate. Its id is sent with each request and its purchase status
     * is copied onto every test.
     */
    BundleModal modal;
    /**
     * Request code that onResponse requires before parsing a body.
     */
    final int TEST_REQ = 101;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bundle_test_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);
        modal = (BundleModal) getIntent().getSerializableExtra("data");
        txt_header.setText(modal.getBundle_name());
    }

    @Override
    protected void onResume() {
        super.onResume();
        getTest();
    }

    /**
     * show takes priority over noData. For example, (false, true) shows only the no-data text and
     * (false, false) shows only the list.
     */
    private void showProgress(boolean show, boolean noData) {
        if (show) {
            recycler_view.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);

        } else if (noData) {
            txt_no_data.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
            progress_bar.setVisibility(View.GONE);
        } else {
            recycler_view.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
        }
    }

    private void getTest() {
        showProgress(true, false);
        String url = AppUrl.GET_TEST_BY_BUNDLE;
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        HashMap<String, String> header = cmdFactory.getHeader();
        HashMap<String, String> param = cmdFactory.getDefault();
        param.put("bundle_id", modal.getId());
        // The progress dialog is turned off because the inline progress bar already marks loading.
        sendDataOnServer(header, param, 1, url, false, TEST_REQ);

    }

    private void sendDataOnServer(HashMap<String, String> headerParam, HashMap<String, String> requestParam, int method, String url, boolean isProgressDialogShowExternally, int requestCode) {
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor webServiceExecutor = new WebServiceExecutor(mActivity);
            webServiceExecutor.setRequestParam(requestParam);
            webServiceExecutor.setHeader(headerParam);
            webServiceExecutor.isProgressDialogShow(isProgressDialogShowExternally);
            webServiceExecutor.setUrl(url);
            webServiceExecutor.setRequestMethod(method);
            webServiceExecutor.setRequestCode(requestCode);
            webServiceExecutor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int code, int responseCode, String responseData) {
                    // A body is parsed only when checkResponseAuthenticate accepts it and the
                    // request code is TEST_REQ.
                    if (checkResponseAuthenticate(responseData, responseCode)) {
                        if (code == TEST_REQ) {
                            manageResponse(responseData);
                        }
                    }

                }

                @Override
                public void onFailed(int responseCode) {

                }
            });
            webServiceExecutor.execute();
        } else {
            showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    private void manageResponse(String res) {
        try {
            JSONObject j = new JSONObject(res);
            boolean status_bool = false;
            if (j.getString("status").equals("1")) status_bool = true;
            // getString throws if "message" is absent, even on success. The catch then shows
            // "UNKNOWN_ERROR".
            String message = j.getString("message");
            if (status_bool) {
                JSONObject temp1 = j.getJSONObject("data");
                JSONArray temp = temp1.getJSONArray("tests");
                Gson gson = new Gson();
                // The array goes through a Gson JsonArray and then a TypeToken so that Gson can
                // build a typed List<TestListModal>.
                JsonArray arr = gson.fromJson(temp.toString(), JsonArray.class);
                List<TestListModal> list = gson.fromJson(arr, new TypeToken<List<TestListModal>>() {
                }.getType());
                String series_id = temp1.getString("series_id");
                // Copies values from outside the tests array onto every item: series_id from the
                // data object and the purchase status from the bundle.
                for (TestListModal model : list) {
                    model.setSeries_id(series_id);
                    model.setUser_purchase_status(modal.getUser_purchase_status());
                }
                if (list.size() == 0) {
                    showProgress(false, true);
                } else {
                    setAdapter(list);
                    showProgress(false, false);
                }
            } else {
                // A status other than "1" only shows the message, and the view states stay as they
                // were.
                showSnackBar(message);
            }

        } catch (Exception e) {
            e.printStackTrace();
            showSnackBar("UNKNOWN_ERROR");
        }
    }

    /**
     * A new adapter is built on each load and replaces the one already in place.
     */
    private void setAdapter(List<TestListModal> list) {
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        recycler_view.setLayoutManager(lm);
        BundleTestAdapter adapter = new BundleTestAdapter(mContext, list);
        recycler_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
