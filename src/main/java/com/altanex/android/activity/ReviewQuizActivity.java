/*
 * Shows a read-only review of a finished test or daily quiz, one section at a time, from the
 * section list passed in the intent. onCreate fetches the first section through getQuestions and
 * sendDataOnServer, and the QUIZ_REQ response is parsed, marks each saved answer and shows the
 * questions with setAdapter. It then calls startPreLoading, which requests every section not yet
 * cached. questionMap caches question lists by section id and is shared by the preload responses,
 * the section drawer and the arrow navigation. moveToNextSection either reuses a cached list or
 * fetches it, and every page shown briefly locks paging.
 */
package com.altanex.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.adapter.QuizAdapter;
import com.altanex.android.custom.CustomViewPager;
import com.altanex.android.fragment.SectionDailogFragment;
import com.altanex.android.modal.Question;
import com.altanex.android.modal.Section;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.LanguageType;
import com.altanex.android.util.Logger;
import com.altanex.android.util.OnClick;
import com.altanex.android.util.OnFavClick;
import com.altanex.android.util.OnSectionClick;
import com.altanex.android.util.Options;
import com.altanex.android.util.QuizType;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

/**
 * OnClick and OnFavClick are implemented only so the activity can be handed to QuizAdapter; both
 * callbacks do nothing in review mode.
 */
public class ReviewQuizActivity extends BaseActivity implements OnClick, OnFavClick {

    @BindView(R.id.view_pager)
    CustomViewPager view_pager;
    @BindView(R.id.img_arrow_forward)
    ImageView img_arrow_forward;
    @BindView(R.id.txt_arrow_txt)
    TextView txt_arrow_txt;

    @BindView(R.id.layout_right_move)
    LinearLayout layout_right_move;
    @BindView(R.id.layout_left_move)
    LinearLayout layout_left_move;
    @BindView(R.id.img_prevs_arrow)
    ImageView img_prevs_arrow;
    @BindView(R.id.txt_arrow_prevs)
    TextView txt_arrow_prevs;

    @BindView(R.id.txt_current_pos)
    TextView txt_current_pos;

