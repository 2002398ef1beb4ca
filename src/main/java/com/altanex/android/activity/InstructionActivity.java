/*
 * Shows a test's instruction screen before the test begins. init picks the daily quiz endpoint or
 * the test detail endpoint by quiz type, and the reply fills in the duration, question count,
 * total marks and HTML instructions, and sets the submit button's label and visibility. Every
 * request goes through sendDataOnServer, which passes each reply to a manage* handler by its
 * request code. Handlers store the parsed sections and the marks, resume flag and end time in
 * fields. The submit button later reads these to enroll, or to pick an optional section and start.
 * A successful start reply opens QuizActivity and closes this screen.
 */
package com.altanex.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.modal.Section;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.DialogCallBack;
import com.altanex.android.util.Logger;
import com.altanex.android.util.MixPanelLogger;
import com.altanex.android.util.QuizType;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class InstructionActivity extends BaseActivity {

    @BindView(R.id.content_layout)
    LinearLayout content_layout;
    @BindView(R.id.txt_header)
    TextView txt_header;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_instructions)
    WebView txt_instructions;
    @BindView(R.id.txt_question)
    TextView txt_question;

    @BindView(R.id.txt_total_marks)
    TextView txt_total_marks;

    @BindView(R.id.txt_time)
    TextView txt_time;

    @BindView(R.id.txt_submit)
    TextView txt_submit;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @BindView(R.id.txt_no_data)
    TextView txt_no_data;

    @BindView(R.id.txt_timer)
    TextView txt_timer;

    Runnable runnable;
    Handler handler;

    /**
     * Holds the same "id" extra as the id field; only the test detail request reads it.
     */
    String selectedId;

    /**
     * Each code tags one request type, and the switch in sendDataOnServer routes replies by it, so
     * the values must stay distinct.
     */
    final int SECTION_REQ = 101, START_REQ = 102, LIVE_REQ = 103, ENROLL_REQ = 104, DAILY_QUIZ = 105;

    /**
     * listModals is the working list, which the optional popup may narrow. responseListModals
     * keeps the server's full list, so each popup starts again from every section.
     */
    List<Section> listModals;
    List<Section> responseListModals;

    int timeCounter = 0;

    QuizType quizType;
    /**
     * Kept as strings from the detail reply and passed unchanged to QuizActivity.
     */
    String right_marks, negative_marks;
    String id;
    /**
     * Starts from the intent extras, but for live tests the detail reply overwrites
     * user_enroll_status. enroll_allow equal to 1 is the only value that enables the enroll path.
     */
    boolean user_enroll_status;
    int enroll_allow;

    /**
     * exam_end_time of 0 means the end time is taken from the start-test reply instead. The live
     * detail reply sets it, and the daily quiz reply resets it to 0.
     */
    long TOTAL_SEC = 0L, CURRENT_TIME = 0L, exam_end_time = 0L, exam_start_time = 0L;

    /**
     * isResumeTest comes from user_test_status "1" and skips both the optional popup and the
     * optional id list. isServerApiCalled stops the detail reply from calling getServerTime again
     * once onCreate already has.
     */
    boolean isResumeTest = false, isServerApiCalled = false;

    String optional_section_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);
        txt_header.setText(R.string.header_instructions);
        // selectedId and id both read the "id" extra, so they always hold the same value.
        selectedId = getIntent().getStringExtra("id");
        quizType = (QuizType) getIntent().getSerializableExtra("type");
        id = getIntent().getStringExtra("id");

        // Missing timestamps default to 0, which keeps the check below false, so getServerTime
        // runs here only for an enrolled test with both times present.
        exam_start_time = getIntent().getLongExtra("startTimestamp", 0);
        exam_end_time = getIntent().getLongExtra("endTimestamp", 0);
        user_enroll_status = getIntent().getBooleanExtra("user_enroll_status", false);
        enroll_allow = getIntent().getIntExtra("enroll_allow", 0);

        if (exam_start_time != 0 && exam_end_time != 0 && user_enroll_status) {
            isServerApiCalled = true;
            getServerTime(exam_start_time, exam_end_time);
        }

        // The button shrinks to 89% while pressed. The listener reads quizType, isResumeTest and
        // the section lists at click time, so it works only after a detail reply has filled them.
        PushDownAnim.setPushDownAnimTo(txt_submit).setScale(
                PushDownAnim.MODE_SCALE, 0.89f).setOnClickListener(view -> {
            // Live tests with enrollment allowed enroll first; once enrolled they resume, or start
            // through the optional popup. Every other live case follows the course path. Quiz
            // types not listed here do nothing on click.
            if (quizType == QuizType.Live) {
                if (!user_enroll_status && enroll_allow == 1) {
                    enrollLiveTest(id);
                } else if (user_enroll_status && enroll_allow == 1) {
                    if (isResumeTest) {
                        startTest();
                    } else {
                        showOptionalPopup();
                    }
                } else {
                    if (isResumeTest) {
                        startTest();
                    } else {
                        showOptionalPopup();
                    }
                }
            } else if (quizType == QuizType.Course || quizType == QuizType.DailyQuiz || quizType == QuizType.Bundle) {
                if (isResumeTest) {
                    startTest();
                } else {
                    showOptionalPopup();
                }
            }
        });

        // Runs after the listener is set; the button's label and visibility are decided later by
        // the reply handlers.
        init();
    }


    /**
     * Only DailyQuiz uses the daily quiz endpoint; every other type, Live, Course and Bundle
     * included, goes through the test detail request.
     */
    private void init() {
        if (quizType == QuizType.DailyQuiz) {
            getDailyQuizData();
        } else {
            getLiveTestDetail();
        }
    }

    /**
     * Shows a progress dialog (mshow true) and routes the reply to manageEnrollResponse through
     * ENROLL_REQ.
     */
    private void enrollLiveTest(String id) {
        CmdFactory cmd = new CmdFactory(mActivity);
        sendDataOnServer(cmd.getHeader(), cmd.getEnrollParam(id),
                1, AppUrl.ENROLL_LIVE_TEST, true, ENROLL_REQ);
    }

    /**
     * Success is only the string "1" under "status". A missing "status" or "message" key throws,
     * which the catch turns into an UNKNOWN_ERROR snack bar.
     */
    private void manageEnrollResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getString("status").equals("1");
            String message = jsonObject.getString("message");
            if (status) {

                BaseActivity.showDefaultAlert(mContext, message, true, false, new DialogCallBack() {
                    @Override
                    public void onDismiss() {
                        // Hides the button until the reload decides again. Clearing
                        // isServerApiCalled lets the new detail reply call getServerTime, which
                        // shows the button once more.
                        txt_submit.setVisibility(View.GONE);

                        isServerApiCalled = false;
                        init();
                        // Asks any receiver of REFRESH_HOME to reload, since the enrollment state
                        // has changed.
                        InstructionActivity.this.sendBroadcast(new Intent("REFRESH_HOME"));
                    }
                });
            } else
                showSnackBar(message);
        } catch (Exception e) {
            e.printStackTrace();
            showSnackBar("UNKNOWN_ERROR");
        }
    }

    private void showOptionalPopup() {
        // Before any section reply arrives, both lists are null. This makes the empty check below
        // catch that case too.
        if (responseListModals == null)
            responseListModals = new ArrayList<>();

        // Resets any list narrowed by an earlier popup choice back to the full server list.
        listModals = responseListModals;

        // With no sections, a snack bar appears and no start request is sent.
        if (listModals.size() == 0) {
            showSnackBar("No section found.");
            return;
        }

        List<Section> optionalList = new ArrayList<>();

        // Only sections whose optional value is the string "1" are offered as choices.
        for (Section section : listModals) {
            if (section.getOptional().equals("1")) {
                optionalList.add(section);
            }
        }

        // With no optional sections, the test starts with the full list and no dialog.
        if (optionalList.size() == 0)
            startTest();
        else {

            LayoutInflater LI = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Creating Alert Dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // Creating View from our layout
            View view = LI.inflate(R.layout.radiobutton_dialog, null, false);
            builder.setView(view);

            // Setting builder title
            builder.setTitle("Optional Subject");


            // Each radio button's id is its index in optionalList. For example, with optional
            // sections A and B, B gets id 1, and on SELECT optionalList.get(1) returns B.
            RadioGroup rg = view.findViewById(R.id.radio_group);
            for (int i = 0; i < optionalList.size(); i++) {
                RadioButton rb = (RadioButton) LI.inflate(R.layout.cell_radiobutton_dialog, null, false);
                Section optionalSection = optionalList.get(i);
                rb.setId(i);
                rb.setText(optionalSection.getSection_name());
                rg.setOnCheckedChangeListener((group, checkedId) -> {

                });
                rg.addView(rb);
            }

            // Button Positive
            builder.setPositiveButton("SELECT", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int checkedId = rg.getCheckedRadioButtonId();
                    // -1 means nothing is checked. A toast is shown and no request is sent.
                    if (checkedId != -1) {
                        Section optionalSection = optionalList.get(checkedId);

                        // Keeps every section whose optional value is "0", in server order, then
                        // adds the chosen one at the end. For example, [Math(0), Bio(1), Eng(0),
                        // Art(1)] with Art chosen becomes [Math, Eng, Art]. A value other than "0"
                        // or "1" is dropped.
                        List<Section> arrangedList = new ArrayList<>();

                        for (Section section : listModals) {
                            if (section.getOptional().equals("0"))
                                arrangedList.add(section);
                        }
                        arrangedList.add(optionalSection);
                        listModals = arrangedList;

                        startTest();
                    } else {
                        toast(getString(R.string.no_optional_subject_selected));
                    }
                }
            });
            // Cancel only closes the dialog. listModals stays as it was and no request is sent.
            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Gets here from the button for a resumed test, or from the popup otherwise. The start reply
     * is handled by manageStartResponse, which reads listModals.
     */
    private void startTest() {
        StringBuilder optionalIdList = new StringBuilder();

        // Joins the ids of the optional sections left in listModals with no separator. After the
        // popup keeps one optional section with id "7", this gives "7". With no optional sections,
        // or when resuming, it gives "".
        if (!isResumeTest) {
            for (Section section : listModals) {
                if (section.getOptional().equals("1")) {
                    optionalIdList.append(section.getId());
                }
            }
        }

        // Reads the same "id" extra as the field; the local variable shadows it.
        String id = getIntent().getStringExtra("id");

        CmdFactory cmd = new CmdFactory(mActivity);
        HashMap<String, String> header = cmd.getHeader();
        HashMap<String, String> params = cmd.getStartTest(id, optionalIdList.toString());
        params.put("test_type", getNameByType(quizType));

        // Shows a progress dialog while the start request runs.
        sendDataOnServer(header, params,
                1, AppUrl.START_TEST, true, START_REQ);
    }

    /**
     * mshow takes priority over noData. For example, (false, true) shows only the no-data text,
     * and (false, false) shows only the content.
     */
    private void showProgress(boolean mshow, boolean noData) {
        if (mshow) {
            content_layout.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
        } else if (noData) {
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
     * Uses the lowercased enum name as test_type, while the other requests use getNameByType. The
     * inline progress bar replaces the dialog, so mshow is false.
     */
    private void getDailyQuizData() {
        showProgress(true, false);
        CmdFactory cmd = new CmdFactory(mActivity);
        HashMap<String, String> header = cmd.getHeader();
        HashMap<String, String> params = cmd.getDefault();
        params.put("daily_quiz_id", id);
        params.put("test_type", quizType.toString().toLowerCase());

        sendDataOnServer(header, params, 1, AppUrl.GET_DAILY_QUIZ_DATA, false, DAILY_QUIZ);
    }

    /**
     * Sends selectedId with the test type; the reply is handled by manageLiveResponse through
     * LIVE_REQ.
     */
    private void getLiveTestDetail() {
        showProgress(true, false);
        CmdFactory cmd = new CmdFactory(mActivity);
        HashMap<String, String> header = cmd.getHeader();
        HashMap<String, String> params = cmd.getSectionsByTest(selectedId);
        params.put("test_type", getNameByType(quizType));
        sendDataOnServer(header, params, 1, AppUrl.LIVE_TEST_DETAIL, false, LIVE_REQ);
    }

    /**
     * Asks for the test's sections on their own; the reply is handled by manageResponse through
     * SECTION_REQ.
     */
    private void getSectionsData() {
        String id = getIntent().getStringExtra("id");
        showProgress(true, false);
        CmdFactory cmd = new CmdFactory(mActivity);
        sendDataOnServer(cmd.getHeader(), cmd.getSectionsByTest(id),
                1, AppUrl.SECTION_BY_TEST, false, SECTION_REQ);
    }

    private void sendDataOnServer(HashMap<String, String> headers,
                                  HashMap<String, String> params, int method,
                                  String url, boolean mshow, int REQ_CODE) {
        // When offline no request is made; a snack bar appears and the progress bar gives way to
        // the content.
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor wb = new WebServiceExecutor(mActivity);
            wb.setRequestParam(params);
            wb.setHeader(headers);
            wb.isProgressDialogShow(mshow);
            wb.setUrl(url);
            wb.setRequestMethod(method);
            wb.setRequestCode(REQ_CODE);
            wb.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int responseCode, String response) {
                    // Replies are handled only when checkResponseAuthenticate accepts them. A
                    // request code not listed below is ignored.
                    if (checkResponseAuthenticate(response, responseCode)) {
                        switch (requestCode) {
                            case SECTION_REQ:
                                manageResponse(response);
                                break;
                            case START_REQ:
                                manageStartResponse(response);
                                break;
                            case LIVE_REQ:
                                manageLiveResponse(response);
                                break;
                            case ENROLL_REQ:
                                manageEnrollResponse(response);
                                break;

                            case DAILY_QUIZ:
                                manageDailyQuizResponse(response);
                                break;
                        }
                    }
                }

                @Override
                public void onFailed(int requestCode) {
                    // A failed request clears the spinner to the content view, not the no-data
                    // view, and shows a generic snack bar.
                    showProgress(false, false);
                    showSnackBar(getString(R.string.something_went_wrong));
                }
            });
            wb.execute();
        } else {
            showSnackBar(getString(R.string.no_internet_connection));
            showProgress(false, false);
        }
    }

    /**
     * Runs only while handler or runnable is null. Ticks each second for TOTAL_SEC seconds.
     */
    private void setTimer() {

        if (handler == null || runnable == null) {
            handler = new Handler();

            new CountDownTimer(TOTAL_SEC * 1000, 1000) {

                public void onTick(long millisUntilFinished) {

                    // millisUntilFinished is the number of remaining milliseconds
                    long totalSeconds = millisUntilFinished / 1000;
                    // For example, 90061 seconds gives 1 day with 3661 left, which is 1 hour, 1
                    // minute and 1 second. After the days are added, hours becomes 25 and the
                    // label reads 25:01:01.
                    long days = totalSeconds / 86400;
                    long remainder = totalSeconds % 86400;
                    long hours = remainder / 3600;
                    remainder = remainder % 3600;
                    long minutes = remainder / 60;
                    long seconds = remainder % 60;
                    // Days are folded into the hour count
                    hours += (int) (days * 24);

                    System.out.printf("%d days, %d hours, %d minutes, %d seconds%n",
                            days,
                            hours,
                            minutes,
                            seconds);

                    String Hours = "" + hours;
                    String Seconds = "" + seconds;
                    String Minutes = "" + minutes;

                    // Single digits are printed as 01 etc.
                    if (Hours.length() == 1)
                        Hours = "0" + Hours;

                    if (Seconds.length() == 1)
                        Seconds = "0" + Seconds;

                    if (Minutes.length() == 1)
                        Minutes = "0" + Minutes;

                    txt_timer.setText("Exam will start in " + Hours + ":" + Minutes + ":" + Seconds);

                    // Once CURRENT_TIME reaches TOTAL_SEC, the countdown gives way to the button
                    // even if ticks remain.
                    if (CURRENT_TIME >= TOTAL_SEC) {
                        txt_timer.setVisibility(View.GONE);
                        txt_submit.setVisibility(View.VISIBLE);
                    } else {
                        Logger.d("Timer2", "Timer2");
                    }
                }

                // When the countdown ends, the label is replaced by the button.
                public void onFinish() {
                    txt_timer.setVisibility(View.GONE);
                    txt_submit.setVisibility(View.VISIBLE);
                }
            }.start();

        }
    }

    /**
     * Drops the posted runnable and clears both fields, so a later setTimer call passes its null
     * check again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
            handler = null;
        }
    }

    /**
     * Neither timestamp is read; it only shows the submit button and hides the countdown label.
     */
    private void getServerTime(long exam_start_time, long exam_end_time) {
        txt_submit.setVisibility(View.VISIBLE);
        txt_timer.setVisibility(View.GONE);
    }

    /**
     * Handles the test detail reply for Live, Course and Bundle tests. A missing required key
     * throws, and the catch shows an UNKNOWN_ERROR snack bar.
     */
    private void manageLiveResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getString("status").equals("1");
            String message = jsonObject.getString("message");
            if (status) {
                jsonObject = jsonObject.getJSONObject("data");
                txt_time.setText(jsonObject.getString("test_time") + " Mins");
                right_marks = jsonObject.getString("right_marks");
                txt_question.setText(jsonObject.optInt("no_of_question", 0) + " Questions");
                // Total marks are questions times marks per right answer, and each defaults to 0
                // if missing or not a number. For example, 25 questions at 4 marks shows "100
                // Marks".
                txt_total_marks.setText(jsonObject.optInt("no_of_question", 0) * jsonObject.optInt("right_marks", 0) + " Marks");
                // The instructions arrive as HTML and are rendered with no base URL.
                txt_instructions.loadDataWithBaseURL(null, jsonObject.getString("description"), "text/html", "utf-8", null);

                if (quizType == QuizType.Live) {
                    // Both flags are rewritten from the reply, overriding the intent extras. Only
                    // a not-enrolled user with enroll_allow 1 sees the enroll label.
                    user_enroll_status = jsonObject.getString("user_enroll_status").equals("1");
                    isResumeTest = jsonObject.getString("user_test_status").equals("1");
                    if (!user_enroll_status && enroll_allow == 1) {
                        txt_submit.setText(R.string.enroll_now);
                        txt_submit.setVisibility(View.VISIBLE);
                    } else {
                        // Only the label changes here; visibility stays as set earlier or as
                        // getServerTime sets it below.
                        if (isResumeTest)
                            txt_submit.setText(R.string.resume_exam);
                        else
                            txt_submit.setText(R.string.start_exam);
                    }
                } else if (quizType == QuizType.Course || quizType == QuizType.DailyQuiz ||
                        quizType == QuizType.Bundle) {
                    String lastStatus = jsonObject.getString("user_test_status");
                    // "1" offers resume, "2" hides the button, and any other value offers start.
                    if (lastStatus.equals("1")) {
                        txt_submit.setText(R.string.resume_exam);
                        txt_submit.setVisibility(View.VISIBLE);
                    } else if (lastStatus.equals("2")) {
                        txt_submit.setVisibility(View.GONE);
                    } else {
                        txt_submit.setText(getString(R.string.start_exam));
                        txt_submit.setVisibility(View.VISIBLE);
                    }
                }

                JSONArray jsonArray = jsonObject.getJSONArray("section");

                Gson gson = new Gson();
                // The org.json array is re-parsed through Gson into Section objects.
                JsonArray jsonArrayGson = gson.fromJson(jsonArray.toString(), JsonArray.class);
                List<Section> list = gson.fromJson(jsonArrayGson, new TypeToken<List<Section>>() {
                }.getType());
                // An empty list leaves both stored lists as they were but still shows the content.
                if (list.size() == 0) {
                    showProgress(false, false);
                } else {
                    listModals = list;
                    responseListModals = list;
                    showProgress(false, false);
                }

                // Both timestamps are required. Only the end time is kept in the field; the start
                // time is passed only to getServerTime.
                long exam_start_time = jsonObject.getLong("start_timestamp");
                long exam_end_time = jsonObject.getLong("end_timestamp");
                right_marks = jsonObject.getString("right_marks");
                negative_marks = jsonObject.getString("negative_marks");
                this.exam_end_time = exam_end_time;

                if (!isServerApiCalled) {
                    getServerTime(exam_start_time, exam_end_time);
                }

            } else {
                // When status isn't "1", the server's message replaces the content in the no-data
                // view.
                showProgress(false, true);
                txt_no_data.setText(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showSnackBar("UNKNOWN_ERROR");
        }
    }

    /**
     * Reads different keys from the test detail reply: time, marks, instruction, active_section
     * and minus.
     */
    private void manageDailyQuizResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getString("status").equals("1");
            String message = jsonObject.getString("message");
            if (status) {
                jsonObject = jsonObject.getJSONObject("data");
                txt_time.setText(jsonObject.getString("time") + " Mins");
                right_marks = jsonObject.optString("marks");

                txt_question.setText(jsonObject.optInt("no_of_question", 0) + " Questions");
                txt_total_marks.setText(jsonObject.optInt("no_of_question", 0) * jsonObject.optInt("marks", 0) + " Marks");
                txt_instructions.loadDataWithBaseURL(null, jsonObject.getString("instruction"), "text/html", "utf-8", null);

                String lastStatus = jsonObject.optString("user_test_status");
                if (lastStatus.equals("1")) {
                    txt_submit.setText(R.string.resume_exam);
                    txt_submit.setVisibility(View.VISIBLE);
                } else if (lastStatus.equals("2")) {
                    txt_submit.setVisibility(View.GONE);
                } else {
                    txt_submit.setText(getString(R.string.start_exam));
                    txt_submit.setVisibility(View.VISIBLE);
                }

                // Without active_section, the stored lists stay unchanged. On a first load they
                // remain null, and the popup then reports that no section was found.
                if (jsonObject.has("active_section")) {

                    JSONArray jsonArray = jsonObject.getJSONArray("active_section");

                    Gson gson = new Gson();
                    JsonArray jsonArrayGson = gson.fromJson(jsonArray.toString(), JsonArray.class);
                    List<Section> list = gson.fromJson(jsonArrayGson, new TypeToken<List<Section>>() {
                    }.getType());
                    if (list.size() == 0) {
                        showProgress(false, false);
                    } else {
                        listModals = list;
                        responseListModals = list;
                        showProgress(false, false);
                    }
                }

                // Shows the content whether or not sections arrived.
                showProgress(false, false);

                right_marks = jsonObject.optString("marks");
                negative_marks = jsonObject.getString("minus");
                // Daily quizzes carry no end time here, so manageStartResponse takes end_time from
                // the start reply.
                exam_end_time = 0;

            } else {
                showProgress(false, true);
                txt_no_data.setText(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showSnackBar("UNKNOWN_ERROR");
        }
    }

    /**
     * Here "data" is the section array itself. An empty array shows the no-data view.
     */
    private void manageResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getString("status").equals("1");
            String message = jsonObject.getString("message");
            if (status) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                Gson gson = new Gson();
                JsonArray jsonArrayGson = gson.fromJson(jsonArray.toString(), JsonArray.class);
                List<Section> list = gson.fromJson(jsonArrayGson, new TypeToken<List<Section>>() {
                }.getType());
                if (list.size() == 0) {
                    showProgress(false, true);
                } else {
                    // Sets only listModals; showOptionalPopup overwrites it from
                    // responseListModals, so these sections reach the popup only through that
                    // other field.
                    listModals = list;
                    showProgress(false, false);
                }
            } else {
                showSnackBar(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showSnackBar("UNKNOWN_ERROR");
        }
    }

    /**
     * Keeps every non-optional section in order, plus only the optional section whose id matches.
     * For example, [Math(0), Bio(1, id 5), Art(1, id 7)] with "7" gives [Math, Art]. If nothing
     * matches, only the required sections remain.
     */
    private List<Section> getPreSelectedSectionWithOptional(String optional_section_id) {
        List<Section> localList = new ArrayList<>();
        for (Section section : listModals) {
            if (section.getOptional().equals("1")) {
                // Optional select
                if (section.getId().equals(optional_section_id)) {
                    localList.add(section);
                }
            } else if (section.getOptional().equals("1") == false) {
                localList.add(section);
            }
        }
        return localList;
    }

    private void manageStartResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The whole reply goes to MixPanelLogger under QUIZ_STARTED before it is checked.
            MixPanelLogger.trackMixpanel(mContext, "QUIZ_STARTED", jsonObject);
            boolean status = jsonObject.getString("status").equals("1");
            String message = jsonObject.getString("message");
            // Whether "data" is present, not the status value, decides if the quiz opens;
            // otherwise the server message is toasted.
            if (jsonObject.has("data")) {
                JSONObject data = jsonObject.getJSONObject("data");

                // The cast expects an ArrayList, as Gson builds for a List type and as the popup
                // creates.
                ArrayList<Section> list = (ArrayList<Section>) listModals;
                if (list.size() == 0) {
                    toast(getString(R.string.no_section_found));
                    return;
                }

                if (isResumeTest) {
                    // Reset with pre select optional section
                    String optionalSectionId = jsonObject.getJSONObject("data").optString("optional_section_id");
                    // optString gives "" for a missing key and "null" for a JSON null. Only the
                    // second is skipped; an empty id leaves only the required sections.
                    if (optionalSectionId != null &&
                            !optionalSectionId.equals("null")) {
                        list = (ArrayList<Section>) getPreSelectedSectionWithOptional(optionalSectionId);
                    }
                }

                // Live tests keep the end time from the detail reply, while a zero here is
                // replaced by the start reply's end_time.
                if (exam_end_time == 0) {
                    exam_end_time = data.getLong("end_time");
                }

                Intent intent = new Intent(mContext, QuizActivity.class);
                // The same end time is sent under both "end_time" and "exam_end_time".
                intent.putExtra("end_time", exam_end_time);
                intent.putExtra("data", list);
                intent.putExtra("right_marks", right_marks);
                intent.putExtra("negative_marks", negative_marks);
                intent.putExtra("exam_end_time", exam_end_time);
                // These two values are taken from this screen's own intent and passed on
                // unchanged.
                intent.putExtra("is_live_test", getIntent().getIntExtra("is_live_test", 0));
                intent.putExtra("live_end_time", getIntent().getLongExtra("live_end_time", 0));
                intent.putExtra("type", quizType);
                startActivity(intent);
                // Closes this screen so that going back from the quiz skips the instructions.
                finish();
            } else {
                toast(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showSnackBar("UNKNOWN_ERROR");
        }
    }


}
