/*
 * Looks up ExpertTalksActivity's six view fields by id under a source view and assigns them. Each
 * lookup throws, with the quoted field description, if the id is absent or the view has another
 * type. No click listeners are bound here. unbind sets every field to null and throws
 * IllegalStateException if it is called a second time.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class ExpertTalksActivity_ViewBinding implements Unbinder {
    /**
     * Reference to the bound activity. unbind sets it to null, and a null value is how a repeated
     * unbind is detected.
     */
    private ExpertTalksActivity target;

    @UiThread
    public ExpertTalksActivity_ViewBinding(ExpertTalksActivity target) {
        // The decor view is the root of the whole window, so ids are looked up across the
        // activity's full layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpertTalksActivity_ViewBinding(ExpertTalksActivity target, View source) {
        this.target = target;

        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpertTalksActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null releases the views from the activity so they are not reached
        // after unbinding.
        target.recycler_view = null;
        target.progress_bar = null;
        target.swipe_layout = null;
        target.toolbar = null;
        target.txt_header = null;
        target.searchView = null;
    }
}
