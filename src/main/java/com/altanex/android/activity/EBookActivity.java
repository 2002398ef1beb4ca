/*
 * Shows two tabs, Paid and Free, each backed by a fragment in a ViewPager, plus a floating button
 * that opens the upload screen. setTabLayout keeps tabs and pages in step in both directions:
 * picking a tab moves the pager, and a page change selects the matching tab after 100 ms. On the
 * first launch, tracked by a boolean in the GLOBAL_PREF store, a tap-target prompt points at the
 * upload button one second after creation.
 */
package com.altanex.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altanex.android.R;
import com.altanex.android.adapter.Pager;
import com.altanex.android.database.AppData;
import com.altanex.android.fragment.EBookFreeFragment;
import com.altanex.android.fragment.EBookPaidFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class EBookActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_header)
    TextView txt_header;
    @BindView(R.id.fab_add)
    FloatingActionButton fab_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_book);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);
        txt_header.setText(R.string.e_book_header);

        setTabLayout();


        // Show the upload hint only the first time
        if (!AppData.getBoolean("GLOBAL_PREF", mContext, "INSTRUCTION_SHOWN")) {
            // The flag is saved before the prompt is scheduled, so the hint does not appear again
            // even if the screen closes within that second.
            AppData.save("GLOBAL_PREF", mContext, "INSTRUCTION_SHOWN", true);
            // Runs one second later on the main thread. The prompt looks up fab_add by id at that
            // moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MaterialTapTargetPrompt prompt = new MaterialTapTargetPrompt.Builder(mActivity)
                            .setTarget(R.id.fab_add)
                            .setBackgroundColour(Color.parseColor("#cd139DE9"))
                            .setPrimaryText("अपलोड डॉक्यूमेंट")
                            .setPrimaryTextColour(Color.parseColor("#ffffff"))
                            .setSecondaryText(getLoggedInUsername() + "आप महत्वपूर्ण नोट्स अपलोड कर सकते हैं और सभी छात्रों के साथ साझा कर सकते हैं।")
                            .setSecondaryTextColour(Color.parseColor("#ffffff"))
                            .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                                @Override
                                public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state) {
                                }
                            })
                            .show();


                }
            }, 1000);
        }


    }

    @OnClick(R.id.fab_add)
    public void onClick(View view) {
        if (view.getId() == R.id.fab_add) {
            UploadEBookActivity.launch(mContext);
        }
    }

    /**
     * Tab order must match getFragments, because a tab's position is used directly as the pager
     * index: tab 0 (Paid) shows EBookPaidFragment and tab 1 (Free) shows EBookFreeFragment.
     */
    private void setTabLayout() {

        tabLayout.addTab(tabLayout.newTab().setText("Paid"));
        tabLayout.addTab(tabLayout.newTab().setText("Free"));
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
                // Selecting the tab calls onTabSelected, which sets the pager to the item it
                // already shows, so the two listeners do not keep triggering each other.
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

    private ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new EBookPaidFragment());
        fragments.add(new EBookFreeFragment());
        return fragments;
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
}
