/*
 * Shows one course category and its subjects. The category passed in the launching intent fills
 * the header, then a request to the category-subject endpoint returns fresh category fields and a
 * subject list. The response handler rewrites the header and works out, for each subject, whether
 * it counts as purchased; this uses the user's purchase state, the optional-subject id and the
 * category and subject type flags. It then decides whether the buy button shows and hands the list
 * to the adapter. The buy button opens checkout for the whole category.
 */
package com.altanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altanex.android.R;
import com.altanex.android.activity.checkout.CheckoutActivity;
import com.altanex.android.adapter.CategoryDetailAdapter;
import com.altanex.android.custom.DrawableTextView;
import com.altanex.android.modal.CategoryModal;
import com.altanex.android.modal.SubjectModal;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.PaymentType;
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

public class CategoryDetailActivity extends BaseActivity {


    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_header)
    TextView txt_header;
    @BindView(R.id.txt_no_data)
    LinearLayout txt_no_data;
    @BindView(R.id.txt_purchase)
    TextView txt_purchase;
    @BindView(R.id.txt_buy)
    TextView txt_buy;
    @BindView(R.id.layout)
    LinearLayout layout;
    /**
     * Looked up by setHeader rather than bound, so it stays null until setHeader has run;
     * manageResponse calls setHeader before it changes this view's visibility.
     */
    DrawableTextView txt_desc;
    /**
     * Category from the "data" extra; its id keys the request, and manageResponse overwrites its
     * name, description, image and update time with server values.
     */
    CategoryModal modal;
    /**
     * Only SUBJECT_REQ is sent and checked in the response listener.
     */
    final int LESSON_REQ = 101,SUBJECT_REQ = 101;
    /**
     * purchase_only narrows the shown subjects to purchased ones and hides the buy button;
     * from_notification delays filling the header until the server reply arrives.
     */
    boolean purchase_only, from_notification;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);
        // The next lines call methods on modal with no null check, so the launching intent must
        // carry this extra.
        modal = (CategoryModal) getIntent().getSerializableExtra("data");
        purchase_only = getIntent().getBooleanExtra("purchase_only",false);
        from_notification = getIntent().getBooleanExtra("from_notification",false);
        txt_purchase.setVisibility(View.GONE);

        txt_header.setText(modal.getCategory_name());
        // When opened from a notification, the header is filled only once manageResponse has the
        // server copy of the category.
        if (!from_notification){
            setHeader();
        }

        getHomeData();
    }

    /**
     * Fills title, description and date from modal, and opens a bottom sheet with the full
     * description when the description's right drawable is tapped; it runs from onCreate and again
     * after each successful reply, and it is what assigns txt_desc.
     */
    private void setHeader() {
        TextView txt_title = findViewById(R.id.txt_title);
        txt_desc = findViewById(R.id.txt_desc);
        TextView txt_date = findViewById(R.id.txt_date);
        txt_title.setText(modal.getCategory_name());
        txt_desc.setText(fromHtml(modal.getCat_desc()));
        txt_date.setText(formatDateOnly(modal.getUpdated_at()));
        txt_desc.setDrawableRightClickListener(new DrawableTextView.DrawableRightClickListener() {
            @Override
            public void onDrawableRightClickListener(View view) {
                showBottomSheet(mContext,modal.getCat_desc());
            }
        });

    }

    /**
     * Switches between three exclusive states: progress, no-data panel, or list; is_progress is
     * checked first, so (true, true) still shows the progress bar.
     */
    private void showProgress(boolean is_progress, boolean is_no_data) {
        if (is_progress) {
            recycler_view.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
        } else if (is_no_data) {
            txt_no_data.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
            progress_bar.setVisibility(View.GONE);
        } else {
            recycler_view.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
        }
    }

    /**
     * Starts checkout for the whole category, passing the category payment type and modal's id.
     */
    @OnClick(R.id.txt_buy)
    public void onClick(View view){
        Intent intent = new Intent(mContext, CheckoutActivity.class);
        intent.putExtra("payment_type", PaymentType.category);
        intent.putExtra("id",modal.getId());
        mContext.startActivity(intent);
    }

    /**
     * Shows the inline progress bar and posts the category id to the category-subject endpoint
     * with the executor's own progress dialog turned off.
     */
    private void getHomeData() {
        showProgress(true, false);
        CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String, String> header = factory.getHeader();
        HashMap<String, String> params = factory.getCategorySubject(modal.getId());
        sendDataOnServer(header, params, 1, AppUrl.CATEGORY_SUBJECT, false, SUBJECT_REQ);
    }

    /**
     * Sends the request only when ConnectionDetector reports a connection; otherwise it shows a
     * no-internet snackbar and sends nothing.
     */
    private void sendDataOnServer(HashMap<String, String> header, HashMap<String, String> param, int method, String url, boolean progress, int request_code) {
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor executor = new WebServiceExecutor(mActivity);
            executor.setRequestParam(param);
            executor.setHeader(header);
            executor.isProgressDialogShow(progress);
            executor.setUrl(url);
            executor.setRequestMethod(method);
            executor.setRequestCode(request_code);
            executor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int responseCode, String response) {
                    // The reply reaches manageResponse only when checkResponseAuthenticate accepts
                    // it and the request code is SUBJECT_REQ.
                    if (checkResponseAuthenticate(response, responseCode)) {
                        if (requestCode == SUBJECT_REQ) {
                            manageResponse(response);
                        }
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

    /**
     * A status other than "1" shows the server message; any parse failure or missing key is caught
     * and shows UNKNOWN_ERROR instead.
     */
    private void manageResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String status = object.getString("status");
            boolean is_success = status.equals("1");
            String message = object.getString("message");
            if (is_success) {
                JSONObject data_object = object.getJSONObject("category");
                modal.setCategory_name(data_object.getString("category_name"));
                modal.setCat_desc(data_object.getString("cat_desc"));
                modal.setImage(data_object.getString("image"));
                modal.setUpdated_at(data_object.getString("updated_at"));
                // Runs before the visibility changes below because it assigns txt_desc; a
                // notification launch would otherwise reach those lines with txt_desc still null.
                setHeader();

                String user_purchase_status = data_object.getString("user_purchase_status");
                String user_optional_subject = data_object.getString("user_optional_subject");
                data_object.getString("subject_purchase_status");
                String type = data_object.getString("type");
                //type = 0 means every subject of the category is free to use
                //type = 1 means only subjects of type 0 are free, the others need a purchase


                if (user_purchase_status.equals("1")) {
                    // A bought category shows the purchased label and hides the description and
                    // the layout block; an unbought one does the reverse.
                    txt_purchase.setVisibility(View.VISIBLE);
                    txt_desc.setVisibility(View.GONE);
                    layout.setVisibility(View.GONE);
                } else {
                    txt_purchase.setVisibility(View.GONE);
                    txt_desc.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.VISIBLE);
                }
                // A success reply without a subjects array shows the no-data panel instead of a
                // list.
                if (data_object.has("subjects")) {

                    JSONArray array = data_object.getJSONArray("subjects");
                    Gson gson = new Gson();
                    // The array text is read into a Gson JsonArray and then mapped to SubjectModal
                    // objects through the TypeToken.
                    List<SubjectModal> list = gson.fromJson(gson.fromJson(array.toString(), JsonArray.class), new TypeToken<List<SubjectModal>>() {
                    }.getType());


                    // For a bought category, non-optional subjects take the category's purchase
                    // status. An optional subject takes it only when its id equals
                    // user_optional_subject. With user_optional_subject "7", optional subject "7"
                    // becomes "1" and optional subject "9" keeps its parsed value.
                    if (user_purchase_status.equals("1")) {
                        for (SubjectModal modal1 : list) {
                            if (modal1.getOptional().equals("0")) {  //optional = 0 means subject is not opationl for user,so directly purchase that subject means add new key=user_purchase_status
                                modal1.setUser_purchase_status(user_purchase_status);
                            } else {
                                //optional = 1 means subject is opational for user,so check that subject id and user purchase category user_optional_subject
                                if (modal1.getId().equals(user_optional_subject)) {
                                    modal1.setUser_purchase_status(user_purchase_status);
                                }
                            }
                        }
                    }

                    // Type "0" marks every subject purchased and copies the category type onto it.
                    // Type "1" marks only subjects whose own type is "0", leaving the others as
                    // set above.
                    if (type.equals("0")) {
                        for (SubjectModal modal1 : list) {
                            modal1.setUser_purchase_status("1");
                            modal1.setType(type);
                        }
                    } else if (type.equals("1")) {
                        for (SubjectModal modal1 : list) {
                            if (modal1.getType().equals("0")) {
                                modal1.setUser_purchase_status("1");
                            }
                        }
                    }

                    boolean show_buy;
                    // Buy is hidden for a bought type "1" category and for any type other than
                    // "1". For an unbought type "1" category, it shows unless the purchased type
                    // "1" subjects number at least the whole list.
                    if (user_purchase_status.equals("1") && type.equals("1")) {
                        show_buy = false;
                    } else {
                        if (type.equals("1")) {
                            int purchase_subject = 0;
                            for (SubjectModal modal1 : list) {
                                if (modal1.getType().equals("1")) {
                                    if (modal1.getUser_purchase_status().equals("1")) {
                                        purchase_subject++;
                                    }
                                }
                            }
                            // The test reduces to purchase_subject >= list.size(). With three
                            // subjects, two of type "1" and both purchased, 1 >= 2 fails, so after
                            // the negation show_buy is true; it turns false only when the count
                            // reaches list.size().
                            show_buy = purchase_subject - 1 >= list.size() - 1;  // if purchase_subject count and list.size count is equal that is show_buy === false
                            show_buy = !show_buy;
                        } else {
                            show_buy = false;
                        }
                    }

                    // With purchase_only, only subjects whose status is "1" stay, and the buy
                    // button is hidden whatever was decided above.
                    if (purchase_only == true) {
                        List<SubjectModal> list_p = new ArrayList<>();
                        for (SubjectModal modal1 : list) {
                            if (modal1.getUser_purchase_status().equals("1")) {
                                list_p.add(modal1);
                            }
                        }
                        list = list_p;
                        show_buy = false;
                    }


                    if (show_buy) {
                        txt_buy.setVisibility(View.VISIBLE);
                    } else {
                        txt_buy.setVisibility(View.GONE);
                    }

                    List<SubjectModal> list1 = new ArrayList<>();
                    for (SubjectModal modal1 : list) {
                        //if user_purchase_status = 1 means that subject is purchased by user
                        if (modal1.getUser_purchase_status().equals("1")) {
                            list1.add(modal1);
                        }
                    }
                    // Both branches replace the adapter, so an empty list still clears any earlier
                    // rows.
                    if (list.size() > 0) {
                        setAdapter(list);
                    } else {
                        setAdapter(new ArrayList<SubjectModal>());
                    }
                    // Shows the list area even when the list is empty, since the no-data panel is
                    // used only when the subjects array is missing.
                    showProgress(false, false);
                } else {
                    showProgress(false, true);
                }
            } else {

                showSnackBar(message);
            }

        } catch (Exception e) {
            e.printStackTrace();
            showSnackBar("UNKNOWN_ERROR");
        }

    }

    /**
     * Installs a fresh layout manager and adapter on each call instead of updating an existing
     * adapter.
     */
    private void setAdapter(List<SubjectModal> list) {
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        CategoryDetailAdapter adapter = new CategoryDetailAdapter(mContext, list);
        recycler_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
