/*
 * Shows a toolbar screen with three tabs backed by a ViewPager of fragments, and keeps the
 * selected tab and the visible page in step in both directions. onCreate binds the views, sets up
 * the action bar with an up arrow, then builds the tabs and pager. A separate network path parses
 * a status/message/data JSON reply into ebook, category and bundle lists. It hands each list to a
 * fragment under the Bundle key "data" and installs a new pager adapter. A request is sent only
 * when ConnectionDetector reports a connection; otherwise a snackbar is shown.
 */
package com.altanex.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.adapter.Pager;
import com.altanex.android.fragment.MyCourseBundleFragment;
import com.altanex.android.fragment.MyCourseCategoryFragment;
import com.altanex.android.fragment.MyCourseEBookFragment;
import com.altanex.android.fragment.UpcomingLiveFragment;
import com.altanex.android.modal.BundleModal;
import com.altanex.android.modal.CategoryModal;
import com.altanex.android.modal.EBook;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

/**
 * Implements OnTabSelectedListener so that tapping a tab reaches onTabSelected, which moves the
 * pager.
 */
public class MyCourseActivity extends BaseActivity implements TabLayout.OnTabSelectedListener{
    
    /**
     * Request code given to the executor; the response listener passes only replies carrying this
     * code on to manageResponse.
     */
    final int LESSON_REQ = 101;
    /**
     * These fields stay null until ButterKnife.bind runs in onCreate, so nothing may touch them
     * before that.
     */
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_header)
    TextView txt_header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        // Must follow setContentView, because the binding looks the ids up in the inflated layout
        // and fails on a missing or mistyped view.
        ButterKnife.bind(this);
        // The getSupportActionBar calls below depend on this toolbar being installed first.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar title is blanked so the text in txt_header, set in onResume, serves as
        // the visible heading.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);
        setTabLayout();
    }

    /**
     * Tab order must match the fragment order from getFragments, because a tab's position is used
     * as the page index and the page index as the tab position. For example, tapping "E-BOOK" at
     * position 1 shows fList.get(1), the MyCourseEBookFragment.
     */
    private void setTabLayout() {
        tabLayout.addTab(tabLayout.newTab().setText("Course"));
        tabLayout.addTab(tabLayout.newTab().setText("E-BOOK"));
        tabLayout.addTab(tabLayout.newTab().setText("Live Classes"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        ArrayList<Fragment> fragments = getFragments();
        Pager adapter = new Pager(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(adapter);
        // Tab taps go to onTabSelected, which sets the pager's current item to the tab position.
        tabLayout.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // After a swipe, the matching tab is selected 100 ms later through a Handler on
                // the current thread's looper. Selecting it calls onTabSelected, which points the
                // pager at the same position.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // getTabAt returns null for a position with no tab; here the three pages
                        // line up with the three tabs.
                        tabLayout.getTabAt(position).select();
                    }
                }, 100);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header text is written again on every resume, not only once at creation.
        setToolbarTitle(getString(R.string.my_course_header));
    }

    /**
     * Finds the header TextView by id through mActivity rather than through the bound field, then
     * sets its text.
     */
    private void setToolbarTitle(String title)
    {
        ((TextView) mActivity.findViewById(R.id.txt_header)).setText(title);
    }

    /**
     * Builds the pages in tab order. The first two get empty argument Bundles, and the third gets
     * none, so its getArguments() returns null.
     */
    private ArrayList<Fragment> getFragments(){
        ArrayList<Fragment> fList = new ArrayList<Fragment>();

        MyCourseCategoryFragment f = new MyCourseCategoryFragment();
        Bundle b = new Bundle();
        f.setArguments(b);
        fList.add(f);

        MyCourseEBookFragment fEbook = new MyCourseEBookFragment();
        Bundle bEbook = new Bundle();
        fEbook.setArguments(bEbook);
        fList.add(fEbook);

        UpcomingLiveFragment upcomingFragment = new UpcomingLiveFragment();
        fList.add(upcomingFragment);

        return fList;
    }

    /**
     * Builds the request from CmdFactory's header and default params, using method code 1, no
     * executor dialog and LESSON_REQ. The reply arrives later at the listener set up in
     * sendDataOnServer.
     */
    private void getMyCourses(){
        showProgress(true, false);
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        HashMap<String, String> headerMap = cmdFactory.getHeader();
        HashMap<String, String> params = cmdFactory.getDefault();
        sendDataOnServer(headerMap, params, 1, AppUrl.MY_COURSE, false, LESSON_REQ);
    }

    private void showProgress(boolean stateLoading, boolean isNoData)
    {

    }

    /**
     * Configures every executor setting, including the listener, before execute() starts the
     * request. Replies with any other request code are ignored, and onFailed leaves the screen as
     * it was.
     */
    private void sendDataOnServer(HashMap<String, String> hashMapHeader, final HashMap<String, String> hashMapRequest, final int method, String url, boolean showProgress, final int reqCode)
    {
        if (ConnectionDetector.isConnected(mActivity))
        {
            WebServiceExecutor serviceExecuter = new WebServiceExecutor(mActivity);
            serviceExecuter.setRequestParam(hashMapRequest);
            serviceExecuter.setHeader(hashMapHeader);
            serviceExecuter.isProgressDialogShow(showProgress);
            serviceExecuter.setUrl(url);
            serviceExecuter.setRequestMethod(method);
            serviceExecuter.setRequestCode(reqCode);
            ResponseListener listener = new ResponseListener() {
                public void onResponse(int requestCode, int responseCode, String response) {

                    if (requestCode == LESSON_REQ) {
                        manageResponse(response);
                    }
                }

                public void onFailed(int requestCode)
                {
                }
            };
            serviceExecuter.setResponseListener(listener);
            serviceExecuter.execute();
        }
        else
        {
            // Offline, no request is made; only the no-internet message appears.
            mActivity.showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    /**
     * Expects an object with "status", "message" and a "data" array. A missing key or wrong type
     * throws a JSONException, which the catch below only logs.
     */
    private void manageResponse(String response)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            // The status is compared as the string "1"; any other value shows the server message
            // instead of building pages.
            boolean noError = jsonObject.getString("status").equals("1");
            String message = jsonObject.getString("message");

            if (noError)
            {

                JSONArray mainCourseArray = jsonObject.getJSONArray("data");

                ArrayList<EBook> eBookArrayList = new ArrayList<>();
                ArrayList<BundleModal> bundleModalsArrayList = new ArrayList<>();
                ArrayList<CategoryModal> categoryModalsArrayList = new ArrayList<>();

                // Each entry is sorted by its "type" field, and any type other than ebook,
                // category or bundle is skipped. For example, data
                // [{"type":"ebook"},{"type":"quiz"}] yields one EBook and empty category and
                // bundle lists.
                for(int i = 0; i < mainCourseArray.length(); i++){
                    JSONObject typeObj = mainCourseArray.getJSONObject(i);
                    String type = typeObj.getString("type");

                    // A new Gson is made for each entry. The entry is turned back into text and
                    // reparsed as a Gson JsonObject before it is mapped to its model class.
                    Gson gson = new Gson();
                    if(type.equals("ebook")){
                        JsonObject json = gson.fromJson(typeObj.toString(), JsonObject.class);
                        EBook eBook = gson.fromJson(json, new TypeToken<EBook>() {
                        }.getType());
                        eBookArrayList.add(eBook);
                    }else  if(type.equals("category")){
                        JsonObject json = gson.fromJson(typeObj.toString(), JsonObject.class);
                        CategoryModal categoryModal = gson.fromJson(json, new TypeToken<CategoryModal>() {
                        }.getType());
                        categoryModalsArrayList.add(categoryModal);
                    }else  if(type.equals("bundle")){
                        JsonObject json = gson.fromJson(typeObj.toString(), JsonObject.class);
                        BundleModal bundleModal = gson.fromJson(json, new TypeToken<BundleModal>() {
                        }.getType());
                        bundleModalsArrayList.add(bundleModal);
                    }
                }

                // Pages in order are categories, ebooks and bundles. Each list is stored under
                // "data" with putSerializable, so its elements must be serializable whenever the
                // Bundle is written out.
                ArrayList<Fragment> fList = new ArrayList<Fragment>();
                MyCourseCategoryFragment f = new MyCourseCategoryFragment();
                Bundle b = new Bundle();
                b.putSerializable("data", categoryModalsArrayList);
                f.setArguments(b);
                fList.add(f);

                MyCourseEBookFragment fEbook = new MyCourseEBookFragment();
                Bundle bEbook = new Bundle();
                bEbook.putSerializable("data", eBookArrayList);
                fEbook.setArguments(bEbook);
                fList.add(fEbook);

                MyCourseBundleFragment fBundle = new MyCourseBundleFragment();
                Bundle bBundle = new Bundle();
                bBundle.putSerializable("data", bundleModalsArrayList);
                fBundle.setArguments(bBundle);
                fList.add(fBundle);


                // Positions 0 to 2 are labelled COURSE, E-BOOK and TEST SERIES, against the
                // category, ebook and bundle pages built above.
                tabLayout.addTab(tabLayout.newTab().setText("COURSE"));
                tabLayout.addTab(tabLayout.newTab().setText("E-BOOK"));
                tabLayout.addTab(tabLayout.newTab().setText("TEST SERIES"));
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

                // This new adapter replaces whatever adapter the pager held before.
                Pager adapter = new Pager(getSupportFragmentManager(),fList);
                viewPager.setAdapter(adapter);
                tabLayout.addOnTabSelectedListener(this);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tabLayout.getTabAt(position).select();
                            }
                        }, 100);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }
            else
            {
                // For a non-"1" status, the server's message is shown and no lists are built.
                mActivity.showSnackBar(message);
            }
        }
        catch (Exception e)
        {
            // Any parsing or mapping failure is only logged; the screen gets no feedback.
            e.printStackTrace();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position is used directly as the pager index.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
