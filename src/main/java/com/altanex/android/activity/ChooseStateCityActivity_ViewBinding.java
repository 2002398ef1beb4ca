/*
 * Looks up the state and city picker's four views in the given root and assigns them to the
 * activity's fields, and unbind nulls the same fields. No click listeners are set here; the
 * activity wires its rows and search view itself.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class ChooseStateCityActivity_ViewBinding implements Unbinder {
  private ChooseStateCityActivity target;

  @UiThread
  public ChooseStateCityActivity_ViewBinding(ChooseStateCityActivity target) {
    // Searching the window's decor view needs the layout set first, so binding must follow
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseStateCityActivity_ViewBinding(ChooseStateCityActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or has another type, so a
    // layout that drops one of these ids fails at bind time.
    target.country_container = Utils.findRequiredViewAsType(source, R.id.country_container, "field 'country_container'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseStateCityActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.country_container = null;
    target.toolbar = null;
    target.txt_header = null;
    target.searchView = null;
  }
}
