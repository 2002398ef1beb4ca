/*
 * Runs a timed, sectioned multiple-choice quiz. It reads the sections, end time and marks from the
 * launching Intent, fetches each section's questions from the server, and shows one section at a
 * time in a view pager. Once the first section arrives, the server time is read to start the
 * countdown, and the other sections are fetched in the background into questionMap. questionMap is
 * keyed by section id and is the shared store that attempt counting, local saving, pausing and
 * submitting all read. Answers leave the screen in one of three ways: stopping without submitting
 * saves them on the device, pause sends them to the server, and submit hands them to
 * ResultActivity and finishes.
 */
package com.altanex.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.adapter.QuizAdapter;
import com.altanex.android.custom.CustomEditText;
import com.altanex.android.custom.CustomViewPager;
import com.altanex.android.database.ExamHandler;
import com.altanex.android.fragment.SectionDailogFragment;
import com.altanex.android.modal.Question;
import com.altanex.android.modal.Section;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.DialogCallBack;
import com.altanex.android.util.LanguageType;
import com.altanex.android.util.Logger;
import com.altanex.android.util.MixPanelLogger;
import com.altanex.android.util.OnClick;
import com.altanex.android.util.OnFavClick;
import com.altanex.android.util.OnSectionClick;
import com.altanex.android.util.Options;
import com.altanex.android.util.QuizType;
import com.altanex.android.util.ServerTimeUtil;
import com.altanex.android.util.TimeCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

/**
 * Uses mContext, mActivity, toast, showSnackBar, showDefaultAlert, getNameByType and
 * finishAndLoadDashboard, which are inherited rather than declared here. It passes itself to
 * QuizAdapter as both the OnClick and the OnFavClick callback.
 */
public class QuizActivity extends BaseActivity implements OnClick, OnFavClick {

