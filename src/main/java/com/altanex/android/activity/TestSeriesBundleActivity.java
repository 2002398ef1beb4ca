/*
 * Shows one test series, taken from the "data" intent extra, in tabs: a Tests tab when exam status
 * is 1 and a Solutions tab when solution status is 1. setTabLayout adds the tabs and getFragments
 * builds the pages under the same two conditions in the same order, so tab indexes and page
 * indexes line up. Choosing a tab moves the pager, and a page swipe selects the matching tab 100
 * ms later.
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
import com.altanex.android.fragment.TestSeriesTabFragment;
import com.altanex.android.fragment.TestSeriesVideoTabFragment;
import com.altanex.android.modal.TestSeries;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class TestSeriesBundleActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    final int TEST_SERIES = 101;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_header)
    TextView txt_header;

    TestSeries modal;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_series_bundle);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);

        // modal is read once here and shared by setTabLayout and getFragments.
        modal = (TestSeries) getIntent().getSerializableExtra("data");
        txt_header.setText(modal.getTest_series_name());

        setTabLayout();
    }

    private ArrayList<Fragment> getFragments() {

        ArrayList<Fragment> fragments = new ArrayList<>();

        // Both fragments receive the same Bundle holding the series, and each is created even if
        // its tab is not added.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", modal);

        TestSeriesTabFragment testSeriesTabFragment = new TestSeriesTabFragment();
        testSeriesTabFragment.setArguments(bundle);

        TestSeriesVideoTabFragment testSeriesVideoTabFragment = new TestSeriesVideoTabFragment();
        testSeriesVideoTabFragment.setArguments(bundle);

        // Example: exam 1 and solution 0 give one page, Tests at index 0; both set to 1 give Tests
        // at 0 and Solutions at 1, matching the tab order.
        if (modal.getExam_status() == 1)
            fragments.add(testSeriesTabFragment);

        if (modal.getSolution_status() == 1)
            fragments.add(testSeriesVideoTabFragment);

        return fragments;
    }


    private void setTabLayout() {

        if (modal.getExam_status() == 1)
            tabLayout.addTab(tabLayout.newTab().setText("Tests"));

        if (modal.getSolution_status() == 1)
            tabLayout.addTab(tabLayout.newTab().setText("Solutions"));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        ArrayList<Fragment> fragments = getFragments();
        Pager adapter = new Pager(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.addOnTabSelectedListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Selecting the tab triggers onTabSelected, which sets the pager to the position
                // it already shows, so no further page change follows.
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

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // This relies on tabs and pages being added in the same order, so that a tab's index is
        // also its page's index.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
