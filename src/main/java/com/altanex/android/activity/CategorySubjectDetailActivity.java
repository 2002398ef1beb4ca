/*
 * Shows one subject's content as swipeable tabs. It reads a SubjectModal from the launching intent
 * and checks four status flags in a fixed order: video, PDF, live, tests. For each flag equal to 1
 * it adds both a tab and a fragment, so tab i always matches page i. Selecting a tab moves the
 * pager, and a page change re-selects its tab after a short delay. When the base activity reports
 * a bound service, it forwards the call to whichever video, PDF and live fragments were created.
 */
package com.altanex.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.adapter.Pager;
import com.altanex.android.fragment.LiveTabFragment;
import com.altanex.android.fragment.PdfTabFragment;
import com.altanex.android.fragment.TestTabFragment;
import com.altanex.android.fragment.VideoTabFragment;
import com.altanex.android.modal.SubjectModal;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class CategorySubjectDetailActivity extends BaseActivity implements
        TabLayout.OnTabSelectedListener {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.txt_header)
    TextView txt_header;


    /**
     * Read by setupBadge, where zero hides txt_download and any other value shows it.
     */
    int downloadCount = 0;


    SubjectModal modal;
    /**
     * Kept as fields so onServiceBounded can reach them; each stays null unless its status flag is
     * 1. The test fragment is built as a local, so it is never notified.
     */
    VideoTabFragment videoTabFragment;
    PdfTabFragment pdfTabFragment;
    LiveTabFragment liveTabFragment;

    TextView txt_download;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_subject_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);

        // The intent must carry a SubjectModal under "data"; without it modal is null and the next
        // line throws.
        modal = (SubjectModal) getIntent().getSerializableExtra("data");
        txt_header.setText(modal.getTopicTitle());


        // Runs only after modal is set, because both the tabs and the fragments are chosen from
        // its flags.
        setTabLayout();

    }


    /**
     * Checks the flags in the same order as setTabLayout so fragment positions line up with tab
     * positions. For example, video=1, pdf=0, live=1, test=0 gives the tabs [Video, Live Classes]
     * and the pages [video, live].
     */
    private ArrayList<Fragment> getFragments() {

        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        // One bundle holding the modal under "data" is handed to every fragment created here.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", modal);
        if (modal.getVideo_status() == 1) {
            videoTabFragment = new VideoTabFragment();
            videoTabFragment.setArguments(bundle);
            fragmentArrayList.add(videoTabFragment);
        }

        if (modal.getPdf_status() == 1) {
            pdfTabFragment = new PdfTabFragment();
            pdfTabFragment.setArguments(bundle);
            fragmentArrayList.add(pdfTabFragment);
        }

        if (modal.getLive_stream_status() == 1) {
            liveTabFragment = new LiveTabFragment();
            liveTabFragment.setArguments(bundle);
            fragmentArrayList.add(liveTabFragment);
        }

        if (modal.getTest_status() == 1) {
            TestTabFragment testTabFragment = new TestTabFragment();
            testTabFragment.setArguments(bundle);
            fragmentArrayList.add(testTabFragment);
        }




        return fragmentArrayList;
    }


    private void setTabLayout() {

        if (modal.getVideo_status() == 1) {
            tabLayout.addTab(tabLayout.newTab().setText("Video"));
        }
        if (modal.getPdf_status() == 1) {
            tabLayout.addTab(tabLayout.newTab().setText("PDF"));
        }
        if (modal.getLive_stream_status() == 1) {
            tabLayout.addTab(tabLayout.newTab().setText("Live Classes"));
        }

        if (modal.getTest_status() == 1) {
            tabLayout.addTab(tabLayout.newTab().setText("Tests"));
        }

        // Stretches the tabs to fill the bar's width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        ArrayList<Fragment> fragmentArrayList = getFragments();
        // An empty list means no flag was 1; the toast is shown but the adapter is still
        // installed, with zero pages.
        if (fragmentArrayList.size() == 0)
            Toast.makeText(mContext, "No data available.", Toast.LENGTH_SHORT).show();


        final Pager adapter = new Pager(getSupportFragmentManager(), fragmentArrayList);

        viewPager.setAdapter(adapter);

        // The activity is the tab listener, so onTabSelected is what moves the pager.
        tabLayout.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(final int i) {
                // Selects the matching tab 100 ms after the page settles. Selecting it calls
                // onTabSelected, which sets the same pager item again. getTabAt(i) depends on the
                // tab count matching the page count.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.getTabAt(i).select();
                    }
                }, 100);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Notifies only the fragments that getFragments actually created; the null checks skip
     * sections whose flag was not 1.
     */
    @Override
    public void onServiceBounded() {
        super.onServiceBounded();


        if (videoTabFragment != null) {
            videoTabFragment.onServiceBounded();
        }

        if (pdfTabFragment != null) {
            pdfTabFragment.onServiceBounded();
        }

        if (liveTabFragment != null) {
            liveTabFragment.onServiceBounded();
        }

    }


    /**
     * Changes visibility only when it differs from the target state, and does nothing while
     * txt_download is null.
     */
    private void setupBadge() {

        if (txt_download != null) {
            if (downloadCount == 0) {
                if (txt_download.getVisibility() != View.GONE) {
                    txt_download.setVisibility(View.GONE);
                }
            } else if (txt_download.getVisibility() != View.VISIBLE) {
                txt_download.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Passes every menu item, including the up arrow, to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();


        return super.onOptionsItemSelected(item);
    }

}
