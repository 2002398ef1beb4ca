/*
 * Builds one ViewPager page per Question in a multiple-choice quiz, showing the question, optional
 * instructions, four answer cards, a status badge, marks labels and an explanation card.
 * instantiateItem inflates the page and passes its views to showSolutions and addOption. addOption
 * wires each card's tap to setSelectedOptions, which stores the choice on the Question and
 * repaints the cards, and then to a Callback that reruns showSolutions on the same views. Two
 * flags steer the flow: showAnswerOnSelect reveals the result on the first tap and locks the
 * question, and disableSelection locks every card for review. Selection state lives on the
 * Question objects, so a page rebuilt after being destroyed redraws the stored choice.
 */
package com.altanex.android.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.modal.Question;
import com.altanex.android.util.OnClick;
import com.altanex.android.util.OnFavClick;
import com.altanex.android.util.Options;
import com.altanex.android.util.ViewAnimationUtil;

import java.util.List;

import katex.hourglass.in.mathlib.MathView;

public class QuizAdapter extends PagerAdapter {
    private final Context context;
    private final List<Question> list;
    /**
     * right_marks and negative_marks stay null until setMarks runs; instantiateItem concatenates
     * them into the plus and minus labels, so a page built before setMarks shows the text null
     * after the sign.
     */
    String defaultSelectedLanguage,right_marks,negative_marks;
    private final LayoutInflater mLayoutInflater;
    /**
     * When true, a tap marks the question attempted and reveals the correct answer. When false,
     * taps only highlight a choice, and results appear only when disableSelection is set or the
     * Question is already marked attempted.
     */
    boolean showAnswerOnSelect = true;
    OnClick onClick;
    /**
     * Only hides or shows the question counter on each page as it is built.
     */
    boolean fromBookmark;
    OnFavClick onFavClick;
    /**
     * Locks all cards and forces the status and solution to show. The click listeners read it at
     * tap time, but already built pages keep their drawn state until they are rebuilt.
     */
    boolean disableSelection = false;
    BaseActivity activity;


