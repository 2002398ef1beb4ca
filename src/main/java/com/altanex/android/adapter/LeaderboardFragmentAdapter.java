/*
 * Feeds a RecyclerView with one header row for the top entries, followed by one row per
 * leaderboard entry. getItemCount always reserves position 0 for the header, getItemViewType maps
 * position 0 to HEADER and the rest to ITEM, and onCreateViewHolder inflates the matching layout
 * and holder. onBindViewHolder then fills a row from list at position minus one, or fills up to
 * three podium slots from headerList. Both lists are kept by reference and read directly on every
 * bind.
 */
package com.altanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.modal.LeaderBoard;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class LeaderboardFragmentAdapter extends RecyclerView.Adapter {
    final int HEADER = 1;
    final int ITEM = 2;
    /**
     * Shared by every instance; "#.##" keeps at most two decimals and drops trailing zeros, so
     * 87.456 shows as 87.46 and 90.0 as 90.
     */
    private static DecimalFormat df2 = new DecimalFormat("#.##");
    boolean goToCategory = false;
    private Context mContext;
    private List<LeaderBoard> list;
    private List<LeaderBoard> headerList;
    BaseActivity activity;

    /**
     * mContext must be a BaseActivity because the constructor casts it; any other Context throws
     * ClassCastException here.
     */
    public LeaderboardFragmentAdapter(Context mContext, List<LeaderBoard> list, List<LeaderBoard> headerList) {
        this.mContext = mContext;
        this.list = list;
        this.headerList = headerList;
        this.activity = (BaseActivity) mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only ITEM gets the row layout and a ViewHolder; every other type, which here means
        // HEADER, gets the header layout and a HeaderHolder.
        if (ITEM == viewType) {
            View view = inflater.inflate(R.layout.leader_header_parent, parent, false);
            return new ViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.cell_leaderboard_header_recyclerview, parent, false);
            return new HeaderHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder's class, not the position, decides which branch binds, so it has to agree
        // with what onCreateViewHolder built for that view type.
        if (holder instanceof ViewHolder) {
            // position 0 is the header row, so list items start at position 1
            LeaderBoard leaderBoard = list.get(position - 1);
            String rank = leaderBoard.getRank();
            // A rank that arrives as the literal text "null" is treated like a real null, so both
            // cases show as "-".
            if (rank != null && rank.equals("null")) {
                rank = null;

            }

            // Every list entry needs non-null user data and a percentage that parses as a double,
            // or the bind throws; a percentage of "72.5" shows as 72.5.
            String image = leaderBoard.getUser_data().getImage();
            ((ViewHolder) holder).txt_exam.setText(leaderBoard.getTotal_exam_count());
            ((ViewHolder) holder).txt_rank.setText(rank != null ? rank : "-");
            ((ViewHolder) holder).txt_name.setText(leaderBoard.getUser_data().getName());
            ((ViewHolder) holder).txt_score.setText(df2.format(Double.parseDouble(leaderBoard.getPercentage())));
            // Row images are scaled to 50 by 50 before display; no_img shows while loading and
            // stays if the load fails.
            Picasso.get().load(image).error(R.drawable.no_img).resize(50, 50).placeholder(R.drawable.no_img).into(((ViewHolder) holder).txt_profile);


        } else {
            // Header slots follow headerList order: index 0 fills slot 1, index 1 slot 2, index 2
            // slot 3. Unused slots are set INVISIBLE rather than GONE, so they keep their space in
            // the layout. With an empty headerList no branch runs, and the header keeps whatever
            // content and visibility it already had.
            if (headerList.size() == 1) {
                ((HeaderHolder) holder).leader_1_layout.setVisibility(View.VISIBLE);
                ((HeaderHolder) holder).leader_2_layout.setVisibility(View.INVISIBLE);
                ((HeaderHolder) holder).leader_3_layout.setVisibility(View.INVISIBLE);

                LeaderBoard leaderBoard = headerList.get(0);

                ((HeaderHolder) holder).txt_leader_1_name.setText(leaderBoard.getUser_data().getName());
                ((HeaderHolder) holder).txt_score_1.setText(df2.format(Double.parseDouble(leaderBoard.getPercentage())) + "% in " + leaderBoard.getTotal_exam_count());
                // Header scores read like "87.46% in 12": the formatted percentage, a percent
                // sign, then the exam count. Header images load without resizing, unlike row
                // images.
                Picasso.get().load(leaderBoard.getUser_data().getImage()).error(R.drawable.no_img).placeholder(R.drawable.no_img).into(((HeaderHolder) holder).img_profile_1);


            } else if (headerList.size() == 2) {
                ((HeaderHolder) holder).leader_1_layout.setVisibility(View.VISIBLE);
                ((HeaderHolder) holder).leader_2_layout.setVisibility(View.VISIBLE);
                ((HeaderHolder) holder).leader_3_layout.setVisibility(View.INVISIBLE);

                LeaderBoard leaderBoard = headerList.get(0);
                ((HeaderHolder) holder).txt_leader_1_name.setText(leaderBoard.getUser_data().getName());
                ((HeaderHolder) holder).txt_score_1.setText(df2.format(Double.parseDouble(leaderBoard.getPercentage())) + "% in " + leaderBoard.getTotal_exam_count());
                Picasso.get().load(leaderBoard.getUser_data().getImage()).error(R.drawable.no_img).placeholder(R.drawable.no_img).into(((HeaderHolder) holder).img_profile_1);


                LeaderBoard leaderBoard1 = headerList.get(1);
                ((HeaderHolder) holder).txt_leader_2_name.setText(leaderBoard1.getUser_data().getName());
                ((HeaderHolder) holder).txt_score_2.setText(df2.format(Double.parseDouble(leaderBoard1.getPercentage())) + "% in " + leaderBoard1.getTotal_exam_count());
                Picasso.get().load(leaderBoard1.getUser_data().getImage()).error(R.drawable.no_img).placeholder(R.drawable.no_img).into(((HeaderHolder) holder).img_profile_2);

            } else if (headerList.size() >= 3) {
                ((HeaderHolder) holder).leader_1_layout.setVisibility(View.VISIBLE);
                ((HeaderHolder) holder).leader_2_layout.setVisibility(View.VISIBLE);
                ((HeaderHolder) holder).leader_3_layout.setVisibility(View.VISIBLE);

                // Entries past index 2 are never shown; only the first three fill the podium.
                LeaderBoard leaderBoard = headerList.get(0);
                ((HeaderHolder) holder).txt_leader_1_name.setText(leaderBoard.getUser_data().getName());
                ((HeaderHolder) holder).txt_score_1.setText(df2.format(Double.parseDouble(leaderBoard.getPercentage())) + "% in " + leaderBoard.getTotal_exam_count());
                Picasso.get().load(leaderBoard.getUser_data().getImage()).error(R.drawable.no_img).placeholder(R.drawable.no_img).into(((HeaderHolder) holder).img_profile_1);


                LeaderBoard leaderBoard1 = headerList.get(1);
                ((HeaderHolder) holder).txt_leader_2_name.setText(leaderBoard1.getUser_data().getName());
                ((HeaderHolder) holder).txt_score_2.setText(df2.format(Double.parseDouble(leaderBoard1.getPercentage())) + "% in " + leaderBoard1.getTotal_exam_count());
                Picasso.get().load(leaderBoard1.getUser_data().getImage()).error(R.drawable.no_img).placeholder(R.drawable.no_img).into(((HeaderHolder) holder).img_profile_2);

                LeaderBoard leaderBoard2 = headerList.get(2);
                ((HeaderHolder) holder).txt_leader_3_name.setText(leaderBoard2.getUser_data().getName());
                ((HeaderHolder) holder).txt_score_3.setText(df2.format(Double.parseDouble(leaderBoard2.getPercentage())) + "% in " + leaderBoard2.getTotal_exam_count());
                Picasso.get().load(leaderBoard2.getUser_data().getImage()).error(R.drawable.no_img).placeholder(R.drawable.no_img).into(((HeaderHolder) holder).img_profile_3);
            }

        }

    }


    @Override
    public int getItemCount() {
        // Counts one row per list entry plus the header, and still returns 1 for an empty list, so
        // the header row always exists; 5 entries give 6 rows, with entries at positions 1 to 5.
        if (list.size() > 0)
            return list.size() + 1;
        else
            return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; onBindViewHolder relies on this when it reads list at
        // position - 1.
        if (position == 0)
            return HEADER;
        else
            return ITEM;
    }

    /**
     * Holder for one ranked row; ButterKnife fills its package-visible fields through the
     * generated ViewBinding class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_rank)
        TextView txt_rank;
        @BindView(R.id.txt_name)
        TextView txt_name;
        @BindView(R.id.txt_profile)
        ImageView txt_profile;
        @BindView(R.id.txt_score)
        TextView txt_score;
        @BindView(R.id.txt_exam)
        TextView txt_exam;


        public ViewHolder(View view) {
            super(view);
            // Runs after super so the fields are set before any bind; the id lookups fail here if
            // the inflated layout lacks one of them.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the podium header: three slot layouts, each with a name, a score and a profile
     * image.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.leader_3_layout)
        LinearLayout leader_3_layout;
        @BindView(R.id.leader_2_layout)
        LinearLayout leader_2_layout;
        @BindView(R.id.leader_1_layout)
        LinearLayout leader_1_layout;
        @BindView(R.id.txt_leader_3_name)
        TextView txt_leader_3_name;
        @BindView(R.id.txt_leader_2_name)
        TextView txt_leader_2_name;
        @BindView(R.id.txt_leader_1_name)
        TextView txt_leader_1_name;
        @BindView(R.id.txt_score_1)
        TextView txt_score_1;
        @BindView(R.id.txt_score_2)
        TextView txt_score_2;
        @BindView(R.id.txt_score_3)
        TextView txt_score_3;
        @BindView(R.id.img_profile_1)
        ImageView img_profile_1;
        @BindView(R.id.img_profile_2)
        ImageView img_profile_2;
        @BindView(R.id.img_profile_3)
        ImageView img_profile_3;

        public HeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
