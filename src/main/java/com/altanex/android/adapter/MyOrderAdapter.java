/*
 * Lists orders as cards showing a title, an order type, the order number, the date, the amount
 * prefixed with "Rs. " and a status badge. Status strings "0", "1" and "2" choose the failed,
 * success and pending text and background, and any other value shows "unknown". The title depends
 * on the order's app_name and on whether order details exist: ebooks, bundles and categories read
 * a name from the details, subject orders build "category : subjects" from the purchased subjects,
 * subscriptions get a fixed word, and orders with no details show "Disabled". Tapping a card opens
 * OrderDetailActivity with the whole order only when details exist.
 */
package com.altanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.activity.OrderDetailActivity;
import com.altanex.android.modal.OrderModal;
import com.altanex.android.modal.SubjectModal;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter {

    private final List<OrderModal> list;
    private final Context mContext;
    /**
     * Same object as mContext, held as BaseActivity so the click handler can call toast.
     */
    BaseActivity activity;

    public MyOrderAdapter(Context mContext, List<OrderModal> list) {
        this.mContext = mContext;
        this.activity = (BaseActivity) mContext;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.cell_my_order, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderModal modal = list.get(position);


        ((ViewHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same null check on order details gates both this click and the title, so a
                // row titled "Disabled" shows a toast instead of opening the detail screen.
                if (modal.getOrder_details() != null) {
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("data", modal);
                    mContext.startActivity(intent);
                } else {
                    activity.toast("Something went wrong.");
                }
            }
        });

        //Set status
        if (modal.getStatus().equals("0")) {
            //Failed
            ((ViewHolder) holder).txt_status.setText("failed");
            ((ViewHolder) holder).txt_status.setBackgroundResource(R.drawable.incorrect_rounded);

        } else if (modal.getStatus().equals("1")) {
            //Success
            ((ViewHolder) holder).txt_status.setText("success");
            ((ViewHolder) holder).txt_status.setBackgroundResource(R.drawable.correct_rounded);
        } else if (modal.getStatus().equals("2")) {
            //Pending
            ((ViewHolder) holder).txt_status.setText("pending");
            ((ViewHolder) holder).txt_status.setBackgroundResource(R.drawable.skipped_rounded);
        } else {
            ((ViewHolder) holder).txt_status.setText("unknown");
        }

        //Set title
        String title = "";
        // The title starts empty, so an order with details but an app_name not matched below is
        // shown with no title text.
        String app_name = modal.getApp_name();
        if (modal.getOrder_details() != null) {
            if (app_name.equals("ebook")) {
                title = modal.getOrder_details().getEbook_title();
            } else if (app_name.equals("bundle")) {
                title = modal.getOrder_details().getBundle_name();
            } else if (app_name.equals("category")) {
                title = modal.getOrder_details().getCategory_name();
            } else if (app_name.equals("subject")) {
                //Need to show "category_name: subject_name"
                ArrayList<SubjectModal> subjects = modal.getCategory().getSubjects();
                // Subjects come from the order's category rather than its order details; a null
                // list adds no subject names and leaves only the category part.
                if (subjects != null) {
                    for (SubjectModal subject : subjects) {
                        //Check user is purchased or not
                        if (subject.getUser_purchase_status().equals("1")) {
                            // Only subjects whose purchase status is "1" are added, each followed
                            // by ", ".
                            title += subject.getSubject_name() + ", ";
                        }
                    }
                }
                // Trace with category "C" and purchased subjects "A" and "B": the loop gives "A,
                // B, ", this line gives "C : A, B, ", trimming drops the trailing space and the
                // substring drops the last comma, leaving "C : A, B".
                title = modal.getCategory().getCategory_name() + " : " + title;
                if (title.length() > 2) {
                    String temp = title.trim();
                    title = temp.substring(0, temp.length() - 1);
                }
            } else if (app_name.equals("subscription")) {
                title = "Subscription";
            }
        } else {
            title = "Disabled";
        }

        //Type
        String type = modal.getApp_name().toUpperCase();
        // The type badge shows the upper-cased app_name, for example "ebook" as "EBOOK", except
        // that "category" orders are labelled "COURSE".
        if (type.equals("CATEGORY")) {
            type = "COURSE";
        }


        ((ViewHolder) holder).txt_title.setText(title);
        ((ViewHolder) holder).txt_type.setText(type);
        ((ViewHolder) holder).txt_order_no.setText("Order No.: " + modal.getOrder_id());
        ((ViewHolder) holder).txt_date.setText(BaseActivity.formatDateOnly(modal.getCreated_at()));
        ((ViewHolder) holder).txt_amount.setText("Rs. " + modal.getAmount());


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.cardView)
        CardView cardView;

        @BindView(R.id.txt_title)
        TextView txt_title;

        @BindView(R.id.txt_type)
        TextView txt_type;

        @BindView(R.id.txt_order_no)
        TextView txt_order_no;

        @BindView(R.id.txt_amount)
        TextView txt_amount;

        @BindView(R.id.txt_date)
        TextView txt_date;

        @BindView(R.id.txt_status)
        TextView txt_status;


        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills all seven view fields here; onBindViewHolder reads them on every
            // bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
