/*
 * Binds the loading bar, refresh layout, list and no-data text of the JobAlertFragment layout to
 * that fragment's fields, and clears them on unbind. Each id must be in the layout, because a
 * missing view makes the lookup fail. unbind may run only once: it clears the target first, so a
 * second call throws IllegalStateException.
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

public class JobAlertFragment_ViewBinding implements Unbinder {
  private JobAlertFragment target;

  public JobAlertFragment_ViewBinding(JobAlertFragment target, View source) {
    this.target = target;

    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
    // The field is named recyclerView, while its id is recycler_view.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading the target into a local and then nulling it is what makes a repeated unbind throw.
    JobAlertFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress_bar = null;
    target.swipe_layout = null;
    target.recyclerView = null;
    target.txt_no_data = null;
  }
}
