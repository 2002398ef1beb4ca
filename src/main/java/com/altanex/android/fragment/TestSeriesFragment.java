/*
 * Shows test series in a two-column grid inside a fragment, with pull-to-refresh and a category
 * filter dialog from the options menu. A single shared instance comes from getInstance and is
 * cleared in onDestroy. Its inflated view is kept across onCreateView calls and bound only once.
 * Every onCreateView call starts an unfiltered series request and a category request through
 * sendDataOnServer, whose listener routes replies by request code to manageResponse or
 * manageCategoryResponse. The categories fill the filter dialog, and choosing a row starts a
 * filtered series request and records its id in filterString.
 */
package com.altanex.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.adapter.TestSeriesAdapter;
import com.altanex.android.modal.CategoryModal;
import com.altanex.android.modal.TestSeries;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.ItemDecorationAlbumColumns;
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

public class TestSeriesFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Holds the instance that getInstance returns; onDestroy resets it to null.
	 */
	public static BaseFragment fragment;

	@BindView(R.id.progress_bar)
	ProgressBar progress_bar;
	@BindView(R.id.recycler_view)
	RecyclerView recycler_view;
	@BindView(R.id.swipe_layout)
	SwipeRefreshLayout swipe_layout;
	@BindView(R.id.txt_no_data)
	TextView txt_no_data;
	/**
	 * Root view inflated on the first onCreateView and returned unchanged on later calls, so the
	 * bound fields stay attached to it.
	 */
	private View view;

	/**
	 * Request codes echoed back by the executor's callbacks and used to choose the reply parser.
	 */
	final int LESSON_REQ = 101;
	final int CATEGORY_REQ = 102;

	public TestSeriesFragment() {
	}

	/**
	 * Creates the instance once. Later calls return the same object, so its filter and cached view
	 * survive being re-added, until it is destroyed.
	 */
	public static BaseFragment getInstance() {
		if (fragment == null) {
			fragment = new TestSeriesFragment();
		}

		return fragment;
	}

	/**
	 * Id of the category being shown, or null for all. Each getTestSeries call overwrites it
	 * before its request is sent.
	 */
	String filterString = "";
	/**
	 * Filled from a successful category reply; while it is empty the filter dialog does not open.
	 */
	List<CategoryModal> categoriesList = new ArrayList<>();

	{
		// Runs for each new instance, so the fragment takes part in the options menu and
		// onCreateOptionsMenu below gets called.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Binding, the refresh listener and the item decoration are set only when the view is
		// first inflated. Returning to the fragment therefore does not add a second decoration to
		// the list.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_lesson, container, false);

			ButterKnife.bind(this, view);

			swipe_layout.setOnRefreshListener(this);
			recycler_view.addItemDecoration(new ItemDecorationAlbumColumns(24, 2));
		}

		// These run on every onCreateView, even when the cached view is reused. Coming back to the
		// fragment therefore reloads all series and drops any chosen filter.
		getTestSeries(null);
		getCategories();

		return view;
	}

	/**
	 * Posts the spinner change with a 100 ms delay. Posts with equal delays run in posting order,
	 * so a false posted after onRefresh's true is the one left in effect.
	 */
	private void setRefresh(boolean refresh) {
		swipe_layout.postDelayed(() -> swipe_layout.setRefreshing(refresh), 100);
	}

	@Override
	public void onRefresh() {
		setRefresh(true);
		// Passing null clears the category filter, so a pull always reloads every series.
		getTestSeries(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title is written each time the fragment resumes, into the hosting activity's header
		// view.
		setToolbarTitle(getString(R.string.test_series));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Its cached view was inflated with the old activity, so the next getInstance makes a
		// new one.
		fragment = null;
	}

	/**
	 * Looks up txt_header in the hosting activity's layout, so that layout must contain a TextView
	 * with this id.
	 */
	private void setToolbarTitle(String title) {
		((TextView) mActivity.findViewById(R.id.txt_header)).setText(title);
	}

	/**
	 * Shows exactly one of the progress bar, the empty-list text or the list. A true status picks
	 * the bar; otherwise showNoData picks the text over the list.
	 */
	private void showProgress(boolean status, boolean showNoData) {
		if (status) {
			progress_bar.setVisibility(View.VISIBLE);
			recycler_view.setVisibility(View.GONE);
			txt_no_data.setVisibility(View.GONE);
		} else {
			if (showNoData) {
				progress_bar.setVisibility(View.GONE);
				txt_no_data.setVisibility(View.VISIBLE);
				recycler_view.setVisibility(View.GONE);
			} else {
				progress_bar.setVisibility(View.GONE);
				txt_no_data.setVisibility(View.GONE);
				recycler_view.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Stores the requested id first, so the dialog marks it even if the request fails. Only a
	 * non-null id adds category_id; no type parameter is added here.
	 */
	private void getTestSeries(String filterString) {
		this.filterString = filterString;
		showProgress(true, false);
		CmdFactory cmdFactory = new CmdFactory(mActivity);
		HashMap<String, String> header = cmdFactory.getHeader();
		HashMap<String, String> params = cmdFactory.getDefault();
		if (filterString != null)
			params.put("category_id", filterString);
		sendDataOnServer(header, params, 1,
				AppUrl.GET_TEST_SERIES, false, LESSON_REQ);
	}

	/**
	 * Sends the default parameters unchanged with request method 2. manageCategoryResponse parses
	 * the reply.
	 */
	public void getCategories() {
		CmdFactory cmdFactory = new CmdFactory(mActivity);
		HashMap<String, String> header = cmdFactory.getHeader();
		HashMap<String, String> params = cmdFactory.getDefault();
		sendDataOnServer(header, params, 2, AppUrl.GET_CATEGORY, false,
				CATEGORY_REQ);
	}

	private void sendDataOnServer(HashMap<String, String> header,
								  HashMap<String, String> param, int reqMethod, String url,
								  boolean isDialog, final int REQ_CODE) {
		// When offline nothing is sent: the loading state ends and a snackbar is shown.
		boolean isConnected = ConnectionDetector.isConnected(mActivity);

		if (isConnected) {

			WebServiceExecutor wse = new WebServiceExecutor(mActivity);
			wse.setRequestParam(param);
			wse.setHeader(header);
			wse.isProgressDialogShow(isDialog);
			wse.setUrl(url);

			wse.setRequestMethod(reqMethod);
			wse.setRequestCode(REQ_CODE);
			wse.setResponseListener(new ResponseListener() {

				@Override
				public void onResponse(int requestCode, int responseCode,
                                       String response) {
					switch (requestCode) {

						case LESSON_REQ:

							manageResponse(response);

							break;
						case CATEGORY_REQ:

							manageCategoryResponse(response);

							break;
						default:
							break;
					}
				}

				@Override
				public void onFailed(int requestCode) {
					if (requestCode == LESSON_REQ) {
						showProgress(false, false);
						setRefresh(false);
						mActivity.showSnackBar(mActivity.getString(R.string.something_went_wrong));
					}
				}
			});
			wse.execute();
		} else {
			// Reached for either request code, so being offline also ends the list's loading state
			// when only the category request is being sent.
			showProgress(false, false);
			setRefresh(false);
			mActivity.showSnackBar(getString(R.string.no_internet_connection));
		}
	}


	/**
	 * Replaces categoriesList only when status equals "1". On a parse error the error is printed
	 * and the previous list is kept.
	 */
	private void manageCategoryResponse(String response) {
		try {

			JSONObject jsonObj = new JSONObject(response);
			boolean status = jsonObj.getString("status").equals("1");
			String msg = jsonObj.getString("message");

			if (status) {

				JSONArray jsonArray = jsonObj.getJSONArray("data");


				Gson gson = new Gson();
				// The org.json array is reserialized and parsed by Gson into a JsonArray, and the
				// typed list is built from that.
				JsonArray myCustomArray = gson.fromJson(jsonArray.toString(), JsonArray.class);

				categoriesList = gson.fromJson(myCustomArray,
						new TypeToken<List<CategoryModal>>() {
						}.getType());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A status of "1" with an empty array shows the no-data text, and a non-empty array installs a
	 * new grid adapter. Any other status shows the server's message. Parse errors end the loading
	 * state without a message.
	 */
	private void manageResponse(String response) {
		try {

			JSONObject jsonObj = new JSONObject(response);
			boolean status = jsonObj.getString("status").equals("1");
			String msg = jsonObj.getString("message");

			if (status) {

				JSONArray jsonArray = jsonObj.getJSONArray("data");


				Gson gson = new Gson();
				JsonArray myCustomArray = gson.fromJson(jsonArray.toString(), JsonArray.class);

				List<TestSeries> list = gson.fromJson(myCustomArray,
						new TypeToken<List<TestSeries>>() {
						}.getType());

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
		} catch (Exception ex) {
			ex.printStackTrace();
			// The list view is made visible again, still holding its earlier adapter if there was
			// one.
			showProgress(false, false);
			setRefresh(false);
		}
	}

	private void setAdapter(List<TestSeries> list) {
		// Two columns. Every successful load replaces the layout manager and the adapter with
		// fresh ones.
		recycler_view.setLayoutManager(new GridLayoutManager(mContext, 2));
		TestSeriesAdapter adapter = new TestSeriesAdapter(mContext, list,
				false);
		recycler_view.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Adds the items from test_series_filter, including the one whose id R.id.filter is
		// handled below.
		inflater.inflate(R.menu.test_series_filter, menu);
	}

	/**
	 * Opens only once categories have loaded. The first row is View All, checked when filterString
	 * is null. Each following row carries its CategoryModal as a tag and is checked when its id
	 * equals filterString. Tapping any row dismisses the dialog and reloads with that id, or with
	 * null.
	 */
	private void showFilterPopup() {
		if (categoriesList.size() > 0) {
			final AlertDialog alertDialog = new AlertDialog.Builder(mContext)
					.create();
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// root is inflated without a parent and set directly as the dialog's content, with no
			// scroll container around it.
			LinearLayout root = (LinearLayout) inflater.inflate(R.layout.filter_dialog, null, false);

			View view = inflater.inflate(R.layout.category_filter_item, root, false);
			TextView tv = view.findViewById(R.id.txt_name);

			if (filterString == null)
				tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_circle, 0, 0, 0);
			else tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

			tv.setText("View All");
			root.addView(view);

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					alertDialog.dismiss();
					getTestSeries(null);
				}
			});

			for (CategoryModal model : categoriesList) {
				View v = inflater.inflate(R.layout.category_filter_item, root, false);
				TextView textView = v.findViewById(R.id.txt_name);
				v.setTag(model);

				if (filterString != null && filterString.equals(model.getId()))
					textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_circle, 0, 0, 0);
				else textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);


				textView.setText(model.getCategory_name());
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						alertDialog.dismiss();
						CategoryModal model = (CategoryModal) view.getTag();
						getTestSeries(model.getId());
					}
				});
				root.addView(v);
			}

			alertDialog.setView(root);
			alertDialog.show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The filter item opens the dialog, and the item is still passed on to the superclass as
		// well.
		if (id == R.id.filter) {
			showFilterPopup();
		}

		return super.onOptionsItemSelected(item);
	}
}
