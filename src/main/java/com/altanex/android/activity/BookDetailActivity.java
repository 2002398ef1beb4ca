/*
 * Shows the detail screen for one e-book received as the "data" intent extra: its title, cover
 * image, HTML description, and either a read button or a buy button depending on purchase status
 * and price. Buy opens CheckoutActivity with the book id and the ebook payment type. Read opens
 * PdfViewerActivity with the PDF url and title. The share menu item turns the book into JSON with
 * Gson and asks BranchIOUtil for a link, then shares it. A server helper sends a request and, when
 * an order response succeeds, opens PaymentActivity with the order id and amount.
 */
package com.altanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altanex.android.R;
import com.altanex.android.activity.checkout.CheckoutActivity;
import com.altanex.android.adapter.BookPdfAdapter;
import com.altanex.android.modal.EBook;
import com.altanex.android.util.BranchIOUtil;
import com.altanex.android.util.PaymentType;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class BookDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Request code compared in onResponse to send a response to manageResponse.
     */
    final int LESSON_REQ = 101;
    /**
     * Holds the same value, 101, as LESSON_REQ, so a request code cannot tell the two apart.
     */
    final int ORDER_REQ = 101;
    @BindView(R.id.txt_header)
    TextView txt_header;
    @BindView(R.id.txt_buy)
    TextView txt_buy;
    @BindView(R.id.txt_desc)
    TextView txt_desc;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_read)
    TextView txt_read;
    @BindView(R.id.img_cover)
    ImageView img_cover;
    @BindView(R.id.txt_purchase)
    TextView txt_purchase;
    @BindView(R.id.pdf_recyclerView)
    RecyclerView pdf_recyclerView;
    /**
     * Set in onCreate from the intent extra. The click handler, share, ordering and the detail
     * text all read it.
     */
    EBook modal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);
        setAdapter();
        // One PushDownAnim registration covers both buttons, scaling each to 0.89 on press, and
        // the lambda picks the action by view id. The lambda reads modal only when a button is
        // clicked, so assigning modal further down in onCreate is enough.
        PushDownAnim.setPushDownAnimTo(txt_buy, txt_read)
                .setScale(PushDownAnim.MODE_SCALE, 0.89f)
                .setOnClickListener(view -> {
                    if (view.getId() == R.id.txt_buy) {
                        generateOrder();
                    } else if (view.getId() == R.id.txt_read) {
                        Intent i = new Intent(mContext, PdfViewerActivity.class);
                        i.putExtra("url", modal.getPdf());
                        i.putExtra("title", modal.getEbook_title());
                        startActivity(i);
                    }
                });
        // The cast assumes the caller put an EBook under "data". If the extra is missing, modal is
        // null and the lines that follow throw.
        modal = (EBook) getIntent().getSerializableExtra("data");
        txt_header.setText("E-NOTES");
        txt_title.setText(modal.getEbook_title());
        Picasso.get().load(modal.getImage()).error(R.drawable.no_img).placeholder(R.drawable.no_img).into(img_cover);
        txt_desc.setText(BaseActivity.fromHtml(modal.getDescription()));
        // Purchase status must be non-null because equals is called on it. A status of "1" shows
        // the purchased label and the read button and hides buy.
        if (modal.getUser_purchase_status().equals("1")) {
            txt_purchase.setVisibility(View.VISIBLE);
            txt_read.setVisibility(View.VISIBLE);
            txt_buy.setVisibility(View.GONE);
        } else {
            // A price that is null, the literal text "null", or empty is treated as free, so only
            // read shows. Otherwise buy shows with a label such as "Buy Book @ 199 Rs." for a
            // price of "199".
            if (modal.getPrice() == null || modal.getPrice().equals("null") || modal.getPrice().isEmpty()) {
                txt_read.setVisibility(View.VISIBLE);
                txt_buy.setVisibility(View.GONE);
            } else {
                txt_read.setVisibility(View.GONE);
                txt_buy.setVisibility(View.VISIBLE);
                txt_buy.setText("Buy Book @ " + modal.getPrice() + " Rs.");
            }
        }
    }

    /**
     * Fills the PDF grid with five empty strings. With four columns they form two rows: four
     * items, then one.
     */
    private void setAdapter() {
        ArrayList<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        BookPdfAdapter adapter = new BookPdfAdapter(mContext, list);
        pdf_recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        pdf_recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * The id list is empty, so ButterKnife attaches this to no view. Buy clicks reach
     * generateOrder through the PushDownAnim listener instead.
     */
    @OnClick({})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_buy) {
            generateOrder();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.book_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Gson writes the book as a JSON string, which is parsed again into an org.json JSONObject
        // because BranchIOUtil takes that type. A parse failure is only logged. The callback
        // shares only a non-null link.
        if (id == R.id.action_share) {
            Gson gson = new Gson();
            String jsonInString = gson.toJson(modal);
            try {
                JSONObject json = new JSONObject(jsonInString);
                BranchIOUtil.createLink((BaseActivity) mContext, BranchIOUtil.ShareType.ENOTES.toString(), json, s -> {
                    if (s != null) {
                        BaseActivity.shareApp(mContext, s);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Every item, including share, is then passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hands ordering to CheckoutActivity with the book id and the ebook payment type. No request
     * is made here.
     */
    private void generateOrder() {
        Intent intent = new Intent(mContext, CheckoutActivity.class);
        intent.putExtra("id", modal.getId());
        intent.putExtra("payment_type", PaymentType.ebook);
        startActivity(intent);
    }

    /**
     * Builds a new WebServiceExecutor for each call, sets headers, params, url, method and request
     * code on it, and runs it only when ConnectionDetector reports a connection. Otherwise it
     * shows a snackbar. Responses whose request code equals LESSON_REQ go to manageResponse, and
     * onFailed does nothing.
     */
    private void sendDataOnServer(HashMap<String, String> headerParam, HashMap<String, String> requestParam, int method, String url, boolean isProgressDialogShowExternally, int requestCode) {
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor webServiceExecutor = new WebServiceExecutor(mActivity);
            webServiceExecutor.setRequestParam(requestParam);
            webServiceExecutor.setHeader(headerParam);
            webServiceExecutor.isProgressDialogShow(isProgressDialogShowExternally);
            webServiceExecutor.setUrl(url);
            webServiceExecutor.setRequestMethod(method);
            webServiceExecutor.setRequestCode(requestCode);
            webServiceExecutor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int code, int responseCode, String responseData) {
                    if (code == LESSON_REQ) {
                        manageResponse(responseData);
                    }
                }

                @Override
                public void onFailed(int responseCode) {

                }
            });
            webServiceExecutor.execute();
        } else {
            showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    /**
     * Expects a body like {"status":"1","order":{"amount":...,"order_id":...}}. Status "1" opens
     * PaymentActivity with those two values as extras, and any other status shows the message. A
     * missing status or order key throws JSONException, which the catch only logs.
     */
    private void manageResponse(String res) {
        try {
            JSONObject j = new JSONObject(res);
            boolean status_bool = false;
            if (j.getString("status").equals("1")) status_bool = true;
            String message = j.optString("message");
            if (status_bool) {
                JSONObject temp = j.getJSONObject("order");
                String amount = temp.getString("amount");
                String orderId = temp.getString("order_id");

                Intent intent = new Intent(mContext, PaymentActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("amount", amount);
                startActivity(intent);
            } else {
                showSnackBar(message);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
