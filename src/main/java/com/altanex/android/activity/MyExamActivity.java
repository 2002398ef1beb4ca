/*
 * Lists the user's tests in a RecyclerView, fetched from the server as soon as the activity is
 * created. onCreate binds the views, sets up the toolbar and starts the request. The listener
 * first checks the reply with checkResponseAuthenticate; manageResponse then maps the "data" array
 * to TestListModal objects and shows either the list or a no-data text. The offline,
 * failed-request, error-status and parse-exception paths each leave the loading state and show a
 * snackbar.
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
import com.altanex.android.adapter.MyExamAdapter;
import com.altanex.android.modal.TestListModal;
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

public class MyExamActivity extends BaseActivity {
    
    /**
     * Request code used to route the reply to manageResponse.
     */
    final int TEST_REQ = 101;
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
        setContentView(R.layout.activity_my_exam);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);
        txt_header.setText(R.string.header_my_exam);
        // Starts the request right after the views are bound, so the progress bar is showing from
        // the start.
        getAllTest();
    }

    /**
     * Exactly one of list, no-data text and progress bar is shown. Loading wins over no-data, and
     * no-data wins over the list.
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

    private void getAllTest(){
        // Shows the loading state before sending; the listener paths below are what end it.
        showProgress(true, false);
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        HashMap<String, String> headerMap = cmdFactory.getHeader();
        HashMap<String, String> params = cmdFactory.getDefault();
        // Uses method code 1 and no executor dialog, since this screen's own progress bar shows
        // the loading.
        sendDataOnServer(headerMap, params, 1, AppUrl.USER_ALL_TEST, false, TEST_REQ);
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
                    // A reply that fails checkResponseAuthenticate is not passed on, and this
                    // screen's loading state is left unchanged.
                    if (checkResponseAuthenticate(response, responseCode)) {
                        if (requestCode == TEST_REQ) {
                            manageResponse(response);
                        }
                    }
                }

                public void onFailed(int requestCode)
                {
                    // A failed request ends loading in the list state, not the no-data state, then
                    // shows a generic error.
                    showProgress(false, false);
                    showSnackBar(getString(R.string.something_went_wrong));
                }
            };
            serviceExecuter.setResponseListener(listener);
            serviceExecuter.execute();
        }
        else
        {
            showProgress(false, false);
            showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    private void manageResponse(String response)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            // Any status other than "1" shows the server's message and ends the loading state.
            boolean noError = jsonObject.getString("status").equals("1");
            String message = jsonObject.getString("message");

            if (noError)
            {
                // "data" must be a JSON array; anything else throws and ends up in the catch
                // below.
                JSONArray testArray = jsonObject.getJSONArray("data");

                Gson gson = new Gson();
                // Reparses the array as text into a Gson JsonArray, then uses a TypeToken to keep
                // the List<TestListModal> element type.
                JsonArray jsonArray = gson.fromJson(testArray.toString(), JsonArray.class);
                List<TestListModal> testList = gson.fromJson(jsonArray, new TypeToken<List<TestListModal>>() {}.getType());

                // An empty array, for example "data": [], shows the no-data text. This check runs
                // before setAdapter drops null entries.
                if (testList.size() == 0) {
                    showProgress(false, true);
                }
                else {
                    setAdapter(testList);
                    showProgress(false, false);
                }
            }
            else
            {
                showProgress(false, false);
                showSnackBar(message);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            showProgress(false, false);
            // This literal text is shown as is, not looked up from resources.
            showSnackBar("UNKNOWN_ERROR");
        }
    }

    /**
     * Null entries, such as JSON null elements, are dropped before the adapter sees them. For
     * example, [ {..}, null ] shows one row.
     */
    private void setAdapter(List<TestListModal> items) {
        List<TestListModal> tempList = new ArrayList<>();
        for (TestListModal item : items){
            if(item != null){
                tempList.add(item);
            }
        }
        // Each call installs a new layout manager and adapter, replacing the previous ones.
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        MyExamAdapter adapter = new MyExamAdapter(mContext, tempList);
        recycler_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

}
