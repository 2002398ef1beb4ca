/*
 * Shows e-books as cards in a RecyclerView, each with a title and cover, and for type "1" books a
 * price or a purchased label. onCreateViewHolder inflates the cell layout, and ViewHolder binds
 * its views. onBindViewHolder fills those views from the list entry at that position and sets a
 * click that opens BookDetailActivity with a shared-element animation on the cover. The list is
 * held by reference, so the caller must notify the adapter after changing it.
 */
package com.altanex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.activity.BookDetailActivity;
import com.altanex.android.modal.EBook;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EBookAdapter extends RecyclerView.Adapter {

    private List<EBook> list;
    private Context mContext;
    BaseActivity activity;

    public EBookAdapter(Context mContext, List<EBook> list) {
        this.mContext = mContext;
        this.list = list;
        // The cast requires the context to be a BaseActivity, otherwise construction throws
        // ClassCastException; the activity is needed later as the source of the transition
        // animation.
        activity = (BaseActivity)mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.cell_ebook, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        final EBook modal = list.get(position);

        ((ViewHolder) holder).txt_title.setText(modal.getEbook_title());

        // Both branches set the price view's visibility because holders are recycled: a row hidden
        // for one book must be shown again for the next, and the reverse.
        if(modal.getType().equals("1")) {
            ((ViewHolder) holder).txt_price.setVisibility(View.VISIBLE);

            if(modal.getUser_purchase_status().equals("1")){
                ((ViewHolder) holder).txt_price.setText("Purchased");
                ((ViewHolder) holder).txt_price.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_circle,0,0,0);
            }else{
                ((ViewHolder) holder).txt_price.setText("Rs. " + modal.getPrice());
                ((ViewHolder) holder).txt_price.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
        }else{
            ((ViewHolder) holder).txt_price.setVisibility(View.GONE);
        }
        // The same no_img drawable shows while the cover loads and when loading fails.
        Picasso.get().load(modal.getImage()).error(R.drawable.no_img).placeholder(R.drawable.no_img).into(((ViewHolder) holder).img_cover);

        ((ViewHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, BookDetailActivity.class);
                i.putExtra("data",modal);
                // The cover view is shared under the name "cover", so the opened screen animates
                // it only if one of its views uses that same transition name.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, ((ViewHolder)holder).img_cover, "cover");
                mContext.startActivity(i, options.toBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_expire_date)
        TextView txt_expire_date;

        @BindView(R.id.txt_title)
        TextView txt_title;

        @BindView(R.id.cardView)
        CardView cardView;

        @BindView(R.id.img_cover)
        ImageView img_cover;

        @BindView(R.id.txt_price)
        TextView txt_price;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
