/*
 * Loads a leaderboard for the item and type passed in the fragment arguments and shows it in a
 * list. getData builds the request, and sendDataOnServer sends it and routes the reply to
 * manageResponse. manageResponse parses the "leaderboard" array, moves the first three entries
 * into a separate top list, and gives both lists to LeaderboardFragmentAdapter. Unlike the
 * refreshable screens, data is loaded only when the view is first inflated. Every failure, refusal
 * or empty result ends in the no-data state.
 */
package com.altanex.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.adapter.LeaderboardFragmentAdapter;
import com.altanex.android.modal.LeaderBoard;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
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

public class LeaderBoardFragment extends BaseFragment {

    /**
     * The cached root view; while it is set, onCreateView neither inflates nor loads again.
     */
    private View view;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.content_layout)
    LinearLayout content_layout;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;

    final int LEADER_REQ = 101;

    public LeaderBoardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        {

            // getData runs only on first inflation, so later onCreateView calls return the already
            // filled view without a new request.
            if (null == view) {
                view = inflater.inflate(R.layout.fragment_leaderboard, container, false);

                ButterKnife.bind(this, view);
                getData();
            }

            return view;
        }
    }

    /**
     * Looks up txt_header in the host activity's layout, not in this fragment's view, so it
     * depends on the activity having that view.
     */
    private void setToolbarTitle(String title) {
        TextView toolbar = mActivity.findViewById(R.id.txt_header);
        toolbar.setText(title);
    }


    /**
     * Either the progress bar, the no-data text or content_layout is visible, never more than one;
     * with isShow true, isNoData is ignored.
     */
    private void showProgress(boolean isShow, boolean isNoData) {


        if (isShow) {
            progress_bar.setVisibility(View.VISIBLE);
            content_layout.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
        } else {
            if (isNoData) {
                txt_no_data.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.GONE);
                content_layout.setVisibility(View.GONE);
            } else {
                txt_no_data.setVisibility(View.GONE);
                progress_bar.setVisibility(View.GONE);
                content_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requires fragment arguments. The "item_id" and "type" values are put into the body even when
     * missing, in which case getString gives null and a null value is stored.
     */
    private void getData() {
        Bundle bundle = getArguments();
        String itemId = bundle.getString("item_id");
        String type = bundle.getString("type");

        showProgress(true,false);
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        HashMap<String, String> headerParams = cmdFactory.getHeader();
        HashMap<String, String> bodyParams = cmdFactory.getDefault();
        bodyParams.put("item_id", itemId);
        bodyParams.put("type", type);

        sendDataOnServer(headerParams, bodyParams, 1, AppUrl.LEADER_BOARD, false, LEADER_REQ);
    }


    /**
     * Unlike JobAlertFragment, replies are not passed through checkResponseAuthenticate. A failed
     * request or a missing connection shows the no-data text.
     */
    private void sendDataOnServer(HashMap<String, String> header, HashMap<String,
            String> param, int requestMethod, String url,
                                  boolean isDialogShow, final int reqCode) {


        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor webServiceExecutor = new WebServiceExecutor(mActivity);
            webServiceExecutor.setRequestParam(param);
            webServiceExecutor.setHeader(header);
            webServiceExecutor.isProgressDialogShow(isDialogShow);
            webServiceExecutor.setUrl(url);
            webServiceExecutor.setRequestMethod(requestMethod);
            webServiceExecutor.setRequestCode(reqCode);
            webServiceExecutor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int serverCode, String serverResponse) {


                    switch (requestCode) {
                        case LEADER_REQ:
                            manageResponse(serverResponse);
                            break;
                    }
                }

                @Override
                public void onFailed(int requestCode) {
                    showProgress(false, true);
                    mActivity.showSnackBar(mActivity.getString(R.string.something_went_wrong));
                }
            });
            webServiceExecutor.execute();
        } else {
            mActivity.showSnackBar(getString(R.string.no_internet_connection));
            showProgress(false, true);
        }
    }

    /**
     * Expects "data" to be an object holding a "leaderboard" array. "message" is optional and
     * becomes "" if missing. Parse errors are logged and end the loading as a refusal does.
     */
    private void manageResponse(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);

            boolean status = responseObject.getString("status").equals("1");
            String message = responseObject.optString("message");

            if (status) {
                // On success "data" must be an object holding a "leaderboard" array; otherwise the
                // parse throws and the catch shows the no-data state.
                JSONObject data = responseObject.getJSONObject("data");
                JSONArray jArray = data.getJSONArray("leaderboard");
                Gson gson = new Gson();
                JsonArray myCustomArray = gson.fromJson(jArray.toString(), JsonArray.class);
                Type listOfPojoObject = new TypeToken<List<LeaderBoard>>() {
                }.getType();

                List<LeaderBoard> lstLeaderBoard = gson.fromJson(myCustomArray, listOfPojoObject);
                if (lstLeaderBoard.size() == 0) {
                    showProgress(false, true);
                } else {
                    LayoutInflater top_inflater;
                    List<LeaderBoard> tempLeaderBoard                     = new ArrayList<>();
                    top_inflater           = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


                    // The first (up to) three entries are moved into a separate top list
                    int number = 3;
                    // The split takes at most three entries. With 5 entries, number is 3: entries
                    // 0 to 2 go to the top list and 2 remain in the main list. With 2 entries,
                    // number is 2: both go to the top list and the main list is empty.
                    if (lstLeaderBoard.size() <= 3) {
                        number = lstLeaderBoard.size();
                    }
                    for (int i =0; i<number; i++){
                        tempLeaderBoard.add(lstLeaderBoard.get(i));
                    }
                    // Removal runs from the highest index down, so each removal leaves the lower
                    // indices in place. Going upward would shift entries and remove the wrong
                    // ones.
                    for(int i=number-1; i>=0; i--){
                        lstLeaderBoard.remove(i);
                    }

                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    // The adapter gets the remaining entries and the top entries as separate
                    // lists.
                    LeaderboardFragmentAdapter rankListAdapter = new LeaderboardFragmentAdapter(mContext, lstLeaderBoard, tempLeaderBoard);
                    recyclerView.setAdapter(rankListAdapter);

                    showProgress(false, false);
                }


            } else {
                // With a status other than "1", the message, possibly "" because optString was
                // used, is shown together with the no-data text.
                mActivity.showSnackBar(message);
                showProgress(false, true);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            showProgress(false, true);
        }
    }

    private void setAdapter(List<LeaderBoard> mLeaderBoardList) {

    }
}
