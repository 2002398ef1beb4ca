/*
 * Lets the signed-in user edit their profile. The form is prefilled from the JSON stored under
 * LOGIN_DATA, the state and city are picked in ChooseStateCityActivity, and a photo can be picked
 * with ImagePicker. The chosen state and city ids and the picked images are kept in fields that
 * validateData later reads to build a multipart request to AppUrl.UPDATE_PROFILE. On a success
 * status the returned data object replaces LOGIN_DATA, and an UPDATE_PROFILE broadcast follows any
 * response that parses. Upload callbacks are posted to the main looper before they touch the UI.
 */
package com.altanex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.altanex.android.R;
import com.altanex.android.database.AppData;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.squareup.picasso.Picasso;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.MultipartRequest;
import sg.telnovio.ResponseListener;
import sg.telnovio.UploadListener;
import sg.telnovio.WebServiceExecutor;

public class EditProfileActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_header)
    TextView txt_header;
    @BindView(R.id.txt_submit)
    TextView txt_submit;
    @BindView(R.id.ed_name)
    EditText ed_name;
    @BindView(R.id.ed_email)
    EditText ed_email;
    @BindView(R.id.ed_mobile)
    EditText ed_mobile;
    @BindView(R.id.ed_state)
    EditText ed_state;
    @BindView(R.id.ed_city)
    EditText ed_city;
    @BindView(R.id.img_profile)
    ImageView img_profile;

    /**
     * Request code that sendDataOnServer's listener checks before passing a response on to
     * manageResponse.
     */
    final int EDIT_PROFILE = 101;
    /**
     * Last picked images. When the list is non-empty, validateData attaches its first entry as the
     * 'image' file part.
     */
    List<Image> images;
    /**
     * Server ids of the chosen state and city, not their display names. setData fills them from
     * LOGIN_DATA and the chooser result overwrites them; validateData refuses to submit while
     * either is null.
     */
    String selectedCity = null, selectedState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txt_header.setText(R.string.header_edit_profile);
        // The submit label shrinks to 89% of its size while pressed. A click runs validation,
        // which sends the request only if every check passes.
        PushDownAnim.setPushDownAnimTo(txt_submit)
                .setScale(PushDownAnim.MODE_SCALE, 0.89f).
                setOnClickListener(v -> {
                    if (v.getId() == R.id.txt_submit) {
                        validateData();
                    }
                });
        // Prefill runs after binding because setData writes into the bound views.
        setData();
    }

    /**
     * Both the state and the city field open the same chooser, which returns both values, so
     * tapping either one sets both.
     */
    @OnClick({R.id.ed_state, R.id.ed_city, R.id.change_layout})
    public void onClick(View view) {
        if (view.getId() == R.id.ed_state || view.getId() == R.id.ed_city) {
            // 5001 is the request code that onActivityResult matches to read the chooser's result.
            startActivityForResult(new Intent(mContext, ChooseStateCityActivity.class), 5001);
        } else if (view.getId() == R.id.change_layout) {
            // Picks a single image and allows the camera. The result returns through
            // onActivityResult, where ImagePicker.shouldHandle recognises it.
            ImagePicker.create(this)
                    .returnMode(ReturnMode.ALL)
                    .folderMode(true)
                    .toolbarFolderTitle("Folder")
                    .toolbarImageTitle("Tap to select")
                    .toolbarArrowColor(Color.BLACK)
                    .single()
                    .showCamera(true)
                    .imageDirectory("Camera")
                    .start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker's result is checked first. Otherwise only an OK result for request 5001 is
        // treated as a state and city choice.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            images = ImagePicker.getImages(data);
            Image image = ImagePicker.getFirstImageOrNull(data);
            // Shows the local file at once as a preview; the file is sent only when the user
            // submits.
            Picasso.get().load(new File(image.getPath())).into(img_profile);
            uploadProfile(images);
        } else if (requestCode == 5001 && resultCode == Activity.RESULT_OK) {
            // Each extra is a JSON string holding at least 'id' and 'name'. The id is kept for the
            // request and the name is shown in the field.
            String state = data.getStringExtra("selected_state");
            String city = data.getStringExtra("selected_city");

            // If parsing fails partway, values already assigned stay. For example, a bad city
            // string leaves the new state id set but keeps the old city id and both old names.
            try {
                selectedState = new JSONObject(state).getString("id");
                selectedCity = new JSONObject(city).getString("id");

                ed_state.setText(new JSONObject(state).getString("name"));
                ed_city.setText(new JSONObject(city).getString("name"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills the form from the cached login JSON. getString throws on the first missing key, so
     * every later field keeps its earlier value. For example, a record without 'city_id' leaves
     * both selectedCity and selectedState null on first load, and validation will then ask for a
     * state.
     */
    private void setData() {
        try {
            String data = AppData.getString(mContext, "LOGIN_DATA");
            JSONObject object = new JSONObject(data);
            ed_name.setText(object.getString("name"));
            ed_email.setText(object.getString("email"));
            ed_mobile.setText(object.getString("mobile"));
            String state = object.getString("state");
            String city = object.getString("city");
            ed_city.setText(city);
            ed_state.setText(state);
            selectedCity = object.getString("city_id");
            selectedState = object.getString("state_id");
            String image = object.getString("image");
            // no_img is shown while the image loads and also when the URL fails to load.
            Picasso.get().load(image).placeholder(R.drawable.no_img).error(R.drawable.no_img).into(img_profile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs its checks in order and reports only the first one that fails. Only name, state_id and
     * city_id are added on top of CmdFactory's default parameters.
     */
    private void validateData() {
        String name = ed_name.getText().toString().trim();
        String email = ed_email.getText().toString().trim();
        String mobile = ed_email.getText().toString().trim();

        if (name.isEmpty()) {
            showSnackBar(getString(R.string.name_cannot_empty));
        } else if (!isValidEmail(email)) {
            showSnackBar(getString(R.string.invalid_email));
        } else if (selectedState == null) {
            showSnackBar(getString(R.string.select_state));
        } else if (selectedCity == null) {
            showSnackBar(getString(R.string.select_city));
        } else {
            try {
                CmdFactory factory = new CmdFactory(mContext);
                // The same factory supplies both the default parameter map and the request
                // headers.
                HashMap<String, String> param = factory.getDefault();
                param.put("name", name);
                param.put("state_id", selectedState);
                param.put("city_id", selectedCity);

                MultipartRequest request = new MultipartRequest(mActivity);
                request.setHeader(factory.getHeader());
                // When no image has been picked, no file part is sent and the request carries only
                // text fields.
                if (images != null && images.size() > 0) {
                    File file = new File(images.get(0).getPath());
                    request.addFile("image", file.getAbsolutePath(), file.getName());
                }
                request.setRequestParam(param);
                request.execute(AppUrl.UPDATE_PROFILE);

                request.setListener(new UploadListener() {
                    @Override
                    public void onSuccess(int requestCode, int responseCode, String response) {
                        // Posted to the main looper so that toasts, the stored data and the
                        // broadcast are handled on the UI thread, whichever thread calls back.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Success is the string "1" in 'status'. Any other value only
                                // shows the server's message.
                                boolean status = jsonObject.getString("status").equals("1");
                                String message = jsonObject.getString("message");
                                if (status) {
                                    toast(message);
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // The returned data replaces the cached login record, so
                                    // setData reads the new values the next time this screen
                                    // opens.
                                    AppData.save(mContext, "LOGIN_DATA", data.toString());
                                } else {
                                    toast(message);
                                }
                                // Sent whether the status was "1" or not, as long as the response
                                // parsed as JSON.
                                Intent intent = new Intent("UPDATE_PROFILE");
                                sendBroadcast(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }

                    @Override
                    public void onFailed() {
                        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, "Something went wrong. Try again.", Toast.LENGTH_SHORT).show());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void uploadProfile(List<Image> images) {
    }

    /**
     * Runs a WebServiceExecutor request only when ConnectionDetector reports a connection, and
     * otherwise shows a snackbar. A response whose code is EDIT_PROFILE goes to manageResponse;
     * the failure callback does nothing.
     */
    private void sendDataOnServer(HashMap<String, String> header, HashMap<String, String> params, int method, String url, boolean showDialog, int reqCode) {
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor executor = new WebServiceExecutor(mActivity);
            executor.setRequestParam(params);
            executor.setHeader(header);
            executor.isProgressDialogShow(showDialog);
            executor.setUrl(url);
            executor.setRequestMethod(method);
            executor.setRequestCode(reqCode);
            executor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int reqCode, int status, String response) {
                    if (reqCode == EDIT_PROFILE) {
                        manageResponse(response);
                    }
                }

                @Override
                public void onFailed(int reqCode) {

                }
            });
            executor.execute();
        } else {
            showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    private void manageResponse(String response) {
    }
}
