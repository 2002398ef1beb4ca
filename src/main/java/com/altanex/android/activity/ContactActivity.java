/*
 * Shows the contact screen. It fetches contact details from the server, fills the phone, email and
 * address rows, keeps the social links for later taps, and shows the app version with the first
 * app signature. Taps on phone and email open the dialer or an email chooser using the shown text,
 * and link taps open the stored URL only once one has arrived. Tapping the address more than ten
 * times sets a persistent special-user flag.
 */
package com.altanex.android.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altanex.android.R;
import com.altanex.android.database.AppData;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.AppSignatureHelper;

import java.util.HashMap;

import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class ContactActivity extends BaseActivity {
    /**
     * Address taps counted since this screen instance opened. It is not saved, so the count
     * restarts with each new instance.
     */
    int count;
    @BindView(R.id.mobile_Number)
    TextView mobile_Number;
    @BindView(R.id.email_Address)
    TextView email_Address;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_header)
    TextView txt_header;
    /**
     * These stay empty until the contact data arrives, and onClick checks for empty to skip a tap
     * made before then.
     */
    String fb = "";
    String twitter = "";
    String instagram = "";
    String youtube = "";
    @BindView(R.id.txt_version)
    TextView txt_version;
    /**
     * The listener hands only responses tagged with this code to manageResponse.
     */
    final int CONTACT_REQ = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);

        txt_header.setText(getString(R.string.contact_us));
        getContactInfo();

        // The first app signature is shown next to the version name; for example, versionName
        // "1.0" with signature "abc" gives "App Version : 1.0 (abc)".
        String app = new AppSignatureHelper(mContext).getAppSignatures().get(0);
        PackageInfo pInfo;
        // A failure to read the package info is logged and leaves the version text as it was.
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            txt_version.setText("App Version : " + version + " (" + app + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getContactInfo() {
        CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String, String> mHeader = factory.getHeader();
        HashMap<String, String> mParam = factory.getDefault();
        // Request type 1 with only the factory default parameters.
        sendDataOnServer(mHeader, mParam, 1, AppUrl.CONTACT_INFO, true, CONTACT_REQ);


    }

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
                    // A response is handled only after checkResponseAuthenticate returns true for
                    // it and its response code.
                    if (checkResponseAuthenticate(mResponse, responseCode)) {
                        if (requestCode == CONTACT_REQ) {
                            manageResponse(mResponse);
                        }
                    }

                }

                @Override
                public void onFailed(int requestCode) {

                }
            });
            executor.execute();
        } else {
            // With no connection, nothing is sent and only a snackbar is shown.
            showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    /**
     * A status of "1" fills the screen from data, and any other status shows the server's message.
     * The message is read before the status check, so a response without it goes to the catch
     * whatever its status.
     */
    private void manageResponse(String mResponse) {
        try {
            JSONObject mJsonObject = new JSONObject(mResponse);
            boolean status = mJsonObject.getString("status").equals("1");
            String message = mJsonObject.getString("message");
            if (status) {
                setData(mJsonObject.getJSONObject("data"));
            } else {
                showSnackBar(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing key stops the remaining assignments at that point; for example, a response without
     * mail leaves the email, the address and every link unset, and the address tap unwired.
     */
    private void setData(JSONObject jsonObject) {
        try {
            mobile_Number = findViewById(R.id.mobile_Number);
            email_Address = findViewById(R.id.email_Address);
            TextView contact_address = findViewById(R.id.contact_address);

            mobile_Number.setText(jsonObject.getString("mobile"));
            email_Address.setText(jsonObject.getString("mail"));
            contact_address.setText(jsonObject.getString("address"));

            fb = jsonObject.getString("facebook");
            twitter = jsonObject.getString("linkedin");
            youtube = jsonObject.getString("twitter");
            instagram = jsonObject.getString("instagram");
            contact_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps keep counting past ten, but the flag check makes the toast and save
                    // happen once, on the eleventh tap, if the flag was not already set.
                    count++;
                    if (count > 10 && !AppData.getBoolean(mContext, "SPECIAL_USER")) {
                        toast("Now you are special user.");
                        AppData.save(mContext, "SPECIAL_USER", true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.mobile_Number, R.id.email_Address, R.id.facebookLink, R.id.youtubeLink, R.id.instagramLink, R.id.twitterLink})
    public void onClick(View view) {
        // One handler serves all six bound views, switching on the tapped view's id.
        switch (view.getId()) {
            case R.id.mobile_Number:
                String phoneNo = mobile_Number.getText().toString();
                // ACTION_DIAL only fills the dialer with the number; the user still places the
                // call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + phoneNo));
                startActivity(callIntent);
                break;
            case R.id.email_Address:
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setData(Uri.parse("email"));
                // The shown address becomes the recipient, and the message/rfc822 type lets the
                // chooser offer email apps.
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{email_Address.getText().toString()});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.setType("message/rfc822");
                startActivity(Intent.createChooser(email, "Launch Email With"));
                break;
            case R.id.twitterLink:
                // A link is opened only once the contact data has brought it.
                if (twitter.isEmpty()) break;
                Intent intentTwitter = new Intent(Intent.ACTION_VIEW);
                intentTwitter.setData(Uri.parse(twitter));
                startActivity(intentTwitter);
                break;
            case R.id.facebookLink:
                if (fb.isEmpty()) break;
                Intent intentFacebook = new Intent(Intent.ACTION_VIEW);
                intentFacebook.setData(Uri.parse(fb));
                startActivity(intentFacebook);
                break;
            case R.id.instagramLink:
                if (instagram.isEmpty()) break;
                Intent instagramLink = new Intent(Intent.ACTION_VIEW);
                instagramLink.setData(Uri.parse(instagram));
                startActivity(instagramLink);
                break;
            case R.id.youtubeLink:
                if (youtube.isEmpty()) break;
                Intent youtubeLink = new Intent(Intent.ACTION_VIEW);
                youtubeLink.setData(Uri.parse(youtube));
                startActivity(youtubeLink);
                break;
        }
    }
}
