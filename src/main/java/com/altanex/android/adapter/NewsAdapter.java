/*
 * Fills a RecyclerView with news cards from a list of NewsModal items. onCreateViewHolder inflates
 * cell_news_home and the ViewHolder binds its views through ButterKnife; onBindViewHolder then
 * loads the cover with Picasso, formats title, description and date through the BaseActivity
 * helpers, and makes the card open WebViewContentActivity with the whole item. The list is read on
 * every bind and count, so the caller owns it and must notify the adapter after changing it.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.activity.WebViewContentActivity;
import com.altanex.android.modal.NewsModal;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter{
    BaseActivity activity;
    private final Context mContext;
    /**
     * Held by reference as passed in; getItemCount and onBindViewHolder read it directly.
     */
    private final List<NewsModal> list;
    public NewsAdapter(Context mContext, List<NewsModal> list) {
        this.mContext = mContext;
        this.list = list;
        // The context must be a BaseActivity, or this cast throws ClassCastException at
        // construction. Its fromHtml and formatDateOnly helpers format every row.
        activity = (BaseActivity) mContext;
    }




    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = (LayoutInflater)
                mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = mInflater.inflate(R.layout.cell_news_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull  RecyclerView.ViewHolder holder, int position) {

        NewsModal mContent = list.get(position);

        // A null image URL loads the local no_img drawable instead, so a recycled row does not
        // keep the previous item's picture.
        if (mContent.getImage() == null) {
            Picasso.get().load(R.drawable.no_img).error(R.drawable.no_img).
                    placeholder(R.drawable.no_img).into(((ViewHolder) holder).img_cover);
        } else {
            Picasso.get().load(mContent.getImage()).error(R.drawable.no_img).
                    placeholder(R.drawable.no_img).into(((ViewHolder) holder).img_cover);
        }

        ((ViewHolder) holder).txt_title.setText(activity.fromHtml(mContent.getTitle()));
        ((ViewHolder) holder).txt_desc.setText(activity.fromHtml(mContent.getDescription()));
        ((ViewHolder) holder).txt_date.setText(activity.formatDateOnly(mContent.getCreated_at()));

        ((ViewHolder)holder).cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebViewContentActivity.class);
                // putExtra with an object only compiles if NewsModal is Serializable or
                // Parcelable; the item was captured in this bind, so the tap opens the item shown
                // when the row was bound.
                intent.putExtra("data", mContent);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder  extends RecyclerView.ViewHolder{

        @BindView(R.id.img_cover)
        ImageView img_cover;
        @BindView(R.id.txt_title)
        TextView txt_title;
        @BindView(R.id.txt_desc)
        TextView txt_desc;
        @BindView(R.id.txt_date)
        TextView txt_date;
        @BindView(R.id.cardView)
        CardView cardView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
