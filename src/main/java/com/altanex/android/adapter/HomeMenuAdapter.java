/*
 * Builds the home-screen menu grid: each HomeMenu item becomes a coloured card with a title and an
 * icon, and tapping it starts the screen chosen by the item's type string. The subscription stored
 * by setSubscription is read only when a card is clicked, so setting it after binding still
 * reaches MySubscriptionActivity without a rebind. Types with no matching case start no activity,
 * and neither do "my_downloads" and "courses"; "courses" shows a short toast instead.
 */
package com.altanex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.activity.DailyQuizActivity;
import com.altanex.android.activity.EBookActivity;
import com.altanex.android.activity.ExpertTalksActivity;
import com.altanex.android.activity.JobAlertActivity;
import com.altanex.android.activity.LiveSessionActivity;
import com.altanex.android.activity.MyCourseActivity;
import com.altanex.android.activity.MySubscriptionActivity;
import com.altanex.android.activity.SyllabusActivity;
import com.altanex.android.fragment.LiveTestActivity;
import com.altanex.android.fragment.TestSeriesActivity;
import com.altanex.android.modal.HomeMenu;
import com.altanex.android.modal.SubscriptionModel;

import java.util.List;

public class HomeMenuAdapter extends RecyclerView.Adapter {

    private final List<HomeMenu> list;
    private final Context mContext;
    SubscriptionModel subscriptionModel;
    BaseActivity activity;

    public HomeMenuAdapter(Context mContext, List<HomeMenu> list) {
        this.mContext = mContext;
        this.list = list;
        // The cast restricts callers to BaseActivity contexts; any other Context throws
        // ClassCastException here.
        activity = (BaseActivity)mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.cell_home_category, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // The item's colour code goes to Color.parseColor below, which accepts "#RRGGBB",
        // "#AARRGGBB" or a known colour name and throws IllegalArgumentException for anything
        // else.
        final HomeMenu modal = list.get(position);

        ((ViewHolder)holder).category_layout.setCardBackgroundColor(Color.parseColor(modal.getColor_code()));

        ((ViewHolder)holder).txt_title.setText(modal.getTitle());
        ((ViewHolder)holder).category_layout.setTag(modal);

        // Wrapping the icon in an Integer makes Glide treat it as a drawable resource id rather
        // than a URL or path, so getIcon must hold a resource id.
        Glide.with(mContext).load(Integer.valueOf(modal.getIcon())).into(((ViewHolder)holder).img_icon);

        ((ViewHolder)holder).category_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i stays null for the cases that only toast or do nothing, and the null check
                // below then skips startActivity.
                Intent i = null;
                // Switching on a String compares with equals, so type values must match these
                // lower-case keys exactly; an unknown value falls through with no action.
                switch (modal.getType()) {
                    case "test_series":
                        i = new Intent(mContext, TestSeriesActivity.class);
                        break;
                    case "mock_test":
                        i = new Intent(mContext, LiveTestActivity.class);
                        break;
                    case "my_downloads":
                        break;
                    case "ebook":
                        i = new Intent(mContext, EBookActivity.class);
                        break;
                    case "my_courses":
                        i = new Intent(mContext, MyCourseActivity.class);
                        break;
                    case "live_session":
                        i = new Intent(mContext, LiveSessionActivity.class);
                        break;
                    case "my_subscription":
                        i = new Intent(mContext, MySubscriptionActivity.class);
                        // subscriptionModel is whatever setSubscription last stored, or null if it
                        // was never called.
                        i.putExtra("data",subscriptionModel);
                        break;
                    case "daily_quiz":
                        i = new Intent(mContext, DailyQuizActivity.class);
                        break;
                    case "syllabus":
                        i = new Intent(mContext, SyllabusActivity.class);
                        break;
                    case "job_alert":
                        i = new Intent(mContext, JobAlertActivity.class);
                        break;
                    case "expert_talks":
                        i = new Intent(mContext, ExpertTalksActivity.class);
                        break;
                    case "courses":
                        Toast.makeText(mContext, "Coming soon.", Toast.LENGTH_SHORT).show();
                        break;
                }
                if(i!=null) {
                    mContext.startActivity(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Callers may pass null; the subscription screen then receives a null "data" extra.
     */
    public void setSubscription(SubscriptionModel item){
        subscriptionModel = item;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_title)
        TextView txt_title;

        @BindView(R.id.img_icon)
        ImageView img_icon;

        @BindView(R.id.category_layout)
        CardView category_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
