/*
 * Shows expert-talk sessions in a list. The list is fetched again on every resume and on
 * swipe-to-refresh, and the search view filters it locally. getLiveSession sends the request
 * through sendDataOnServer, whose listener hands the response to manageResponse; that method
 * parses the 'data' array with Gson into listModals and passes it to setAdapter. listModals holds
 * the last full result and is what doSearch filters, so searching never makes a network call. Each
 * outcome of a request hides the progress bar and stops the refresh spinner.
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
import com.altanex.android.adapter.LiveSessionAdapter;
import com.altanex.android.modal.LiveSession;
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

public class ExpertTalksActivity extends BaseActivity implements  SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_header)
    TextView txt_header;
    @BindView(R.id.search_view)
    MaterialSearchView searchView;

    /**
     * Both codes are 101. Only LESSON_REQ is sent and checked.
     */
    final int LESSON_REQ=101,LIVE_SESSION = 101;
    /**
     * Starts empty, so a search before the first response finds nothing instead of failing. Each
     * successful response replaces the whole list.
     */
    List<LiveSession> listModals=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_session);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);
        txt_header.setText(R.string.expert_talks_header);
        swipe_layout.setOnRefreshListener(this);
        // Logged once for each creation of the screen, not on each refresh.
        MixPanelLogger.trackMixpanel(mContext,"LIVE_SESSION",new JSONObject());
        // Filters both on submit and on every change to the text.
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                doSearch(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                doSearch(newText);
                return false;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {
                // Closing the search passes an empty query, which restores the full list.
                doSearch("");
            }
        });
    }
    /**
     * Case-insensitive substring match on the video name. No matches goes through setAdapter's
     * empty branch, which clears the list.
     */
    public void doSearch(String query){
        Log.d("query",query);
        if (query.isEmpty()){
            setAdapter(listModals);
        }else{
            ArrayList<LiveSession> temp=new ArrayList<>();
            for(LiveSession modal:listModals){
                // Both sides are lowercased. For example, the query "YOGA" matches a session named
                // "Morning yoga".
                if(modal.getVideo_name().toLowerCase().contains(query.toLowerCase())){
                    temp.add(modal);
                }
            }
            setAdapter(temp);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume also reloads when the user returns from another screen. onCreate
        // starts no fetch, so this call is the first load.
        getLiveSession();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Links the toolbar's search item to the search view so that tapping it opens the search
        // overlay.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        return true;
    }

    /**
     * true shows only the spinner and false shows only the list.
     */
    private void showProgress(boolean progress,boolean no_data){
        if(progress){
            progress_bar.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }else{
            progress_bar.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        }
    }

    private void getLiveSession() {
        showProgress(true,false);
        CmdFactory factory = new CmdFactory(mActivity);
        // Method 2 is passed to WebServiceExecutor as the request method. false turns off the
        // executor's progress dialog because the inline progress bar is used instead.
        sendDataOnServer(factory.getHeader(), factory.getDefault(), 2, AppUrl.GET_EXPERT_TALK, false, LESSON_REQ);
    }


    private void sendDataOnServer(HashMap<String, String> header, HashMap<String, String> params, int method, String url, boolean showDialog, int requestCode) {
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor executor = new WebServiceExecutor(mActivity);
            executor.setRequestParam(params);
            executor.setHeader(header);
            executor.isProgressDialogShow(showDialog);
            executor.setUrl(url);
            executor.setRequestMethod(method);
            executor.setRequestCode(requestCode);
            executor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int status, String response) {
                    if (requestCode == LESSON_REQ) {
                        manageResponse(response);
                    }
                }

                @Override
                public void onFailed(int requestCode) {
                    showProgress(false,false);
                    setRefresh(false);
                    mActivity.showSnackBar(getString(R.string.something_went_wrong));
                }
            });
            executor.execute();
        } else {
            mActivity.showSnackBar(getString(R.string.no_internet_connection));
            showProgress(false,false);
            setRefresh(false);
        }
    }

    private void setRefresh(boolean isRefreshing) {
        // The spinner change runs 100 ms later, posted through the layout. Because calls keep the
        // order they were posted in, a later false still wins over an earlier true.
        swipe_layout.postDelayed(() -> {
            swipe_layout.setRefreshing(isRefreshing);
        }, 100);
    }

    private void manageResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getString("status").equals("1");
            String message = jsonObject.getString("message");
            if (status) {
                // Passes through a Gson JsonArray so that Gson can map it. The TypeToken keeps the
                // List<LiveSession> element type.
                JSONArray data = jsonObject.getJSONArray("data");
                Gson gson=new Gson();
                JsonArray array=gson.fromJson(data.toString(),JsonArray.class);
                listModals=gson.fromJson(array,new TypeToken<List<LiveSession>>(){}.getType());
                // An empty result removes any adapter left from an earlier load, so no stale rows
                // remain.
                if(listModals.size()==0){
                    recycler_view.setAdapter(null);
                    showProgress(false,true);
                }else{
                    setAdapter(listModals);
                    showProgress(false,false);
                }
                setRefresh(false);
            } else {
                mActivity.showSnackBar(message);
                showProgress(false,false);
                setRefresh(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mActivity.showSnackBar(getString(R.string.something_went_wrong));
            showProgress(false,false);
            setRefresh(false);
        }

    }

    @Override
    public void onRefresh() {
        // Turns the spinner on through the same 100 ms delay and fetches again; every response
        // path then turns it off.
        setRefresh(true);
        getLiveSession();
    }

    /**
     * Each call builds a new layout manager and adapter. An empty list removes the previous adapter,
     * so no rows show.
     */
    private void setAdapter(List<LiveSession> listModals) {
        if(listModals.size()>0){
            recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
            LiveSessionAdapter adapter = new LiveSessionAdapter(mContext, listModals);
            adapter.setFromExpertTalk(true);
            recycler_view.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else{
            recycler_view.setAdapter(null);
            showProgress(false,true);
        }
    }
}
