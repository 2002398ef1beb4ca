/*
 * Lists the tests of one category, each showing a lock icon or a status label, and routes taps to
 * checkout, to a result screen or to an instruction screen. onBindViewHolder decides per row from
 * the test's type and the adapter-wide user_purchase flag whether it is locked, and labels
 * unlocked rows by the user's test status. moveToNext is the shared routing step for both click
 * listeners. The context must be a BaseActivity, because the constructor casts it.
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
import com.altanex.android.activity.checkout.CheckoutActivity;
import com.altanex.android.modal.TestListModal;
import com.altanex.android.util.PaymentType;
import com.altanex.android.util.QuizType;

import java.util.List;

public class TestTabAdapter extends RecyclerView.Adapter {

    private List<TestListModal> list;
    private Context mContext;
    BaseActivity activity;
    /**
     * One flag for the whole adapter; false until setPurchasedStatus is called, so every type "1"
     * test starts out locked.
     */
    boolean user_purchase=false;
    public TestTabAdapter(Context mContext, List<TestListModal> list) {
        this.mContext = mContext;
        this.activity = (BaseActivity) mContext;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.cell_test_tab,
                    parent, false);

        return new TestTabAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TestListModal modal = list.get(position);
        boolean finalIsLocked = false;
        // Only type "1" marks a paid test; any other value, for example "0", leaves it open.
        if(modal.getType().equals("1")){
            finalIsLocked=true;
        }
        // A locked row shows the lock icon and hides the status label with GONE, so that label
        // cannot be tapped on locked rows.
        if(finalIsLocked && !user_purchase){
            ((ViewHolder) holder).img_lock.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).txt_status.setVisibility(View.GONE);
        }else{
            ((ViewHolder) holder).img_lock.setVisibility(View.GONE);
            ((ViewHolder) holder).txt_status.setVisibility(View.VISIBLE);
        }
        boolean finalIsLocked1 = finalIsLocked;
        ((ViewHolder)holder).cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lock and purchase state are checked again when the card is clicked; a locked
                // test opens checkout for its whole category, using the category id, not the test
                // id.
                if(finalIsLocked1 && !user_purchase){
                    Intent intent = new Intent(mContext, CheckoutActivity.class);
                    intent.putExtra("payment_type", PaymentType.category);
                    intent.putExtra("id", modal.getCat_id());
                    mContext.startActivity(intent);

                }else  moveToNext(modal);
            }
        });
        // Status "1" shows Resume Test, "2" shows Completed, and any other value shows Start Test;
        // a null status throws on equals.
        if(modal.getUser_test_status().equals("1")){
            ((ViewHolder)holder).txt_status.setText("Resume Test");
            ((ViewHolder)holder).txt_status.setBackgroundResource(R.drawable.skipped_rounded);
        }else if(modal.getUser_test_status().equals("2")){
            ((ViewHolder)holder).txt_status.setText("Completed");
            ((ViewHolder)holder).txt_status.setBackgroundResource(R.drawable.correct_rounded);
        }else{
            ((ViewHolder)holder).txt_status.setText("Start Test");
            ((ViewHolder)holder).txt_status.setBackgroundResource(R.drawable.green_rounded); ;
        }
        ((ViewHolder)holder).txt_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This goes straight to moveToNext with no lock check, which relies on the label
                // being hidden on locked rows.
                moveToNext(modal);
            }
        });
        ((ViewHolder)holder).txt_title.setText(modal.getTest_name());
        ((ViewHolder)holder).txt_total_questions.setText(modal.getNo_of_question()+" Questions");
        ((ViewHolder)holder).txt_date.setText(BaseActivity.formatDateOnly(modal.getCreated_at()));
        ((ViewHolder)holder).txt_duration.setText(modal.getTest_time()+" Mins");
    }

    private void moveToNext(TestListModal modal) {
        // A completed test (status "2") opens its result, flagged as coming from the user's exams;
        // any other status opens the instructions before starting or resuming. Both screens get
        // the test id and the Course quiz type.
        if(modal.getUser_test_status().equals("2")){
            Intent intent = new Intent(mContext, ResultActivity.class);
            intent.putExtra("from_my_exam", true);
            intent.putExtra("id", modal.getId());
            intent.putExtra("type", QuizType.Course);
            mContext.startActivity(intent);

        }else{
            Intent intent=new Intent(mContext, InstructionActivity.class);
            intent.putExtra("id",modal.getId());
            intent.putExtra("type",QuizType.Course);
            mContext.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only rows bound after this call use the new flag; rows already on screen keep their old lock
     * state until the adapter is notified and rebinds them.
     */
    public void setPurchasedStatus(boolean user_purchased) {
        this.user_purchase=user_purchased;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView txt_title;
        @BindView(R.id.img_lock)
        ImageView img_lock;
        @BindView(R.id.txt_total_questions)
        TextView txt_total_questions;
        @BindView(R.id.txt_date)
        TextView txt_date;
        @BindView(R.id.txt_duration)
        TextView txt_duration;
        @BindView(R.id.txt_status)
        TextView txt_status;
        @BindView(R.id.cardView)
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
