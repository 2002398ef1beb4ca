/*
 * Lists tests as cards, showing each test's name, a type label and the date taken from its exam
 * statistics. The raw test type string drives both the label and, on tap, the QuizType sent to
 * ResultActivity together with the test id, a from_my_exam flag and the live-test fields. The
 * mapping to QuizType is done inside the click handler, so it runs only when a card is tapped, not
 * at bind time.
 */
package com.altanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.activity.ResultActivity;
import com.altanex.android.modal.TestListModal;
import com.altanex.android.util.QuizType;

import java.util.List;

public class MyExamAdapter extends RecyclerView.Adapter {

    private List<TestListModal> list;
    private Context mContext;
    BaseActivity activity;

    public MyExamAdapter(Context mContext, List<TestListModal> list) {
        this.mContext = mContext;
        this.activity = (BaseActivity) mContext;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.cell_my_test, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TestListModal modal = list.get(position);


        ((ViewHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final QuizType quizType;

                // Test types map as "live" to Live, "daily_quiz" to DailyQuiz and "test-series" to
                // Bundle; any other string falls through to Course.
                if (modal.getTest_type().equals("live")) {
                    quizType = QuizType.Live;
                } else if (modal.getTest_type().equals("daily_quiz")) {
                    quizType = QuizType.DailyQuiz;
                } else if (modal.getTest_type().equals("test-series")) {
                    quizType = QuizType.Bundle;
                } else {
                    quizType = QuizType.Course;
                }
                Intent intent = new Intent(mContext, ResultActivity.class);
                // ResultActivity receives the id, from_my_exam set to true, the chosen type and
                // the two live-test values exactly as the model returns them.
                intent.putExtra("id", modal.getId());
                intent.putExtra("from_my_exam", true);
                intent.putExtra("type", quizType);
                intent.putExtra("is_live_test", modal.getLive_test_allow());
                intent.putExtra("live_end_time", modal.getLive_end_time_stamp());
                mContext.startActivity(intent);
            }
        });


        // The label is the upper-cased type with underscores later turned into spaces, so
        // "daily_quiz" shows as "DAILY QUIZ" and "test-series" as "TEST-SERIES", while "live" is
        // replaced by "MOCK TEST" first.
        String type = modal.getTest_type().toUpperCase();
        if (type.equals("LIVE")) {
            type = "MOCK TEST";
        }

        ((ViewHolder) holder).txt_title.setText(modal.getTest_name());
        ((ViewHolder) holder).txt_type.setText(type.replace("_", " "));
        ((ViewHolder) holder).txt_date.setText(BaseActivity.formatDateOnly(modal.getExam_statistics().getCreated_at()));


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.cardView)
        androidx.cardview.widget.CardView cardView;

        @BindView(R.id.txt_title)
        TextView txt_title;

        @BindView(R.id.txt_type)
        TextView txt_type;

        @BindView(R.id.txt_date)
        TextView txt_date;


        public ViewHolder(View itemView) {
            super(itemView);
            // Binding fills cardView and the three text fields before any onBindViewHolder call
            // reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
