/*
 * Builds a checkout list of purchasable items and turns the user's selection into an order
 * request. The "payment_type" extra picks the loader: category subjects, test-series bundles and
 * an ebook are fetched from the server, while a subscription is built from the intent's "data"
 * extra. Every request goes through sendDataOnServer, whose listener sends each response by
 * request code to a parser that fills the list through setAdapter. The adapter reports selection
 * changes to click, which recomputes itemCount and subTotal. pay reads the selection and calls
 * generateOrder, which either checks a coupon or creates the order that opens the payment or
 * status screen.
 */
package com.altanex.android.activity.checkout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.activity.PaymentActivity;
import com.altanex.android.activity.PaymentSatusActivity;
import com.altanex.android.adapter.CheckoutAdapter;
import com.altanex.android.custom.CustomEditText;
import com.altanex.android.modal.BaseModal;
import com.altanex.android.modal.SubjectModal;
import com.altanex.android.modal.SubscriptionModel;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.Logger;
import com.altanex.android.util.MixPanelLogger;
import com.altanex.android.util.OnClick;
import com.altanex.android.util.PaymentType;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class CheckoutActivity extends BaseActivity implements OnClick{

    /**
     * setAdapter creates a new one on each load; pay, click and the remove-coupon branch read it,
     * so a list must be loaded first.
     */
    CheckoutAdapter adapter;
    /**
     * Read once in onCreate; it picks the loader and later the item_type sent by generateOrder.
     */
    PaymentType paymentType;
    /**
     * These request codes are given to the executor and matched in the response listener's switch
     * to pick a parser.
     */
    final int SUBJECT_REQ =101;
    final int TEST_SERIES =103;
    final int ORDER_REQ =102;
    final int COUPON_REQ =105;
    final int BOOK_DETAIL =104;
    final int PRE_BUY = 106;
    @BindView(R.id.progress_bar)              ProgressBar progress_bar;
    @BindView(R.id.recycler_view)             RecyclerView recycler_view;
    @BindView(R.id.toolbar)                   Toolbar toolbar;
    @BindView(R.id.txt_no_data)               TextView txt_no_data;
    @BindView(R.id.txt_pay)                   TextView txt_pay;
    @BindView(R.id.txt_item_count)            TextView txt_item_count;
    @BindView(R.id.payment_layout)            LinearLayout payment_layout;
    @BindView(R.id.txt_amount)                TextView txt_amount;
    @BindView(R.id.txt_header)                TextView txt_header;
    @BindView(R.id.txt_discount)              TextView txt_discount;
    @BindView(R.id.txt_final_price)           TextView txt_final_price;
    @BindView(R.id.txt_apply_coupon)          TextView txt_apply_coupon;
    @BindView(R.id.txt_remove_coupon)         TextView txt_remove_coupon;
    /**
     * click recounts both from the selected items each time; pay does nothing while itemCount is
     * 0.
     */
    int itemCount =0,subTotal=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);
        txt_header.setText(R.string.header_checkout);
        // A missing or unrecognised value matches none of the branches below, so the screen shows
        // a toast and closes.
        paymentType =(PaymentType) getIntent().getSerializableExtra("payment_type");
        if(paymentType == PaymentType.category){
            getCategoryData();
        }else if(paymentType ==PaymentType.test_series){
            getTestSeries();
        }else if(paymentType ==PaymentType.ebook){
            getBookDetail();
        }else if(paymentType ==PaymentType.subscription){
            // A subscription needs no request, because its item comes straight from the intent.
            setSubscriptionResponse();
        }else {
            toast("Unknown Type");
            finish();
        }
    }

    private void getBookDetail(){
        String id = getIntent().getStringExtra("id");
        // Shows the inline progress bar; the request below passes false for the executor's own
        // progress flag and its reply goes to manageBookResponse.
        showProgress(true, false);
        CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String, String> header = factory.getHeader();
        HashMap<String, String> params = factory.getDefault();
        params.put("ebook_id",id);
        sendDataOnServer(header, params, 1, AppUrl.BOOK_DETAIL, false, BOOK_DETAIL);
    }

    private void getTestSeries(){
        String id = getIntent().getStringExtra("id");
        showProgress(true, false);
        CmdFactory factory = new CmdFactory(mActivity);
        HashMap <String,String> header = factory.getHeader();
        HashMap <String,String> params = factory.getDefault();
        // series_id names the test series whose bundles manageTestSeriesResponse lists.
        params.put("series_id",id);
        sendDataOnServer(header,params, 1, AppUrl.TEST_SERIES_BUNDLE,false,TEST_SERIES);
    }


    private void getCategoryData(){
        String id = getIntent().getStringExtra("id");
        showProgress(true, false);
        CmdFactory factory = new CmdFactory(mActivity);
        // A category's parameters come from getCategorySubject, not getDefault plus an id key; the
        // reply goes to manageResponse.
        sendDataOnServer(factory.getHeader(), factory.getCategorySubject(id), 1, AppUrl.CATEGORY_SUBJECT, false, SUBJECT_REQ);
    }

    /**
     * Switches between three exclusive states. isShow wins over isNoData, so (true, true) still
     * shows the spinner, (false, true) shows txt_no_data and (false, false) shows the list.
     */
    private void showProgress(boolean isShow, boolean isNoData){
        if(isShow){
            recycler_view.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
        }else if(isNoData){
            txt_no_data.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
            progress_bar.setVisibility(View.GONE);
        }else {
            recycler_view.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves the pay, apply-coupon and remove-coupon views, told apart by view id.
     */
    @butterknife.OnClick({R.id.txt_pay,R.id.txt_apply_coupon,R.id.txt_remove_coupon})
    public void onClick(View view){
        if(view.getId() == R.id.txt_pay) {
            pay(false,null);
        }else if(view.getId() == R.id.txt_apply_coupon) {
            showApplyCouponDialog();
        }else if(view.getId() == R.id.txt_remove_coupon) {
            // Removing a coupon clears the stored code and reuses click(0) to recount the
            // selection and restore the apply view. That needs a non-empty list, and click also
            // sends a pre-buy request for the first item.
            coupon_code = null;
            txt_discount.setVisibility(View.GONE);
            click(0);
        }
    }

    /**
     * Gathers the selected items' ids for generateOrder; isCoupon and couponCode are passed on, so
     * a coupon check takes the same path as a plain order.
     */
    private void pay(boolean isCoupon, String couponCode){
        if(itemCount>0) {
            List <BaseModal> list = adapter.getList();
            String apiParam = "";
            BaseModal modal = null;
            boolean isCategory = false;
            // Ids are joined as "id, " and the tail is cut: ids 12 and 15 give "12, 15, ", trimmed
            // to "12, 15," and cut to "12, 15". With itemCount above 0, click has counted at least
            // one selected item, so there is text to cut.
            for (BaseModal baseModal : list) {
                if (baseModal.isSelected()) {
                    // isCategory ends up as the flag of the last selected item in list order, and
                    // modal keeps the last selected category entry.
                    isCategory = baseModal.isCategory();
                    if(isCategory){
                        modal = baseModal;
                    }
                    apiParam += baseModal.getId() + ", ";
                }
            }
            apiParam = apiParam.trim();
            apiParam = apiParam.substring(0, apiParam.length() - 1);

            String optional = null;
            if(isCategory){
                // Optional subjects are gathered from the subjectName lists of every entry,
                // selected or not.
                List <BaseModal> optionalList =new ArrayList<>();
                for (BaseModal baseModal : list) {
                    for (BaseModal subjectModal:baseModal.getSubjectName()){
                        if(subjectModal.getOptional().equals("1")){
                            optionalList.add(subjectModal);
                        }
                    }
                }
                boolean isOptional = false;
                if (optionalList.size()>0){
                    isOptional = true;
                }

                // An optional subject already chosen on the category entry is sent as
                // optional_subject_id. If none is chosen but optional subjects exist, the
                // adapter's popup is shown and no order is made on this tap.
                BaseModal optionalModal = modal.getOptionalModal();
                if (optionalModal !=null){
                    optional = optionalModal.getId();
                }else {
                    if(isOptional){
                        adapter.showOptionalPopup(modal);
                        return;
                    }
                }
            }

            generateOrder(apiParam,isCategory, optional,isCoupon,couponCode);
        }
    }

    /**
     * A blank or all-space entry does nothing; any other entry is stored untrimmed in coupon_code
     * and sent with pay(true, code), which routes it to coupon verification.
     */
    private void showApplyCouponDialog(){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.cell_coupon_code,null,false);
        CustomEditText ed_code = dialogView.findViewById(R.id.ed_code);
        alert.setTitle("Enter Coupon Code");
        alert.setView(dialogView);
        alert.setPositiveButton("Apply", (dialogInterface, i) -> {
            String code = ed_code.getText().toString();
            if (!code.trim().isEmpty()){
                coupon_code = code;
                pay(true,code);
            }
        });
        alert.setNegativeButton("Dismiss", (dialogInterface, i) -> dialogInterface.dismiss());
        alert.show();
    }

    /**
     * Starts empty, becomes null after removal, a failed check or a new selection, and otherwise
     * holds the entered code. generateOrder adds it to a plain order only when it is non-null and
     * non-empty.
     */
    String coupon_code ="";

    /**
     * Maps the payment type to item_type, builds the order parameters and sends them either to
     * coupon verification or to order generation.
     */
    private void generateOrder(String id,boolean isCategory,String optional,boolean isCoupon,String couponCode){
        String apiType;
        if (paymentType == PaymentType.test_series){
            apiType = "bundle";
        }else if (paymentType == PaymentType.category){
            // In a category checkout, "category" is sent when the last selected entry seen by pay
            // is the category entry; otherwise the items go as "subject".
            if(isCategory){
                apiType = "category";
            }else {
                apiType = "subject";
            }
        }else if (paymentType == PaymentType.ebook){
            apiType = "ebook";
        }else if (paymentType == PaymentType.subscription){
            apiType = "subscription";
        }else {
            // Any other type sends an empty item_type.
            apiType ="";
        }

        CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String, String> header = factory.getHeader();
        HashMap<String, String> param = factory.getDefault();
        param.put("item_type",apiType);
        param.put("item_id",id);
        if (optional !=null) {
            param.put("optional_subject_id", optional);
        }
        Logger.d("param",param.toString());
        String url = AppUrl.GENERATE_ORDER;
        int reqCode = ORDER_REQ;
        // A coupon check goes to VERIFY_COUPON with the typed code and COUPON_REQ, so
        // couponResponse handles it. A plain order goes to GENERATE_ORDER with ORDER_REQ and
        // carries any stored coupon_code.
        if (isCoupon){
            MixPanelLogger.trackMixpanel(mContext,"COUPON_APPLY",param);
            url = AppUrl.VERIFY_COUPON;
            param.put("coupon_code",couponCode);
            reqCode = COUPON_REQ;
        }else {
            if (coupon_code!=null && !coupon_code.isEmpty()){
                param.put("coupon_code",coupon_code);
            }
            MixPanelLogger.trackMixpanel(mContext,"GENERATE_ORDER",param);
        }
        // Unlike the list loads, these requests pass true for the executor's progress flag.
        sendDataOnServer(header, param, 1, url, true, reqCode);
    }

    /**
     * Sets headers, parameters, URL, method and request code on a WebServiceExecutor and runs it;
     * with no connection it only shows a snackbar and sends nothing.
     */
    private void sendDataOnServer(HashMap<String, String> header, HashMap<String, String> params, int reqMethod, String url, boolean isProgress, final int reqCode){
        if(ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor webServiceExecutor = new WebServiceExecutor(mActivity);
            webServiceExecutor.setRequestParam(params);
            webServiceExecutor.setHeader(header);
            webServiceExecutor.isProgressDialogShow(isProgress);
            webServiceExecutor.setUrl(url);
            webServiceExecutor.setRequestMethod(reqMethod);
            webServiceExecutor.setRequestCode(reqCode);
            webServiceExecutor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int responseCode, String response) {
                    // Only responses accepted by checkResponseAuthenticate are parsed. The request
                    // code passed back picks the handler, and a code with no case here gets no
                    // parsing.
                    if(checkResponseAuthenticate(response, responseCode)) {
                        switch (requestCode){
                            case SUBJECT_REQ:
                                manageResponse(response);
                                break;
                            case ORDER_REQ:
                                generateResponse(response);
                                break;
                            case TEST_SERIES:
                                manageTestSeriesResponse(response);
                                break;
                            case BOOK_DETAIL:
                                manageBookResponse(response);
                                break;
                            case COUPON_REQ:
                                couponResponse(response);
                                break;
                        }
                    }
                }

                @Override
                public void onFailed(int requestCode) {

                }
            });
            webServiceExecutor.execute();
        } else {
            showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    /**
     * A successful check shows the subtotal, discount and final price from the order object and
     * swaps the apply view for the remove view.
     */
    private void couponResponse(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getString("status").equals("1");
            String message = jsonObject.optString("message");
            if(status){
                JSONObject order = jsonObject.getJSONObject("order");
                String original_price = order.getString("actual_price");
                String discount =order.getString("discount_amount");
                String final_price =order.getString("amount");
                txt_amount.setText("Subtotal   : Rs. "+ original_price);
                txt_discount.setText("Discount : Rs. "+ discount);
                txt_final_price.setText("Final : Rs. "+ final_price);
                txt_amount.setVisibility(View.VISIBLE);
                txt_discount.setVisibility(View.VISIBLE);
                txt_final_price.setVisibility(View.VISIBLE);

                txt_apply_coupon.setVisibility(View.GONE);
                txt_remove_coupon.setVisibility(View.VISIBLE);
            }else {
                // Clearing the code after a rejected check, or after a parse error below, keeps
                // that code out of the next plain order.
                coupon_code = null;
                showSnackBar(message);
            }
        }catch (Exception e){
            coupon_code =null;
            e.printStackTrace();
        }
    }

    /**
     * A top-level status of "1" means the order request succeeded; the order's own status then
     * picks the next screen.
     */
    private void generateResponse(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getString("status").equals("1");
            String message = jsonObject.optString("message");
            if(status){
                JSONObject order = jsonObject.getJSONObject("order");
                String payment_status = order.getString("status");
                // An order status of "1" opens PaymentSatusActivity with status true; any other
                // value opens PaymentActivity with the order's id and amount.
                if(payment_status.equals("1")){
                    Intent intent = new Intent(mContext, PaymentSatusActivity.class);
                    intent.putExtra("status",true);
                    startActivity(intent);
                }else {
                    String amount = order.getString("amount");
                    String order_id = order.getString("order_id");
                    Intent intent = new Intent(mContext,PaymentActivity.class);
                    intent.putExtra("order_id",order_id);
                    intent.putExtra("amount",amount);
                    startActivity(intent);
                }

            }else {
                showSnackBar(message);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike the coupon and order parsers, this one uses getString for "message", so a reply
     * without it lands in the catch and shows UNKNOWN_ERROR.
     */
    private void manageResponse(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getString("status").equals("1");
            String message = jsonObject.getString("message");
            if(status){
                JSONObject category = jsonObject.getJSONObject("category");
                String user_type = category.getString("user_purchase_status");
                // A user_purchase_status of "1" on the category itself shows the already-purchased
                // message in place of the list.
                if (user_type.equals("1")){
                    showProgress(false,true);
                    txt_no_data.setText("You have already purchased this category.");
                }else {
                    if (category.has("subjects")) {
                        JSONArray array = category.getJSONArray("subjects");
                        Gson gson = new Gson();
                        JsonArray jsonArray = gson.fromJson(array.toString(), JsonArray.class);
                        List <BaseModal> list = gson.fromJson(jsonArray, new TypeToken <List <BaseModal>>() {
                            }.getType()
                        );
                        List <BaseModal> filterList = new ArrayList <>();
                        // Keeps only subjects whose type is "1" and whose user_purchase_status is
                        // not "1", then marks them to show prices.
                        for (BaseModal modal : list) {
                            if (modal.getType().equals("1")) {
                                if (!modal.getUser_purchase_status().equals("1")) {
                                    filterList.add(modal);
                                }
                            }
                        }
                        for (BaseModal modal : filterList) {
                            modal.setShowPrice(true);
                        }
                        ArrayList <BaseModal> subjectsList = new ArrayList <>();
                        for (BaseModal modal : filterList) {
                            if (modal.getType().equals("1")) {
                                if (!modal.getUser_purchase_status().equals("1")) {
                                    subjectsList.add(modal);
                                }
                            }
                        }
                        List <BaseModal> newList = new ArrayList <>();
                        newList.addAll(subjectsList);
                        // The whole category is added as one more selectable entry. It carries its
                        // name, price and id, the category flag and the filtered subjects, which
                        // pay scans for optional ones.
                        BaseModal categoryModal = new SubjectModal();
                        categoryModal.setShowPrice(true);
                        categoryModal.setSubject_name(category.getString("category_name"));
                        categoryModal.setPrice(category.getString("price"));
                        categoryModal.setId(category.getString("id"));
                        categoryModal.setCategory(true);
                        categoryModal.setSubjectName(subjectsList);
                        newList.add(categoryModal);
                        // Reversing puts the category entry first: subjects A and B give [A, B,
                        // category], shown as [category, B, A].
                        if (newList.size() != 0) {
                            Collections.reverse(newList);
                            setAdapter(newList);
                            showProgress(false, false);
                        } else {
                            showProgress(false, true);
                        }
                    } else {
                        showProgress(false, true);
                    }
                }
            }else {
                showSnackBar(message);
            }
        }catch (Exception e){
            e.printStackTrace();
            showSnackBar("UNKNOWN_ERROR");
        }
    }

    /**
     * Wraps the single ebook from the reply in a one-item list. Its ebook_title is copied into
     * subject_name, the field the other loaders fill from subject, bundle and subscription names.
     */
    private void manageBookResponse(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getString("status").equals("1");
            String message = jsonObject.optString("message");
            if (status) {
                JSONObject data = jsonObject.getJSONObject("ebook");
                Gson gson = new Gson();
                JsonObject fileObj = gson.fromJson(data.toString(), JsonObject.class);
                BaseModal modal  = gson.fromJson(fileObj, new TypeToken <BaseModal>() {
                }.getType());

                List <BaseModal> list = new ArrayList <>();
                list.add(modal);
                for (BaseModal baseModal:list){
                    baseModal.setSubject_name(baseModal.getEbook_title());
                    baseModal.setShowPrice(true);
                }
                if (list.size() != 0) {
                    setAdapter(list);
                    showProgress(false, false);
                } else {
                    showProgress(false, true);
                }
            } else {
                showSnackBar(message);
            }
        }catch (Exception e){
            e.printStackTrace();
            showSnackBar("UNKNOWN_ERROR");
        }
    }

    /**
     * Builds the only item from the SubscriptionModel in the "data" extra, with id "0"; a validity
     * of 30 gives the title "Subscription for 30 days". A missing extra throws inside the try and
     * shows UNKNOWN_ERROR.
     */
    private void setSubscriptionResponse(){
        try {
            SubscriptionModel modal = (SubscriptionModel)getIntent().getSerializableExtra("data");
            BaseModal baseModal = new BaseModal();
            baseModal.setPrice(modal.getAmount());
            baseModal.setType(modal.getType());
            baseModal.setTitle("Subscription for "+modal.getValidity()+" days");
            baseModal.setId("0");

            List <BaseModal> list = new ArrayList <>();
            list.add(baseModal);
            for (BaseModal model:list){
                model.setSubject_name(model.getTitle());
                model.setShowPrice(true);
            }
            if (list.size() != 0) {
                setAdapter(list);
                showProgress(false, false);
            } else {
                showProgress(false, true);
            }
        }catch (Exception e){
            e.printStackTrace();
            showSnackBar("UNKNOWN_ERROR");
        }
    }

    /**
     * Lists test-series bundles, naming each by bundle_name and keeping only those whose type is
     * "1" and whose user_purchase_status is not "1". A missing bundles key or an empty filtered
     * list shows the no-data state.
     */
    private void manageTestSeriesResponse(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getString("status").equals("1");
            String message = jsonObject.getString("message");
            if(status){
                JSONObject data = jsonObject.getJSONObject("data");
                if(data.has("bundles")) {
                    JSONArray array = data.getJSONArray("bundles");
                    Gson gson = new Gson();
                    JsonArray jsonArray = gson.fromJson(array.toString(), JsonArray.class);
                    List <BaseModal> list = gson.fromJson(jsonArray, new TypeToken <List <BaseModal>>() {
                    }.getType());
                    for (BaseModal modal:list){
                        modal.setSubject_name(modal.getBundle_name());
                        modal.setShowPrice(true);
                    }
                    List <BaseModal> filterList = new ArrayList <>();
                    for (BaseModal modal : list) {
                        if (modal.getType().equals("1")) {
                            if (!modal.getUser_purchase_status().equals("1")) {
                                filterList.add(modal);
                            }
                        }
                    }
                    if (filterList.size() != 0) {
                        setAdapter(filterList);
                        showProgress(false, false);
                    } else {
                        showProgress(false, true);
                    }
                }else {
                    showProgress(false,true);
                }
            }else {
                showSnackBar(message);
            }
        }catch (Exception e){
            e.printStackTrace();
            showSnackBar("UNKNOWN_ERROR");
        }
}

    /**
     * Each call builds a new CheckoutAdapter with this activity as its OnClick listener, so
     * selection changes reach click.
     */
    private void setAdapter(List<BaseModal> list){
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CheckoutAdapter(mContext,list,this);
        recycler_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends item_id and item_type to BEFORE_BUY under PRE_BUY; click passes paymentType.toString()
     * as the type.
     */
    private void preBuyCall(String itemId,String type){
       CmdFactory factory = new CmdFactory(mActivity);
       HashMap<String, String> header = factory.getHeader();
       HashMap<String, String> params = factory.getDefault();
       params.put("item_id",itemId);
       params.put("item_type",type);
       sendDataOnServer(header, params, 1, AppUrl.BEFORE_BUY, false, PRE_BUY);
    }

    /**
     * Called with the position of a changed item. It sends a pre-buy request for that item,
     * recounts all selected items and redraws the totals and the pay button.
     */
    @Override
    public void click(int i) {
        itemCount = 0;
        subTotal = 0;
        List <BaseModal> list = adapter.getList();
        // i must be a valid position in the adapter's list, or get throws.
        Logger.d("onClick",""+list.get(i).isSelected());
        preBuyCall(list.get(i).getId(), paymentType.toString());
        for(BaseModal modal:list){
            if(modal.isSelected()){
                itemCount+=1;
                // Prices are parsed as whole numbers, so a price such as "499.00" throws
                // NumberFormatException here. Two selected items priced "499" and "299" give
                // itemCount 2 and "Final : Rs. 798".
                subTotal +=Integer.parseInt(modal.getPrice());
            }
        }
        if(itemCount ==0){
            txt_item_count.setVisibility(View.GONE);
            txt_amount.setText("");
            payment_layout.setVisibility(View.GONE);
            txt_final_price.setText("");
            txt_discount.setText("");

            txt_amount.setVisibility(View.GONE);
            txt_final_price.setVisibility(View.GONE);
            txt_discount.setVisibility(View.GONE);
            txt_apply_coupon.setVisibility(View.GONE);
            txt_remove_coupon.setVisibility(View.GONE);
        }else {
            // Any change that leaves items selected drops the stored coupon and shows the apply
            // view again, so a coupon must be applied again to the new selection.
            coupon_code = null;
            payment_layout.setVisibility(View.VISIBLE);
            txt_item_count.setVisibility(View.VISIBLE);
            txt_apply_coupon.setVisibility(View.VISIBLE);
            txt_remove_coupon.setVisibility(View.GONE);
            txt_discount.setVisibility(View.GONE);

            txt_item_count.setText(String.valueOf(itemCount));
            txt_final_price.setText("Final : Rs. "+ subTotal);
            txt_final_price.setVisibility(View.VISIBLE);
        }

        // The pay background turns green when items are selected and grey when none are.
        if(itemCount >0){
            txt_pay.setBackground(_getDrawable(R.drawable.green_rounded));
        }else {
            txt_pay.setBackground(_getDrawable(R.drawable.darkgrey_rounded));
        }
        adapter.notifyDataSetChanged();
    }
}
