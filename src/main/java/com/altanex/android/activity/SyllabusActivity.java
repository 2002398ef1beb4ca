/*
 * Shows a searchable, pull-to-refresh list of syllabus entries fetched from the server. Each
 * onResume and each swipe refresh calls getSyllabus, which shows the spinner and sends the request
 * through WebServiceExecutor. manageResponse parses the reply into listModals, the full list that
 * search filters against. doSearch rebuilds the adapter from either that full list or a
 * title-filtered copy, and showProgress switches between the spinner, list and empty-text states.
 */
package com.altanex.android.activity;

import android.os.Bundle;
import android.util.Log;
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
import com.altanex.android.adapter.SyllabusAdapter;
import com.altanex.android.modal.SyllabusModel;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.MixPanelLogger;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class SyllabusActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * onResponse hands a reply to manageResponse only when its request code equals this value; any
     * other code is ignored.
     */
    final int LESSON_REQ = 101;
    final int LIVE_SESSION = 101;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.txt_header)
    TextView txt_header;
    @BindView(R.id.search_view)
    MaterialSearchView searchView;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;

    /**
     * Holds the full server list. It is replaced on each successful response and never altered by
     * searching, so clearing the query restores every entry.
     */
    List<SyllabusModel> listModals = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllabus);
        ButterKnife.bind(this);


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);

        txt_header.setText("Syllabus");

        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        swipe_layout.setOnRefreshListener(this);

        MixPanelLogger.trackMixpanel(mContext, "LIVE_SESSION", new JSONObject());

        // Both submit and every text change filter at once; returning false leaves the search
        // view's own handling in place.
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                doSearch(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                doSearch(query);
                return false;
            }
        });


        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {
                // Closing the search view shows the full list again by searching with an empty
                // query.
                doSearch("");
            }
        });
    }

    /**
     * Keeps entries whose title contains the query, ignoring case; for example, "alg" keeps
     * "Linear Algebra". An empty query shows listModals unfiltered, and a query matching nothing
     * leads setAdapter to show the no-data text.
     */
    public void doSearch(String query) {
        Log.d("query", query);
        if (query.isEmpty()) {
            setAdapter(listModals);
        } else {
            ArrayList<SyllabusModel> filteredList = new ArrayList<>();
            for (SyllabusModel model : listModals) {
                if (model.getTitle().toLowerCase().contains(query.toLowerCase()))
                    filteredList.add(model);
            }
            setAdapter(filteredList);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching again on every resume refreshes the list after the user returns from another
        // screen.
        getSyllabus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        return true;
    }

    /**
     * There are three states: spinner only, empty text, or list. The spinner state leaves
     * txt_no_data as it was; only the list state hides it.
     */
    private void showProgress(boolean isProgressVisible, boolean isempty) {

        if (isProgressVisible) {
            progress_bar.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        } else if (isempty) {
            txt_no_data.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);
            recycler_view.setVisibility(View.GONE);
        } else {
            progress_bar.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
            txt_no_data.setVisibility(View.GONE);
        }

    }

    private void getSyllabus() {
        showProgress(true, false);
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        // Request type 2 goes unchanged to setRequestMethod. false turns off the executor's
        // progress dialog, since the inline spinner already shows that loading is in progress.
        sendDataOnServer(cmdFactory.getHeader(), cmdFactory.getDefault(), 2, AppUrl.GET_SYLLABUS, false, LESSON_REQ);
    }

    /**
     * With no connection, no request is made: the spinner and refresh indicator are cleared and a
     * no-internet snackbar is shown. Otherwise the executor is configured and run, and its
     * listener routes the result back by request code.
     */
    private void sendDataOnServer(HashMap<String, String> headerParam, HashMap<String, String> reqParam, int requestType, String url, boolean isProgressVisible, int requestCode) {
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor requestManager = new WebServiceExecutor(mActivity);
            requestManager.setRequestParam(reqParam);
            requestManager.setHeader(headerParam);
            requestManager.isProgressDialogShow(isProgressVisible);
            requestManager.setUrl(url);
            requestManager.setRequestMethod(requestType);
            requestManager.setRequestCode(requestCode);
            requestManager.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int responseCode, String response) {
                    if (requestCode == LESSON_REQ)
                        manageResponse(response);
                }

                @Override
                public void onFailed(int requestCode) {
                    // A failed request returns to the list state, keeping whatever adapter was set
                    // before, and shows a generic error.
                    showProgress(false, false);
                    setRefresh(false);
                    mActivity.showSnackBar(getString(R.string.something_went_wrong));
                }
            });
            requestManager.execute();
        } else {
            showProgress(false, false);
            setRefresh(false);
            mActivity.showSnackBar(getString(R.string.no_internet_connection));
        }
    }


    /**
     * Applied 100 ms later through the swipe layout's post queue; posts with the same delay run in
     * call order, so the true set by onRefresh runs before a later false.
     */
    private void setRefresh(boolean isProgress) {
        swipe_layout.postDelayed(() -> swipe_layout.setRefreshing(isProgress), 100);
    }

    /**
     * Expects JSON with "status" and "message" and, when status is "1", a "data" array that Gson
     * turns into SyllabusModel objects. A missing key or malformed body lands in the catch, which
     * restores the list state without any message.
     */
    private void manageResponse(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            boolean isSuccess = jsonObj.getString("status").equals("1");
            String msg = jsonObj.getString("message");

            if (isSuccess) {
                JSONArray data = jsonObj.getJSONArray("data");
                Gson gson = new Gson();
                JsonArray result = gson.fromJson(data.toString(), JsonArray.class);
                listModals = gson.fromJson(result, new TypeToken<List<SyllabusModel>>() {
                }.getType());

                // An empty array shows the no-data text, and no adapter is built.
                if (listModals.size() == 0) {
                    showProgress(false, true);
                } else {
                    setAdapter(listModals);
                    showProgress(false, false);
                }
                setRefresh(false);
            } else {
                // When status is not "1", the server's own message is shown.
                showProgress(false, false);
                setRefresh(false);
                mActivity.showSnackBar(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showProgress(false, false);
            setRefresh(false);
        }
    }

    @Override
    public void onRefresh() {
        setRefresh(true);
        getSyllabus();
    }

    /**
     * A new adapter is built on each call, so every search or reload replaces the whole list
     * rather than updating it.
     */
    private void setAdapter(List<SyllabusModel> listModals) {

        if (listModals.size() > 0) {
            showProgress(false, false);
            SyllabusAdapter adapter = new SyllabusAdapter(mContext, listModals);
            recycler_view.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            showProgress(false, true);
        }
    }
}
