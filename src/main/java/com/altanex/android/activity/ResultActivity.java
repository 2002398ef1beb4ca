/*
 * Shows a quiz result screen: it either submits the answers passed in the intent or fetches a
 * stored result, then fills in the score, answer counts, rank, a pie chart and a leaderboard.
 * Every network call goes through sendDataOnServer, whose listener routes each response by request
 * code to manageResponse, manageSectionResponse or manageRankResponse. manageResponse is the hub.
 * It saves optional_section_id and the solution PDF address, then asks for server time. For a live
 * test that has not ended, it shows a countdown whose finish fetches the result and ranks again.
 * Otherwise it loads sections if needed, fills the score views and loads the leaderboard.
 * showProgress switches the layout between its loading, empty and content states.
 */
package com.altanex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altanex.android.R;
import com.altanex.android.database.ExamHandler;
import com.altanex.android.modal.Section;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.Logger;
import com.altanex.android.util.MixPanelLogger;
import com.altanex.android.util.QuizType;
import com.altanex.android.util.ServerTimeUtil;
import com.altanex.android.util.TimeCallback;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.lwb.piechart.PieChartView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.CustomProgress;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class ResultActivity extends BaseActivity {

    /**
     * Request codes tag each call so the shared listener can route its response. The stored-result
     * fetch also uses SUBMIT_REQ, so both paths end in manageResponse.
     */
    final int SUBMIT_REQ = 101;
    final int TEST_RANK = 102;
    final int SECTION_REQ = 103;

    /**
     * True when the screen is opened to view an earlier attempt. This skips the submission, and
     * back then just finishes.
     */
    boolean from_my_exam = false;

    QuizType quizType;

    /**
     * JSON text of the answers from the intent. submitResult adds test_type to it and stores the
     * result back here before sending.
     */
    String questions;

    @BindView(R.id.content_layout)
    ScrollView content_layout;

    @BindView(R.id.time_left_layout)
    LinearLayout time_left_layout;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @BindView(R.id.txt_no_data)
    TextView txt_no_data;

    @BindView(R.id.txt_results)
    TextView txt_results;

    @BindView(R.id.txtView_marks)
    TextView txtView_marks;

    @BindView(R.id.leader_board_layout)
    LinearLayout leader_board_layout;

    @BindView(R.id.pie_chart_view)
    PieChartView pie_chart_view;

    @BindView(R.id.leader_container)
    LinearLayout leader_container;

    @BindView(R.id.bottom_buttons)
    LinearLayout bottom_buttons;

    @BindView(R.id.txt_time_left)
    TextView txt_time_left;

    @BindView(R.id.txt_solution)
    TextView txt_solution;

    CustomProgress progress;

    /**
     * Sections used by the review screen. They come from the intent when submitting, otherwise
     * from manageSectionResponse, and stay null if neither supplies them.
     */
    ArrayList<Section> sectionArrayList;

    /**
     * Countdown shown while a live test is still running. onDestroy cancels it.
     */
    CountDownTimer timer;

    /**
     * A value of 1 marks a live test, and only then is live_end_time compared with server time.
     */
    int is_live_test;

    /**
     * Compared with the server time from ServerTimeUtil. Their difference is passed to
     * showTimerUI, which treats it as seconds.
     */
    long live_end_time;

    /**
     * Filled from the result response. manageSectionResponse uses it to choose the one optional
     * section to keep, so the result must arrive before the sections.
     */
    String optional_section_id = "";

    /**
     * Solution PDF address from the result. It stays null until manageResponse reads it.
     */
    String solutionPdf = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ButterKnife.bind(this);
        progress = new CustomProgress(mContext);
        // Missing extras fall back to 0, 0L and false, so a bare launch is treated as a non-live,
        // fresh submission.
        is_live_test = getIntent().getIntExtra("is_live_test", 0);
        live_end_time = getIntent().getLongExtra("live_end_time", 0L);
        quizType = (QuizType) getIntent().getSerializableExtra("type");
        from_my_exam = getIntent().getBooleanExtra("from_my_exam", false);
        if (from_my_exam) {
            // This request uses SUBMIT_REQ too, so the stored result is rendered by manageResponse
            // just like a new submission.
            getUserTestResult();
        } else {
            // This dialog is dismissed at the start of manageResponse, or when the request fails.
            progress.show();
            sectionArrayList = (ArrayList<Section>) getIntent().getSerializableExtra("data");
            questions = getIntent().getStringExtra("questions");
            submitResult();
        }
    }

    @OnClick(value = {R.id.txt_results, R.id.txt_solution})
    public void onClick(View view) {
        if (view.getId() == R.id.txt_results) {
            // The review screen needs sections, so a tap does nothing while none are loaded.
            if (sectionArrayList != null && sectionArrayList.size() > 0) {
                Intent i = new Intent(mContext, ReviewQuizActivity.class);
                i.putExtra("data", sectionArrayList);
                i.putExtra("type", quizType);
                startActivity(i);
            }
        }

        if (view.getId() == R.id.txt_solution) {
            Intent intent = new Intent(mContext, PdfViewerActivity.class);
            // manageResponse hides this button unless solutionPdf is a non-empty address ending in
            // pdf.
            intent.putExtra("url", solutionPdf);
            intent.putExtra("title", getString(R.string.solution));
            startActivity(intent);
        }
    }

    /**
     * A true flag shows only the spinner. Otherwise, empty chooses between the no-data text and
     * the content with its bottom buttons. Every state hides the countdown layout, which only
     * showTimerUI reveals.
     */
    private void showProgress(boolean flag, boolean empty) {
        if (flag) {
            content_layout.setVisibility(View.GONE);
            time_left_layout.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
            bottom_buttons.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
        } else {
            if (empty) {
                txt_no_data.setVisibility(View.VISIBLE);
                time_left_layout.setVisibility(View.GONE);
                content_layout.setVisibility(View.GONE);
                bottom_buttons.setVisibility(View.GONE);
                progress_bar.setVisibility(View.GONE);
            } else {
                content_layout.setVisibility(View.VISIBLE);
                time_left_layout.setVisibility(View.GONE);
                bottom_buttons.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.GONE);
                txt_no_data.setVisibility(View.GONE);
            }
        }
    }

    private void getTestResultByRank() {
        String id = getIntent().getStringExtra("id");
        // This switches the screen to loading. The caller must call showProgress(false, ...)
        // afterwards, or the content stays hidden.
        showProgress(true, false);
        CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String, String> header = factory.getHeader();
        HashMap<String, String> params = factory.getDefault();
        params.put("test_id", id);
        params.put("test_type", getNameByType(quizType));
        sendDataOnServer(header, params, null, 1, AppUrl.TEST_RESULT_BY_RANK, false, TEST_RANK);
    }

    /**
     * Unlike the other fetches, this one leaves the loading state alone. A failure is dropped
     * silently, because onFailed reacts only to SUBMIT_REQ.
     */
    private void getSectionsData() {
        String id = getIntent().getStringExtra("id");
        CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String, String> header = factory.getHeader();
        HashMap<String, String> params;
        params = factory.getSectionsByTest(id);
        params.put("test_type", getNameByType(quizType));
        sendDataOnServer(header, params, null, 1, AppUrl.SECTION_BY_TEST, false, SECTION_REQ);
    }

    /**
     * Fetches the stored result for the test id from the intent. It also runs as the re-check when
     * the live countdown ends.
     */
    private void getUserTestResult() {
        String id = getIntent().getStringExtra("id");
        showProgress(true, false);
        CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String, String> header = factory.getHeader();
        HashMap<String, String> params = factory.getDefault();
        params.put("test_id", id);
        params.put("test_type", getNameByType(quizType));
        sendDataOnServer(header, params, null, 1, AppUrl.USER_TEST_RESULT_BY_ID, false, SUBMIT_REQ);
    }

    private void submitResult() {
        try {
            showProgress(true, false);
            CmdFactory factory = new CmdFactory(mActivity);
            HashMap<String, String> header = factory.getHeader();
            // Malformed questions JSON throws here, before any request is made. The exception is
            // only printed, so the loading state stays on screen.
            JSONObject jsonObject = new JSONObject(questions);
            jsonObject.put("test_type", getNameByType(quizType));
            questions = jsonObject.toString();
            // method 5 sends the body as JSON
            sendDataOnServer(header, null, questions, 5, AppUrl.SUBMIT_TEST, false, SUBMIT_REQ);
            // The sent body is also logged as a QUIZ_SUBMIT_REQ tracking event.
            MixPanelLogger.trackMixpanel(mContext, "QUIZ_SUBMIT_REQ", new JSONObject(questions));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-null params is sent as request parameters, otherwise json is sent as a JSON body.
     * Offline, no request is made, and the loading state ends on the no-result text with a
     * snackbar.
     */
    private void sendDataOnServer(HashMap<String, String> header, HashMap<String, String> params, String json, int method, String url, boolean showProgress, final int requestCode) {
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor executor = new WebServiceExecutor(mActivity);
            if (params != null) {
                executor.setRequestParam(params);
            } else {
                executor.setJsonObject(json);
            }
            executor.setHeader(header);
            // Every caller here passes false, because this activity shows its own dialog and
            // spinner.
            executor.isProgressDialogShow(showProgress);
            executor.setUrl(url);
            executor.setRequestMethod(method);
            executor.setRequestCode(requestCode);
            executor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int responseCode, String responseBody) {
                    // Responses with any other request code are ignored.
                    switch (requestCode) {
                        case SECTION_REQ:
                            manageSectionResponse(responseBody);
                            break;
                        case SUBMIT_REQ:
                            manageResponse(responseBody);
                            break;
                        case TEST_RANK:
                            manageRankResponse(responseBody);
                            break;
                    }
                }

                @Override
                public void onFailed(int requestCode) {
                    // Only the submit or stored-result request holds the loading state.
                    if (requestCode == SUBMIT_REQ) {
                        progress.dismiss();
                        showProgress(false, true);
                        showSnackBar(getString(R.string.something_went_wrong));
                    }
                }
            });
            executor.execute();
        } else {
            progress.dismiss();
            showProgress(false, true);
            showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    private void manageSectionResponse(String responsebody) {
        try {
            JSONObject jsonObject = new JSONObject(responsebody);
            // A status of "1" means success. A missing status or message throws into the catch
            // below.
            boolean success = jsonObject.getString("status").equals("1");
            String message = jsonObject.getString("message");
            if (success) {
                JSONArray cat_array = jsonObject.getJSONArray("data");
                Gson gson = new Gson();
                JsonArray jsonArray = gson.fromJson(cat_array.toString(), JsonArray.class);
                List<Section> allData = gson.fromJson(jsonArray, new TypeToken<List<Section>>() {
                }.getType());
                // keep mandatory sections and only the optional section the user chose
                List<Section> filteredResult = new ArrayList<>();
                // Example: with section A mandatory, B and C optional, and optional_section_id
                // equal to C's id, the list keeps A and C.
                for (Section section : allData) {
                    if (section.getOptional().equals("1")) {
                        if (section.getId().equals(optional_section_id)) {
                            filteredResult.add(section);
                        }
                    } else if (!section.getOptional().equals("1")) {
                        filteredResult.add(section);
                    }
                }
                // The cast holds because filteredResult is built as an ArrayList.
                this.sectionArrayList = (ArrayList<Section>) filteredResult;
            } else {
                showSnackBar(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This also catches a section whose optional flag is missing, since calling equals on
            // it throws.
            showSnackBar("UNKNOWN_ERROR");
        }
    }

    private void manageRankResponse(String responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            boolean success = jsonObject.getString("status").equals("1");
            String msg = jsonObject.getString("message");
            if (success) {
                JSONArray data = jsonObject.getJSONArray("data");
                // Clearing first stops repeated rank fetches, such as the one after the countdown,
                // from stacking up duplicate rows.
                leader_container.removeAllViews();
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                for (int i = 0; i < data.length(); i++) {
                    JSONObject entry = data.getJSONObject(i);
                    View view = layoutInflater.inflate(R.layout.cell_leaderboard, leader_container, false);
                    TextView txt_rank = view.findViewById(R.id.txt_rank);
                    TextView txt_name = view.findViewById(R.id.txt_name);
                    ImageView txt_profile = view.findViewById(R.id.txt_profile);
                    TextView txt_score = view.findViewById(R.id.txt_score);
                    String rnk = entry.getString("rank");
                    // A JSON null rank is read as the text "null" and is shown as a dash.
                    if (rnk == null || rnk.equals("null")) {
                        rnk = null;
                    }
                    String url = entry.getJSONObject("user").getString("image");
                    if (rnk == null) {
                        rnk = "-";
                    }
                    txt_rank.setText(rnk);
                    txt_name.setText(entry.getJSONObject("user").getString("name"));
                    txt_score.setText(entry.getString("current_score"));
                    // Picasso loads the avatar resized to 50x50 and shows no_img while loading or
                    // when loading fails.
                    Picasso.get().load(url).error(R.drawable.no_img).resize(50, 50).placeholder(R.drawable.no_img).into(txt_profile);
                    leader_container.addView(view);
                }
                // If an entry throws partway through, the rows added before it stay, but this line
                // is skipped.
                leader_board_layout.setVisibility(View.VISIBLE);
            } else {
                leader_board_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTimerUI(long diff) {
        Logger.d("Diff", String.valueOf(diff));
        content_layout.setVisibility(View.GONE);
        bottom_buttons.setVisibility(View.GONE);
        time_left_layout.setVisibility(View.VISIBLE);
        // diff is in seconds, so it is scaled to milliseconds, with one tick per second.
        timer = new CountDownTimer(diff * 1000, 1000) {
            @Override
            public void onTick(long l) {
                Logger.d("onTick", String.valueOf(l));
                long secondsInMilli = 1000;
                long minutesInMilli = secondsInMilli * 60;
                long hoursInMilli = minutesInMilli * 60;
                // Example: l = 3725000 gives 3725 s, shown as 05 s, then 62 min mod 60 = 02 min,
                // then 1 h, so the text reads "01h : 02m : 05s". Hours are not wrapped, so 100 h
                // shows as 100.
                long elapsedSeconds = l / secondsInMilli;
                long secondsDisplay = elapsedSeconds % 60;
                long elapsedMinutes = l / (minutesInMilli);
                long minutesDisplay = elapsedMinutes % 60;
                long elapsedHours = l / (hoursInMilli);
                String hours = String.valueOf(elapsedHours);
                String minutes = String.valueOf(minutesDisplay);
                String seconds = String.valueOf(secondsDisplay);
                if (hours.length() == 1) {
                    hours = "0" + hours;
                }
                if (minutes.length() == 1) {
                    minutes = "0" + minutes;
                }
                if (seconds.length() == 1) {
                    seconds = "0" + seconds;
                }
                txt_time_left.setText(hours + "h : " + minutes + "m : " + seconds + "s");
            }

            @Override
            public void onFinish() {
                // Both calls set the loading state. The result response checks server time again
                // and may start another countdown if the test has still not ended.
                getUserTestResult();
                getTestResultByRank();
            }
        }.start();
    }

    private void manageResponse(String responseBody) {
        try {
            // The dialog is dismissed before parsing, so it closes even when parsing fails below.
            progress.dismiss();
            JSONObject jsonObject = new JSONObject(responseBody);
            MixPanelLogger.trackMixpanel(mContext, "QUIZ_SUBMIT_RES", jsonObject);
            boolean success = jsonObject.getString("status").equals("1");
            String msg = jsonObject.getString("message");
            if (success) {
                try {
                    String id = getIntent().getStringExtra("id");
                    // Updates the local exam list for this test id. A failure here is printed and
                    // does not stop the rendering.
                    ExamHandler.updateList(mContext, id);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject secObj = jsonObject.getJSONObject("data");
                optional_section_id = secObj.getString("optional_section_id");
                // These values are not kept, but a missing key still throws and sends the response
                // to the catch, which shows the empty state.
                secObj.getLong("start_time");
                secObj.getLong("end_timestamp");
                solutionPdf = secObj.getString("pdf_answer");
                // The server may send null as text, so the address is checked against that as well
                // as against null and empty.
                if (solutionPdf != null && !solutionPdf.equals("null") && !solutionPdf.isEmpty()) {
                    if (solutionPdf.endsWith("pdf")) {
                        txt_solution.setVisibility(View.VISIBLE);
                    } else {
                        txt_solution.setVisibility(View.GONE);
                    }
                } else {
                    txt_solution.setVisibility(View.GONE);
                }
                long finalEnd_time = quizType == QuizType.Live ? secObj.getLong("end_timestamp") : secObj.getLong("end_timestamp");
                // Server time, not the device clock, decides whether the live test is over.
                ServerTimeUtil.getServerDate(mActivity, new TimeCallback() {
                    @Override
                    public void time(long s) {
                        if (is_live_test == 1) {
                            if (live_end_time > s) {
                                // live test still running: count down until results are available
                                showProgress(false, false);
                                // Example: a live_end_time of 5000 and a server time of 4100 give
                                // 900, a countdown starting at "00h : 15m : 00s".
                                long secondsLeft = live_end_time - s;
                                Logger.d("ServerTime", String.valueOf(s));
                                Logger.d("end_time", String.valueOf(finalEnd_time));
                                Logger.d("new_end_time", String.valueOf(live_end_time));
                                Logger.d("diff", String.valueOf(secondsLeft));
                                showTimerUI(secondsLeft);
                            } else {
                                // Sections are fetched only when the intent supplied none.
                                // optional_section_id is already set above, so the section filter
                                // can use it.
                                if (sectionArrayList == null) {
                                    getSectionsData();
                                }
                                setData(secObj);
                                getTestResultByRank();
                                // This must come after getTestResultByRank, which switches to
                                // loading. In the reverse order, the content would stay hidden.
                                showProgress(false, false);
                            }
                        } else {
                            if (sectionArrayList == null) {
                                getSectionsData();
                            }
                            setData(secObj);
                            getTestResultByRank();
                            showProgress(false, false);
                        }
                    }
                });
            } else {
                MixPanelLogger.trackMixpanel(mContext, "QUIZ_SUBMIT_ERR", jsonObject);
                // A failed status shows the no-data text and the server's message.
                showProgress(false, true);
                showSnackBar(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Bad JSON or a missing field ends in the no-data state, with no snackbar.
            showProgress(false, true);
        }
    }

    private void setData(JSONObject secObj) {
        try {
            TextView txt_marks = findViewById(R.id.txt_marks);
            TextView txtView_marks = findViewById(R.id.txtView_marks);
            TextView txt_rank = findViewById(R.id.txt_rank);
            TextView txt_correct = findViewById(R.id.txt_correct);
            TextView txt_incorrect = findViewById(R.id.txt_incorrect);
            TextView txt_skipped = findViewById(R.id.txt_skipped);
            CircularProgressBar circularProgressBar = findViewById(R.id.circularProgressBar);

            int correct_ans = secObj.getInt("correct_answer");
            int wrong_ans = secObj.getInt("wrong_answer");
            int total_question = secObj.getInt("total_question");
            double current_score = secObj.getDouble("current_score");
            String current_score_str = secObj.getString("current_score");
            int total_exam_marks = secObj.getInt("total_exam_marks");
            // Unanswered questions. For example, 20 questions with 12 correct and 5 wrong gives 3
            // skipped.
            int skipped = total_question - (wrong_ans + correct_ans);

            String currentRank = secObj.getString("rank");
            if (currentRank == null || currentRank.equals("null")) {
                currentRank = null;
            }

            String currentRankCount = null;
            if (secObj.has("total_user_count")) {
                currentRankCount = secObj.getString("total_user_count");
            }
            if (currentRankCount == null || currentRankCount.equals("null")) {
                currentRankCount = null;
            }


            // Rank 3 with total_user_count 120 shows "3 out of 120". With no count it shows just
            // "3", and with no rank it shows "-".
            if (currentRank != null) {
                if (currentRankCount != null) {
                    currentRank += " out of " + currentRankCount;
                }
            } else {
                currentRank = "-";
            }

            // The text shows the score string as the server sent it; the percentage uses its value.
            txt_marks.setText(current_score_str + "/" + total_exam_marks + "\nMarks");

            txt_correct.setText(correct_ans + "/" + total_question);
            txt_incorrect.setText(wrong_ans + "/" + total_question);

            txt_skipped.setText(skipped + "/" + total_question);

            txtView_marks.setText(current_score_str);

            txt_rank.setText(currentRank);

            // A negative score counts as 0, and the percentage is rounded down: 1.75 of 3 gives 58.
            // A total_exam_marks of 0 throws, so the pie chart below is not drawn.
            circularProgressBar.setProgress((int) ((current_score < 0 ? 0 : current_score) * 100) / total_exam_marks);
            circularProgressBar.setProgressMax(100);

            // Adds one slice each for the correct, wrong and skipped counts, using the same
            // numbers shown in the text views.
            PieChartView.ItemType corr = new PieChartView.ItemType("Correct", correct_ans, -14634326);
            PieChartView.ItemType incorrect = new PieChartView.ItemType("Incorrect", wrong_ans, -9952629);
            PieChartView.ItemType skll = new PieChartView.ItemType("Skipped", skipped, -7644672);
            pie_chart_view.addItemType(corr);
            pie_chart_view.addItemType(incorrect);
            pie_chart_view.addItemType(skll);

            pie_chart_view.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from starting requests after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only the last branch loads the dashboard. That happens for a fresh submission whose type
        // is not Bundle, Course or Live.
        if (from_my_exam) {
            finish();
        } else if (quizType == QuizType.Bundle || quizType == QuizType.Course || quizType == QuizType.Live) {
            finish();
        } else {
            finishAndLoadDashboard();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home button takes the same path as the back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