    /**
     * These views are filled by ButterKnife.bind in onCreate, which is why the fields are not
     * private. They are null before that call.
     */
    @BindView(R.id.layout_left_move)
    LinearLayout layout_left_move;
    @BindView(R.id.layout_right_move)
    LinearLayout layout_right_move;
    @BindView(R.id.txt_timer)
    TextView txt_timer;
    @BindView(R.id.txt_arrow_txt)
    TextView txt_arrow_txt;
    @BindView(R.id.txt_arrow_prevs)
    TextView txt_arrow_prevs;
    @BindView(R.id.img_prevs_arrow)
    ImageView img_prevs_arrow;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.content_layout)
    LinearLayout content_layout;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.img_bookmark)
    ImageView img_bookmark;
    @BindView(R.id.img_language)
    ImageView img_language;
    @BindView(R.id.drawer_container_layout)
    LinearLayout drawer_container_layout;
    /**
     * Unlike the bound views, the drawer and navigation views are looked up with findViewById in
     * onCreate.
     */
    NavigationView navigationView;
    DrawerLayout drawerLayout;
    TextView txt_counter;
    @BindView(R.id.view_pager)
    CustomViewPager view_pager;
    @BindView(R.id.txt_current_pos)
    TextView txt_current_pos;
    @BindView(R.id.img_arrow_forward)
    ImageView img_arrow_forward;

    /**
     * Request codes go to sendDataOnServer and come back in onResponse, where they pick the
     * handler. BOOKMARK_REQ is used by both bookmark and report requests, so both replies go
     * through manageBookmarkResponse.
     */
    final int QUIZ_REQ = 101;
    final int TOTAL_DURATION = 5;
    final int SUBMIT_REQ = 102;
    final int LOAD_QUIZ_REQ = 103;
    final int BOOKMARK_REQ = 107;

    /**
     * Number of one-second ticks the countdown runs for, set by getServerTime. CURRENT_TIME counts
     * the ticks already elapsed, and the clock shows the difference between the two.
     */
    long TOTAL_SEC = 0;
    /**
     * Sections from the "data" extra, in display order. The left and right arrows walk across
     * sections in this order.
     */
    ArrayList<Section> sectionArrayList;
    /**
     * Questions of the section currently shown. currentPosition indexes this list.
     */
    List<Question> questionList;
    int totalQuestion = 0;
    QuizType quizType;

    /**
     * Maps a section id to its loaded questions. A missing key means the section has not been
     * loaded yet. The user's selections are stored on the Question objects in these lists.
     */
    HashMap<String, List<Question>> questionMap;
    Section selectedSection;
    /**
     * defaultSelectedLanguage is the language string handed to each new QuizAdapter. It is reset
     * from the section by updateSectionLang and flipped by the language button.
     */
    String right_marks, negative_marks, defaultSelectedLanguage;
    int currentPosition = 0;
    /**
     * Set from the first section in onCreate. It is the key under which onStop saves answers
     * locally and manageSubmitResponse clears them.
     */
    String test_id;
    /**
     * Exam end moment from the Intent, defaulting to 0. getServerTime subtracts the server time
     * from it to get the countdown length.
     */
    long exam_end_time;
    long CURRENT_TIME = 0;
    Handler handler, loadHandler;
    Runnable runnable, loadRunnable;
    /**
     * isLoadingQuestion is true while swiping is locked after a page change. isFirstInstance
     * limits the full-screen spinner to the first load. isQuestionSubmitted stops onStop from
     * saving answers locally.
     */
    boolean isLoadingQuestion = false, isFirstInstance = true, isQuestionSubmitted = false;
    /**
     * Set once the server time callback has run, so later foreground section loads do not ask for
     * the time again.
     */
    boolean is_server_time_return = false;
    /**
     * Page that the next setAdapter opens on. setAdapter resets it to 0 after using it, so callers
     * must set it before each call.
     */
    int userSelectedIndex = 0;
    boolean isFirstInstanceOfLang = true;
    /**
     * Timer text inside the most recently shown submit dialog. Each tick writes to it as well as
     * to txt_timer.
     */
    TextView txt_timer_popup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the quiz out of screenshots and shows it blank in the recent-apps
        // list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_quiz);
        ButterKnife.bind(this);
        MixPanelLogger.trackMixpanel(mContext,"QUIZ_VIEW",new JSONObject());
        // The "type" and "data" extras must be present. sectionArrayList needs at least one
        // section, because element 0 is read below.
        quizType = (QuizType) getIntent().getSerializableExtra("type");
        sectionArrayList = (ArrayList<Section>) getIntent().getSerializableExtra("data");
        exam_end_time = getIntent().getLongExtra("exam_end_time", 0);
        negative_marks = getIntent().getStringExtra("negative_marks");
        right_marks = getIntent().getStringExtra("right_marks");

        questionList = new ArrayList<>();
        questionMap = new HashMap<>();
        selectedSection = sectionArrayList.get(0);
        // Daily quizzes identify the exam by the daily quiz id, and other types use the test id.
        test_id = quizType == QuizType.DailyQuiz ? selectedSection.getDaily_quiz_id() : selectedSection.getTest_id();
        // Starts the foreground fetch of the first section. Its reply starts the timer and the
        // background loading of the other sections.
        getQuestions(selectedSection, false);

        // Each section's question count must parse as an integer, or this throws a
        // NumberFormatException.
        initSections();

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);

        // setting the navigation view listener
        navigationView.setNavigationItemSelectedListener(menuItem -> true);

        // The section list is rebuilt whenever the drawer finishes opening, so it also appears
        // when the user swipes the drawer open.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerOpen();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * Fills the end drawer with the section list. It passes the current section id, questionMap
     * and currentPosition to SectionDailogFragment. When a section is picked, the drawer closes,
     * and 500 ms later the quiz switches to that section, opening on the index the fragment
     * reports.
     */
    private void drawerOpen() {
        new SectionDailogFragment(mContext).setData(drawer_container_layout, sectionArrayList,
                selectedSection.getId(), questionMap, new OnSectionClick() {
                    @Override
                    public void click(Section section, int index) {
                        drawerLayout.closeDrawer(Gravity.END);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                moveToNextSection(section, index, false);
                            }
                        }, 500);
                    }
                }, currentPosition, false);
        drawerLayout.openDrawer(Gravity.END);
    }

    /**
     * Requests, in the background, every section that has no entry in questionMap. The current
     * section already has one, because setAdapter adds it. A section whose background request is
     * still pending has no entry either, so a later call asks for it again.
     */
    private void startPreLoading() {
        for (Section section : sectionArrayList) {
            if (questionMap.get(section.getId()) == null) {
                getQuestions(section, true);
            }
        }
    }

    /**
     * Sums the declared question counts, not the number actually loaded. For example, sections
     * declaring "10" and "15" give totalQuestion 25, which the submit dialog uses to work out the
     * unattempted count.
     */
    private void initSections() {
        int totalQuestion = 0;
        for (Section section : sectionArrayList) {
            totalQuestion += Integer.parseInt(section.getNo_of_question());
        }
        this.totalQuestion = totalQuestion;
    }

    /**
     * Shows exactly one of spinner, no-data text or content. When show is true it takes priority
     * over show_no_data.
     */
    private void showProgress(boolean show, boolean show_no_data) {
        if (show) {
            content_layout.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);

        } else if (show_no_data) {
            txt_no_data.setVisibility(View.VISIBLE);
            content_layout.setVisibility(View.GONE);
            progress_bar.setVisibility(View.GONE);

        } else {
            content_layout.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the countdown only once; later calls do nothing while handler and runnable exist. The
     * first tick runs one second after the call.
     */
    private void setTimer() {
        if (handler == null || runnable == null) {
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {

                    // Example: with TOTAL_SEC 125, the first tick makes CURRENT_TIME 1 and SEC
                    // 124. That gives min 2 and seconds 4, padded to "02:04". Padding only affects
                    // single digits, so 100 minutes or more shows three minute digits.
                    CURRENT_TIME = CURRENT_TIME + 1;
                    int SEC = (int) (TOTAL_SEC - CURRENT_TIME);
                    int min = SEC / 60;
                    String _sec = (SEC % 60) + "";
                    String _min = min + "";
                    if (_sec.length() == 1) {
                        _sec = 0 + "" + _sec;
                    }
                    if (_min.length() == 1) {
                        _min = 0 + "" + _min;
                    }
                    txt_timer.setText(_min + ":" + _sec);
                    if (txt_timer_popup != null) {
                        txt_timer_popup.setText(_min + ":" + _sec);
                    }
                    // The tick stops rescheduling itself only when CURRENT_TIME exactly equals
                    // TOTAL_SEC, and at that point it submits the exam.
                    if (CURRENT_TIME == TOTAL_SEC) {
                        toast("Time's Up. Submit Exam");
                        submitExam();
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            };
            handler.postDelayed(runnable, 1000);
        }
    }

    /**
     * Shows the attempted and unattempted counts with Pause and Submit buttons. Passing true hides
     * Pause: the submit button passes true, and the back button passes false.
     */
    private void showSubmitPopup(boolean pause_option_req) {
        //Inflate the dialog with custom view
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = layoutInflaterAndroid.inflate(R.layout.dialog_submit, null, false);
        TextView txt_pause = mView.findViewById(R.id.txt_pause);
        TextView txt_submit = mView.findViewById(R.id.txt_submit);
        TextView txt_attempted = mView.findViewById(R.id.txt_attempted);
        TextView txt_unattempted = mView.findViewById(R.id.txt_unattempted);
        TextView txt_timer_popup = mView.findViewById(R.id.txt_timer_popup);

        int attempted = getAttemptCount();
        // Questions in sections that have not been loaded count as unattempted here, because
        // getAttemptCount only sees questions in questionMap.
        int unattempted = totalQuestion - getAttemptCount();

        txt_attempted.setText(String.valueOf(attempted));
        txt_unattempted.setText(String.valueOf(unattempted));

        AlertDialog alertDialogAndroid = new AlertDialog.Builder(mContext).create();
        alertDialogAndroid.setView(mView);
        alertDialogAndroid.show();

        // Lets the running tick also update this dialog's clock. The field keeps pointing at this
        // view after the dialog is dismissed.
        this.txt_timer_popup = txt_timer_popup;

        if (pause_option_req) {
            txt_pause.setVisibility(View.GONE);
        }
        txt_pause.setOnClickListener(v -> {
            alertDialogAndroid.dismiss();
            pauseExam();
        });

        txt_submit.setOnClickListener(v -> {
            alertDialogAndroid.dismiss();
            // Set before submitExam so the onStop that follows finish does not save answers
            // locally.
            isQuestionSubmitted = true;
            submitExam();
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.d("QuizActivity","onStop");
        // This runs on every stop, including when the app is only sent to the background.
        // Unsubmitted answers are saved on the device under test_id each time, and the same
        // payload is logged as an analytics event.
        if(!isQuestionSubmitted) {
            JSONObject request=getUserSelectedOptions();
            ExamHandler.saveToList(mContext, request, test_id);
            MixPanelLogger.trackMixpanel(mContext,"QUIZ_NOT_SUBMITTED",request);
        }
    }

    /**
     * Builds the answer payload, for example
     * {"questions":{"q1":"<option>"},"test_id":...,"test_type":...}. Only answered questions from
     * loaded sections are included. The local test_id is overwritten for each section, so it ends
     * up holding the last section's id. Returns null if building the JSON throws.
     */
    private JSONObject getUserSelectedOptions() {
        try {
            JSONObject original = new JSONObject();
            JSONObject main = new JSONObject();

            String test_id = "";
            for (Section section : sectionArrayList) {
                test_id = quizType == QuizType.DailyQuiz ? section.getDaily_quiz_id() : section.getTest_id();

                List<Question> questions = questionMap.get(section.getId());
                if (questions != null) {
                    for (Question question : questions) {
                        if (question.getUserSelected() != null) {
                            main.put(question.getId(), question.getUserSelected().toString());
                        }
                    }
                }
            }
            original.put("questions", main);
            original.put("test_id", test_id);
            original.put("test_type", getNameByType(quizType));
            Logger.d("Param", original.toString());
            return original;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hands the answers as a JSON string, plus the sections, quiz type and live-test extras, to
     * ResultActivity, then finishes. The "id" extra comes from the section currently shown. The
     * live-test extras default to 0 when absent.
     */
    public void submitExam() {
        // Set first, so neither the finishing activity's onStop nor a later tick saves the answers
        // locally.
        isQuestionSubmitted = true;
        JSONObject userSelOpt = getUserSelectedOptions();
        Intent intent = new Intent(mContext, ResultActivity.class);
        intent.putExtra("questions", userSelOpt.toString());
        intent.putExtra("data", sectionArrayList);
        if(quizType==QuizType.DailyQuiz){
            intent.putExtra("id", selectedSection.getDaily_quiz_id());
        }else {
            intent.putExtra("id", selectedSection.getTest_id());
        }
        intent.putExtra("type", quizType);
        intent.putExtra("is_live_test", getIntent().getIntExtra("is_live_test", 0));
        intent.putExtra("live_end_time", getIntent().getLongExtra("live_end_time", 0l));
        startActivity(intent);
        finish();
    }

    /**
     * Sends the current answers as a JSON body under SUBMIT_REQ, with the progress dialog shown.
     * The screen only closes if manageSubmitResponse reports success.
     */
    private void pauseExam() {
        JSONObject optionRequest = getUserSelectedOptions();
        try {
            optionRequest.put("test_type", getNameByType(quizType));
        } catch (Exception e) {
            e.printStackTrace();
        }
        CmdFactory factory = new CmdFactory(mActivity);
        sendDataOnServer(factory.getHeader(), null, optionRequest, 5, AppUrl.SUBMIT_ANSWER, true, SUBMIT_REQ);
        MixPanelLogger.trackMixpanel(mContext,"QUIZ_PAUSE_REQ",optionRequest);
    }

    /**
     * Counts questions that have a selection, across every loaded section. Sections missing from
     * questionMap add nothing.
     */
    private int getAttemptCount() {
        int attempted = 0;
        for (Section section : sectionArrayList) {
            List<Question> questions = questionMap.get(section.getId());
            if (questions != null) {
                for (Question question : questions) {
                    if (question.getUserSelected() != null) {
                        attempted++;
                    }
                }
            }
        }
        return attempted;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back button never leaves directly. It opens the submit
        // dialog with Pause offered instead.
        showSubmitPopup(false);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick so that a destroyed activity cannot reach submitExam through
        // the countdown.
        if(handler!=null && runnable!=null) {
            handler.removeCallbacks(runnable);
            handler=null;
            runnable=null;
        }
        super.onDestroy();
    }

    @Override
    public void click(int position) {

    }

    @Override
    public void favClicked(int position) {

    }

    /**
     * Handles every bound click. The arrows step through questions and cross into neighbouring
     * sections at either end. The section header opens the drawer, and the submit text opens the
     * dialog without Pause.
     */
    @butterknife.OnClick({R.id.layout_left_move, R.id.layout_right_move, R.id.report_layout, R.id.layout_section, R.id.txt_submit, R.id.drop_down_layout, R.id.img_language, R.id.bookmark_layout})
    public void onClick(View view) {
        if (view.getId() == R.id.report_layout) {
            showReportDialog();
        } else if (view.getId() == R.id.layout_left_move) {
            // On the first question, the scan finds the current section's index and steps to the
            // section before it. moveToLast true makes that section open on its last question when
            // its questions are already loaded.
            if (currentPosition == 0) {
                Section section = null;
                for (int i = sectionArrayList.size() - 1; i >= 0; i--) {
                    if (sectionArrayList.get(i).getId().equals(selectedSection.getId())) {
                        if (i != 0) {
                            section = sectionArrayList.get(i - 1);
                        }
                        break;
                    }
                }
                if (section != null) {
                    moveToNextSection(section, 0, true);
                } else {
                    toast("No More Previous Section.");
                }
            } else {
                currentPosition--;
                view_pager.setCurrentItem(currentPosition);
            }

        } else if (view.getId() == R.id.layout_right_move) {
            // On the last question, the next section in order opens at its first question. The
            // last section reports that there is none.
            if (currentPosition == questionList.size() - 1) {
                Section section = null;
                for (int i = 0; i < sectionArrayList.size(); i++) {
                    if (sectionArrayList.get(i).getId().equals(selectedSection.getId())) {
                        if (i != sectionArrayList.size() - 1) {
                            section = sectionArrayList.get(i + 1);
                        }
                        break;
                    }
                }
                if (section != null) {
                    moveToNextSection(section, 0, false);
                } else {
                    toast("No More Next Section.");
                }
            } else {
                currentPosition++;
                view_pager.setCurrentItem(currentPosition);
            }
        } else if (view.getId() == R.id.layout_section || view.getId() == R.id.drop_down_layout) {
            drawerOpen();
        } else if (view.getId() == R.id.txt_submit) {
            showSubmitPopup(true);
        } else if (view.getId() == R.id.img_language) {
            // Toggles between en and hi. The toast names them English and Hindi.
            if (defaultSelectedLanguage.equals(LanguageType.en.toString())) {
                defaultSelectedLanguage = LanguageType.hi.toString();
            } else {
                defaultSelectedLanguage = LanguageType.en.toString();
            }
            toast("Language changed to " + (defaultSelectedLanguage.equals(LanguageType.en.toString()) ? "English" : "Hindi"));
            // Keeps the same question on screen after the adapter is rebuilt. isLangUpdate false
            // stops updateSectionLang from overwriting the toggled language.
            userSelectedIndex = currentPosition;
            setAdapter(questionList, false);
        } else if (view.getId() == R.id.bookmark_layout) {
            Question question = questionList.get(currentPosition);
            // The flag is flipped and the icon is updated locally before the server call, and a
            // failed reply does not undo them.
            question.setBookmark(!question.isBookmark());
            setBookMark();
            setBookMark(question.getId());
        }
    }

    /**
     * Switches the shown section and picks the page to open. For example, with 20 loaded questions
     * and moveToLast, currentPosition and userSelectedIndex become 19. An unloaded section is
     * fetched in the foreground and opens at index once it arrives, because its length is unknown
     * until then.
     */
    private void moveToNextSection(Section section, int index, boolean moveToLast) {
        selectedSection = section;
        List<Question> questionsNext = questionMap.get(selectedSection.getId());

        currentPosition = 0;
        userSelectedIndex = index;
        // only jump to the last question when the section's questions are already loaded
        if (moveToLast && questionsNext != null && questionsNext.size() > 0) {
            currentPosition = questionsNext.size() - 1;
            userSelectedIndex = currentPosition;
        }
        // The foreground reply goes through manageQuizResponse. Its setAdapter files the list
        // under whichever section is selected when the reply arrives.
        if (questionsNext == null || questionsNext.size() == 0) {
            getQuestions(selectedSection, false);
        } else {
            setAdapter(questionsNext, true);
        }
    }

    /**
     * Asks for a free-text report about the question on screen. Messages that are blank after
     * trimming are not sent.
     */
    private void showReportDialog() {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(QuizActivity.this);
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = layoutInflaterAndroid.inflate(R.layout.cell_report, null, false);
        final CustomEditText ed_report = mView.findViewById(R.id.ed_report);
        alertDialog.setTitle("Report Question");
        alertDialog.setView(mView);
        alertDialog.setPositiveButton("SUBMIT",
                (dialog, which) -> {
                    String message = ed_report.getText().toString();
                    if (!message.trim().isEmpty()) {
                        // The exam id is taken from the section's test id whatever the quiz type.
                        report(message, questionList.get(currentPosition).getId(), selectedSection.getTest_id());
                    }
                });
        alertDialog.setNegativeButton("Dismiss", (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }

    /**
     * Only sections whose language equals Both, ignoring case, get the chooser, and the current
     * language is pre-checked. The rebuilt adapter opens at userSelectedIndex, which setAdapter
     * has already reset to 0.
     */
    private void selectLanguage() {
        if (selectedSection.getLanguage().toLowerCase().equals(LanguageType.Both.toString().toLowerCase())) {
            final String[] items = new String[]{"English", "Hindi"};
            int selected = -1;
            if (defaultSelectedLanguage.equals(LanguageType.en.toString())) {
                selected = 0;
            } else {
                selected = 1;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("Select Language");
            builder.setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        defaultSelectedLanguage = LanguageType.en.toString();
                    } else if (which == 1) {
                        defaultSelectedLanguage = LanguageType.hi.toString();
                    }
                    dialog.dismiss();
                    setAdapter(questionList, false);
                }

            });
            builder.show();
        }
    }

    /**
     * Sends the exam id, question id and message as a JSON body with the progress dialog shown.
     * The reply is handled under BOOKMARK_REQ, which only shows its message.
     */
    private void report(String message, String question_id, String exam_id) {
        CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String, String> header = factory.getHeader();
        factory.getDefault();
        try {
            JSONObject object = new JSONObject();
            object.put("exam_id", exam_id);
            object.put("question_id", question_id);
            object.put("message", message);
            sendDataOnServer(header, null, object, 5, AppUrl.REPORT_QUESTION, true, BOOKMARK_REQ);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the item type and the question id as form parameters, without the new bookmark
     * state, and shows no progress dialog.
     */
    private void setBookMark(String id) {
        CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String, String> header = factory.getHeader();
        HashMap<String, String> requestParams = factory.getDefault();
        requestParams.put("item_type", "question");
        requestParams.put("item_id", id);
        sendDataOnServer(header, requestParams, null, 1, AppUrl.BOOK_MARK, false, BOOKMARK_REQ);
    }

    private void getQuestions(Section section, boolean isPreLoad) {
        // Only the very first load replaces the screen with the spinner. Later loads rely on the
        // executor's progress dialog or on none.
        if (isFirstInstance) {
            showProgress(true, false);
            isFirstInstance = false;
        }
        CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String, String> header = factory.getHeader();
        Logger.d("headers", header.toString());
        HashMap<String, String> requestParams = factory.getDefault();
        requestParams.put("section_id", section.getId());
        int reqId = QUIZ_REQ;
        // Background loads use LOAD_QUIZ_REQ and no progress dialog. Foreground loads use QUIZ_REQ
        // with one, so each reply goes to a different handler.
        if (isPreLoad) {
            reqId = LOAD_QUIZ_REQ;
        }
        sendDataOnServer(header, requestParams, null, 1, AppUrl.QUESTION_BY_SECTION, !isPreLoad, reqId);
    }

    /**
     * Form parameters take priority; when requestParams is null, object must be non-null because
     * it becomes the JSON body. When offline, nothing is sent and no handler runs. onFailed
     * ignores failures, so the screen stays as it was.
     */
    private void sendDataOnServer(final HashMap<String, String> header, final HashMap<String, String> requestParams, JSONObject object, int action, String api, boolean showProgress, final int REQUEST_CODE) {
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor executor = new WebServiceExecutor(mActivity);
            if (requestParams != null) {
                executor.setRequestParam(requestParams);
            } else {
                executor.setJsonObject(object.toString());
            }
            executor.setHeader(header);
            executor.isProgressDialogShow(showProgress);
            executor.setUrl(api);
            executor.setRequestMethod(action);
            executor.setRequestCode(REQUEST_CODE);
            executor.setResponseListener(new ResponseListener() {
                @Override
                public void onFailed(int requestCode) {

                }

                @Override
                public void onResponse(int requestCode, int responseCode, String response) {
                    switch (requestCode) {
                        case QUIZ_REQ:
                            manageQuizResponse(response);
                            break;

                        case LOAD_QUIZ_REQ:
                            // The section id is read back from the request's own parameter map,
                            // which is why the map is captured as final. The reply is stored under
                            // the section that was requested, not the one on screen.
                            managePreLoadResponse(response, requestParams.get("section_id"));
                            break;

                        case SUBMIT_REQ:
                            manageSubmitResponse(response);
                            break;
                        case BOOKMARK_REQ:
                            manageBookmarkResponse(response);
                            break;
                    }
                }
            });
            executor.execute();

        } else {
            showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    /**
     * Parses a background section load. Gson builds the Question list, and then each entry's
     * given_answer.u_ans restores a previous selection by position i. This relies on Gson keeping
     * the JSON array order. A u_ans that matches none of the four options leaves no selection,
     * although Course still marks the question attempted.
     */
    private void managePreLoadResponse(String response, String section_id) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getString("status").equals("1");
            String message = jsonObject.getString("message");
            if (status) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                Gson gson = new Gson();
                JsonArray array = gson.fromJson(jsonArray.toString(), JsonArray.class);
                Type listType = new TypeToken<List<Question>>() {
                }.getType();
                List<Question> tempQuestionList = gson.fromJson(array, listType);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Skips entries where given_answer is absent or is the text "null"; otherwise
                    // it must be a JSON object or getJSONObject throws.
                    if (object.has("given_answer")&&object.getString("given_answer")!=null&&!object.getString("given_answer").equals("null")) {
                        JSONObject given_answer = object.getJSONObject("given_answer");
                        String str_options = given_answer.getString("u_ans");
                        if (!str_options.isEmpty()) {
                            if (quizType == QuizType.Course) {
                                tempQuestionList.get(i).setUserAttempted(true);
                            }
                            if (str_options.equals(Options.optiona.toString())) {
                                tempQuestionList.get(i).setUserSelected(Options.optiona);
                            } else if (str_options.equals(Options.optionb.toString())) {
                                tempQuestionList.get(i).setUserSelected(Options.optionb);
                            } else if (str_options.equals(Options.optionc.toString())) {
                                tempQuestionList.get(i).setUserSelected(Options.optionc);
                            } else if (str_options.equals(Options.optiond.toString())) {
                                tempQuestionList.get(i).setUserSelected(Options.optiond);
                            }

                        }
                    }
                }
                // For Course quizzes, each question's answer is cleared after loading.
                for (Question question : tempQuestionList) {
                    if (quizType == QuizType.Course) {
                        question.setAnswer(null);
                    }
                }
                // A section loaded meanwhile (the user switched to it) keeps its list and answers.
                if (questionMap.get(section_id) == null) {
                    questionMap.put(section_id, tempQuestionList);
                }
            } else {
                // A status other than "1" only shows the server message, and the section stays
                // missing from questionMap.
                showSnackBar(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            toast("UNKNOWN_ERR");
        }
    }

    private void manageBookmarkResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getString("status").equals("1");
            String message = jsonObject.getString("message");
            // The server message is shown whatever the status value.
            showSnackBar(message);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the reply to pauseExam. On success, the answers are on the server, so the flag is
     * set and onStop does not save them locally. Bundle, Course and Live quizzes return to the
     * previous screen; other types go to the dashboard. On failure, the quiz stays open.
     */
    private void manageSubmitResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            MixPanelLogger.trackMixpanel(mContext,"QUIZ_PAUSE_RES",jsonObject);
            boolean status = jsonObject.getString("status").equals("1");
            String message = jsonObject.getString("message");
            if (status) {
                isQuestionSubmitted = true;
                // The server now holds these answers, so an older copy kept on the device is dropped.
                ExamHandler.updateList(mContext, test_id);
                if (quizType == QuizType.Bundle || quizType == QuizType.Course||quizType==QuizType.Live) {
                    finish();
                } else {
                    finishAndLoadDashboard();
                }
            } else {
               MixPanelLogger.trackMixpanel(mContext,"QUIZ_PAUSE_ERR",jsonObject);
                showSnackBar(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a foreground section load and uses the same answer-restoring steps as
     * managePreLoadResponse. Unlike the background path, it always files the list under the
     * selected section through setAdapter, replacing any list already stored there.
     */
    private void manageQuizResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getString("status").equals("1");
            String message = jsonObject.getString("message");
            if (status) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                Gson gson = new Gson();
                JsonArray array = gson.fromJson(jsonArray.toString(), JsonArray.class);
                Type listType = new TypeToken<List<Question>>() {
                }.getType();
                List<Question> tempQuestionList = gson.fromJson(array, listType);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object.has("given_answer")&&object.getString("given_answer")!=null&&!object.getString("given_answer").equals("null")) {
                        JSONObject given_answer = object.getJSONObject("given_answer");
                        String str_options = given_answer.getString("u_ans");
                        if (!str_options.isEmpty()) {
                            if (quizType == QuizType.Course) {
                                tempQuestionList.get(i).setUserAttempted(true);
                            }
                            if (str_options.equals(Options.optiona.toString())) {
                                tempQuestionList.get(i).setUserSelected(Options.optiona);
                            } else if (str_options.equals(Options.optionb.toString())) {
                                tempQuestionList.get(i).setUserSelected(Options.optionb);
                            } else if (str_options.equals(Options.optionc.toString())) {
                                tempQuestionList.get(i).setUserSelected(Options.optionc);
                            } else if (str_options.equals(Options.optiond.toString())) {
                                tempQuestionList.get(i).setUserSelected(Options.optiond);
                            }

                        }
                    }
                }
                for (Question question : tempQuestionList) {
                    if (quizType == QuizType.Course) {
                        question.setAnswer(null);
                    }
                }
                // An empty section shows the no-data text, and in that case neither the timer nor
                // the background loading starts.
                if (tempQuestionList.size() == 0) {
                    showProgress(false, true);
                } else {
                    // The server time is only asked for until a callback has returned, so the
                    // countdown starts from the first section that loads.
                    if (!is_server_time_return) {
                        getServerTime();
                    }
                    showProgress(false, false);
                    // isLangUpdate true resets the language from the newly shown section.
                    setAdapter(tempQuestionList, true);
                    startPreLoading();
                }
            } else {
                showSnackBar(message);
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Computes the countdown from the server's clock. For example, exam_end_time 1000 and time 900
     * give TOTAL_SEC 100. The difference is used directly as the number of one-second ticks, so
     * both values must be in seconds for the clock to be right.
     */
    private void getServerTime() {
        ServerTimeUtil.getServerDate(mActivity, new TimeCallback() {
            @Override
            public void time(long time) {
                is_server_time_return = true;
                if (time < exam_end_time) {
                    long remaining_time = exam_end_time - time;
                    if (remaining_time > 0) {
                        TOTAL_SEC = remaining_time;
                        setTimer();
                        // The language chooser appears only once, after the first successful time
                        // fetch.
                        if (isFirstInstanceOfLang) {
                            selectLanguage();
                            isFirstInstanceOfLang = false;
                        }
                    } else {
                        toast("Time's Up. Submit Exam");
                        submitExam();
                    }
                } else {
                    // If the end time has already passed, the exam is submitted when the alert is
                    // dismissed.
                    showDefaultAlert(mContext, "Time's Up. Submit Exam", true, false, new DialogCallBack() {
                        @Override
                        public void onDismiss() {
                            submitExam();
                        }
                    });
                }

            }
        });
    }

    /**
     * Unlocks swiping 400 ms after each page change. Each call makes a new handler, and runnables
     * posted by earlier calls still run.
     */
    private void setLoadTimer() {
        loadHandler = new Handler();
        loadRunnable = new Runnable() {
            @Override
            public void run() {
                view_pager.disableScroll(false);
                isLoadingQuestion = false;
            }
        };
        loadHandler.postDelayed(loadRunnable, 400);
    }

    /**
     * Makes list the current section's questions and stores it in questionMap under the selected
     * section. It then builds a fresh adapter with the current language and marks; Course quizzes
     * show the selected answer.
     */
    private void setAdapter(List<Question> list, boolean isLangUpdate) {
        this.questionList = list;
        questionMap.put(selectedSection.getId(), list);
        if (isLangUpdate)
            updateSectionLang();
        QuizAdapter adapter = new QuizAdapter(mContext, list, this, this, defaultSelectedLanguage);
        adapter.setMarks(right_marks, negative_marks);
        adapter.setShowSelectedAnswer(quizType == QuizType.Course ? true : false);
        view_pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition in step with swipes, so the arrows, bookmark icon and
                // report all act on the page on screen.
                currentPosition = position;
                updateCurrentPosition();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the requested page and then clears the request, so the next call opens at 0
        // unless the caller sets it again.
        currentPosition = userSelectedIndex;
        view_pager.setCurrentItem(currentPosition);
        userSelectedIndex = 0;
        // Called directly because selecting the page that is already current triggers no
        // onPageSelected.
        updateCurrentPosition();
    }

    /**
     * Sections marked Both show the language toggle and start in hi. Any other section uses its
     * own language string as is and hides the toggle.
     */
    private void updateSectionLang() {
        if (selectedSection.getLanguage().toLowerCase().equals(LanguageType.Both.toString().toLowerCase())) {
            img_language.setVisibility(View.VISIBLE);
            defaultSelectedLanguage = LanguageType.hi.toString();
        } else {
            defaultSelectedLanguage = selectedSection.getLanguage();
            img_language.setVisibility(View.GONE);
        }
    }

    /**
     * currentPosition must be a valid index into questionList, or get throws.
     */
    private void setBookMark() {
        if (questionList.get(currentPosition).isBookmark()) {
            img_bookmark.setImageResource(R.drawable.ic_bookmark_white);
        } else {
            img_bookmark.setImageResource(R.drawable.ic_bookmark_border);
        }
    }

    /**
     * At the last question the forward arrow becomes text, and at the first question the back
     * arrow does; a one-question section shows both texts. It then shows the section name and
     * locks swiping until setLoadTimer releases it.
     */
    private void updateCurrentPosition() {
        if (currentPosition == questionList.size() - 1) {
            img_arrow_forward.setVisibility(View.GONE);
            txt_arrow_txt.setVisibility(View.VISIBLE);
        } else {
            img_arrow_forward.setVisibility(View.VISIBLE);
            txt_arrow_txt.setVisibility(View.GONE);
        }
        setBookMark();
        if (currentPosition == 0) {
            img_prevs_arrow.setVisibility(View.GONE);
            txt_arrow_prevs.setVisibility(View.VISIBLE);
        } else {
            img_prevs_arrow.setVisibility(View.VISIBLE);
            txt_arrow_prevs.setVisibility(View.GONE);
        }
        txt_current_pos.setText(selectedSection.getSection_name());
        isLoadingQuestion = true;
        view_pager.disableScroll(true);
        setLoadTimer();
    }

}
