/*
 * Draws a grid of numbered circles, one per question in a section, and colors each by its answer
 * state. The count given to the constructor sets how many circles exist, apart from the question
 * list's size; setSelection marks the current circle, setCheckResult switches between answering
 * and result colors, and listener supplies the callback a tapped circle reports to with the
 * section and zero-based position. The setters do not refresh the grid, so the caller calls
 * notifyDataSetChanged after them.
 */
package com.altanex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altanex.android.R;
import com.altanex.android.modal.Question;
import com.altanex.android.modal.Section;
import com.altanex.android.util.OnSectionClick;

import java.util.List;

public class QuestionCircleAdapter extends BaseAdapter {

    private Context mContext;
    private List<Question> questionArrayList;
    int size;
    boolean isSelected;
    int currentQuestion;
    OnSectionClick onClick;
    Section section;

    public QuestionCircleAdapter(Context context, List<Question> questionArrayList, int count, Section section) {
        mContext = context;
        this.questionArrayList = questionArrayList;
        size = count;
        this.section = section;
    }

    public void setSelection(boolean selected, int pos) {
        isSelected = selected;
        currentQuestion = pos;
    }

    public void listener(OnSectionClick onClick) {
        this.onClick = onClick;
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater)
                mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        QuestionCircleAdapter.ViewHolder holder = null;
        if (convertView == null) {
            holder = new QuestionCircleAdapter.ViewHolder();
            convertView = mInflater.inflate(R.layout.cell_circle_question, parent, false);

            // The cell layout's root is the TextView itself, so the inflated view is cast
            // directly.
            holder.txt_number = (TextView) convertView;

            convertView.setTag(holder);
        } else {
            // Reuse the ViewHolder stored on the recycled view.
            holder = (QuestionCircleAdapter.ViewHolder) convertView.getTag();
        }

        // Labels are one-based: position 0 shows "1".
        holder.txt_number.setText(String.valueOf(position + 1));
        // A fresh listener on each bind lets a recycled circle report its current position;
        // listener() must have been called before any tap.
        holder.txt_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.click(section, position);
            }

        });

        // Positions past the list get a plain grey circle; e.g. count 10 with 7 questions leaves
        // circles 8 to 10 grey.
        if (questionArrayList != null && position < questionArrayList.size()) {
            try {
                Question mContent = questionArrayList.get(position);

                // Result mode: the current circle uses grey-backed yellow, green or red for
                // unanswered, correct or wrong, other circles with a stored user_answer are green
                // or red, and the rest are yellow.
                if (checkResult) {

                    // Unanswered means no userSelected and a null or empty user_answer.
                    if (isSelected && currentQuestion == position && mContent.getUserSelected() == null && (mContent.getUser_answer() == null || mContent.getUser_answer().isEmpty())) {
                        holder.txt_number.setBackgroundResource(R.drawable.result_yellow_grey);
                    } else if (isSelected && currentQuestion == position && mContent.getUserSelected() != null && mContent.getUserSelected().toString().equals(mContent.getAnswer())) {
                        holder.txt_number.setBackgroundResource(R.drawable.result_green_grey);
                    } else if (isSelected && currentQuestion == position && mContent.getUserSelected() != null && !mContent.getUserSelected().toString().equals(mContent.getAnswer())) {
                        holder.txt_number.setBackgroundResource(R.drawable.result_red_grey);
                    } else if (mContent.getUser_answer() != null && !mContent.getUser_answer().isEmpty()) {
                        // Correctness is userSelected's string form equal to getAnswer.
                        if (mContent.getUserSelected().toString().equals(mContent.getAnswer())) {
                            holder.txt_number.setBackgroundResource(R.drawable.result_green);
                        } else if (!mContent.getUserSelected().toString().equals(mContent.getAnswer())) {
                            holder.txt_number.setBackgroundResource(R.drawable.result_red);
                        } else {
                            holder.txt_number.setBackgroundResource(R.drawable.grey_circle_border);
                        }
                    } else {
                        holder.txt_number.setBackgroundResource(R.drawable.result_yellow);
                    }

                } else {
                    // Answering mode: the current answered question gets the blue border, other
                    // answered ones are filled, the current unanswered one gets an orange border,
                    // and the rest are grey.
                    if (isSelected && currentQuestion == position && mContent.getUserSelected() != null) {
                        holder.txt_number.setBackgroundResource(R.drawable.orange_circle_border_blue);
                    } else if (mContent.getUserSelected() != null) {
                        holder.txt_number.setBackgroundResource(R.drawable.orange_circle_fill);
                    } else if (isSelected && currentQuestion == position) {
                        holder.txt_number.setBackgroundResource(R.drawable.orange_circle_border);
                    } else {
                        holder.txt_number.setBackgroundResource(R.drawable.grey_circle_border);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.txt_number.setBackgroundResource(R.drawable.grey_circle_border);
        }
        return convertView;
    }

    /**
     * Read on every getView; false means answering mode.
     */
    boolean checkResult;

    public void setCheckResult(boolean checkResult) {
        this.checkResult = checkResult;
    }

    static class ViewHolder {
        TextView txt_number;

    }
}
