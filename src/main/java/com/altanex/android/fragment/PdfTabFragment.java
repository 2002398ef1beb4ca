/*
 * Tab that lists the PDF contents of one topic, taken from the SubjectModal passed under the
 * "data" argument. On the first view creation and on each pull to refresh it posts the topic id
 * with type "pdf" to the topic-content endpoint. It then parses the data array into PdfModal items
 * with Gson. showProgress switches between loader, empty message and list, while setRefresh stops
 * the refresh spinner on every outcome; the adapter is told whether the user has bought the
 * subject.
 */
package com.altanex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.adapter.PdfAdapter;
import com.altanex.android.modal.PdfModal;
import com.altanex.android.modal.SubjectModal;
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

public class PdfTabFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    View view;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @BindView(R.id.txt_no_data)
    TextView txt_no_data;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;
    /**
     * Topic from the arguments, supplying the request's topic id and the purchase status.
     */
    SubjectModal modal;
    /**
     * Code the response listener checks before handing a reply to manageResponse.
     */
    final int LESSON_REQ = 101;
    final int PDF_REQ=101;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Built once per fragment instance; later calls reuse the view, so the request is not sent
        // again when the tab returns.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_pdf_tab, container, false);
            ButterKnife.bind(this, view);
            // The arguments must hold a SubjectModal under "data"; if no arguments were set,
            // getArguments returns null and this line throws.
            modal = (SubjectModal) getArguments().getSerializable("data");
            swipe_layout.setOnRefreshListener(this);
            getTabData();
        }

        return view;
    }


    /**
     * Applies the spinner state 100 ms later through the swipe layout's message queue rather than
     * at once.
     */
    private void setRefresh(boolean isRefresh) {
        swipe_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipe_layout.setRefreshing(isRefresh);
            }
        }, 100);
    }

    @Override
    public void onRefresh() {
        setRefresh(true);
        getTabData();
    }

    /**
     * isLoading takes priority over isEmpty, and each of the three states leaves just one of
     * loader, empty text and list visible.
     */
    private void showProgress(boolean isLoading, boolean isEmpty) {

        if (isLoading) {
            recycler_view.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
        } else {
            if (isEmpty) {
                txt_no_data.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
                progress_bar.setVisibility(View.GONE);
            } else {
                recycler_view.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.GONE);
                txt_no_data.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the loader and sends with method 1, without a progress dialog.
     */
    private void getTabData() {
        showProgress(true, false);
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        HashMap<String, String> headerMap = cmdFactory.getHeader();
        String type="pdf";
        HashMap<String, String> params = cmdFactory.getContentBySubject(modal.getTopicId(),type);

        sendDataOnServer(headerMap, params, 1, AppUrl.GET_TOPIC_CONTENT, false, LESSON_REQ);
    }
    private void sendDataOnServer(HashMap<String, String> headerMap, HashMap<String, String> requestHashMap, int method, String url, boolean isProgressShow, int requestCode) {
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor executor = new WebServiceExecutor(mActivity);
            executor.setRequestParam(requestHashMap);
            executor.setHeader(headerMap);
            executor.isProgressDialogShow(isProgressShow);
            executor.setUrl(url);
            executor.setRequestMethod(method);
            executor.setRequestCode(requestCode);
            executor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int statusCode, String response) {

                // Replies that fail the activity's authentication check are dropped before
                // routing.
                if(!mActivity.checkResponseAuthenticate(response,statusCode))
                    return;

                    switch (requestCode) {
                        case LESSON_REQ:
                            manageResponse(response);
                            break;
                    }
                }

                @Override
                public void onFailed(int requestCode) {
                    // A failed request switches to the list state, stops the spinner and shows a
                    // generic error.
                    showProgress(false, false);
                    setRefresh(false);
                    mActivity.showSnackBar(mActivity.getString(R.string.something_went_wrong));
                }
            });
            executor.execute();
        } else {
            showProgress(false, false);
            setRefresh(false);
            mActivity.showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    private void manageResponse(String response) {

        try {
            JSONObject mainObject = new JSONObject(response);
            boolean status = mainObject.getString("status").equals("1");
            String msg = mainObject.getString("message");
            if (status) {
                JSONArray dataArray = mainObject.getJSONArray("data");
                Gson gson = new Gson();
                // The org.json array is parsed again as a Gson JsonArray so Gson can map it to a
                // typed list.
                JsonArray myCustomArray = gson.fromJson(dataArray.toString(), JsonArray.class);
                List<PdfModal> list = gson.fromJson(myCustomArray, new TypeToken<List<PdfModal>>() {
                }.getType());
                // An empty array shows the no-data text and does not replace the adapter.
                if (list.size() == 0)
                    showProgress(false, true);
                else {
                    setAdapter(list);
                    showProgress(false, false);
                }
                setRefresh(false);

            } else {
                showProgress(false, false);
                setRefresh(false);
                mActivity.showSnackBar(msg);
            }
        } catch (Exception e) {
            // Bad JSON or a missing field ends here in the list state, with a fixed error text.
            e.printStackTrace();
            showProgress(false, false);
            setRefresh(false);
            mActivity.showSnackBar("UNKNOWN_ERROR");

        }
    }

    /**
     * A new layout manager and a new adapter are set on every non-empty load.
     */
    private void setAdapter(List<PdfModal> list) {
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        PdfAdapter mAdapter = new PdfAdapter(mContext, list);
        // Only the exact string "1" counts as purchased; null or any other value means not
        // purchased.
        boolean isPurchased=modal.getUser_purchase_status()!=null && modal.getUser_purchase_status().equals("1");
        mAdapter.setPurchasedStatus(isPurchased);
        recycler_view.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
}
