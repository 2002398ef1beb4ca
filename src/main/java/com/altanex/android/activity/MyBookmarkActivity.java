/*
 * Shows the signed-in user's bookmarks as a paged list. The list reloads from the first page on
 * every resume and on pull-to-refresh, and fetches the next page when scrolled to its end. getData
 * builds the request, sendDataOnServer runs it and routes the reply to manageResponse, which
 * filters it and hands it to setAdapter. The fields page, hasItem and isFirstInstance carry paging
 * state between these calls. They are reset together before a fresh load, and setAdapter reads
 * isFirstInstance to choose between building a new adapter and appending.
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
import com.altanex.android.adapter.MyBookmarkAdapter;
import com.altanex.android.modal.Bookmark;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.Logger;
import com.altanex.android.util.OnVerticalScrollListener;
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

public class MyBookmarkActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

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

    /**
     * Request code attached to the call in getData and matched in the response switch; replies
     * with any other code are ignored there.
     */
    final int TEST_REQ = 101;
    MyBookmarkAdapter adapter;
    /**
     * Backing list shared with the adapter; it is created only on a first-page load that has
     * items, then appended to on later pages.
     */
    List<Bookmark> bookmarkList;
    /**
     * Cleared once a page yields no usable bookmarks, which stops the scroll listener from
     * requesting more.
     */
    boolean hasItem = true;
    /**
     * Page index sent as the "offset" parameter; 0 is the first page, and each scroll to the
     * bottom adds one.
     */
    int page = 0;
    /**
     * True while the next reply belongs to a fresh first-page load, so setAdapter replaces the
     * list instead of appending to it.
     */
    boolean isFirstInstance = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bookmark);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);
        txt_header.setText(R.string.header_my_bookmarks);

        swipe_layout.setOnRefreshListener(this);
        // Load the next page when the list is scrolled to its end
        recycler_view.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToBottom() {
                // Without this check, each further scroll would keep requesting pages past the
                // end.
                if (hasItem) {
                    // Set before the request so the reply is treated as an appended page.
                    isFirstInstance = false;
                    page++;
                    // Passing false keeps the list visible instead of swapping in the full-screen
                    // progress bar.
                    getData(false);
                }
            }
        });
    }

    private void setRefresh(final boolean isSwipe) {
        // The change runs 100 ms later on the view's message queue; calls made in order still
        // apply in order, since each uses the same delay.
        swipe_layout.postDelayed(() -> swipe_layout.setRefreshing(isSwipe), 100);
    }

    @Override
    public void onRefresh() {
        setRefresh(true);
        // Resets all paging state so the reply is handled as page 0 and rebuilds the list.
        isFirstInstance = true;
        page = 0;
        hasItem = true;
        getData(true);
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so this is the first load as well as the reload
        // each time the screen returns.
        super.onResume();
        isFirstInstance = true;
        page = 0;
        hasItem = true;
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
        // With false, this shows the list and hides the progress bar.
        showProgress(isProgressBar, false);
        CmdFactory cmd = new CmdFactory(mActivity);
        HashMap<String, String> header = cmd.getHeader();
        HashMap<String, String> param = cmd.getDefault();
        param.put("offset", String.valueOf(page));
        // The executor's own progress dialog is turned off, so loading feedback comes only from
        // showProgress and the swipe indicator. The method value 1 is passed through as-is.
        sendDataOnServer(header, param, 1, AppUrl.MY_BOOKMARK, false, TEST_REQ);
    }

    private void sendDataOnServer(final HashMap<String, String> header, final HashMap<String, String> param,
                                  final int requestMethod, final String url, final boolean isProgressBarShow, final int requestCode) {
        // Without a connection no request is made, and the UI returns to its idle state at once.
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
                    // Only responses that pass checkResponseAuthenticate are handled.
                    if (checkResponseAuthenticate(response, statusCode)) {
                        switch (requestCode) {
                            case TEST_REQ:
                                manageResponse(response);
                                break;
                        }
                    }
                }

                @Override
                public void onFailed(int requestCode) {
                    // On failure, whatever list is already loaded stays visible rather than the
                    // no-data text being shown.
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

    private void manageResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Only the string "1" counts as success, and any other value shows the server's
            // message. A missing key throws and lands in the catch below.
            boolean status = jsonObject.getString("status").equals("1");
            String message = jsonObject.getString("message");

            if (status) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                Gson gson = new Gson();
                JsonArray array = gson.fromJson(jsonArray.toString(), JsonArray.class);
                // This local list shadows the field of the same name; the field is only changed in
                // setAdapter.
                List<Bookmark> bookmarkList = gson.fromJson(array, new TypeToken<List<Bookmark>>() {
                }.getType());
                List<Bookmark> myList = new ArrayList<>();
                // Items whose bookmark details are null are dropped: for a page of 5 with 2 null,
                // 3 reach setAdapter.
                for (Bookmark item : bookmarkList) {
                    if (item.getBookmark_details() != null) {
                        myList.add(item);
                    }
                }
                if (myList.size() != 0) {
                    setAdapter(myList);
                } else {
                    // A page with nothing usable ends paging, even if the server sent items whose
                    // details were all null.
                    hasItem = false;
                    // On a first load the empty list still goes to setAdapter so the no-data text
                    // is shown; on later pages the list is left as it is.
                    if (isFirstInstance) {
                        setAdapter(myList);
                    }
                }
                setRefresh(false);
            } else {
                showSnackBar(message);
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

    private void setAdapter(List<Bookmark> list) {
        Logger.d("setAdapter", "" + list.size());
        // On a first load, an empty list shows the no-data view; otherwise a new backing list,
        // layout manager and adapter replace the old ones.
        if (isFirstInstance) {
            if (list.size() == 0) {
                showProgress(false, true);
            } else {
                bookmarkList = new ArrayList<>();
                bookmarkList.addAll(list);
                recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
                adapter = new MyBookmarkAdapter(mContext, bookmarkList);
                adapter.notifyDataSetChanged();
                recycler_view.setAdapter(adapter);
                showProgress(false, false);
            }
            // Cleared in both branches so later pages append, until a refresh or resume sets it
            // again.
            isFirstInstance = false;
        } else {
            // Relies on bookmarkList and adapter having been set by an earlier first load.
            bookmarkList.addAll(list);
            adapter.addData(bookmarkList);
            adapter.notifyDataSetChanged();
        }
    }
}
