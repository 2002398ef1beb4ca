/*
 * Lists notifications in a RecyclerView and hands taps back to the caller through an OnClick
 * callback rather than starting screens itself. Each row shows the message as HTML, the date
 * through BaseActivity.formatDate and a cover loaded with Picasso. getItemViewType returns ITEM
 * for every position, so onCreateViewHolder always takes the inflate branch for cell_notification.
 * addList swaps the list by replacing the reference only.
 */
package com.altanex.android.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.altanex.android.modal.NotificationModel;
import com.altanex.android.util.OnClick;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {


     final int ITEM = 1;
     final int FOOTER = 2;

    private final Context mContext;
    private List<NotificationModel> list;
    OnClick onClick;
    private final BaseActivity activity;

    public NotificationAdapter(Context mContext, List<NotificationModel> list, OnClick onClick) {
        this.mContext = mContext;
        this.list = list;
        // Throws ClassCastException unless the context is a BaseActivity, whose fromHtml and
        // formatDate helpers every row uses.
        activity = (BaseActivity) mContext;
        this.onClick=onClick;
    }


    /**
     * RecyclerView is not told of the change, so the caller needs to call notifyDataSetChanged or
     * a similar method afterwards for rows to be redrawn.
     */
    public void addList(List<NotificationModel> list)
    {
        this.list=list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder = null;
        LayoutInflater mInflater = (LayoutInflater)
                mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        if (viewType == ITEM) {
            View mView = mInflater.inflate(R.layout.cell_notification, parent, false);
            mHolder = new ViewHolder(mView);
        }
        return mHolder;
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only ITEM holders are bound; any other holder type is left untouched.
        if (holder instanceof ViewHolder) {

            NotificationModel mContent = list.get(position);

            ViewHolder mHolder = (ViewHolder) holder;

            mHolder.txt_title.setText(activity.fromHtml(mContent.getMessage()));

            mHolder.txt_date.setText(activity.formatDate(mContent.getNew_created_at()));

            // An empty image string loads the local no_img drawable so a recycled row shows no
            // stale cover.
            if (!mContent.getImage().isEmpty()) {
                Picasso.get().load(mContent.getImage()).error(R.drawable.no_img).
                        placeholder(R.drawable.no_img).into(mHolder.img_cover);

            } else {
                Picasso.get().load(R.drawable.no_img).error(R.drawable.no_img).
                        placeholder(R.drawable.no_img).into(mHolder.img_cover);
            }


            mHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the position captured when this row was bound, e.g. 3 for the fourth
                    // notification; the caller resolves it against its own list.
                    onClick.click(position);
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public int getItemViewType(int position) {
        return ITEM;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView txt_title;
        @BindView(R.id.txt_date)
        TextView txt_date;
        @BindView(R.id.img_cover)
        ImageView img_cover;

        @BindView(R.id.cardView)
        CardView cardView;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
