/*
 * Lists video sessions as cards, each showing a title, a description run through fromHtml and a
 * cover image. Tapping a card opens YoutubePlayerActivity with the whole list and the tapped
 * index.
 */
package com.altanex.android.adapter;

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
import com.altanex.android.activity.YoutubePlayerActivity;
import com.altanex.android.modal.LiveSession;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LiveSessionAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    private final List<LiveSession> list;
    /**
     * Read inside the click listener at tap time, so calling setFromExpertTalk after binding still
     * reaches rows already on screen.
     */
    boolean setFromExpertTalk;

    public LiveSessionAdapter(Context mContext, List<LiveSession> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.cell_live_session, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ((ViewHolder)holder).cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, YoutubePlayerActivity.class);
                // This cast requires the backing list to be an ArrayList. Passing it as a
                // Serializable extra also requires every LiveSession to be serializable, or the
                // launch fails at runtime.
                intent.putExtra("data",(ArrayList)list);
                // The index captured at this bind, for example 2 for the third card, pointing into
                // the list sent as "data".
                intent.putExtra("selected",position);
                intent.putExtra("setFromExpertTalk",setFromExpertTalk);
                mContext.startActivity(intent);
            }
        });


        LiveSession liveSession = list.get(position);

        ((ViewHolder) holder).txt_title.setText(liveSession.getVideo_name());
        ((ViewHolder) holder).txt_desc.setText(BaseActivity.fromHtml(liveSession.getDescription()));

        Picasso.get().load(liveSession.getImage()).placeholder(R.drawable.no_img).error(R.drawable.no_img).into(((ViewHolder) holder).img_cover);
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

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * False until called; the value reaches the player as the "setFromExpertTalk" extra on the
     * next tap.
     */
    public void setFromExpertTalk(boolean setFromExpertTalk) {
        this.setFromExpertTalk = setFromExpertTalk;
    }
}
