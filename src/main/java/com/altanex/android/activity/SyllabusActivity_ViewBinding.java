/*
 * Looks up each @BindView field of SyllabusActivity by id in a view tree and assigns it, then sets
 * those fields back to null on unbind. The one-argument constructor searches the activity's window
 * decor view.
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

public class SyllabusActivity_ViewBinding implements Unbinder {
    private SyllabusActivity target;

    @UiThread
    public SyllabusActivity_ViewBinding(SyllabusActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SyllabusActivity_ViewBinding(SyllabusActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is of
        // another type, so a mismatched layout fails at bind time instead of leaving a null field.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
        target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SyllabusActivity target = this.target;
        // target is cleared on the first call, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
        target.progress_bar = null;
        target.swipe_layout = null;
        target.toolbar = null;
        target.txt_header = null;
        target.searchView = null;
        target.txt_no_data = null;
    }
}
