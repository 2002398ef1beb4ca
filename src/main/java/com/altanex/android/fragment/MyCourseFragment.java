/*
 * Hosts the My Course screen: a tab strip over a ViewPager with three child pages, for course
 * categories, upcoming live classes and e-books. setTabLayout runs once, when the view is first
 * inflated. It adds the three tabs, gives the pager a Pager adapter over the fragments from
 * getFragments, and links the two, so choosing a tab moves the pager and swiping the pager selects
 * the matching tab. getMyCourses and manageResponse form a separate path that fetches all
 * my-course items at once, sorts them by type and rebuilds the pager with category, e-book and
 * bundle pages. The toolbar title is set on each resume.
 */
package com.altanex.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.adapter.Pager;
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

public class MyCourseFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    /**
     * Instance handed out by getInstance. Nothing in this class clears it, so once set, the same
     * object keeps being returned.
     */
    public static BaseFragment fragment;

    /**
     * Request code sent with the my-course request and matched again in onResponse.
     */
    final int LESSON_REQ = 101;

    @BindView(R.id.tabLayout)TabLayout tabLayout;
    @BindView(R.id.pager) ViewPager viewPager;

    /**
     * Root view cached across onCreateView calls.
     */
    private View view;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static BaseFragment getInstance() {
        if(fragment == null){
            return fragment = new MyCourseFragment();
        }else {
            return fragment;
        }
    }

    public MyCourseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tabs and pager are set up only when the view is first inflated, so creating the view
        // again does not add a second set of tabs.
        if(view==null){
            view = inflater.inflate(R.layout.fragment_my_course, container, false);
            ButterKnife.bind(this, view);
            setTabLayout();

        }

        return view;

    }

    private void setTabLayout(){

        final TabLayout tabLayout;
        tabLayout = this.tabLayout;
        // The tab order must match the order of fragments from getFragments, because tab positions
        // and pager positions are used interchangeably.
        tabLayout.addTab(tabLayout.newTab().setText("Course"));
        tabLayout.addTab(tabLayout.newTab().setText("Live Classes"));
        tabLayout.addTab(tabLayout.newTab().setText("E-BOOK"));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        ArrayList<Fragment> pagerFragments = getFragments();
        // The pages are child fragments, so this fragment's child FragmentManager manages them.
        Pager adapter = new Pager(getChildFragmentManager(), pagerFragments);
        viewPager.setAdapter(adapter);

        // Tab to page: onTabSelected moves the pager to the tapped tab's position.
        tabLayout.addOnTabSelectedListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            public void onPageSelected(final int position) {

                // Page to tab: after a swipe, the matching tab is selected 100 ms later. If that
                // tab is already selected, TabLayout reports a reselect, which does nothing here,
                // so the two listeners do not loop.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.getTabAt(position).select();
                    }
                }, 100);

            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.my_course_header));
    }

    private void setToolbarTitle(String s){
        ((TextView)mActivity.findViewById(R.id.txt_header)).setText(s);
    }

    /**
     * Builds the three pages in tab order: course categories, upcoming live classes, then e-books.
     * The first and third pages get empty argument bundles, so no data list is passed to them.
     */
    private ArrayList<Fragment> getFragments(){
        ArrayList<Fragment> fList = new ArrayList<>();

        MyCourseCategoryFragment courseCategoryFragment = new MyCourseCategoryFragment();
        courseCategoryFragment.setArguments(new Bundle());
        fList.add(courseCategoryFragment);

        fList.add(new UpcomingLiveFragment());

        // A new MyCourseEBookFragment is created here instead of taking one from its getInstance,
        // so this page does not set that class's static field.
        MyCourseEBookFragment ebookFragment = new MyCourseEBookFragment();
        ebookFragment.setArguments(new Bundle());
        fList.add(ebookFragment);

        return fList;
    }

    /**
     * Posts the my-course request with no type filter, so the reply holds items of every type for
     * manageResponse to sort.
     */
    private void getMyCourses(){

        showProgress(true, false);

        CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String, String> header = factory.getHeader();
        HashMap<String, String> requestParams = factory.getDefault();

        sendDataOnServer(header, requestParams, 1, AppUrl.MY_COURSE, false, LESSON_REQ);

    }

    private void sendDataOnServer(HashMap<String, String> header,
                                  HashMap<String, String> param,
                                  int requestMethod,
                                  String url,
                                  boolean showDialog,
                                  int requestCode) {

        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor executor = new WebServiceExecutor(mActivity);
            executor.setRequestParam(param);
            executor.setHeader(header);
            executor.isProgressDialogShow(showDialog);
            executor.setUrl(url);
            executor.setRequestMethod(requestMethod);
            executor.setRequestCode(requestCode);
            executor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int responseCode, String response) {
                    if (requestCode == LESSON_REQ) {
                        manageResponse(response);
                    }
                }

                @Override
                public void onFailed(int failedCode) {
                }
            });

            executor.execute();
        } else {
            // When offline, only a snackbar is shown and no request is made.
            mActivity.showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    private void manageResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getString("status").equals("1");
            // Unlike the child fragments, this reads message with getString, so a reply without a
            // message throws and is handled by the catch, which shows nothing.
            String message = jsonObject.getString("message");

            if (success) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                ArrayList<EBook> ebookList = new ArrayList<>();
                ArrayList<BundleModal> bundleList = new ArrayList<>();
                ArrayList<CategoryModal> courseList = new ArrayList<>();

                // Each item goes into one of three lists according to its type field, and items of
                // any other type are skipped. For example, the types [ebook, category, ebook] give
                // two e-books, one category and no bundles.
                for(int i=0; i<jsonArray.length(); i++){

                    JSONObject obj = jsonArray.getJSONObject(i);
                    // An item without a type throws, which abandons the whole reply in the catch.
                    String type = obj.getString("type");

                    Gson gson = new Gson();

                    if(type.equals("ebook")) {
                        // Each item is serialized, reparsed as a Gson JsonObject, and then mapped
                        // to the model class for its type.
                        JsonObject jObj = gson.fromJson(obj.toString(), JsonObject.class);
                        EBook model = gson
                                .fromJson(jObj, new TypeToken<EBook>() {
                                }.getType());

                        ebookList.add(model);

                    }else if(type.equals("category")){

                        JsonObject jObj = gson.fromJson(obj.toString(), JsonObject.class);
                        CategoryModal model = gson
                                .fromJson(jObj, new TypeToken<CategoryModal>() {
                                }.getType());

                        courseList.add(model);

                    }else if(type.equals("bundle")){

                        JsonObject jObj = gson.fromJson(obj.toString(), JsonObject.class);
                        BundleModal model = gson
                                .fromJson(jObj, new TypeToken<BundleModal>() {
                                }.getType());

                        bundleList.add(model);
                    }
                }

                // Pages are built in the order category, e-book, bundle. Each one gets its list
                // under the key "data" as a Serializable ArrayList.
                ArrayList<Fragment> fList = new ArrayList<>();

                MyCourseCategoryFragment courseCategoryFragment = new MyCourseCategoryFragment();
                Bundle args1 = new Bundle();
                args1.putSerializable("data", courseList);
                courseCategoryFragment.setArguments(args1);
                fList.add(courseCategoryFragment);

                MyCourseEBookFragment ebookFragment = new MyCourseEBookFragment();
                Bundle args2 = new Bundle();
                args2.putSerializable("data", ebookList);
                ebookFragment.setArguments(args2);
                fList.add(ebookFragment);

                MyCourseBundleFragment bundleFragment = new MyCourseBundleFragment();
                Bundle args3 = new Bundle();
                args3.putSerializable("data", bundleList);
                bundleFragment.setArguments(args3);
                fList.add(bundleFragment);

                final TabLayout tabLayout;
                tabLayout = this.tabLayout;
                // These tabs are added to the tab strip as it stands. Their order must match
                // fList, so the third tab's page is the bundle fragment.
                tabLayout.addTab(tabLayout.newTab().setText("COURSE"));
                tabLayout.addTab(tabLayout.newTab().setText("E-BOOK"));
                tabLayout.addTab(tabLayout.newTab().setText("TEST SERIES"));

                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

                // Replaces the pager's adapter with one over the three new pages.
                Pager adapter = new Pager(getChildFragmentManager(), fList);
                viewPager.setAdapter(adapter);

                tabLayout.addOnTabSelectedListener(this);

                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }
                    public void onPageSelected(final int position) {

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tabLayout.getTabAt(position).select();
                            }
                        }, 100);

                    }

                    public void onPageScrollStateChanged(int state) {
                    }
                });

            } else {
                mActivity.showSnackBar(message);
            }
        } catch (Exception e) {
            // Any parse error is only logged, and the tabs and pager stay as they were.
            e.printStackTrace();
        }
    }



    private void showProgress(boolean show, boolean showNoData){

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the tab's index; tabs and pages share one numbering.
        viewPager.setCurrentItem(tab.getPosition());

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
