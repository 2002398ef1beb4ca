/*
 * Lets the user pick a state and then a city from server lists, and returns both rows as JSON
 * strings in the result intent. The state list comes from a shared-preference cache when one is
 * stored; otherwise it comes from the server, which then fills the cache. Tapping a state requests
 * its cities, and tapping a city finishes with RESULT_OK. selectedJson holds the unfiltered list
 * last loaded, so the search box filters it by name prefix and closing search redraws it. Both
 * requests share one request code, and manageResponse tells them apart by whether the data holds
 * states or cities.
 */
package com.altanex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.database.AppData;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.Logger;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class ChooseStateCityActivity extends BaseActivity {

    @BindView(R.id.search_view)
    MaterialSearchView searchView;
    /**
     * One code serves both the state and the city request, and the listener passes on only
     * responses carrying it.
     */
    final int COUNTRY_REQ = 101;
    @BindView(R.id.country_container)
    LinearLayout country_container;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The tapped state's row JSON, kept so that the city result can return it alongside the city.
     */
    String selectedState;
    @BindView(R.id.txt_header)
    TextView txt_header;
    /**
     * True while the list shows states. The city list sets it to false, and from then on a tap
     * finishes the activity instead of loading another list.
     */
    boolean isState = true;
    String selectedCity = null;
    /**
     * The full list last loaded, either states or cities. Search builds a filtered copy and never
     * changes it, and it is null until a list arrives.
     */
    JSONArray selectedJson = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_country);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txt_header.setText(R.string.select_countries);
        // Only the state list is cached. An empty string is treated as no cache and triggers a
        // fetch.
        String states = AppData.getString("GLOBAL_PREF", mContext, "STATES");
        if (states.equals("")) {
            getCountry();
        } else {

            try {
                // If the cached text is not a valid JSON array, the catch falls back to a fresh
                // fetch, and a successful fetch overwrites the cache.
                selectedJson = new JSONArray(states);
                setLayout(selectedJson);
            } catch (Exception e) {
                e.printStackTrace();
                getCountry();
            }
        }

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering runs both on submit and on every text change, so the list narrows as
                // the user types.
                search(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                search(newText);
                return false;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {
                // Closing search redraws the whole unfiltered list.
                setLayout(selectedJson);
            }
        });

    }

    /**
     * Keeps rows whose name starts with the trimmed query, ignoring case; for example, the query "
     * oh" becomes "oh" and keeps "Ohio" but not "Idaho". An empty query keeps every row. A JSON
     * error, or a null selectedJson before the first list loads, is caught and leaves the list
     * unchanged.
     */
    private void search(String query) {
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < selectedJson.length(); i++) {
                JSONObject data = selectedJson.getJSONObject(i);
                String name = data.getString("name");
                if (name.toLowerCase().startsWith(query.toLowerCase().trim())) {
                    array.put(data);
                }
            }
            setLayout(array);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.view_state_menu, menu);
        MenuItem locationItem = menu.findItem(R.id.action_search);
        searchView.setMenuItem(locationItem);
        return true;
    }

    private void getCountry() {
        CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String, String> mHeader = factory.getHeader();
        Logger.d("Headers", mHeader.toString());
        HashMap<String, String> mParam = factory.getDefault();
        // Fetches the state list with request type 2 and only the factory default parameters.
        sendDataOnServer(mHeader, mParam, 2, AppUrl.GET_STATES, true, COUNTRY_REQ);
    }

    private void getCities(String id) {
        CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String, String> mHeader = factory.getHeader();
        Logger.d("Headers", mHeader.toString());
        HashMap<String, String> mParam = factory.getDefault();
        // The chosen state's id is the only parameter added to the defaults.
        mParam.put("state_id", id);
        sendDataOnServer(mHeader, mParam, 1, AppUrl.GET_CITIES, true, COUNTRY_REQ);
    }

    /**
     * Configures and starts one request. With no connection, it shows a snackbar and sends
     * nothing. A failed request runs the empty onFailed, so the current list stays on screen.
     */
    private void sendDataOnServer(HashMap<String, String> mHeader, HashMap<String, String> mParam, int mRequestType, String url, boolean isShowProgress, int REQUEST_CODE) {
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor executor = new WebServiceExecutor(mActivity);
            executor.setRequestParam(mParam);
            executor.setHeader(mHeader);
            executor.isProgressDialogShow(isShowProgress);
            executor.setUrl(url);
            executor.setRequestMethod(mRequestType);
            executor.setRequestCode(REQUEST_CODE);
            executor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int responseCode, String mResponse) {
                    if (requestCode == COUNTRY_REQ) {
                        manageResponse(mResponse);
                    }
                }

                @Override
                public void onFailed(int requestCode) {

                }
            });
            executor.execute();
        } else {
            showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    private void setLayout(JSONArray array) {
        try {

            // Clearing first makes each call replace the rows rather than append, so filtering and
            // switching lists both redraw from scratch.
            country_container.removeAllViews();
            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < array.length(); i++) {
                final JSONObject data = array.getJSONObject(i);
                View mCountry = mInflater.inflate(R.layout.cell_country_layout, country_container, false);
                TextView txt_title = mCountry.findViewById(R.id.txt_title);

                txt_title.setText(data.getString("name"));
                // The row's whole JSON travels on the view as a string, so the click handler reads
                // the tapped row without an index into a possibly filtered array.
                mCountry.setTag(data.toString());
                mCountry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String rowJson = (String) v.getTag();
                        // Search is dismissed before the tap is acted on.
                        searchView.clearFocus();
                        searchView.closeSearch();
                        // In state mode the tap stores the row and asks for its cities; in city
                        // mode it returns the stored state and this city, then closes the screen.
                        if (isState) {
                            try {
                                selectedState = rowJson;
                                JSONObject state = new JSONObject(rowJson);
                                String id = state.getString("id");
                                getCities(id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Intent mIntent = new Intent();
                            // Both extras are raw JSON row text as tagged in setLayout, so the
                            // caller must parse them.
                            mIntent.putExtra("selected_state", selectedState);
                            mIntent.putExtra("selected_city", rowJson);
                            setIntent(mIntent);
                            setResult(RESULT_OK, mIntent);
                            finish();
                        }

                    }
                });
                country_container.addView(mCountry);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when status is the string "1"; any other status, or a parse error, leaves the
     * screen unchanged. Data holding states replaces the list and refreshes the cache, while data
     * holding cities switches to city mode.
     */
    private void manageResponse(String mResponse) {
        try {
            JSONObject mJsonObject = new JSONObject(mResponse);
            String status = mJsonObject.getString("status");
            if (status.equals("1")) {
                JSONObject data = mJsonObject.getJSONObject("data");
                if (data.has("states")) {
                    selectedJson = data.getJSONArray("states");
                    AppData.save("GLOBAL_PREF", mContext, "STATES", selectedJson.toString());
                    setLayout(selectedJson);
                } else if (data.has("cities")) {
                    isState = false;
                    // Cities are not written to the cache, so only the state list is kept across
                    // visits.
                    selectedJson = data.getJSONArray("cities");
                    setLayout(selectedJson);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
