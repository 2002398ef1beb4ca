/*
 * Shows a subject's topics as cards with a title, content counts and a Free or Premium label, and
 * routes each tap. onCreateViewHolder inflates cell_topic into a ViewHolder whose fields
 * ButterKnife fills. onBindViewHolder fills the row from the TopicModel at that position. A tap
 * writes the topic's id and title into the one SubjectModal held by the adapter, then opens the
 * subject detail screen or checkout depending on the topic's type and purchase status.
 */
package com.altanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.activity.CategorySubjectDetailActivity;
import com.altanex.android.activity.checkout.CheckoutActivity;
import com.altanex.android.modal.SubjectModal;
import com.altanex.android.modal.TopicModel;
import com.altanex.android.util.PaymentType;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter {

    private List<TopicModel> list;
    BaseActivity activity;
    private final Context mContext;
    SubjectModal subjectModal;

    /**
     * The context must be a BaseActivity, or this cast throws ClassCastException when the adapter
     * is built.
     */
    public TopicAdapter(Context context, List<TopicModel> list, SubjectModal subjectModal) {

        this.mContext = context;
        this.activity = (BaseActivity) context;
        this.list = list;

        // The same SubjectModal instance is shared by every row, and each tap overwrites its topic
        // fields.
        this.subjectModal = subjectModal;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.cell_topic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TopicModel modal = list.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.txt_title.setText(modal.getTitle());

        viewHolder.txt_pdf.setText(modal.getPdf_count());

        viewHolder.txt_video.setText(modal.getVideo_count());
        viewHolder.txt_test.setText(modal.getTest_count());

        // getType() must not be null because equals is called on it; only the exact string "0"
        // reads as Free, and any other value such as "1" or "2" reads as Premium.
        viewHolder.txt_purchase.setText(modal.getType().equals("0") ? "Free" : "Premium");


        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The topic id and title are written before any branch, so both the detail and
                // checkout intents follow the tap on this topic; the checkout extra below still
                // reads the subject's cat_id.
                subjectModal.setTopicId(modal.getId());
                subjectModal.setTopicTitle(modal.getTitle());

                // Free topics open directly. A paid topic also opens directly only when both its
                // purchase status is "1" and its type is "1". For example, type "1" with status
                // "0" goes to checkout, and type "2" with status "1" also goes to checkout.
                if (modal.getType().equals("0")) {

                    Intent profileIntent = new Intent(mContext, CategorySubjectDetailActivity.class);
                    profileIntent.putExtra("data", subjectModal);
                    mContext.startActivity(profileIntent);
                } else if (modal.getUser_purchase_status().equals("1") && modal.getType().equals("1")) {

                    Intent profileIntent = new Intent(mContext, CategorySubjectDetailActivity.class);
                    profileIntent.putExtra("data", subjectModal);
                    mContext.startActivity(profileIntent);
                } else {
                    // Checkout is started for the whole category, using the subject's cat_id
                    // rather than the topic id.
                    Intent checkoutIntent = new Intent(mContext, CheckoutActivity.class);
                    checkoutIntent.putExtra("payment_type", PaymentType.category);
                    checkoutIntent.putExtra("id", subjectModal.getCat_id());
                    mContext.startActivity(checkoutIntent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Only the list reference is replaced; the new list is read on the next count or bind.
     */
    public void addData(List<TopicModel> list) {
        this.list = list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_item_title)
        TextView txt_title;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.txt_purchase)
        TextView txt_purchase;
        @BindView(R.id.txt_test)
        TextView txt_test;
        @BindView(R.id.txt_video)
        TextView txt_video;
        @BindView(R.id.txt_pdf)
        TextView txt_pdf;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills the six annotated fields from itemView through the matching
            // binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
