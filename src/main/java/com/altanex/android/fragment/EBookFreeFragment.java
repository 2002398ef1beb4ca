/*
 * Loads e-books of one type from AppUrl.GET_EBOOK into a two-column grid with swipe-to-refresh.
 * getEBook shows the loader, adds "type" from bookType to CmdFactory's default params and sends
 * the request. The response goes straight to manageResponse, with no authentication check, where
 * Gson turns the "ebook" array into EBook objects for a new adapter. bookType is package-private
 * and not final, so a subclass in this package can ask for another type. Loading starts from
 * onCreateView, not from onResume.
 */
package com.altanex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.adapter.EBookAdapter;
import com.altanex.android.modal.EBook;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.ItemDecorationAlbumColumns;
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

public class EBookFreeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View view;
    /**
     * Must match the case in onResponse, or responses are dropped.
     */
    final int LESSON_REQ = 101;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_ebook, container, false);
            ButterKnife.bind(this, view);
            swipe_layout.setOnRefreshListener(this);
            // Added inside the first-inflation branch so the decoration is attached once; adding
            // it on every onCreateView would stack spacing.
            recycler_view.addItemDecoration(new ItemDecorationAlbumColumns(40, 2));
        }

        // Runs on every onCreateView, including when the cached view is returned again.
        getEBook();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setRefresh(boolean isRefresh) {
        swipe_layout.postDelayed(() -> swipe_layout.setRefreshing(isRefresh), 100);
    }

    @Override
    public void onRefresh() {
        // Turns the spinner on explicitly, posted 100 ms later; the response or failure path posts
        // it off the same way.
        setRefresh(true);
        getEBook();
    }

    private void setToolbarTitle(String title) {
        TextView txt_header = mActivity.findViewById(R.id.txt_header);
        txt_header.setText(title);
    }

    /**
     * showError is ignored, so every call that is not loading shows the grid. For example, (false,
     * true) for an empty result shows an empty grid with no message.
     */
    private void showProgress(boolean showLoader, boolean showError) {

        if (showLoader) {
            progress_bar.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        } else {
            progress_bar.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        }
    }

    private void getEBook() {
        showProgress(true, false);
        CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String, String> headerMap = factory.getHeader();
        HashMap<String, String> paramsMap = factory.getDefault();
        paramsMap.put("type", bookType());
        // Method code 1, where BlogFragment uses 2, and false so the executor shows no dialog of
        // its own.
        sendDataOnServer(headerMap, paramsMap, 1, AppUrl.GET_EBOOK, false, LESSON_REQ);
    }

    /** The GET_EBOOK type of this tab's books: "0" free. */
    String bookType() {
        return "0";
    }

    private void sendDataOnServer(HashMap<String, String> headerMap, HashMap<String, String> paramsMap, int requestMethod, String url, boolean showLoader, int REQ_CODE) {
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor executor = new WebServiceExecutor(mActivity);
            executor.setRequestParam(paramsMap);
            executor.setHeader(headerMap);
            executor.isProgressDialogShow(showLoader);
            executor.setUrl(url);
            executor.setRequestMethod(requestMethod);
            executor.setRequestCode(REQ_CODE);
            executor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int reqCode, int code, String response) {
                    // Dispatches on the request code without the authentication check BlogFragment
                    // performs.
                    switch (reqCode) {
                        case LESSON_REQ:
                            manageResponse(response);
                            break;
                    }
                }

                @Override
                public void onFailed(int reqCode) {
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
            JSONObject jsonObject = new JSONObject(response);

            boolean status = jsonObject.getString("status").equals("1");
            // optString, so a missing "message" does not abort the parse as getString would.
            String message = jsonObject.optString("message");
            if (status) {
                // Expects the list under "ebook". A missing key throws, and the error is printed
                // and the loading ends.
                JSONArray jsonArray = jsonObject.getJSONArray("ebook");
                List<EBook> eBooks = new ArrayList<>();
                Gson gson = new Gson();
                JsonArray exampleArray = gson.fromJson(jsonArray.toString(), JsonArray.class);
                Type typeList = new TypeToken<List<EBook>>() {
                }.getType();

                eBooks = gson.fromJson(exampleArray, typeList);
                // An empty list keeps whatever adapter was set before and still shows the grid,
                // since showError has no effect here.
                if (eBooks.size() == 0) {
                    showProgress(false, true);
                } else {
                    setAdapter(eBooks);
                    showProgress(false, false);
                }
                setRefresh(false);
            } else {
                showProgress(false, false);
                setRefresh(false);
                mActivity.showSnackBar(message);
            }

        } catch (Exception e) {
            // A parse failure only prints the error and clears the loaders; no snackbar is shown.
            e.printStackTrace();
            showProgress(false, false);
            setRefresh(false);
        }
    }

    private void setAdapter(List<EBook> list) {
        // The span count of 2 is the same as the second argument given to the item decoration in
        // onCreateView.
        recycler_view.setLayoutManager(new GridLayoutManager(mContext, 2));
        EBookAdapter eBookAdapter = new EBookAdapter(mContext, list);
        recycler_view.setAdapter(eBookAdapter);
        eBookAdapter.notifyDataSetChanged();
    }
}
