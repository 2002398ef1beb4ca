/*
 * Shows syllabus items as cards with a title and a cover image, and opens the tapped item's
 * content screen. onCreateViewHolder inflates one row layout and the ViewHolder constructor fills
 * its view fields through ButterKnife. onBindViewHolder then reads the model at the position,
 * fills the row and attaches a click listener that carries that model. The adapter keeps the
 * caller's list by reference, so later changes to it appear only once the RecyclerView is
 * notified.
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
import com.altanex.android.activity.WebViewYoutubeContentActivity;
import com.altanex.android.modal.SyllabusModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SyllabusAdapter extends RecyclerView.Adapter {

    private final List<SyllabusModel> list;
    private final Context mContext;
    BaseActivity activity;

    public SyllabusAdapter(Context mContext, List<SyllabusModel> list) {
        this.mContext = mContext;
        // The cast means the context passed in must be a BaseActivity; any other Context fails
        // here with a ClassCastException.
        this.activity = (BaseActivity) mContext;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params without adding it to the parent, which RecyclerView does itself.
        View view = inflater.inflate(R.layout.cell_news_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SyllabusModel modal=list.get(position);
        ((ViewHolder)holder).cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, WebViewYoutubeContentActivity.class);
                // The whole model goes along as the "data" extra, so SyllabusModel has to be
                // Serializable or Parcelable for this putExtra call to compile.
                intent.putExtra("data",modal);
                mContext.startActivity(intent);
            }
        });
        ((ViewHolder)holder).txt_title.setText(modal.getTitle());
        ((ViewHolder)holder).txt_desc.setText(BaseActivity.fromHtml(modal.getDescription()));
        ((ViewHolder)holder).txt_desc.setVisibility(View.GONE);

        // no_img is shown both while the image loads and when loading fails, so a row never keeps
        // a blank or stale cover.
        Picasso.get().load(modal.getImage())
                .placeholder(R.drawable.no_img).error(R.drawable.no_img).into(((ViewHolder)holder).img_cover);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView txt_title;
        @BindView(R.id.txt_desc)
        TextView txt_desc;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.img_cover)
        ImageView img_cover;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
