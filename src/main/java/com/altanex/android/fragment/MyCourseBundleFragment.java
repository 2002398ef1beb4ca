/*
 * Lists the user's course bundles in a pull-to-refresh RecyclerView. Every onCreateView and every
 * swipe calls getData, which shows the spinner and requests type=bundle from AppUrl.MY_COURSE.
 * manageResponse then maps the reply to BundleModal items shown through setAdapter, or falls back
 * to the no-data or plain state. showProgress picks among loading, no-data and loaded views, and
 * setRefresh drives the swipe indicator. Every path that ends a load calls both of them.
 */
package com.altanex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.adapter.BundleAdapter;
import com.altanex.android.modal.BundleModal;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.ItemDecorationAlbumColumns;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class MyCourseBundleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
	private View view;
	/**
	 * This request code is sent with the query and matched in onResponse; a reply with any other
	 * code is not handled.
	 */
	final int LESSON_REQ = 101;
	@BindView(R.id.recycler_view)
	RecyclerView recycler_view;
	@BindView(R.id.progress_bar)
	ProgressBar progress_bar;
	@BindView(R.id.swipe_layout)
	SwipeRefreshLayout swipe_layout;
	@BindView(R.id.txt_no_data)
	TextView txt_no_data;
	
	
	public MyCourseBundleFragment() {
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The listener and item decoration are attached only on first inflation, because
		// RecyclerView keeps every decoration added and repeated calls would stack them. getData
		// below still runs on each call, so returning to this screen reloads the list.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_ebook, container, false);
			ButterKnife.bind(this, view);
			swipe_layout.setOnRefreshListener(this);
			recycler_view.addItemDecoration(new ItemDecorationAlbumColumns(40, 2));
		}
		getData();
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void setRefresh(final boolean isRefresh) {
		// The change runs on the main thread 100 ms later. Posts with equal delay run in order, so
		// setRefresh(true) followed quickly by setRefresh(false) still leaves the indicator off.
		swipe_layout.postDelayed(() -> swipe_layout.setRefreshing(isRefresh), 100);
	}
	
	@Override
	public void onRefresh() {
		setRefresh(true);
		getData();
	}
	
	private void setToolbarTitle(String title) {
		TextView txt_header = mActivity.findViewById(R.id.txt_header);
		txt_header.setText(title);
	}
	
	/**
	 * isShow takes precedence over isNoData. With isShow false, isNoData true shows only
	 * txt_no_data, and false shows only the list. Errors pass (false, false), which shows the list
	 * as it was, even if it is empty.
	 */
	private void showProgress(boolean isShow, boolean isNoData) {
		if (isShow) {//loading
			progress_bar.setVisibility(View.VISIBLE);
			recycler_view.setVisibility(View.GONE);
			txt_no_data.setVisibility(View.GONE);
		} else if (isNoData) {//No data
			txt_no_data.setVisibility(View.VISIBLE);
			progress_bar.setVisibility(View.GONE);
			recycler_view.setVisibility(View.GONE);
		} else {//loaded
			progress_bar.setVisibility(View.GONE);
			recycler_view.setVisibility(View.VISIBLE);
			txt_no_data.setVisibility(View.GONE);
		}
	}
	
	private void getData() {
		showProgress(true, false);
		CmdFactory cmdFactory = new CmdFactory(mActivity);
		HashMap<String, String> header = cmdFactory.getHeader();
		HashMap<String, String> params = cmdFactory.getDefault();
		// The category screen sends the same URL and default parameters, differing only in this
		// type value.
		params.put("type", "bundle");
		// Request method 1 is passed to the executor unchanged.
		sendDataOnServer(header, params, 1, AppUrl.MY_COURSE, false, LESSON_REQ);
	}
	
	
	private void sendDataOnServer(final HashMap<String, String> header, final HashMap<String,
			String> params, int reqMethod, String url, boolean isDialog, final int reqCode) {
		if (ConnectionDetector.isConnected(mActivity)) {
			WebServiceExecutor wse = new WebServiceExecutor(mActivity);
			wse.setRequestParam(params);
			wse.setHeader(header);
			wse.isProgressDialogShow(isDialog);
			wse.setUrl(url);
			wse.setRequestMethod(reqMethod);
			wse.setRequestCode(reqCode);
			wse.setResponseListener(new ResponseListener() {
				@Override
				public void onResponse(int requestCode, int responseCode, String response) {
					switch (requestCode) {
						case LESSON_REQ:
							manageResponse(response);
							break;
					}
				}
				
				@Override
				public void onFailed(int requestCode) {
					// A failed request ends loading in the plain state and shows a generic error.
					showProgress(false, false);
					setRefresh(false);
					mActivity.showSnackBar(mActivity.getString(R.string.something_went_wrong));
				}
			});
			wse.execute();
		} else {
			showProgress(false, false);
			setRefresh(false);
			mActivity.showSnackBar(getString(R.string.no_internet_connection));
		}
	}
	
	private void manageResponse(String response) {
		try {
			JSONObject rootObj = new JSONObject(response);
			// getString turns a numeric 1 into "1", so both 1 and "1" count as success. Any other
			// value, such as true or 0, is a failure, and a missing status throws into the catch.
			boolean status = rootObj.getString("status").equals("1");
			String message = rootObj.optString("message");
			if (status) {
				JSONArray dataArray = rootObj.getJSONArray("data");
				Gson gson = new Gson();
				// The org.json array is written back to text and read again by Gson. The TypeToken
				// keeps List<BundleModal> as the target type, which a class literal would lose to
				// erasure. For {"status":1,"data":[]} the list is empty and txt_no_data is shown.
				JsonArray json = gson.fromJson(dataArray.toString(), JsonArray.class);
				Type type = new TypeToken<List<BundleModal>>() {
				}.getType();
				List<BundleModal> list = gson.fromJson(json, type);
				if (list.size() == 0) {
					showProgress(false, true);
				} else {
					setAdapter(list);
					showProgress(false, false);
				}
				setRefresh(false);
			} else {
				// On a failure status the reply's message field is shown in a snack bar.
				showProgress(false, false);
				setRefresh(false);
				mActivity.showSnackBar(message);
			}
		} catch (Exception e) {
			// Any parse or mapping error is caught and printed, and the loading ends.
			e.printStackTrace();
			showProgress(false, false);
			setRefresh(false);
		}
	}
	
	private void setAdapter(List<BundleModal> list) {
		// Each successful load builds a new layout manager and adapter, so the new list replaces
		// the old one instead of being added to it.
		recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
		BundleAdapter mAdapter = new BundleAdapter(mContext, list);
		recycler_view.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}
	
}
