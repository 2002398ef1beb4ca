/*
 * Loads a list of live tests from the server and shows it with pull-to-refresh, a category filter
 * menu, and enroll and start actions for each item. onCreate binds the views and fetches
 * categories. onResume, a pull, a filter choice, the enroll alert's dismissal, the adapter's
 * reload callback and the broadcast receiver all call getLiveTest, which records the filter and
 * posts a request. Every request goes through sendDataOnServer, whose listener sends each reply to
 * a handler chosen by its request code. filterString and categoriesList are shared between the
 * request path and the filter dialog, and adapter is set by showLivePopular and later used by
 * checkCanStart.
 */
package com.altanex.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.adapter.LiveAdapter;
import com.altanex.android.modal.CategoryModal;
import com.altanex.android.modal.HomeQuizModal;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.DialogCallBack;
import com.altanex.android.util.GetHomeData;
import com.altanex.android.util.LiveTestAction;
import com.altanex.android.util.ServerTimeUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.CustomProgress;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class LiveTestActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView live_recyclerview;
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
     * Request codes route each server reply in onResponse.
     */
    final int HOME_REQ = 101;
    final int ENROLL_REQ = 102;
    final int CATEGORY_REQ = 103;

    LiveAdapter adapter;
    /**
     * Replaced when a successful category reply arrives. While it is empty, the filter menu opens
     * nothing, because showFilterPopup needs at least one entry.
     */
    List<CategoryModal> categoriesList = new ArrayList<>();
    /**
     * Holds the category id last requested, or null for all categories. The filter dialog reads it
     * to mark the current choice.
     */
    String filterString = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_live_test);

        // Must run after setContentView so the bound views exist, and before the toolbar and swipe
        // layout are used below.
        ButterKnife.bind(this);

        swipe_layout.setOnRefreshListener(this);
        setSupportActionBar(toolbar);
        // The action bar exists only after setSupportActionBar above. The empty title leaves
        // txt_header as the visible heading.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);

        txt_header.setText(R.string.mock_test_tab);

        // Categories are fetched once per creation. The test list is loaded in onResume, which
        // runs after onCreate.
        getCategories();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list and the filter go back to all categories
        // each time.
        getLiveTest(null);
    }



    /**
     * Picks one of three states: loading shows only the progress bar, empty shows only the no-data
     * text, and otherwise only the list shows. isEmpty is ignored when isShow is true. For
     * example, (false, true) hides the bar and the list and shows txt_no_data.
     */
    private void showProgress(boolean isShow, boolean isEmpty) {
        if (isShow) {
            txt_no_data.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
            live_recyclerview.setVisibility(View.GONE);
        } else if (isEmpty) {
            txt_no_data.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);
            live_recyclerview.setVisibility(View.GONE);
        } else {
            txt_no_data.setVisibility(View.GONE);
            progress_bar.setVisibility(View.GONE);
            live_recyclerview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * category is a category id, or null for every category. With null, category_id is left out of
     * the params. The filter is recorded before the request is sent, so the dialog marks the
     * choice even if the request fails.
     */
    public void getLiveTest(String category) {
        filterString = category;
        showProgress(true, false);
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        HashMap<String, String> header = cmdFactory.getHeader();
        HashMap<String, String> param = cmdFactory.getDefault();

        if(category!=null)
            param.put("category_id", category);

        // The in-layout progress bar is used, so the executor's dialog is turned off.
        sendDataOnServer(header, param, 1, AppUrl.GET_ALL_LIVE, false, HOME_REQ);
    }


    //    ************************************** webservice methods ***********************************************************************

    private void sendDataOnServer(HashMap<String, String> map, HashMap<String, String> param, int method, String url,
                                  boolean isProgressShow, int reqCode) {
        // When offline, no request is sent and the loading and the swipe spinner are stopped.
        if (ConnectionDetector.isConnected(mActivity)) {
            // A new executor is built for each call, and the request code set below is what tells
            // the listener which handler gets the reply.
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
                    // A handler is reached only when checkResponseAuthenticate accepts the reply
                    // and code; otherwise this listener does nothing more.
                    if (checkResponseAuthenticate(response, responseCode))
                        switch (requestCode) {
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

                @Override
                public void onFailed(int requestCode) {
                    // A failure for any request code, including the category and enroll requests,
                    // makes the list visible and stops the spinner.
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
     * With status "1", replaces categoriesList with the parsed data. Any other status or a parse
     * error keeps the old list and shows nothing to the user. The data array is re-read from its
     * JSON text into a Gson tree so Gson can map it to CategoryModal objects.
     */
    private void manageCategoryResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getString("status").equals("1");
            String message = jsonObject.getString("message");

            if (status) {

                JSONArray dataArray = jsonObject.getJSONArray("data");
                Gson gson = new Gson();
                JsonArray homeArray = gson.fromJson(dataArray.toString(), JsonArray.class);
                categoriesList = gson.fromJson(homeArray, new TypeToken<List<CategoryModal>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On success, shows the server message in an alert and reloads the unfiltered list once the
     * alert is dismissed. On failure, shows the message in a snack bar. The list's loading state
     * is not changed here.
     */
    private void manageEnrollResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getString("status").equals("1");
            String message = jsonObject.getString("message");
            if (status) {
                showDefaultAlert(mContext, message, true, false, new DialogCallBack() {
                    @Override
                    public void onDismiss() {
                        getLiveTest(null);
                    }
                });

            } else {

                showSnackBar(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showSnackBar("UNKNOWN_ERROR");
        }
    }

    /**
     * Handles the test list. An empty list shows the no-data text. Every path ends the loading and
     * the refresh spinner.
     */
    private void manageResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getString("status").equals("1");
            String message = jsonObject.getString("message");

            if (status) {

                JSONArray dataArray = jsonObject.getJSONArray("data");
                List<HomeQuizModal> homeList = new ArrayList<>();

                Gson gson = new Gson();
                JsonArray homeArray = gson.fromJson(dataArray.toString(), JsonArray.class);

                homeList = gson.fromJson(homeArray, new TypeToken<List<HomeQuizModal>>() {
                }.getType());

                // showLivePopular runs only for a non-empty list. With zero items the old adapter
                // stays attached, and showProgress hides the list. For example, data [] gives size
                // 0, so showProgress(false, true) shows the no-data text.
                if (homeList.size() != 0) {
                    showLivePopular(homeList);
                }
                showProgress(false, homeList.size() == 0);

                setRefresh(false);

            } else {

                // A status other than "1" shows the list view rather than the no-data text, with
                // the server message in a snack bar.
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

    /**
     * Posts the change to the swipe layout 100 ms later instead of setting it at once. Calls made
     * within that time take effect in the order they were posted.
     */
    private void setRefresh(boolean status) {
        swipe_layout.postDelayed(() -> {
            swipe_layout.setRefreshing(status);
        }, 100);

    }

    /**
     * Builds a new layout manager and adapter on every load instead of updating the old adapter.
     * The adapter's callbacks route enroll and start actions back into this activity.
     */
    private void showLivePopular(List<HomeQuizModal> paperList) {
        if (paperList.size() != 0) {
            live_recyclerview.setVisibility(View.VISIBLE);
            // Clears any fling listener already set on the view before the new adapter is
            // attached.
            live_recyclerview.setOnFlingListener(null);
            live_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
            adapter = new LiveAdapter(mContext, paperList, new LiveTestAction() {
                @Override
                public void onEnrollClicked(HomeQuizModal modal) {
                    enrollLiveTest(modal);
                }

                @Override
                public void onAttemptClicked(HomeQuizModal modal) {

                }

                @Override
                public void canStartLivePaper(HomeQuizModal modal) {
                    checkCanStart(modal);
                }


            });
            live_recyclerview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Handed to the adapter after it is attached. Calling getData reloads the list with no
            // category filter.
            adapter.setFragmentRef(new GetHomeData() {
                @Override
                public void getData() {
                    getLiveTest(null);
                }
            });
        } else live_recyclerview.setVisibility(View.GONE);
    }


    /**
     * Asks the server for its time while a progress dialog shows, then compares that time with the
     * paper's live window. After the end it reports that the exam has ended; before the start it
     * shows the start time; inside the window it lets the adapter open the paper.
     */
    private void checkCanStart(HomeQuizModal paper) {

        CustomProgress customProgress = new CustomProgress(mContext);
        customProgress.show();
        ServerTimeUtil.getServerDate(mActivity,(serverTimestamp)-> {
            customProgress.dismiss();

            // The timestamps are compared directly with serverTimestamp, and the start is scaled
            // by 1000 only for formatting. For example, with start 100 and end 200, a server time
            // of 150 navigates and 250 shows the ended alert.
            if (serverTimestamp > paper.getLive_end_time_stamp()) {
                BaseActivity.showDefaultAlert(mContext, "Exam has been ended", true, false, null);
            } else if (serverTimestamp < paper.getLive_start_time_stamp()) {
                String time=getDateTimeFromTimestamp(paper.getLive_start_time_stamp()*1000L);
                BaseActivity.showDefaultAlert(mContext, "Exam will start on "+time, true, false, null);
            } else if (serverTimestamp >= paper.getLive_start_time_stamp() && serverTimestamp < paper.getLive_end_time_stamp()) {
                // adapter is the one from the latest showLivePopular call.
                adapter.navigate(paper);
            }
        });
    }

    /**
     * Turns on the executor's own progress dialog, unlike the list request. The reply reaches
     * manageEnrollResponse through ENROLL_REQ.
     */
    private void enrollLiveTest(HomeQuizModal paper) {
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        HashMap<String, String> header = cmdFactory.getHeader();
        HashMap<String, String> params = cmdFactory.getEnrollParam(paper.getId());

        sendDataOnServer(header, params, 1, AppUrl.ENROLL_LIVE_TEST, true, ENROLL_REQ);
    }

    @Override
    public void onRefresh() {
        // A pull always clears the category filter, because it loads with null.
        getLiveTest(null);
    }

    /**
     * Reloads the unfiltered list on any intent it receives, whatever its action.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getLiveTest(null);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.test_series_filter, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds the dialog by hand: a "View All" row first, then one row per category, all inside a
     * scroll view. "View All" is checked when filterString is null; otherwise the row whose id
     * matches is checked. Does nothing while categoriesList is empty.
     */
    private void showFilterPopup() {
        if (categoriesList.size() > 0) {
            AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
            ScrollView scrollView = new ScrollView(mContext);

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            // Inflated with no root. The rows below are inflated against it with attachToRoot
            // false and then added with addView.
            LinearLayout parent = (LinearLayout) inflater.inflate(R.layout.filter_dialog, null, false);

            View totalView = inflater.inflate(R.layout.category_filter_item, parent,
                    false);
            TextView totalText = totalView.findViewById(R.id.txt_name);

            if (filterString == null) {
                totalText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_circle, 0, 0, 0);
            } else
                totalText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);


            totalText.setText("View All");
            parent.addView(totalView);

            totalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    getLiveTest(null);
                }
            });
            for (CategoryModal model : categoriesList) {
                View filterView = inflater.inflate(R.layout.category_filter_item, parent,
                        false);
                TextView txt_filterName = filterView.findViewById(R.id.txt_name);
                // The category is kept in the tag so the click handler reads the tapped row's
                // category from the view.
                filterView.setTag(model);
                // Ids are compared as strings. For example, filterString "5" checks only the row
                // whose getId() equals "5".
                if (filterString != null && filterString.equals(model.getId())) {
                    txt_filterName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_circle, 0, 0, 0);
                } else
                    txt_filterName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);


                txt_filterName.setText(model.getCategory_name());
                filterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        CategoryModal catModal = (CategoryModal) v.getTag();
                        getLiveTest(catModal.getId());
                    }
                });
                parent.addView(filterView);
            }


            scrollView.addView(parent);
            alertDialog.setView(scrollView);
            alertDialog.show();


        }
    }


    /**
     * Uses method 2 with no progress dialog. The reply only fills categoriesList, so the filter
     * menu does nothing until it arrives.
     */
    public void getCategories() {
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        HashMap<String, String> header = cmdFactory.getHeader();
        sendDataOnServer(header, cmdFactory.getDefault(), 2, AppUrl.GET_CATEGORY, false, CATEGORY_REQ);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, the filter included, is still passed to the superclass.
        if (item.getItemId() == R.id.filter) {
            showFilterPopup();
        }
        return super.onOptionsItemSelected(item);
    }

}
