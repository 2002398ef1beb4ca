/*
 * Builds the app's home screen from four server requests and keeps it refreshable. getHomeData
 * sends the highlight-banner, test-series, test-series-category and main home requests through
 * sendDataOnServer. Each reply is routed by its request code to a handler that parses the JSON
 * with org.json and Gson and fills the banner, slider, menu row, category grid or test-series
 * carousel. The main reply also writes the "SETTINGS" text to AppData, which setHomeCategory reads
 * back at once. A reload starts from the first view creation, the swipe gesture, a "REFRESH_HOME"
 * broadcast while the fragment is started, or closing the enroll dialog.
 */
package com.altanex.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.activity.WebViewActivity;
import com.altanex.android.adapter.DailyAdapter;
import com.altanex.android.adapter.HomeCategoryAdapter;
import com.altanex.android.adapter.HomeMenuAdapter;
import com.altanex.android.adapter.NewsAdapter;
import com.altanex.android.adapter.TestSeriesAdapter;
import com.altanex.android.database.AppData;
import com.altanex.android.modal.CategoryModal;
import com.altanex.android.modal.HomeMenu;
import com.altanex.android.modal.HomeQuizModal;
import com.altanex.android.modal.NewsModal;
import com.altanex.android.modal.SliderModal;
import com.altanex.android.modal.SubscriptionModel;
import com.altanex.android.modal.TestSeries;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.DialogCallBack;
import com.altanex.android.util.GetHomeData;
import com.altanex.android.util.ItemDecorationAlbumColumns;
import com.altanex.android.util.Logger;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.xdandroid.lunboviewpager.Adapter;
import com.xdandroid.lunboviewpager.CirclePageIndicator;
import com.xdandroid.lunboviewpager.Proxy;
import com.xdandroid.lunboviewpager.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

