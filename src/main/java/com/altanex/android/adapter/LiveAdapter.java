/*
 * Shows live quiz rows in a RecyclerView, filling each card from a HomeQuizModal and choosing the
 * action button's label from the row's status strings and allow flags. A tap opens ResultActivity
 * or InstructionActivity, or passes the row to the LiveTestAction callback to enroll or start a
 * live paper. moveToInstruction and navigate route button taps, while the card listener routes
 * card taps inline. setTimer runs a per-holder countdown whose end calls the GetHomeData
 * reference, so setFragmentRef must be called before any countdown can finish.
 */
package com.altanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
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
import com.altanex.android.activity.InstructionActivity;
import com.altanex.android.activity.ResultActivity;
import com.altanex.android.modal.HomeQuizModal;
import com.altanex.android.util.GetHomeData;
import com.altanex.android.util.LiveTestAction;
import com.altanex.android.util.QuizType;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LiveAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private final List<HomeQuizModal> list;
    /**
     * Set only through setFragmentRef and read only when a countdown in setTimer reaches zero.
     */
    GetHomeData fragmentRef;
    LiveTestAction testAction;
    BaseActivity activity;

    public LiveAdapter(Context mContext, List<HomeQuizModal> list, LiveTestAction testAction) {
        this.mContext = mContext;
        this.list = list;
        this.testAction = testAction;
        // Because of this cast, the context passed in must be a BaseActivity or construction
        // throws ClassCastException; the activity supplies formatDateOnly for the date label.
        activity = (BaseActivity) mContext;
    }

    public void setFragmentRef(GetHomeData fragmentRef) {
        this.fragmentRef = fragmentRef;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.cell_live_test, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The listeners below capture this modal, so each one acts on the row as it was at this
        // bind; a recycled holder gets fresh listeners on its next bind.
        HomeQuizModal modal = list.get(position);
        // Placeholder and error are both no_img, so a loading, missing or failed image all show
        // the same fallback. An empty path, which Picasso refuses, goes as none.
        Picasso.get().load(TextUtils.isEmpty(modal.getImage()) ? null : modal.getImage()).error(R.drawable.no_img).placeholder(R.drawable.no_img).into(((ViewHolder) holder).img_cover);
        ((ViewHolder) holder).txt_title.setText(modal.getCategory() + " : " + modal.getTest_name());
        ((ViewHolder) holder).txt_date.setText(activity.formatDateOnly(modal.getTest_date()));
        ((ViewHolder) holder).txt_question.setText(modal.getNo_of_question() + " Ques");
        ((ViewHolder) holder).txt_time.setText(modal.getTest_time() + " Mins");
        ((ViewHolder) holder).shimmer.start(((ViewHolder) holder).txt_live);

        ((ViewHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Statuses are compared by calling equals on the getter's result, so every row
                // needs a non-null status. Status "2" opens results; otherwise live_test_allow 1
                // goes to the callback, and anything else goes to the instruction screen.
                if (modal.getUser_test_status().equals("2")) {
                    Intent intent = new Intent(mContext, ResultActivity.class);
                    intent.putExtra("id", modal.getId());
                    intent.putExtra("from_my_exam", true);
                    intent.putExtra("type", QuizType.Live);
                    intent.putExtra("is_live_test", modal.getLive_test_allow());
                    intent.putExtra("live_end_time", modal.getLive_end_time_stamp());
                    mContext.startActivity(intent);
                } else if (modal.getLive_test_allow() == 1) {
                    testAction.canStartLivePaper(modal);
                } else {
                    Intent intent = new Intent(mContext, InstructionActivity.class);
                    intent.putExtra("id", modal.getId());
                    intent.putExtra("startTimestamp", modal.getStartTimestamp());
                    intent.putExtra("endTimestamp", modal.getEndTimestamp());
                    // Sent as a boolean that is true only for enroll status "1", so "0", an empty
                    // string or any other value all arrive as false.
                    intent.putExtra("user_enroll_status", modal.getUser_enroll_status().equals("1"));
                    intent.putExtra("enroll_allow", modal.getEnrollment_allow());
                    intent.putExtra("type", QuizType.Live);
                    mContext.startActivity(intent);
                }
            }
        });

        // Statuses "1" and "2" set the button label here first; the block below can relabel it
        // again for any status other than "2".
        if (modal.getUser_test_status().equals("1")) {
            ((ViewHolder) holder).txt_upcoming.setVisibility(View.GONE);
            ((ViewHolder) holder).txt_enroll.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).txt_enroll.setText(R.string.resume);

            ((ViewHolder) holder).txt_enroll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    moveToInstruction(modal);
                }
            });
        } else if (modal.getUser_test_status().equals("2")) {
            ((ViewHolder) holder).txt_upcoming.setVisibility(View.GONE);
            ((ViewHolder) holder).txt_enroll.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).txt_enroll.setText(R.string.completed);
        }

        // Example: with status "1", enrollment_allow 1 and enroll status "1", the resume label set
        // above is replaced here with start_now.
        if (!modal.getUser_test_status().equals("2")) { // not completed yet
            if (modal.getEnrollment_allow() == 1) {
                if (modal.getUser_enroll_status().equals("0")) {
                    ((ViewHolder) holder).txt_upcoming.setVisibility(View.GONE);
                    ((ViewHolder) holder).txt_enroll.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).txt_enroll.setText(R.string.enroll_now);
                    ((ViewHolder) holder).txt_enroll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            testAction.onEnrollClicked(modal);
                        }
                    });
                } else {
                    ((ViewHolder) holder).txt_upcoming.setVisibility(View.GONE);
                    ((ViewHolder) holder).txt_enroll.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).txt_enroll.setText(R.string.start_now);
                }
            } else {
                // Reached only when enrollment is not allowed, and an empty status is read the
                // same as "0". Only the label changes here, so the button's visibility stays as
                // the layout or an earlier bind left it.
                if (modal.getUser_test_status().isEmpty() || modal.getUser_test_status().equals("0")) {
                    ((ViewHolder) holder).txt_enroll.setText(R.string.start_now);
                } else {
                    if (modal.getUser_test_status().equals("1")) {
                        ((ViewHolder) holder).txt_enroll.setText(R.string.resume);
                    } else if (modal.getUser_test_status().equals("2")) {
                        ((ViewHolder) holder).txt_enroll.setText(R.string.completed);
                    }
                }
            }
        }

        ((ViewHolder) holder).txt_enroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToInstruction(modal);
            }
        });
    }

    /**
     * Holds one row's views plus its countdown state; the Handler and Shimmer live as long as the
     * holder, so they travel with it when it is recycled.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_cover)
        ImageView img_cover;
        @BindView(R.id.txt_live)
        ShimmerTextView txt_live;
        @BindView(R.id.txt_title)
        TextView txt_title;
        @BindView(R.id.txt_date)
        TextView txt_date;
        @BindView(R.id.txt_timer)
        TextView txt_timer;
        @BindView(R.id.txt_question)
        TextView txt_question;
        @BindView(R.id.txt_time)
        TextView txt_time;
        @BindView(R.id.txt_enroll)
        TextView txt_enroll;
        @BindView(R.id.txt_upcoming)
        TextView txt_upcoming;
        @BindView(R.id.cardView)
        CardView cardView;
        Handler handler;
        /**
         * Countdown length in seconds: 60 * 5 = 300, which is five minutes.
         */
        long TOTAL_SEC = 60 * 5;
        long CURRENT_TIME = 0;
        Runnable runnable;
        Shimmer shimmer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            shimmer = new Shimmer();
            // A Handler built with no arguments binds to the looper of the thread creating the
            // holder, so runnables it posts run on that thread and can touch the views.
            handler = new Handler();
        }
    }

    private void setTimer(ViewHolder holder) {

        // The constructor always sets handler, so in effect this guard checks runnable alone. Once
        // a holder has a runnable, later calls return early and no second countdown starts, even
        // after the first one has ended.
        if (holder.handler != null && holder.runnable != null)
            return;

        holder.handler = new Handler();
        holder.runnable = new Runnable() {
            @Override
            public void run() {
                holder.CURRENT_TIME = holder.CURRENT_TIME + 1;
                // Remaining time in milliseconds. Example: on the first tick CURRENT_TIME is 1, so
                // diff is (300 - 1) * 1000 = 299000. That gives seconds 299 % 60 = 59, minutes
                // 299000 / 60000 = 4, and hours and days 0, shown as "00:04:59".
                long diff = (holder.TOTAL_SEC - holder.CURRENT_TIME) * 1000;

                long diffSeconds = diff / 1000 % 60;
                long diffMinutes = diff / (60 * 1000) % 60;
                long diffHours = diff / (60 * 60 * 1000) % 24;
                long diffDays = diff / (24 * 60 * 60 * 1000);

                // Days are folded back into hours, so a span longer than a day shows the total
                // hour count, for example 26:00:00 rather than wrapping to 02.
                String hour = "" + ((int) diffDays * 24 + diffHours);
                String sec = "" + diffSeconds;
                String min = "" + diffMinutes;
                if (hour.length() == 1) {
                    hour = "0" + hour;
                }
                if (sec.length() == 1) {
                    sec = "0" + sec;
                }
                if (min.length() == 1) {
                    min = "0" + min;
                }
                holder.txt_timer.setText(hour + ":" + min + ":" + sec);
                holder.txt_timer.setVisibility(View.VISIBLE);
                // After 300 ticks the remaining time is 0. The timer is then hidden, the button is
                // relabelled and fragmentRef.getData runs, so fragmentRef must be set by then or
                // this throws NullPointerException.
                if (holder.CURRENT_TIME >= holder.TOTAL_SEC) {
                    holder.txt_enroll.setText(R.string.start_now);
                    holder.txt_enroll.setVisibility(View.VISIBLE);
                    holder.txt_upcoming.setVisibility(View.GONE);
                    holder.txt_timer.setVisibility(View.GONE);
                    fragmentRef.getData();
                } else {
                    // Reposting itself one second later is what keeps the countdown going;
                    // skipping the repost is the only way it ends.
                    holder.handler.postDelayed(this, 1000);
                }

            }
        };
        holder.handler.postDelayed(holder.runnable, 1000);
    }

    private void moveToInstruction(HomeQuizModal modal) {
        // check is user has enrolled or not ?
        if (modal.getEnrollment_allow() == 1 && modal.getUser_enroll_status().equals("0")) {
            testAction.onEnrollClicked(modal);
        } else
            // live test not attempted yet
            if (modal.getLive_test_allow() == 1 && modal.getUser_test_status().isEmpty()) {
                testAction.canStartLivePaper(modal);
            } else
                // check is paper is already submitted ?
                if (modal.getUser_test_status().equals("2")) {

                    Intent result = new Intent(mContext, ResultActivity.class);
                    result.putExtra("id", modal.getId());
                    result.putExtra("from_my_exam", true);
                    result.putExtra("type", QuizType.Live);
                    result.putExtra("is_live_test", modal.getLive_test_allow());
                    result.putExtra("live_end_time", modal.getLive_end_time_stamp());
                    mContext.startActivity(result);
                } else {
                    // all set to navigate at instruction page
                    navigate(modal);
                }
    }

    /* function to navigate at instruction page */
    public void navigate(HomeQuizModal modal) {

        Intent intent = new Intent(mContext, InstructionActivity.class);
        intent.putExtra("id", modal.getId());
        intent.putExtra("startTimestamp", modal.getStartTimestamp());
        intent.putExtra("endTimestamp", modal.getEndTimestamp());
        intent.putExtra("is_live_test", modal.getLive_test_allow());
        intent.putExtra("live_end_time", modal.getLive_end_time_stamp());
        intent.putExtra("user_enroll_status", modal.getUser_enroll_status().equals("1"));
        intent.putExtra("enroll_allow", modal.getEnrollment_allow());
        intent.putExtra("type", QuizType.Live);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
