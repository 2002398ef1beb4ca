/*
 * Lists the tests in a bundle as cards and decides for each one whether it is locked. A card's
 * click either opens the test's next screen or, while the test is locked, opens checkout for the
 * whole series. moveNext picks that next screen from the user's test status: results for a
 * finished test, instructions for any other. The context must be a BaseActivity.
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

public class BundleTestAdapter extends RecyclerView.Adapter {
	BaseActivity activity;
	private Context mContext;
	private List<TestListModal> list;

	public BundleTestAdapter(Context mContext, List<TestListModal> list) {
		this.mContext = mContext;
		// The cast throws ClassCastException unless the adapter is built with a BaseActivity.
		this.activity = (BaseActivity) mContext;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = li.inflate(R.layout.cell_test_tab, viewGroup, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final TestListModal modal = list.get(position);
		ViewHolder holder1 = (ViewHolder) holder;
		// The purchase check runs second, so it overrides the type. A test of type "1" with
		// purchase status "1" is unlocked; type "1" with status "0" is locked; any other type is
		// unlocked.
		boolean isLocked = false;

		if (modal.getType().equals("1"))
			isLocked = true;

		if (modal.getUser_purchase_status().equals("1"))
			isLocked = false;

		final boolean finalIsLocked = isLocked;
		// Example: a locked row starts CheckoutActivity with payment type test_series and the
		// row's series id, not its test id, so paying unlocks the whole series.
		holder1.cardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!finalIsLocked) {
					moveNext(modal);
                } else {
                    Intent i = new Intent(mContext, CheckoutActivity.class);
                    i.putExtra("payment_type", PaymentType.test_series);
                    i.putExtra("id", modal.getSeries_id());
                    mContext.startActivity(i);
                }
			}
		});

		// The status button shows only while the test is unlocked, so its listener below is
		// reachable only for tests that moveNext may open.
		if (isLocked) {
			holder1.img_lock.setVisibility(View.VISIBLE);
			holder1.txt_status.setVisibility(View.GONE);
		} else {
			holder1.img_lock.setVisibility(View.GONE);
			holder1.txt_status.setVisibility(View.VISIBLE);
		}

		// Taps on the status view lead to the same moveNext as a tap on an unlocked card.
		holder1.txt_status.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moveNext(modal);
			}
		});
		// Status "1" means resume and "2" means completed, and anything else falls back to "Start
		// Test". Only "2" changes where moveNext goes.
		if (modal.getUser_test_status().equals("1")) {
			holder1.txt_status.setText("Resume Test");
			holder1.txt_status.setBackgroundResource(R.drawable.skipped_rounded);
		} else if (modal.getUser_test_status().equals("2")) {
			holder1.txt_status.setText("Completed");
			holder1.txt_status.setBackgroundResource(R.drawable.correct_rounded);
		} else {
			holder1.txt_status.setText("Start Test");
			holder1.txt_status.setBackgroundResource(R.drawable.green_rounded);
		}
		holder1.txt_title.setText(modal.getTest_name());
		// String concatenation: 25 questions shows as "25 Questions", and a test time of 30 shows
		// as "30 Mins" further down.
		holder1.txt_total_questions.setText(modal.getNo_of_question() + " Questions");
		holder1.txt_date.setText(BaseActivity.formatDateOnly(modal.getCreated_at()));
		holder1.txt_duration.setText(modal.getTest_time() + " Mins");
	}

	private void moveNext(TestListModal modal) {
		// The value "2" sends the user to ResultActivity, with from_my_exam set to true; every
		// other status opens InstructionActivity. Both screens get the test id and the quiz type
		// Bundle.
		if (modal.getUser_test_status().equals("2")) {
            Intent i = new Intent(mContext, ResultActivity.class);
            i.putExtra("from_my_exam", true);
            i.putExtra("id", modal.getId());
            i.putExtra("type", QuizType.Bundle);
            mContext.startActivity(i);
		} else{
            Intent i = new Intent(mContext, InstructionActivity.class);
            i.putExtra("id", modal.getId());
            i.putExtra("type", QuizType.Bundle);
            mContext.startActivity(i);
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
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

		public ViewHolder(View pView) {
			super(pView);
			ButterKnife.bind(this, pView);
		}
	}
}
