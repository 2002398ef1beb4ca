/*
 * Binds and releases the five @BindView fields of VideoTabFragment: the constructor looks each up
 * in the inflated layout by id, and unbind sets them back to null.
 */
package com.altanex.android.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class VideoTabFragment_ViewBinding implements Unbinder {
    private VideoTabFragment target;

    /**
     * findRequiredViewAsType throws when an id is missing or has another type; the quoted field
     * name goes into that error.
     */
    public VideoTabFragment_ViewBinding(VideoTabFragment target, View source) {
        this.target = target;

        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
        target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
        target.txt_instruction_video = Utils.findRequiredViewAsType(source, R.id.txt_instruction_video, "field 'txt_instruction_video'", TextView.class);
    }

    @Override
    public void unbind() {
        VideoTabFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
        target.progress_bar = null;
        target.txt_no_data = null;
        target.swipe_layout = null;
        target.txt_instruction_video = null;
    }
}