    public QuizAdapter(Context context, List<Question> list, OnClick onClick, OnFavClick onFavClick,String defaultSelectedLanguage) {
        this.context = context;
        // The cast throws ClassCastException for any context that is not a BaseActivity; activity
        // supplies _getDrawable in addOption.
        this.activity = (BaseActivity) context;
        this.onClick = onClick;
        this.onFavClick = onFavClick;
        this.list = list;
        this.defaultSelectedLanguage = defaultSelectedLanguage;

        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setDisableSelection(boolean disableSelection) {
        this.disableSelection = disableSelection;
    }

    public void setShowSelectedAnswer(boolean showAnswerOnSelect) {
        this.showAnswerOnSelect = showAnswerOnSelect;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the inflated root view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.cell_quiz, container, false);

         final MathView txtHeading = itemView.findViewById(R.id.txt_heading);

        final RelativeLayout counter_layout = itemView.findViewById(R.id.counter_layout);
        txtHeading.getSettings().setDisplayZoomControls(false);

        final TextView continue_btn = itemView.findViewById(R.id.txt_continue);

        final TextView txtCounter = itemView.findViewById(R.id.txt_counter);

        TextView txt_right_marks = itemView.findViewById(R.id.txt_right_marks);
        TextView txt_wrong_marks = itemView.findViewById(R.id.txt_wrong_marks);

        txt_right_marks.setText("+"+right_marks);
        txt_wrong_marks.setText("-"+negative_marks);

        if(fromBookmark){
            counter_layout.setVisibility(View.GONE);
        } else {
            counter_layout.setVisibility(View.VISIBLE);
        }

        // Example: position 2 in a list of 10 shows "Q. 3/10 " with a trailing space.
        txtCounter.setText("Q. "+(position + 1) + "/" + list.size()+" ");

        final CardView solution_layout = itemView.findViewById(R.id.solution_layout);

        final MathView txt_description = itemView.findViewById(R.id.txt_description);
        txt_description.getSettings().setDisplayZoomControls(false);
        final LinearLayout optionContainer = itemView.findViewById(R.id.option_container);

        final CardView instruction_layout = itemView.findViewById(R.id.instruction_layout);



        final Question question = list.get(position);
        // Overwrites the Question's language on every build, so changing defaultSelectedLanguage
        // affects only pages built afterwards.
        question.setSelectedLang(defaultSelectedLanguage);

        TextView txt_ques_status = itemView.findViewById(R.id.txt_ques_status);

        Log.d("disableSelection",disableSelection+"");

        // Sets the default visibility of the marks labels; showSolutions below may override it
        // once a result is known.
        if (showAnswerOnSelect) {
            txt_wrong_marks.setVisibility(View.GONE);
            txt_right_marks.setVisibility(View.GONE);
        } else {
            txt_wrong_marks.setVisibility(View.VISIBLE);
            txt_right_marks.setVisibility(View.VISIBLE);
        }

        // Runs before the options are built, so a question that is already attempted or locked
        // shows its status and explanation on first display.
        showSolutions(question, txt_ques_status, solution_layout, txt_wrong_marks, txt_right_marks, txt_description);

        // Null and empty instructions both hide the instructions card.
        if (question.getInstructions() == null || question.getInstructions().isEmpty()){
            instruction_layout.setVisibility(View.GONE);
        } else {

            instruction_layout.setVisibility(View.VISIBLE);
            final MathView txt_instructions = itemView.findViewById(R.id.txt_instructions);
            txt_instructions.getSettings().setDisplayZoomControls(false);
            txt_instructions.setDisplayText(question.getInstructions());

            LinearLayout instruction_header = itemView.findViewById(R.id.instruction_header);
            // Tapping the header collapses or expands the rendered instructions, choosing by their
            // current visibility.
            instruction_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (txt_instructions.getVisibility() == View.VISIBLE) {
                        ViewAnimationUtil.collapse(txt_instructions);
                    } else {
                        ViewAnimationUtil.expand(txt_instructions);
                    }
                }
            });

        }

        txtHeading.setDisplayText(question.getQuestion());
        // The callback captures this page's status, solution and marks views, so every tap
        // re-evaluates them for the same question.
        addOption(itemView, optionContainer, question, new Callback() {
            @Override
            public void refreshSolution() {
                showSolutions(question, txt_ques_status, solution_layout, txt_wrong_marks, txt_right_marks, txt_description);
            }
        });
        // ViewPager expects instantiateItem to add the view to the container itself; the returned
        // view is the key that isViewFromObject matches and destroyItem removes.
        container.addView(itemView);
        return itemView;
    }

    /**
     * Decides whether the status badge and explanation are shown, and which marks label stays.
     * Nothing shows while selection is enabled and the question is unattempted; otherwise the
     * badge compares user_answer with getAnswer as text. Example: if user_answer equals the
     * answer, the badge reads correct and only the right marks label stays; an empty user_answer
     * gives the skipped badge with both labels hidden.
     */
    private void showSolutions(Question questionItem, TextView txt_ques_status, CardView solution_layout, TextView txt_wrong_marks, TextView txt_right_marks, MathView txt_description) {
        Log.d("showSolutionsDebug","disableSelection = "+disableSelection+" isUserAttempted="+questionItem.isUserAttempted());
        if (!disableSelection && !questionItem.isUserAttempted()){
            txt_ques_status.setVisibility(View.GONE);
            solution_layout.setVisibility(View.GONE);
        } else {
            txt_ques_status.setVisibility(View.VISIBLE);
            solution_layout.setVisibility(View.VISIBLE);

            // In reveal mode the selected Options value is copied into user_answer as its toString
            // text, which is the form the comparison below checks against getAnswer; a null
            // selection leaves user_answer unchanged.
            if (showAnswerOnSelect){
                if (questionItem.getUserSelected()!= null){
                    questionItem.setUser_answer(questionItem.getUserSelected().toString());
                }
            }

            // A null user_answer leaves the badge text and background as inflated, and keeps the
            // marks labels as instantiateItem set them.
            if (questionItem.getUser_answer() != null) {

                // an empty answer means the question was skipped
                if (questionItem.getUser_answer().isEmpty()){
                    txt_ques_status.setText(R.string.skipeed);
                    txt_ques_status.setBackgroundResource(R.drawable.skipped_rounded);

                    txt_wrong_marks.setVisibility(View.GONE);
                    txt_right_marks.setVisibility(View.GONE);
                } else if (questionItem.getUser_answer().equals(questionItem.getAnswer())){
                    txt_ques_status.setText(R.string.correct);
                    txt_ques_status.setBackgroundResource(R.drawable.correct_rounded);

                    txt_wrong_marks.setVisibility(View.GONE);
                    txt_right_marks.setVisibility(View.VISIBLE);
                } else if (!questionItem.getUser_answer().equals(questionItem.getAnswer())){
                    txt_ques_status.setText(R.string.incorrect);
                    txt_ques_status.setBackgroundResource(R.drawable.incorrect_rounded);

                    txt_wrong_marks.setVisibility(View.VISIBLE);
                    txt_right_marks.setVisibility(View.GONE);
                }
            }


            // With no description the solution card is hidden again, while the status badge stays
            // visible.
            if (questionItem.getDescription() == null || questionItem.getDescription().isEmpty()){
                solution_layout.setVisibility(View.GONE);
            } else {
                txt_description.setDisplayText(questionItem.getDescription());
            }
        }
    }

    /**
     * Rebuilds the four answer cards for questionItem inside optionContainer in the fixed order a,
     * b, c, d. Each card carries the Question as its tag and has a listener that toggles its
     * option and then calls callback.refreshSolution.
     */
    private void addOption(View itemView, LinearLayout optionContainer, final Question questionItem, Callback callback) {
        // Clears cards left from an earlier call, so the container holds only the four added
        // below.
        optionContainer.removeAllViews();

        View option1 = mLayoutInflater.inflate(R.layout.cell_question_option, optionContainer, false);
        MathView txt1 = option1.findViewById(R.id.txt_option);
        final LinearLayout container1 = option1.findViewById(R.id.option_child_container);
        final LinearLayout overlay1 = option1.findViewById(R.id.highlight_overlay);
        final ImageView tick1 = option1.findViewById(R.id.img_tick);
        CardView cardView1 = option1.findViewById(R.id.cardView);
        txt1.setDisplayText(questionItem.getOptiona());

        View option2 = mLayoutInflater.inflate(R.layout.cell_question_option, optionContainer, false);
        MathView txt2 = option2.findViewById(R.id.txt_option);
        final LinearLayout container2 = option2.findViewById(R.id.option_child_container);
        final LinearLayout overlay2 = option2.findViewById(R.id.highlight_overlay);
        final ImageView tick2 = option2.findViewById(R.id.img_tick);
        CardView cardView2 = option2.findViewById(R.id.cardView);
        txt2.setDisplayText(questionItem.getOptionb());

        View option3 = mLayoutInflater.inflate(R.layout.cell_question_option, optionContainer, false);
        MathView txt3 = option3.findViewById(R.id.txt_option);
        final LinearLayout container3 = option3.findViewById(R.id.option_child_container);
        final LinearLayout overlay3 = option3.findViewById(R.id.highlight_overlay);
        final ImageView tick3 = option3.findViewById(R.id.img_tick);
        CardView cardView3 = option3.findViewById(R.id.cardView);
        txt3.setDisplayText(questionItem.getOptionc());

        View option4 = mLayoutInflater.inflate(R.layout.cell_question_option, optionContainer, false);
        MathView txt4 = option4.findViewById(R.id.txt_option);
        final LinearLayout container4 = option4.findViewById(R.id.option_child_container);
        final LinearLayout overlay4 = option4.findViewById(R.id.highlight_overlay);
        final ImageView tick4 = option4.findViewById(R.id.img_tick);
        CardView cardView4 = option4.findViewById(R.id.cardView);
        txt4.setDisplayText(questionItem.getOptiond());

        txt1.getSettings().setDisplayZoomControls(false);
        txt2.getSettings().setDisplayZoomControls(false);
        txt3.getSettings().setDisplayZoomControls(false);
        txt4.getSettings().setDisplayZoomControls(false);

        // Each listener reads the Question back from its card's tag; all four tags hold the same
        // questionItem.
        cardView1.setTag(questionItem);
        cardView2.setTag(questionItem);
        cardView3.setTag(questionItem);
        cardView4.setTag(questionItem);

        // A locked question gets an empty foreground on every card, replacing whatever foreground
        // the layout gave it.
        if (disableSelection || questionItem.isUserAttempted()) {
            cardView1.setForeground(activity._getDrawable(R.drawable.empty));
            cardView2.setForeground(activity._getDrawable(R.drawable.empty));
            cardView3.setForeground(activity._getDrawable(R.drawable.empty));
            cardView4.setForeground(activity._getDrawable(R.drawable.empty));
        }

        // Listener for option a; the other three repeat it for their own option. Tapping the
        // option already selected passes null and clears the choice, and any other tap selects
        // this option. In reveal mode the first tap marks the question attempted inside
        // setSelectedOptions, so the guard stops all later taps and clearing is reachable only
        // when showAnswerOnSelect is false.
        View.OnClickListener onClickListener1 = (v) -> {

            // Both flags are read at tap time, so a later setDisableSelection(true) also blocks
            // taps on pages that already exist.
            if (disableSelection || questionItem.isUserAttempted()) return;

            Question question = (Question) v.getTag();

            if (question.getUserSelected() == Options.optiona){
                setSelectedOptions(itemView, question, null, tick1, tick2, tick3, tick4, container1, container2, container3, container4, overlay1, overlay2, overlay3, overlay4);
            } else {

                setSelectedOptions(itemView, question, Options.optiona, tick1, tick2, tick3, tick4, container1, container2, container3, container4, overlay1, overlay2, overlay3, overlay4);

            }
            // Runs after the selection is stored, so showSolutions sees the updated attempt flag
            // and selection.
            callback.refreshSolution();
        };

        cardView1.setOnClickListener(onClickListener1);

        // Same toggle as option a, applied to option b.
        View.OnClickListener onClickListener2 = (v) -> {
            if (disableSelection || questionItem.isUserAttempted()) return;

            Question question = (Question) v.getTag();

            if (question.getUserSelected() == Options.optionb){
                setSelectedOptions(itemView, question, null, tick1, tick2, tick3, tick4, container1, container2, container3, container4, overlay1, overlay2, overlay3, overlay4);
            } else {
                setSelectedOptions(itemView, question, Options.optionb, tick1, tick2, tick3, tick4, container1, container2, container3, container4, overlay1, overlay2, overlay3, overlay4);
            }
            callback.refreshSolution();
        };


        cardView2.setOnClickListener(onClickListener2);

        // Same toggle as option a, applied to option c.
        View.OnClickListener onClickListener3 = (v) -> {
            if (disableSelection || questionItem.isUserAttempted()) return;

            Question question = (Question) v.getTag();
            if (question.getUserSelected() == Options.optionc){
                setSelectedOptions(itemView, question, null, tick1, tick2, tick3, tick4, container1, container2, container3, container4, overlay1, overlay2, overlay3, overlay4);
            } else {
                setSelectedOptions(itemView, question, Options.optionc, tick1, tick2, tick3, tick4, container1, container2, container3, container4, overlay1, overlay2, overlay3, overlay4);
            }
            callback.refreshSolution();

        };

        cardView3.setOnClickListener(onClickListener3);
        // Same toggle as option a, applied to option d.
        View.OnClickListener onClickListener4 = (v) -> {
            if (disableSelection || questionItem.isUserAttempted()) return;

            Question question = (Question) v.getTag();
            if (question.getUserSelected() == Options.optiond){
                setSelectedOptions(itemView, question, null, tick1, tick2, tick3, tick4, container1, container2, container3, container4, overlay1, overlay2, overlay3, overlay4);
            } else {
                setSelectedOptions(itemView, question, Options.optiond, tick1, tick2, tick3, tick4, container1, container2, container3, container4, overlay1, overlay2, overlay3, overlay4);
            }
            callback.refreshSolution();
        };

        Log.d("QuizAdapter", "attempted = "+questionItem.isUserAttempted()+", ");
        // Restores a locked question's stored state when its page is rebuilt: the saved selection
        // is redrawn, and in reveal mode the correct answer is highlighted even when the stored
        // selection is null. In reveal mode this call also sets the attempted flag again.
        if ((disableSelection || questionItem.isUserAttempted()) && (questionItem.getUserSelected() != null || questionItem.getAnswer() != null)) {
            setSelectedOptions(itemView, questionItem, questionItem.getUserSelected(), tick1, tick2, tick3, tick4, container1, container2, container3, container4, overlay1, overlay2, overlay3, overlay4);
        }


        cardView4.setOnClickListener(onClickListener4);

        // Cards are added only after all wiring is done, in option order a to d.
        optionContainer.addView(option1);
        optionContainer.addView(option2);
        optionContainer.addView(option3);
        optionContainer.addView(option4);

    }


    /**
     * Resets all four ticks and container backgrounds, stores selectedOption on the Question (null
     * clears it), then paints either the revealed result or a neutral highlight. Ticks, containers
     * and overlays are passed in option order, so the number 1 always means option a. This method
     * only makes overlays visible and never hides one.
     */
    private void setSelectedOptions(View itemView, Question questionItem, Options selectedOption, ImageView tick1, ImageView tick2, ImageView tick3, ImageView tick4, LinearLayout container1, LinearLayout container2, LinearLayout container3, LinearLayout container4, LinearLayout overlay1, LinearLayout overlay2, LinearLayout overlay3, LinearLayout overlay4) {
        tick1.setImageResource(R.drawable.gray_select);
        tick2.setImageResource(R.drawable.gray_select);
        tick3.setImageResource(R.drawable.gray_select);
        tick4.setImageResource(R.drawable.gray_select);

        container1.setBackgroundResource(R.drawable.empty);
        container2.setBackgroundResource(R.drawable.empty);
        container3.setBackgroundResource(R.drawable.empty);
        container4.setBackgroundResource(R.drawable.empty);
        // In reveal mode any call counts as an answer; that flag is what makes the listeners
        // ignore further taps.
        if (showAnswerOnSelect) {
            questionItem.setUserAttempted(true);
        }

        questionItem.setUserSelected(selectedOption);


        // In the other mode the neutral branch below is always the one drawn; the stored answer
        // stays on the Question for later checks.
        if (showAnswerOnSelect && questionItem.getAnswer() != null && !questionItem.getAnswer().isEmpty()) {
            if (selectedOption == Options.optiona && questionItem.getAnswer().equals(selectedOption)) {
                tick1.setImageResource(R.drawable.green_round_tick);
                overlay1.setBackgroundResource(R.drawable.highlighed_correct_answer);
                overlay1.setVisibility(View.VISIBLE);
            } else if (selectedOption == Options.optionb && questionItem.getAnswer().equals(selectedOption)) {
                tick2.setImageResource(R.drawable.green_round_tick);
                overlay2.setBackgroundResource(R.drawable.highlighed_correct_answer);
                overlay2.setVisibility(View.VISIBLE);
            } else if (selectedOption == Options.optionc && questionItem.getAnswer().equals(selectedOption)) {
                tick3.setImageResource(R.drawable.green_round_tick);
                overlay3.setBackgroundResource(R.drawable.highlighed_correct_answer);
                overlay3.setVisibility(View.VISIBLE);
            } else if (selectedOption == Options.optiond && questionItem.getAnswer().equals(selectedOption)) {
                tick4.setImageResource(R.drawable.green_round_tick);
                overlay4.setBackgroundResource(R.drawable.highlighed_correct_answer);
                overlay4.setVisibility(View.VISIBLE);
            }

            if (selectedOption == Options.optiona && !questionItem.getAnswer().equals(selectedOption)) {
                tick1.setImageResource(R.drawable.red_round_tick);
                overlay1.setBackgroundResource(R.drawable.highlighed_wrong_answer);
                overlay1.setVisibility(View.VISIBLE);
            } else if (selectedOption == Options.optionb && !questionItem.getAnswer().equals(selectedOption)) {
                tick2.setImageResource(R.drawable.red_round_tick);
                overlay2.setBackgroundResource(R.drawable.highlighed_wrong_answer);
                overlay2.setVisibility(View.VISIBLE);
            } else if (selectedOption == Options.optionc && !questionItem.getAnswer().equals(selectedOption)) {
                tick3.setImageResource(R.drawable.red_round_tick);
                overlay3.setBackgroundResource(R.drawable.highlighed_wrong_answer);
                overlay3.setVisibility(View.VISIBLE);
            } else if (selectedOption == Options.optiond && !questionItem.getAnswer().equals(selectedOption)) {
                tick4.setImageResource(R.drawable.red_round_tick);
                overlay4.setBackgroundResource(R.drawable.highlighed_wrong_answer);
                overlay4.setVisibility(View.VISIBLE);
            }

            // This chain runs last, so on the option whose text equals the answer its green tick
            // and correct overlay replace any red drawn above. Example: with the answer equal to
            // Options.optionc.toString() and optiona selected, option a is left red and option c
            // green; selecting optionc instead leaves only option c, in green.
            if (questionItem.getAnswer().equals(Options.optiona.toString())) {
                tick1.setImageResource(R.drawable.green_round_tick);
                overlay1.setBackgroundResource(R.drawable.highlighed_correct_answer);
                overlay1.setVisibility(View.VISIBLE);
            } else if (questionItem.getAnswer().equals(Options.optionb.toString())) {
                tick2.setImageResource(R.drawable.green_round_tick);
                overlay2.setBackgroundResource(R.drawable.highlighed_correct_answer);
                overlay2.setVisibility(View.VISIBLE);
            } else if (questionItem.getAnswer().equals(Options.optionc.toString())) {
                tick3.setImageResource(R.drawable.green_round_tick);
                overlay3.setBackgroundResource(R.drawable.highlighed_correct_answer);
                overlay3.setVisibility(View.VISIBLE);
            } else if (questionItem.getAnswer().equals(Options.optiond.toString())) {
                tick4.setImageResource(R.drawable.green_round_tick);
                overlay4.setBackgroundResource(R.drawable.highlighed_correct_answer);
                overlay4.setVisibility(View.VISIBLE);
            }
        } else {
            // Neutral highlight: only the chosen card gets a gray tick and a bordered background,
            // and a null selection leaves all four as reset above.
            if (selectedOption == Options.optiona) {
                tick1.setImageResource(R.drawable.gray_round_tick);
                container1.setBackgroundResource(R.drawable.highlighed_border);

            } else if (selectedOption == Options.optionb) {
                tick2.setImageResource(R.drawable.gray_round_tick);
                container2.setBackgroundResource(R.drawable.highlighed_border);
            } else if (selectedOption == Options.optionc) {
                tick3.setImageResource(R.drawable.gray_round_tick);
                container3.setBackgroundResource(R.drawable.highlighed_border);
            } else if (selectedOption == Options.optiond) {
                tick4.setImageResource(R.drawable.gray_round_tick);
                container4.setBackgroundResource(R.drawable.highlighed_border);
            }
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of cell_quiz to be a LinearLayout; any other root type throws
        // ClassCastException here.
        container.removeView((LinearLayout) object);
    }



    /**
     * Affects only pages built after the call, since the labels are filled in instantiateItem.
     */
    public void setMarks(String right_marks, String negative_marks) {

        this.right_marks = right_marks;
        this.negative_marks = negative_marks;
    }

    /**
     * Read only in instantiateItem, so pages that already exist keep their counter visibility.
     */
    public void setFromBookmark(boolean fromBookmark) {
        this.fromBookmark = fromBookmark;
    }

    /**
     * Lets a card's click listener rerun showSolutions with the views captured in instantiateItem,
     * without addOption holding those views.
     */
    interface Callback{
        void refreshSolution();
    }
}
