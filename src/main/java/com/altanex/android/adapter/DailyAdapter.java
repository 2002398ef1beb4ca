/*
 * Shows home quiz items as cards with a cover image, title and status label, all driven by each
 * item's user_test_status. Tapping the card or the label routes by that same status: "2" opens
 * ResultActivity, anything else opens InstructionActivity. Both pass the quiz id and
 * QuizType.DailyQuiz. The context must be a BaseActivity because the constructor casts it.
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
import com.altanex.android.activity.InstructionActivity;
import com.altanex.android.activity.ResultActivity;
import com.altanex.android.modal.HomeQuizModal;
import com.altanex.android.util.GetHomeData;
import com.altanex.android.util.QuizType;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class DailyAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<HomeQuizModal> list;
    GetHomeData fragmentRef;
    BaseActivity activity;

    public DailyAdapter(Context context, List<HomeQuizModal> list) {
        this.mContext = context;
        this.list = list;
        // A context that is not a BaseActivity throws ClassCastException here.
        this.activity = (BaseActivity) mContext;
    }

    public void setFragmentRef(GetHomeData fragmentRef) {
        this.fragmentRef = fragmentRef;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.cell_daily_quiz, parent, false);
        return new DailyAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HomeQuizModal modal = list.get(position);

        // No resize is applied; no_img appears while loading and when the image fails to load.
        RequestCreator req = Picasso.
                get().load(modal.getImage()).error(R.drawable.no_img).placeholder(R.drawable.no_img);

        ViewHolder viewHolder = ((ViewHolder) holder);

        req.into(viewHolder.img_cover);
        viewHolder.txt_title.setText(modal.getTitle());

        // "1" reads as resume, "2" as completed, and any other value, such as "0", as start now. A
        // null status throws NullPointerException.
        if (modal.getUser_test_status().equals("1")) {
            viewHolder.txt_status.setText(mContext.getString(R.string.resume));
        } else if (modal.getUser_test_status().equals("2")) {
            viewHolder.txt_status.setText(mContext.getString(R.string.completed));
        } else {
            viewHolder.txt_status.setText(mContext.getString(R.string.start_now));
        }


        // Both listeners are replaced on every bind, so a recycled card always opens the item it
        // currently shows.
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNext(modal);
            }
        });
        viewHolder.txt_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNext(modal);
            }
        });

    }

    private void goToNext(HomeQuizModal modal) {
        // Same test as the label: a quiz shown as completed (status "2") opens its results with
        // from_my_exam set to true. A quiz shown as resume or start now goes to the instructions
        // screen.
        if (modal.getUser_test_status().equals("2")) {

            Intent intent = new Intent(mContext, ResultActivity.class);
            intent.putExtra("id", modal.getId());
            intent.putExtra("from_my_exam", true);
            intent.putExtra("type", QuizType.DailyQuiz);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, InstructionActivity.class);
            intent.putExtra("id", modal.getId());
            intent.putExtra("type", QuizType.DailyQuiz);
            mContext.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_title)
        TextView txt_title;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.txt_status)
        TextView txt_status;
        @BindView(R.id.img_cover)
        ImageView img_cover;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
