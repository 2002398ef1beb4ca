/*
 * Finds the four @BindView views of TestSeriesBundleActivity by id in a view tree, assigns them to
 * the activity's fields, and sets them back to null on unbind.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;
import com.google.android.material.tabs.TabLayout;

public class TestSeriesBundleActivity_ViewBinding implements Unbinder {
    private TestSeriesBundleActivity target;

    @UiThread
    public TestSeriesBundleActivity_ViewBinding(TestSeriesBundleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestSeriesBundleActivity_ViewBinding(TestSeriesBundleActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type, so a layout that
        // no longer matches fails during binding.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TestSeriesBundleActivity target = this.target;
        // target is set to null on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.toolbar = null;
        target.txt_header = null;
    }
}