/**
 * Home tab fragment. Its layout is inflated and bound once and then reused; every later reload
 * only fills in the existing views.
 */
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Cached root view. onCreateView inflates and binds only while this is null, so later calls
     * return the same hierarchy, with its bindings and adapters kept.
     */
    private View view;
    @BindView(R.id.vp_lunbo)
    ViewPager vp_slider;
    @BindView(R.id.indicator_lunbo)
    CirclePageIndicator indicator_slider;
    @BindView(R.id.home_cat)
    RecyclerView home_cat;
    @BindView(R.id.home_menus)
    RecyclerView home_menus;
    @BindView(R.id.container_layout)
    LinearLayout container_layout;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;
    @BindView(R.id.live_recyclerview)
    RecyclerView live_recyclerview;
    @BindView(R.id.live_container)
    LinearLayout live_container;
    @BindView(R.id.daily_recyclerview)
    RecyclerView daily_recyclerview;
    @BindView(R.id.daily_quiz_layout)
    LinearLayout daily_quiz_layout;
    @BindView(R.id.news_recyclerview)
    RecyclerView news_recyclerview;
    @BindView(R.id.slider_parent_layout)
    LinearLayout slider_parent_layout;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.img_highlights)
    ImageView img_highlights;
    @BindView(R.id.card_highlights)
    CardView card_highlights;

    /**
     * Request codes handed to WebServiceExecutor and switched on in onResponse. The five values,
     * 101 to 105, are distinct, so each reply reaches exactly one handler.
     */
    final int HOME_REQ = 101;
    final int ENROLL_REQ = 102;
    final int TESTSERIES = 103;
    final int TESTSERIES_CAT = 104;
    final int NEWS_REQ = 105;
    /**
     * Holds the instance that getInstance returns; once set, every later call gets this same
     * object back, along with its cached view.
     */
    public static BaseFragment fragment;
    /**
     * Within this class it is set only by manageResponse, from the "categories" array of a
     * successful main reply. It stays null until such a reply carries that key.
     */
    public static ArrayList<CategoryModal> categoriesList;
    /**
     * manageResponse replaces it with an empty list on every successful main reply, then with the
     * parsed "daily_quiz" array when that key is present.
     */
    public static List<HomeQuizModal> quizModals;
    /**
     * Found in the host activity's layout, not in this fragment's view, so it is looked up through
     * mActivity.
     */
    CardView bottom_tab_layout;
    SubscriptionModel subscriptionModel;

    /**
     * Creates the fragment on the first call only; every caller after that shares the one
     * instance.
     */
    public static BaseFragment getInstance() {
        if (fragment == null)
            fragment = new HomeFragment();

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {

            view = inflater.inflate(R.layout.fragment_home, container, false);
            ButterKnife.bind(this, view);
            swipe_layout.setOnRefreshListener(this);
            home_menus.addItemDecoration(new ItemDecorationAlbumColumns(40, 2));
            bottom_tab_layout = mActivity.findViewById(R.id.bottom_tab_layout);

            getHomeData();
        }

        return view;
    }

    /**
     * Starts the Mobile Ads SDK with a listener that does nothing. manageResponse calls it only
     * when the server settings carry google_ads_status 1.
     */
    private void init() {
        MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    /**
     * Requests the blog entries with type "blogs" under NEWS_REQ, without a progress dialog;
     * manageHighlights handles the reply.
     */
    public void getHighlightBanner() {
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        HashMap<String, String> headerParam = cmdFactory.getHeader();
        HashMap<String, String> param = cmdFactory.getDefault();
        param.put("type", "blogs");
        sendDataOnServer(headerParam, param, 2, AppUrl.GET_BLOG, false, NEWS_REQ);
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.app_name));
    }

    private void shakeHand() {
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Animation myAnim = AnimationUtils.loadAnimation(mContext, R.anim.shake);

                final TextView img_hand = view.findViewById(R.id.img_hand);

                img_hand.startAnimation(myAnim);

            }
        }, 1000);
    }

    @Override
    public void onStart() {
        super.onStart();
        mActivity.registerReceiver(receiver, new IntentFilter("REFRESH_HOME"));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Released here, as onStart registers it again.
        mActivity.unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reacts to every broadcast delivered to it by reloading all four requests. The filter used in
     * onStart limits delivery to "REFRESH_HOME".
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getHomeData();
        }
    };

    /**
     * Looks up the activity's header view on each call. It relies on the host layout containing
     * txt_header.
     */
    private void setToolbarTitle(String title) {
        TextView textView = mActivity.findViewById(R.id.txt_header);
        textView.setText(title);
    }

    /**
     * Keeps exactly one of the two views visible: the content container while idle, the progress
     * bar while loading.
     */
    private void showProgress(boolean show) {
        if (show) {
            container_layout.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
        } else {
            container_layout.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Each of the four requests carries its own request code, so their handlers run independently
     * of one another. A failure of any of the four, not only the main one, also hides the progress
     * bar through onFailed.
     */
    public void getHomeData() {
        getHighlightBanner();
        getTestSeries();
        getTestSeriesCategories();
        // The three side requests are sent before the main one, and the progress bar stays up
        // until the main reply, or its failure, comes and showProgress(false) is called.
        showProgress(true);
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        HashMap<String, String> headerParam = cmdFactory.getHeader();
        HashMap<String, String> param = cmdFactory.getDefault();
        sendDataOnServer(headerParam, param, 2, AppUrl.HOME, false, HOME_REQ);
    }

    /**
     * Requests the test-series list under TESTSERIES with method code 1; manageTestSeries fills
     * the carousel from the reply.
     */
    private void getTestSeries() {
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        HashMap<String, String> headerParam = cmdFactory.getHeader();
        HashMap<String, String> param = cmdFactory.getDefault();
        param.put("type", "test-series");
        sendDataOnServer(headerParam, param, 1, AppUrl.GET_TEST_SERIES, false, TESTSERIES);
    }

    /**
     * Asks for categories whose type and cat_type are both "test-series". The reply fills the
     * two-column home_menus grid.
     */
    private void getTestSeriesCategories() {
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        HashMap<String, String> headerParam = cmdFactory.getHeader();
        HashMap<String, String> param = cmdFactory.getDefault();
        param.put("type", "test-series");
        param.put("cat_type", "test-series");
        sendDataOnServer(headerParam, param, 2, AppUrl.GET_CATEGORY, false, TESTSERIES_CAT);
    }

    /**
     * Builds a new WebServiceExecutor for each call, so concurrent requests share no request
     * state. Worked example: getTestSeries passes method 1, AppUrl.GET_TEST_SERIES and code 103.
     * That 103 comes back in onResponse, matches TESTSERIES and runs manageTestSeries.
     * isProgressShow turns on the executor's dialog; enrollLiveTest is the only caller that passes
     * true.
     */
    private void sendDataOnServer(HashMap<String, String> headerParam, HashMap<String, String> param, int method, String url, boolean isProgressShow, int requestCode) {

        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor webServiceExecutor = new WebServiceExecutor(mActivity);
            webServiceExecutor.setRequestParam(param);
            webServiceExecutor.setHeader(headerParam);
            webServiceExecutor.isProgressDialogShow(isProgressShow);
            webServiceExecutor.setUrl(url);
            webServiceExecutor.setRequestMethod(method);
            webServiceExecutor.setRequestCode(requestCode);
            webServiceExecutor.setResponseListener(new ResponseListener() {

                @Override
                public void onResponse(int requestCode, int responseCode, String responseData) {
                    // Responses are routed only after checkResponseAuthenticate() accepts them;
                    // the request code passed in comes back as requestCode, so each request code
                    // must be unique.
                    if (mActivity.checkResponseAuthenticate(responseData, responseCode)) {

                        switch (requestCode) {
                            case HOME_REQ:
                                manageResponse(responseData);
                                break;

                            case ENROLL_REQ:
                                manageEnrollResponse(responseData);
                                break;

                            case TESTSERIES:
                                manageTestSeries(responseData);
                                break;

                            case TESTSERIES_CAT:
                                manageTestSeriesCategories(responseData);
                                break;

                            case NEWS_REQ:
                                manageHighlights(responseData);
                                break;

                            // Codes outside the five known values are ignored.
                            default:
                        }
                    }
                }

                @Override
                public void onFailed(int requestCode) {
                    setRefresh(false);
                    showProgress(false);
                    mActivity.showSnackBar(mActivity.getString(R.string.something_went_wrong));
                }
            });
            webServiceExecutor.execute();
        } else {
            // Without a connection no request is sent, and the spinner and the progress state set
            // by getHomeData() are stopped.
            setRefresh(false);
            showProgress(false);
            mActivity.showSnackBar(getString(R.string.no_internet_connection));
        }

    }

    /**
     * Uses only the first element of "data": its "image" loads into the card and its "url" opens
     * on tap. When status is not "1" the card's visibility is left as it was. An empty array or
     * any parse exception hides both views.
     */
    private void manageHighlights(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            if (jsonObject.getString("status").equals("1")) {
                final JSONArray array = jsonObject.getJSONArray("data");
                if (array.length() > 0) {

                    img_highlights.setVisibility(View.VISIBLE);
                    card_highlights.setVisibility(View.VISIBLE);
                    String img = array.getJSONObject(0).getString("image");
                    Glide.with(mActivity).load(img).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).into(img_highlights);
                    card_highlights.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The URL is read from the captured array at click time. A
                            // JSONException there is printed and nothing is launched.
                            try {
                                String url = array.getJSONObject(0).getString("url");
                                WebViewActivity.launch(mContext, url);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    card_highlights.setVisibility(View.GONE);
                    img_highlights.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            img_highlights.setVisibility(View.GONE);
            card_highlights.setVisibility(View.GONE);
        }
    }

    /**
     * The "data" array goes from org.json to text, then to a Gson JsonArray, then to typed
     * CategoryModal objects. A reply without "status" or "message" throws inside getString, lands
     * in the catch and leaves the grid unchanged.
     */
    private void manageTestSeriesCategories(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            boolean status = jsonObject.getString("status").equals("1");
            jsonObject.getString("message");
            if (status) {
                JSONArray modalArray = jsonObject.getJSONArray("data");
                Gson gson = new Gson();
                JsonArray modalArray1 = gson.fromJson(modalArray.toString(), JsonArray.class);
                ArrayList<CategoryModal> modalList = gson.fromJson(modalArray1, new TypeToken<List<CategoryModal>>() {
                }.getType());

                home_menus.setVisibility(View.VISIBLE);
                // Clears any fling listener left on the RecyclerView before a new layout manager
                // and adapter replace the old ones on each reload.
                home_menus.setOnFlingListener(null);
                home_menus.setLayoutManager(new GridLayoutManager(mContext, 2));
                HomeCategoryAdapter categoryAdapter = new HomeCategoryAdapter(mContext, modalList);
                home_menus.setAdapter(categoryAdapter);
                categoryAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the test-series "data" array in the same three steps as the category handler. The
     * spinner is stopped here only on status "1"; other outcomes leave it to the other handlers.
     */
    private void manageTestSeries(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            boolean status = jsonObject.getString("status").equals("1");
            jsonObject.getString("message");
            if (status) {
                JSONArray modalArray = jsonObject.getJSONArray("data");
                Gson gson = new Gson();
                JsonArray modalArray1 = gson.fromJson(modalArray.toString(), JsonArray.class);
                List<TestSeries> modalList = gson.fromJson(modalArray1, new TypeToken<List<TestSeries>>() {
                }.getType());

                showLivePopular(modalList);
                setRefresh(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On status "1" the server message is shown in an alert, and closing that alert reloads the
     * home data. Any other status shows the message as a snackbar, and a parse error shows
     * "UNKNOWN_ERROR".
     */
    private void manageEnrollResponse(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            boolean status = jsonObject.getString("status").equals("1");
            String msg = jsonObject.getString("message");
            if (status) {
                BaseActivity.showDefaultAlert(mContext, msg, true, false, new DialogCallBack() {
                    @Override
                    public void onDismiss() {
                        getHomeData();
                    }
                });
            } else {
                mActivity.showSnackBar(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            mActivity.showSnackBar("UNKNOWN_ERROR");
        }
    }

    /**
     * Does nothing unless AppData holds login_status true. The greeting uses the first
     * space-separated word of "name": "A B" gives "Hi A", and a name that starts with a space
     * gives the empty word, so the text is "Hi ".
     */
    private void setProfile() {
        boolean status = AppData.getBoolean(mContext, "login_status");
        if (!status)
            return;

        TextView txt_login_name = view.findViewById(R.id.txt_login_name);
        ImageView login_avatar = view.findViewById(R.id.login_avatar);
        try {
            String data = AppData.getString(mContext, "LOGIN_DATA");
            JSONObject jsonObject = new JSONObject(data);
            String name = jsonObject.getString("name").split(" ")[0];
            txt_login_name.setText("Hi " + name);
            // The name is set before the image key is read, so a missing "image" key still leaves
            // the greeting in place; only the avatar load is skipped.
            String image = jsonObject.getString("image");
            Picasso.get().load(image).placeholder(R.drawable.default_male_avatar).error(R.drawable.default_male_avatar).into(login_avatar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the main home reply, which is the only one that ends the initial progress state on
     * success. The steps run in order inside one try block. If any of them throws, the later
     * steps, including the ads start, are skipped and the catch shows "UNKNOWN_ERROR".
     */
    private void manageResponse(String responseData) {

        try {
            JSONObject jsonObject = new JSONObject(responseData);
            boolean status = jsonObject.getString("status").equals("1");
            String msg = jsonObject.getString("message");
            if (status) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                setProfile();
                boolean isAdsEnable = false;
                // google_ads_status must be an integer; only the value 1 turns ads on. A settings
                // object without that key throws and ends in the catch.
                if (dataObject.has("settings")) {
                    Logger.d("settings", dataObject.getString("settings"));
                    JSONObject settings = dataObject.getJSONObject("settings");
                    int gads = settings.getInt("google_ads_status");
                    if (gads == 1)
                        isAdsEnable = true;
                    // The raw settings text must be saved before setHomeCategory runs, because
                    // that method reads its flags back from AppData rather than from this object.
                    AppData.save(mContext, "SETTINGS", dataObject.getString("settings"));
                    setHomeCategory();
                }

                // Starts as an empty list so that a reply without "slider" still reaches
                // showSliders, which then hides the slider section.
                List<SliderModal> sliderList = new ArrayList<>();
                if (dataObject.has("slider")) {
                    JSONArray sliderArray = dataObject.getJSONArray("slider");
                    Gson gson = new Gson();
                    JsonArray sliderArray1 = gson.fromJson(sliderArray.toString(), JsonArray.class);
                    sliderList = gson.fromJson(sliderArray1, new TypeToken<List<SliderModal>>() {
                    }.getType());
                }
                showSliders(sliderList);


                if (dataObject.has("categories")) {
                    JSONArray cateArray = dataObject.getJSONArray("categories");
                    Gson gson = new Gson();
                    JsonArray cateArray1 = gson.fromJson(cateArray.toString(), JsonArray.class);
                    categoriesList = gson.fromJson(cateArray1, new TypeToken<List<CategoryModal>>() {
                    }.getType());
                }

                // Parsed from "live_quiz" with the same three-step conversion used for the other
                // arrays.
                List<HomeQuizModal> quizList = new ArrayList<>();
                if (dataObject.has("live_quiz")) {
                    JSONArray quizArray = dataObject.getJSONArray("live_quiz");
                    Gson gson = new Gson();
                    JsonArray quizArray1 = gson.fromJson(quizArray.toString(), JsonArray.class);
                    quizList = gson.fromJson(quizArray1, new TypeToken<List<HomeQuizModal>>() {
                    }.getType());
                }

                quizModals = new ArrayList<>();
                if (dataObject.has("daily_quiz")) {
                    JSONArray quizArray = dataObject.getJSONArray("daily_quiz");
                    Gson gson = new Gson();
                    JsonArray quizArray1 = gson.fromJson(quizArray.toString(), JsonArray.class);
                    quizModals = gson.fromJson(quizArray1, new TypeToken<List<HomeQuizModal>>() {
                    }.getType());
                }
                daily_quiz_layout.setVisibility(View.GONE);

                List<NewsModal> newsList = new ArrayList<>();
                if (dataObject.has("news")) {
                    JSONArray newsArray = dataObject.getJSONArray("news");
                    Gson gson = new Gson();
                    JsonArray newsArray1 = gson.fromJson(newsArray.toString(), JsonArray.class);
                    newsList = gson.fromJson(newsArray1, new TypeToken<List<NewsModal>>() {
                    }.getType());
                }
                news_recyclerview.setVisibility(View.GONE);
                // The content is revealed only after every section above has been parsed.
                setRefresh(false);
                showProgress(false);
                // Ads start only after a successful main reply that carries settings with
                // google_ads_status 1.
                if (isAdsEnable)
                    init();
            } else {
                setRefresh(false);
                showProgress(false);
                mActivity.showSnackBar(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            setRefresh(false);
            showProgress(false);
            mActivity.showSnackBar("UNKNOWN_ERROR");
        }
    }

    /**
     * Rebuilds the horizontal menu row from the saved settings. optInt returns 0 for a missing or
     * non-numeric key. With category_status 1 the row has three entries, "Our Courses", "E-Notes"
     * and "Alert"; with any other value it has the last two. "E-Notes" and "Alert" are added
     * without checking any flag.
     */
    private void setHomeCategory() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(AppData.getString(mContext, "SETTINGS"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<HomeMenu> menuList = new ArrayList<>();

        int course = jsonObject.optInt("category_status");
        if (course == 1) {
            menuList.add(new HomeMenu("Our Courses", "courses", "#FDAB5C", R.drawable.home_icon_bag));
        }

        int ebook = jsonObject.optInt("e_book_status");
        menuList.add(new HomeMenu("E-Notes", "ebook", "#FF6474", R.drawable.home_icon_book));

        menuList.add(new HomeMenu("Alert", "job_alert", "#7C83FF", R.drawable.ic_home_job_icon));

        int test_series = jsonObject.optInt("test_series_on_off");
        int mock = jsonObject.optInt("mock_test_status");
        int daily = jsonObject.optInt("daily_quiz_status");
        int job_alert = jsonObject.optInt("job_alert_status");

        LinearLayout home_layout = mActivity.findViewById(R.id.home_layout);
        LinearLayout live_session_layout = mActivity.findViewById(R.id.live_session_layout);
        LinearLayout ebook_layout = mActivity.findViewById(R.id.ebook_layout);
        LinearLayout course_layout = mActivity.findViewById(R.id.course_layout);
        LinearLayout mocktest_layout = mActivity.findViewById(R.id.mocktest_layout);

        // A new adapter replaces the old one on each reload, so the row shows only the entries
        // from the latest settings.
        home_cat.setVisibility(View.VISIBLE);
        home_cat.setOnFlingListener(null);
        home_cat.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        HomeMenuAdapter categoryAdapter = new HomeMenuAdapter(mContext, menuList);
        home_cat.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the whole slider section for an empty list. Otherwise it styles the page indicator
     * with the primary color, a radius of 4.5 dp converted to pixels by UIUtils.dp2px, and a
     * spacing of 3, then binds a Proxy over the list to the ViewPager and indicator.
     */
    private void showSliders(final List<SliderModal> sliderList) {

        if (sliderList.size() != 0) {
            slider_parent_layout.setVisibility(View.VISIBLE);
            indicator_slider.setFillColor(mContext.getResources().getColor(R.color.colorPrimary));
            indicator_slider.setRadius(UIUtils.dp2px(indicator_slider.getContext(), 4.5f));
            indicator_slider.setDistanceBetweenCircles(3d);
            new Proxy<>(sliderList, 7000L, new Adapter(mContext) {

                // Loads the b_image of the slide at this position into the page's iv_lunbo view,
                // with the placeholder shown while loading and on error.
                @Override
                protected View showImage(View view, int position) {
                    SliderModal modal = sliderList.get(position);
                    ImageView imgLunBo = view.findViewById(R.id.iv_lunbo);
                    Glide.with(mActivity).load(modal.getB_image()).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).into(imgLunBo);
                    return imgLunBo;
                }

                @Override
                protected int getImageCount() {
                    return sliderList.size();
                }

                @Override
                protected void onImageClick(View view, int position) {
                    WebViewActivity.launch(mContext, "https://google.com");
                }

                @Override
                protected int getViewPagerItemLayoutResId() {
                    return R.layout.item_in_viewpager;
                }
            }).onBindView(vp_slider, indicator_slider);
        } else {
            slider_parent_layout.setVisibility(View.GONE);
        }
    }

    private void showDailyQuiz(List<HomeQuizModal> quizList) {
        if (quizList.size() != 0) {
            daily_quiz_layout.setVisibility(View.VISIBLE);
            daily_recyclerview.setVisibility(View.VISIBLE);
            daily_recyclerview.setOnFlingListener(null);
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(daily_recyclerview);
            daily_recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            DailyAdapter quizAdapter = new DailyAdapter(mContext, quizList);
            daily_recyclerview.setAdapter(quizAdapter);
            quizAdapter.notifyDataSetChanged();
            quizAdapter.setFragmentRef(new GetHomeData() {
                @Override
                public void getData() {
                    getHomeData();
                }
            });
        } else {
            daily_recyclerview.setVisibility(View.GONE);
            daily_quiz_layout.setVisibility(View.GONE);
        }
    }

    /**
     * An empty list hides both the container and the list. Otherwise the "view all" link opens
     * TestSeriesActivity and the horizontal carousel is filled.
     */
    private void showLivePopular(List<TestSeries> list) {
        if (list.size() != 0) {
            live_container.setVisibility(View.VISIBLE);
            live_recyclerview.setVisibility(View.VISIBLE);
            TextView txt_view_all = view.findViewById(R.id.txt_view_all_latest);
            txt_view_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, TestSeriesActivity.class);
                    startActivity(intent);
                }
            });
            // LinearSnapHelper.attachToRecyclerView throws IllegalStateException if the
            // RecyclerView already has an OnFlingListener. Clearing the old one first lets every
            // reload attach a fresh snap helper without crashing.
            live_recyclerview.setOnFlingListener(null);
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(live_recyclerview);
            live_recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            TestSeriesAdapter liveAdapter = new TestSeriesAdapter(mContext, list, true);
            live_recyclerview.setAdapter(liveAdapter);
            liveAdapter.notifyDataSetChanged();
        } else {
            live_recyclerview.setVisibility(View.GONE);
            live_container.setVisibility(View.GONE);
        }
    }

    private void enrollLiveTest(HomeQuizModal modal) {
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        HashMap<String, String> headerParam = cmdFactory.getHeader();
        HashMap<String, String> param = cmdFactory.getEnrollParam(modal.getId());
        sendDataOnServer(headerParam, param, 1, AppUrl.ENROLL_LIVE_TEST, true, ENROLL_REQ);
    }

    /**
     * Posts the change to the swipe layout after 100 ms instead of applying it at once. Every call
     * uses the same delay, so the posts run in the order they were made, and a later false is
     * never overtaken by an earlier true.
     */
    private void setRefresh(final boolean isRefresh) {
        swipe_layout.postDelayed(() -> swipe_layout.setRefreshing(isRefresh), 100);
    }

    private void setNewsAdapter(List<NewsModal> newsList) {
        if (newsList.size() != 0) {
            news_recyclerview.setVisibility(View.VISIBLE);
            news_recyclerview.setOnFlingListener(null);
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(news_recyclerview);
            news_recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            NewsAdapter newsAdapter = new NewsAdapter(mContext, newsList);
            news_recyclerview.setAdapter(newsAdapter);
            newsAdapter.notifyDataSetChanged();
        } else {
            news_recyclerview.setVisibility(View.GONE);
        }


    }

    @Override
    public void onRefresh() {
        setRefresh(true);
        getHomeData();
    }
}
