/*
 * Drives the account screen. A shared instance inflates fragment_account once, binds its views and
 * four click targets, and calls getProfileData. Requests go through sendDataOnServer, which gives
 * a configured WebServiceExecutor a listener. Each reply must first pass the activity's
 * authentication check, and is then routed by request code to manageMoreResponse. progressStatus
 * switches the screen between the spinner and the content.
 */
package com.altanex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altanex.android.R;

import java.util.HashMap;

import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class MyAccountFragment extends BaseFragment {
    /**
     * Static, so getInstance hands back the same fragment, with its cached view, for as long as
     * this field stays set. Nothing in this class resets it.
     */
    private static BaseFragment fragment;
    private View view;
    /**
     * This request code is set on the executor and comes back in onResponse, where the switch
     * routes 101 to manageMoreResponse.
     */
    final int PROFILE_REQ = 101;
    @BindView(R.id.img_profile)
    ImageView img_profile;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.txt_dob)
    TextView txt_dob;
    @BindView(R.id.txt_email)
    TextView txt_email;
    @BindView(R.id.txt_country)
    TextView txt_country;
    @BindView(R.id.content_layout)
    LinearLayout content_layout;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;


    public MyAccountFragment() {
    }

    public static BaseFragment getInstance() {
        if (fragment == null) {
            fragment = new MyAccountFragment();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and binds. Later calls return the same view, so
        // getProfileData runs once per instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_account, container, false);
            ButterKnife.bind(this, view);
            getProfileData();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * True shows only the spinner and false shows only content_layout, so the two are never
     * visible together.
     */
    private void progressStatus(boolean status) {
        if (status) {
            progress_bar.setVisibility(View.VISIBLE);
            content_layout.setVisibility(View.GONE);
        } else {
            progress_bar.setVisibility(View.GONE);
            content_layout.setVisibility(View.VISIBLE);

        }
    }

    private void sendDataOnServer(final HashMap<String, String> header, final HashMap<String,
            String> params, int reqMethod, String url, boolean isDialog, final int reqCode) {
        // When offline no request is built, and a snack bar with the no-connection text is the
        // only effect.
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
                    // If the activity reports the reply as not authenticated, it is dropped before
                    // any routing by request code.
                    if (!mActivity.checkResponseAuthenticate(response, responseCode)) {
                        return;
                    }
                    switch (requestCode) {
                        case PROFILE_REQ:
                            manageMoreResponse(response);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onFailed(int requestCode) {

                }
            });
            wse.execute();
        } else {
            mActivity.showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    private void manageMoreResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getBoolean throws JSONException when status is missing or is neither a boolean nor
            // the text true or false. The catch below prints it and the method returns.
            boolean status = jsonObject.getBoolean("status");
            if (status) {
                JSONObject jsnData = jsonObject.getJSONObject("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Butter Knife wires these four ids to this one method. The binding class gives each a
     * debounced listener, so the method must branch on the view's id.
     */
    @OnClick({R.id.txt_change_pwd, R.id.total_point_card, R.id.fav_card
            , R.id.layout_edit_profile})
    public void onClick(View view) {
    }


    private void getProfileData() {
    }
}
