/*
 * Binds the content layout, loading bar, list and no-data text of the LeaderBoardFragment layout
 * to that fragment's fields, and clears them again in unbind. Each id must be present in the
 * layout, because a missing view makes the lookup fail. unbind nulls its target first, so calling
 * it a second time throws IllegalStateException.
 */
package com.altanex.android.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class LeaderBoardFragment_ViewBinding implements Unbinder {
  private LeaderBoardFragment target;

  public LeaderBoardFragment_ViewBinding(LeaderBoardFragment target, View source) {
    this.target = target;

    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", LinearLayout.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    // Here the id is recyclerView, matching the field name, while JobAlertFragment's list uses
    // recycler_view.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran; the check turns a repeat call into an exception.
    LeaderBoardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_layout = null;
    target.progress_bar = null;
    target.recyclerView = null;
    target.txt_no_data = null;
  }
}
