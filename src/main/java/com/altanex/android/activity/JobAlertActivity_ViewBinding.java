package com.altanex.android.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

/**
 * Binds the activity's toolbar, header and search view fields; unbind() clears them.
 */
public class JobAlertActivity_ViewBinding implements Unbinder {
  private JobAlertActivity target;

  public JobAlertActivity_ViewBinding(JobAlertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JobAlertActivity_ViewBinding(JobAlertActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
  }

  @Override
  public void unbind() {
    JobAlertActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txt_header = null;
    target.searchView = null;
  }
}
