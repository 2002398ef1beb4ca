package com.altanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altanex.android.R;
import com.altanex.android.database.AppData;

/**
 * First-run intro: a few pages about the app. "Get Started" marks the intro as seen (GLOBAL_PREF
 * INTRO, which SplashActivity reads, so the intro shows only once) and opens the welcome screen.
 */
public class IntroSliderActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager view_pager;

    private final int[] titles = {R.string.intro_title_test_series, R.string.intro_title_live_tests, R.string.intro_title_courses};
    private final int[] texts = {R.string.intro_text_test_series, R.string.intro_text_live_tests, R.string.intro_text_courses};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_slider);
        ButterKnife.bind(this);

        view_pager.setAdapter(new IntroPagerAdapter());
    }

    @OnClick(R.id.txt_get_started)
    public void onClick(View view) {
        AppData.save("GLOBAL_PREF", mContext, "INTRO", true);
        startActivity(new Intent(mContext, WelcomeStartedActivity.class));
        finish();
    }

    /**
     * One page per title: the title and its text.
     */
    private class IntroPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = LayoutInflater.from(mContext).inflate(R.layout.item_intro_slide, container, false);
            ((TextView) page.findViewById(R.id.txt_title)).setText(titles[position]);
            ((TextView) page.findViewById(R.id.txt_desc)).setText(texts[position]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