    @BindView(R.id.content_layout)
    LinearLayout content_layout;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.img_language)
    ImageView img_language;
    @BindView(R.id.drawer_container_layout)
    LinearLayout drawer_container_layout;

    DrawerLayout drawerLayout;
    NavigationView navigationView;
    String test_id;
    /**
     * The request code decides how a response is handled: QUIZ_REQ parses and shows the section,
     * while LOAD_QUIZ_REQ only caches it.
     */
    final int QUIZ_REQ = 101;
    final int LOAD_QUIZ_REQ = 102;
    /**
     * The list currently in the pager; the arrow logic and updateCurrentPosition measure positions
     * against it.
     */
    List<Question> questionList;
    /**
     * The sum of every section's no_of_question, filled in by initSections.
     */
    int totalQuestion = 0;
    Handler handler, loadHandler;
    Runnable runnable, loadRunnable;
    /**
     * The index of the visible question within the current section, not across the whole test.
     */
    int currentPosition = 0;
    QuizType quizType;
    /**
     * Question lists keyed by section id, filled by setAdapter and by preload responses.
     */
    HashMap<String, List<Question>> questionMap;
    ArrayList<Section> sectionArrayList;
    Section selectedSection;
    int CURRENT_TIME = 0;
    boolean isLoadingQuestion = false;
    /**
     * Only the first getQuestions call switches the screen to the full-screen progress state.
     */
    boolean isFirstInstance = true;
    /**
     * The page that the next setAdapter opens; setAdapter resets it to 0 after use.
     */
    int userSelectedIndex=0;
    /**
     * The language string handed to QuizAdapter; updateSectionLang sets it and the img_language
     * button toggles it.
     */
    String defaultSelectedLanguage;
    /**
     * The marks strings from the latest server response, passed to each new adapter.
     */
    String right_marks;
    String negative_marks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_quiz);
        ButterKnife.bind(this);
        // Expects the "type" and "data" extras; the section list must be non-empty, or get(0)
        // throws.
        quizType=(QuizType) getIntent().getSerializableExtra("type");
        sectionArrayList = (ArrayList<Section>) getIntent().getSerializableExtra("data");
        questionList = new ArrayList<>();
        questionMap = new HashMap<>();
        selectedSection=sectionArrayList.get(0);
        test_id=selectedSection.getTest_id();

        // Both the first network request and initSections start here; initSections uses
        // Integer.parseInt, so a non-numeric question count throws NumberFormatException.
        getQuestions(selectedSection,false);
        initSections();

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        // Returning true consumes every navigation item click without acting on it.
        navigationView.setNavigationItemSelectedListener(item -> {
            return true;
        });

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Opening the drawer by swiping also rebuilds the section list, just as the
                // section button does.
                drawerOpen();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }
    /**
     * Each section missing from questionMap is requested with isLoadQuiz true, so the response is
     * only cached and no progress dialog is shown.
     */
    private void startPreLoading(){
        for(Section section:sectionArrayList){
            if(questionMap.get(section.getId())==null ){
                getQuestions(section,true);
            }
        }
    }
    /**
     * For example, sections with counts "10" and "15" give a totalQuestion of 25.
     */
    private void initSections() {
        int totalQ=0;
        for(Section section:sectionArrayList){
            totalQ=totalQ+Integer.parseInt(section.getNo_of_question());
        }
        totalQuestion=totalQ;
    }


    /**
     * isProgress takes priority over isNoData; each of the three states shows exactly one of
     * progress_bar, txt_no_data and content_layout.
     */
    private void showProgress(boolean isProgress, boolean isNoData) {
        if (isProgress) {
            content_layout.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
        } else {
            if (isNoData) {
                txt_no_data.setVisibility(View.VISIBLE);
                content_layout.setVisibility(View.GONE);
                progress_bar.setVisibility(View.GONE);
            } else {
                content_layout.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.GONE);
                txt_no_data.setVisibility(View.GONE);
            }

        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @butterknife.OnClick({R.id.layout_right_move,R.id.layout_left_move, R.id.layout_section, R.id.txt_exit, R.id.drop_down_layout,R.id.img_language})
    public void onClick(View view) {
        // At the first question, the loop searches backwards for the current section's index i and
        // takes i-1. With sections A, B, C and B selected, this opens A at its last question
        // (gotoLast true); if A is selected, section stays null and a toast is shown.
        if(view.getId() == R.id.layout_left_move){
            if(currentPosition == 0){
                Section section=null;
                for (int i = sectionArrayList.size()-1; i >=0 ;i--) {
                    if (sectionArrayList.get(i).getId().equals(selectedSection.getId())) {
                        if(i != 0){
                            section=sectionArrayList.get(i-1);
                            break;
                        }

                    }
                }
                if(section != null){
                    moveToNextSection(section,0,true);
                }else {
                    toast("No More Previous Section.");
                }

            }else {
                // Within a section the pager simply steps back; onPageSelected then sets
                // currentPosition to the same value again.
                currentPosition=currentPosition-1;
                view_pager.setCurrentItem(currentPosition);
            }
        }else if(view.getId() == R.id.layout_right_move){
            // At the last question, the next section in list order is opened at index 0; the last
            // section has no successor and shows a toast.
            if(currentPosition == questionList.size()-1){
                Section section=null;
                for (int i = 0; i < sectionArrayList.size() ;i++) {
                    if (sectionArrayList.get(i).getId().equals(selectedSection.getId())) {
                        if(i != sectionArrayList.size()-1){
                            section=sectionArrayList.get(i+1);
                            break;
                        }

                    }
                }
                if(section != null){
                    moveToNextSection(section,0,false);
                }else {
                    toast("No More Next Section.");
                }

            }else {
                currentPosition=currentPosition+1;
                view_pager.setCurrentItem(currentPosition);
            }
        } else if (view.getId() == R.id.layout_section || view.getId() == R.id.drop_down_layout) {
            drawerOpen();
        } else if (view.getId() == R.id.txt_exit) {
            finish();
        } else if (view.getId() == R.id.img_language) {

            // Toggles between en and hi. The adapter is rebuilt with isUpdateLanguage false so
            // that updateSectionLang does not reset the choice to English, and userSelectedIndex
            // keeps the reader on the same question.
            if(defaultSelectedLanguage.equals(LanguageType.en.toString())){
                defaultSelectedLanguage=LanguageType.hi.toString();
            }else {
                defaultSelectedLanguage=LanguageType.en.toString();
            }
            toast("Language changed to " + (defaultSelectedLanguage.equals(LanguageType.en.toString()) ? "English" : "Hindi"));
            userSelectedIndex=currentPosition;
            setAdapter(questionList, false);
        }

    }

    /**
     * Fills drawer_container_layout with the sections, the cache, the selected section id and the
     * current position. A tap closes the drawer and, 500 ms later on the main thread, opens the
     * tapped section at the tapped question.
     */
    private void drawerOpen() {
        new SectionDailogFragment(mContext).setData(drawer_container_layout, sectionArrayList, selectedSection.getId(), questionMap,
                new OnSectionClick() {
                    @Override
                    public void click(Section section, int questionIndex) {

                        drawerLayout.closeDrawer(Gravity.END);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                moveToNextSection(section, questionIndex,false);
                            }
                        }, 500);

                    }

                }, currentPosition, true);
        drawerLayout.openDrawer(Gravity.END);
    }


    /**
     * gotoLast replaces questionIndex with the last index of the cached list, for example 7 for
     * eight questions. When the section is not cached or is empty, it is fetched instead; gotoLast
     * then has no effect, and the fetched section opens at questionIndex. selectedSection is set
     * before setAdapter because setAdapter caches under its id.
     */
    private void moveToNextSection(Section section, int questionIndex,boolean gotoLast) {
        currentPosition=questionIndex;
        userSelectedIndex=questionIndex;
        List<Question> questions = questionMap.get(section.getId());
        selectedSection=section;
        if(gotoLast && questions != null){
            currentPosition=questions.size()-1;
            userSelectedIndex=questions.size()-1;
        }
        if (questions != null && questions.size() != 0) {
            setAdapter(questions,true);
        } else {
            getQuestions(section,false);
        }
    }

    /**
     * test_id is first set from the section and then overwritten: daily quizzes send the daily
     * quiz id instead. isLoadQuiz selects the request code and turns the progress dialog off.
     */
    private void getQuestions(Section section, boolean isLoadQuiz) {

        if(isFirstInstance){
            showProgress(true, false);
            isFirstInstance=!isFirstInstance;
        }
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        HashMap<String, String> header = cmdFactory.getHeader();
        Logger.d("headers", header.toString());
        HashMap<String, String> map = cmdFactory.getDefault();
        map.put("section_id", section.getId());
        map.put("test_id", section.getTest_id());
        if(quizType == QuizType.DailyQuiz){
            map.put("test_id", section.getDaily_quiz_id());
        }else {
            map.put("test_id", section.getTest_id());
        }
        map.put("test_type", getNameByType(quizType));
        sendDataOnServer(header, map, null, 1, AppUrl.USER_TEST_RESULT, !isLoadQuiz, isLoadQuiz ? LOAD_QUIZ_REQ : QUIZ_REQ);

    }

    /**
     * When dataMap is null, jsonObject must be non-null, because it is serialised with toString.
     * When there is no connection, only a snackbar is shown and no listener callback runs, so
     * showProgress is not called.
     */
    private void sendDataOnServer(HashMap<String, String> headerMap, HashMap<String, String> dataMap,
                                  JSONObject jsonObject, int method, String mURL, boolean isProgressShow, int REQUEST_CODE) {

        if (ConnectionDetector.isConnected(mActivity)) {

            WebServiceExecutor executor = new WebServiceExecutor(mActivity);
            if (dataMap != null) {
                executor.setRequestParam(dataMap);
            } else {
                executor.setJsonObject(jsonObject.toString());
            }
            executor.setHeader(headerMap);
            executor.isProgressDialogShow(isProgressShow);
            executor.setUrl(mURL);
            executor.setRequestMethod(method);
            executor.setRequestCode(REQUEST_CODE);
            executor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int statusCode, String data) {
                    // Request codes other than the two known ones are ignored.
                    switch (requestCode) {
                        case QUIZ_REQ:
                            manageQuizResponse(data);
                            break;
                        case LOAD_QUIZ_REQ:
                            managePreLoadResponse(data);
                            break;
                    }
                }

                @Override
                public void onFailed(int requestCode) {
                    // The first load leaves the no-data text; a later one keeps the section shown.
                    showProgress(false, questionList.isEmpty());
                    showSnackBar(getString(R.string.something_went_wrong));
                }
            });
            executor.execute();
        } else {
            showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    /**
     * Parses the response the same way as manageQuizResponse but only stores marks and caches the
     * questions; the pager and the visible section are not touched. Because "marks" and "minus"
     * are checked after "right_marks" and "negative_marks", they win when a response has both. Any
     * parse error shows a toast.
     */
    private void managePreLoadResponse(String data){
        try {

            JSONObject rootObj = new JSONObject(data);
            // Only a status of "1" counts as success; any other value shows the server's message.
            boolean status = rootObj.getString("status").equals("1") ? true : false;
            String message = rootObj.getString("message");
            if (status) {
                JSONObject dataObj =rootObj.getJSONObject("data");
                if(dataObj.has("right_marks")){
                     right_marks=dataObj.getString("right_marks");
                }
                if(dataObj.has("negative_marks")){
                     negative_marks=dataObj.getString("negative_marks");
                }
                if(dataObj.has("marks")){
                     right_marks=dataObj.getString("marks");
                }
                if(dataObj.has("minus")){
                     negative_marks=dataObj.getString("minus");
                }
                JSONArray sectionArray = dataObj.getJSONArray("sections");

                // Only the first element of the sections array is read.
                JSONObject sectionObj = sectionArray.getJSONObject(0);
                JSONArray questionsArray = sectionObj.getJSONArray("questons");

                Gson gson = new Gson();
                JsonArray jsonArray = gson.fromJson(questionsArray.toString(), JsonArray.class);
                List<Question> questionList = gson.fromJson(jsonArray,
                        new TypeToken<List<Question>>() {
                        }.getType());



                // A saved answer is matched against each Options value's toString; a value that
                // matches none leaves the question with no selection.
                for (Question ques : questionList) {
                    String user_answer = ques.getUser_answer();
                    if (user_answer != null && !user_answer.isEmpty()) {

                        if (user_answer.equals(Options.optiona.toString())) {
                            ques.setUserSelected(Options.optiona);
                        } else if (user_answer.equals(Options.optionb.toString())) {
                            ques.setUserSelected(Options.optionb);
                        } else if (user_answer
                                .equals(Options.optionc.toString())) {
                            ques.setUserSelected(Options.optionc);
                        } else if (user_answer.equals(Options.optiond.toString())) {
                            ques.setUserSelected(Options.optiond);
                        }

                    }
                }

                // The list is cached under the id given in the response rather than the id of the
                // requested section.
                String secId = sectionObj.getString("id");
                questionMap.put(secId, questionList);

            } else {
                showSnackBar(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            toast("UNKNOWN_ERR");
        }
    }
    /**
     * Parsing matches managePreLoadResponse, but here the section is also shown: an empty list
     * switches to the no-data state, and otherwise setAdapter runs with the section's language
     * applied. Exceptions are only printed.
     */
    private void manageQuizResponse(String data) {
        try {

            JSONObject rootObj = new JSONObject(data);
            boolean status = rootObj.getString("status").equals("1") ? true : false;
            String message = rootObj.getString("message");
            if (status) {
                JSONObject dataObj = rootObj.getJSONObject("data");
                if(dataObj.has("right_marks")){
                     right_marks=dataObj.getString("right_marks");
                }
                if(dataObj.has("negative_marks")){
                     negative_marks=dataObj.getString("negative_marks");
                }
                if(dataObj.has("marks")){
                     right_marks=dataObj.getString("marks");
                }
                if(dataObj.has("minus")){
                     negative_marks=dataObj.getString("minus");
                }


                JSONArray sectionArray = dataObj.getJSONArray("sections");
                JSONObject firstSectionObj = sectionArray.getJSONObject(0);
                JSONArray questionsArray = firstSectionObj.getJSONArray("questons");

                Gson gson = new Gson();
                JsonArray jsonArray = gson.fromJson(questionsArray.toString(), JsonArray.class);
                List<Question> questionList = gson.fromJson(jsonArray,
                        new TypeToken<List<Question>>() {
                        }.getType());


                for (Question ques : questionList) {
                    String user_answer = ques.getUser_answer();
                    if (user_answer != null && !user_answer.isEmpty()) {
                        if (user_answer.equals(Options.optiona.toString())) {
                            ques.setUserSelected(Options.optiona);
                        } else if (user_answer.equals(Options.optionb.toString())) {
                            ques.setUserSelected(Options.optionb);
                        } else if (user_answer
                                .equals(Options.optionc.toString())) {
                            ques.setUserSelected(Options.optionc);
                        } else if (user_answer.equals(Options.optiond.toString())) {
                            ques.setUserSelected(Options.optiond);
                        }

                    }
                }
                if (questionList.size() == 0) {
                    showProgress(false, true);
                } else {
                    showProgress(false, false);
                    setAdapter(questionList,true);
                }



                // Runs after every successful QUIZ_REQ, including those from moveToNextSection;
                // sections already in questionMap are skipped.
                startPreLoading();

            } else {
                showSnackBar(message);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Makes the list current and caches it under selectedSection, so callers must set
     * selectedSection first. A new QuizAdapter with selection disabled is built on every call.
     * Each call also adds a page-change listener to the same pager without removing earlier ones;
     * every listener updates currentPosition in the same way.
     */
    private void setAdapter(List<Question> questions, boolean isUpdateLanguage) {
        this.questionList = questions;
        questionMap.put(selectedSection.getId(), questions);
        if(isUpdateLanguage){
            updateSectionLang();
        }
        QuizAdapter adapter = new QuizAdapter(mContext, questions, this, this,defaultSelectedLanguage);
        adapter.setMarks(right_marks,negative_marks);
        adapter.setDisableSelection(true);
        view_pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateCurrentPosition();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pager opens at userSelectedIndex, which is then reset to 0. updateCurrentPosition is
        // called directly so the arrows and title update even if no page-selected event fires.
        currentPosition=userSelectedIndex;
        view_pager.setCurrentItem(currentPosition);
        userSelectedIndex=0;
        updateCurrentPosition();

    }
    /**
     * A section language equal to Both, ignoring case, shows the toggle and starts in English. Any
     * other value is used as it is, and the toggle is hidden.
     */
    private void updateSectionLang() {
        if(selectedSection.getLanguage().toLowerCase().equals(LanguageType.Both.toString().toLowerCase())){
            img_language.setVisibility(View.VISIBLE);
            defaultSelectedLanguage=LanguageType.en.toString();
        }else {
            defaultSelectedLanguage=selectedSection.getLanguage();
            img_language.setVisibility(View.GONE);
        }
    }
    /**
     * At the last index the forward icon is replaced by text, and at index 0 the back icon is too;
     * for example, in a five-question section, index 4 shows the forward text. A one-question
     * section shows both texts. Every update then locks paging and starts the unlock timer.
     */
    private void updateCurrentPosition() {

        if (currentPosition == (questionList.size() - 1)) {
            img_arrow_forward.setVisibility(View.GONE);
            txt_arrow_txt.setVisibility(View.VISIBLE);
        } else {
            img_arrow_forward.setVisibility(View.VISIBLE);
            txt_arrow_txt.setVisibility(View.GONE);
        }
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

    // Re-enables paging one second after a question page is shown
    private void setLoadTimer() {
        loadHandler = new Handler();
        loadRunnable = new Runnable() {
            @Override
            public void run() {
                view_pager.disableScroll(false);
                isLoadingQuestion = false;
            }
        };
        // new Handler() binds to the calling thread's looper, which is the main thread here, so
        // the unlock runs on the UI thread.
        loadHandler.postDelayed(loadRunnable, 1000);
    }


    /**
     * No action is needed for question clicks in review mode.
     */
    @Override
    public void click(int position) {

    }

    /**
     * Favourite clicks are ignored in review mode.
     */
    @Override
    public void favClicked(int position) {

    }
}
