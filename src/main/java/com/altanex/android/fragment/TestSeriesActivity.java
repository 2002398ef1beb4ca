/*
 * Shows a list of test series fetched from the server, optionally narrowed to one category, with
 * pull-to-refresh and a category filter dialog opened from the toolbar menu. onCreate reads an
 * optional category id from the launching intent and starts two requests, one for the series and
 * one for the categories. Both go through sendDataOnServer, whose listener routes each reply by
 * request code to manageResponse or manageCategoryResponse. The category list kept from the second
 * reply feeds showFilterPopup. Choosing a row there starts a new series request and records the
 * chosen id in filterString, so the dialog can mark it next time.
 */
package com.altanex.android.fragment;

import android.content.Context;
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
import com.altanex.android.adapter.TestSeriesAdapter;
import com.altanex.android.modal.CategoryModal;
import com.altanex.android.modal.TestSeries;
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

public class TestSeriesActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener {

	public static BaseFragment fragment;

	/**
	 * These view fields are filled by ButterKnife.bind in onCreate, so they are null before that
	 * call.
	 */
	@BindView(R.id.progress_bar)
	ProgressBar progress_bar;
	@BindView(R.id.recycler_view)
	RecyclerView recycler_view;
	@BindView(R.id.swipe_layout)
	SwipeRefreshLayout swipe_layout;
	@BindView(R.id.txt_no_data)
	TextView txt_no_data;

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.txt_header)
	TextView txt_header;

	/**
	 * Request codes given to the web executor and handed back in its callbacks; the listener in
	 * sendDataOnServer switches on them to pick the reply parser.
	 */
	final int LESSON_REQ = 101;
	final int CATEGORY_REQ = 102;

	/**
	 * Category id taken from the intent extra. It is used only for the first load; later loads
	 * take their id from the dialog or from pull-to-refresh.
	 */
	String filterId;
	/**
	 * Id of the category the list is filtered by, or null for all. Every getTestSeries call
	 * overwrites it before its request is sent, so it holds the requested filter even when that
	 * request fails.
	 */
	String filterString = "";
	/**
	 * Categories from the last successful category reply. It stays empty until one arrives, and
	 * while it is empty the filter dialog does not open.
	 */
	List<CategoryModal> categoriesList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_series);
		ButterKnife.bind(this);

		swipe_layout.setOnRefreshListener(this);

		setSupportActionBar(toolbar);
		// getSupportActionBar returns the toolbar only after setSupportActionBar above, so these
		// calls must come after it.
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The title is left empty because the header text is shown through txt_header instead.
		getSupportActionBar().setTitle( "");
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);

		txt_header.setText(R.string.test_series);
		// getStringExtra gives null when the extra is absent, and getTestSeries treats null as no
		// filter.
		filterId = getIntent().getStringExtra("filterId");
		// Nothing orders the two replies; each one is handled separately by its own request code.
		getTestSeries(filterId);
		getCategories();
	}

	/**
	 * Posts the spinner change to run 100 ms later instead of applying it now. Posts with equal
	 * delays run in posting order, so in onRefresh the true is applied before any false posted
	 * later by the reply or by the offline branch.
	 */
	private void setRefresh(boolean refresh) {
		swipe_layout.postDelayed(() -> swipe_layout.setRefreshing(refresh), 100);
	}

	@Override
	public void onRefresh() {
		setRefresh(true);
		// Passing null drops any category filter, so a pull reloads every series and the dialog
		// then marks View All.
		getTestSeries(null);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Switches among three states. A true status shows only the progress bar; otherwise showNoData
	 * true shows only the empty-list text, and false shows only the list.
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
	 * The parameter shadows the field of the same name and is stored first. Only a non-null id
	 * adds category_id and type to the default parameters. For example, id "7" sends category_id=7
	 * and type=test-series, while null sends the defaults alone.
	 */
	private void getTestSeries(String filterString) {
		this.filterString = filterString;
		showProgress(true, false);
		CmdFactory cmdFactory = new CmdFactory(mActivity);
		HashMap<String, String> header = cmdFactory.getHeader();
		HashMap<String, String> params = cmdFactory.getDefault();
		if (filterString != null) {
			params.put("category_id", filterString);
			params.put("type", "test-series");
		}
		// The in-layout progress bar was already shown above; 1 is passed as the request method
		// and false as isDialog.
		sendDataOnServer(header, params, 1,
				AppUrl.GET_TEST_SERIES, false, LESSON_REQ);
	}

	/**
	 * Asks for the test-series categories using request method 2. manageCategoryResponse handles
	 * the reply.
	 */
	public void getCategories() {
		CmdFactory cmdFactory = new CmdFactory(mActivity);
		HashMap<String, String> header = cmdFactory.getHeader();
		HashMap<String, String> params = cmdFactory.getDefault();
		params.put("type", "test-series");
		sendDataOnServer(header, params, 2, AppUrl.GET_CATEGORY, false,
				CATEGORY_REQ);
	}

	private void sendDataOnServer(HashMap<String, String> header,
								  HashMap<String, String> param, int reqMethod, String url,
								  boolean isDialog, final int REQ_CODE) {
		// When offline no request is sent: the loading state ends and a snackbar appears.
		boolean isConnected = ConnectionDetector.isConnected(mActivity);

		if (isConnected) {

			WebServiceExecutor wse = new WebServiceExecutor(mActivity);
			wse.setRequestParam(param);
			wse.setHeader(header);
			wse.isProgressDialogShow(isDialog);
			wse.setUrl(url);

			wse.setRequestMethod(reqMethod);
			wse.setRequestCode(REQ_CODE);
			// Replies carrying any code other than these two fall into the default branch and are
			// ignored.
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
						showSnackBar(getString(R.string.something_went_wrong));
					}
				}
			});
			wse.execute();
		} else {
			showProgress(false, false);
			setRefresh(false);
			showSnackBar(getString(R.string.no_internet_connection));
		}
	}


	/**
	 * Replaces categoriesList only when status equals "1". On any parse error the error is printed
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
				// The org.json array is turned back into text and parsed by Gson into a JsonArray,
				// and the typed list below is built from that.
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
	 * A status of "1" with an empty data array shows the no-data text, and a non-empty array
	 * installs a new adapter. Any other status shows the server's message. A parse error ends the
	 * loading state without a message.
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
				showSnackBar(msg);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// The list view becomes visible again and keeps whatever adapter it had before, if
			// any.
			showProgress(false, false);
			setRefresh(false);
		}
	}

	/**
	 * Every successful load creates a new layout manager and adapter rather than updating the old
	 * adapter's data. The false argument is passed to TestSeriesAdapter unchanged.
	 */
	private void setAdapter(List<TestSeries> list) {
		recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
		TestSeriesAdapter adapter = new TestSeriesAdapter(mContext, list,
				false);
		recycler_view.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.test_series_filter, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Does nothing until at least one category has arrived. Otherwise it builds a dialog with a
	 * View All row followed by one row per category. Tapping any row closes the dialog and reloads
	 * the series with that row's id, or with null for View All.
	 */
	private void showFilterPopup() {
		if (categoriesList.size() > 0) {
			final AlertDialog alertDialog = new AlertDialog.Builder(mContext)
					.create();
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The rows sit inside a ScrollView so a long category list can scroll within the
			// dialog.
			ScrollView scrollView = new ScrollView(mContext);
			LinearLayout root = (LinearLayout) inflater.inflate(R.layout.filter_dialog, null, false);

			View view = inflater.inflate(R.layout.category_filter_item, root, false);
			TextView tv = view.findViewById(R.id.txt_name);

			// A null filter puts the check icon on View All; any other value leaves that row
			// unmarked.
			if (filterString == null)
				tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_circle, 0, 0, 0);
			else tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

			tv.setText("View All");
			root.addView(view);
			scrollView.addView(root);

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
				// The category is kept as the row's tag so the click handler reads it back from
				// the clicked view.
				v.setTag(model);

				// Ids are compared as strings with equals, so the check icon appears only on an
				// exact match.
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

			alertDialog.setView(scrollView);
			alertDialog.show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The filter item opens the dialog. Every item, this one included, is also passed on to
		// the superclass.
		if (id == R.id.filter) {
			showFilterPopup();
		}

		return super.onOptionsItemSelected(item);
	}
}
