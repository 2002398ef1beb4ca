/*
 * Feeds a RecyclerView from a list of SubjectModal items, one cell_category_detail card per item,
 * showing title, HTML description, image, a purchase ribbon and an expiry label. Tapping a card
 * opens TopicActivity with that card's SubjectModal as the "data" extra. The context passed in
 * must be a BaseActivity because the constructor casts it. The list is kept by reference, so
 * callers that change it must notify the adapter themselves.
 */
package com.altanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.activity.TopicActivity;
import com.altanex.android.modal.SubjectModal;
import com.skydoves.androidribbon.ShimmerRibbonView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoryDetailAdapter extends RecyclerView.Adapter {

    private Context mContext;
    BaseActivity mActivity;
    /**
     * The caller's list itself, read by both position lookup and item count.
     */
    private List<SubjectModal> list;

    public CategoryDetailAdapter(Context context, List<SubjectModal> list) {
        this.mContext = context;
        // A context that is not a BaseActivity throws ClassCastException here.
        this.mActivity = (BaseActivity) context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.cell_category_detail, parent, false);
        return new CategoryDetailAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SubjectModal modal = list.get(position);
        CategoryDetailAdapter.ViewHolder viewHolder = ((CategoryDetailAdapter.ViewHolder) holder);
        // The click handler reads the item back from this tag, so it opens whatever item was most
        // recently bound to the card.
        viewHolder.cardView.setTag(modal);
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubjectModal tag = (SubjectModal) view.getTag();
                Intent intent = new Intent(mContext, TopicActivity.class);
                // This putExtra overload only accepts SubjectModal because it is Serializable or
                // Parcelable.
                intent.putExtra("data", tag);
                mContext.startActivity(intent);

            }
        });

        // The ribbon shows only when both purchase status and type equal "1"; status "1" with type
        // "0" hides it. A null status or type throws NullPointerException here.
        if (modal.getUser_purchase_status().equals("1") && modal.getType().equals("1")) {
            viewHolder.txt_purchased.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txt_purchased.setVisibility(View.GONE);
        }

        // The lock icon is hidden for every item, whatever its purchase state.
        viewHolder.img_lock.setVisibility(View.GONE);
        viewHolder.txt_title.setText(modal.getSubject_name());
        viewHolder.txt_desc.setText(BaseActivity.fromHtml(modal.getSubject_description()));
        // Scales the image to 200 by 200 and shows no_img both while loading and if loading fails.
        Picasso.get().load(modal.getSub_image()).error(R.drawable.no_img).resize(200, 200).placeholder(R.drawable.no_img).into(viewHolder.imageView);

        try {

            // A null or empty end timestamp hides the label; otherwise it is parsed as a long and
            // formatted by BaseActivity.getDateFromTimestamp. On a parse failure a recycled cell
            // keeps the text and visibility from its previous item.
            if (modal.getPurchase_end_timestamp() == null || modal.getPurchase_end_timestamp().isEmpty()) {
                ((CategoryDetailAdapter.ViewHolder) holder).txt_expire_date.setVisibility(View.GONE);
            } else {
                ((CategoryDetailAdapter.ViewHolder) holder).txt_expire_date.setText("Expires on : " + BaseActivity.getDateFromTimestamp(Long.parseLong(modal.getPurchase_end_timestamp())));
                ((CategoryDetailAdapter.ViewHolder) holder).txt_expire_date.setVisibility(View.VISIBLE);
            }

        } catch (NumberFormatException e) {
            // malformed timestamp: leave the expiry label as it is
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Its fields are filled by ButterKnife.bind in the constructor, so they are usable as soon as
     * onCreateViewHolder returns.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_title)
        TextView txt_title;
        @BindView(R.id.txt_expire_date)
        TextView txt_expire_date;
        @BindView(R.id.txt_desc)
        TextView txt_desc;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.img_lock)
        ImageView img_lock;
        @BindView(R.id.txt_purchased)
        ShimmerRibbonView txt_purchased;
        @BindView(R.id.txt_purchase_label)
        TextView txt_purchase_label;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
