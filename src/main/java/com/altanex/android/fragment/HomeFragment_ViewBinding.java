/*
 * Binds the views of a home screen layout to the fields of HomeFragment and clears them again. The
 * constructor looks up each view by id in the given root view, casts it to the field's type and
 * stores it on the target. ButterKnife's findRequiredViewAsType fails at once if an id is missing,
 * so the layout must contain all fifteen views. unbind must follow the constructor and may run
 * only once, because a second call finds no target and throws.
 */
package com.altanex.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;
import com.xdandroid.lunboviewpager.CirclePageIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; unbind sets it to null, and a null target marks the
   * bindings as already cleared.
   */
  private HomeFragment target;

  /**
   * Field names do not always match the ids. For example, vp_slider comes from vp_lunbo and
   * indicator_slider from indicator_lunbo, so a rename must change the id argument and the field
   * together.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.vp_slider = Utils.findRequiredViewAsType(source, R.id.vp_lunbo, "field 'vp_slider'", ViewPager.class);
    target.indicator_slider = Utils.findRequiredViewAsType(source, R.id.indicator_lunbo, "field 'indicator_slider'", CirclePageIndicator.class);
    target.daily_recyclerview = Utils.findRequiredViewAsType(source, R.id.daily_recyclerview, "field 'daily_recyclerview'", RecyclerView.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.container_layout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'container_layout'", LinearLayout.class);
    target.live_container = Utils.findRequiredViewAsType(source, R.id.live_container, "field 'live_container'", LinearLayout.class);
    target.home_menus = Utils.findRequiredViewAsType(source, R.id.home_menus, "field 'home_menus'", RecyclerView.class);
    target.home_cat = Utils.findRequiredViewAsType(source, R.id.home_cat, "field 'home_cat'", RecyclerView.class);
    target.news_recyclerview = Utils.findRequiredViewAsType(source, R.id.news_recyclerview, "field 'news_recyclerview'", RecyclerView.class);
    target.live_recyclerview = Utils.findRequiredViewAsType(source, R.id.live_recyclerview, "field 'live_recyclerview'", RecyclerView.class);
    target.slider_parent_layout = Utils.findRequiredViewAsType(source, R.id.slider_parent_layout, "field 'slider_parent_layout'", LinearLayout.class);
    target.daily_quiz_layout = Utils.findRequiredViewAsType(source, R.id.daily_quiz_layout, "field 'daily_quiz_layout'", LinearLayout.class);
    target.img_highlights = Utils.findRequiredViewAsType(source, R.id.img_highlights, "field 'img_highlights'", ImageView.class);
    target.card_highlights = Utils.findRequiredViewAsType(source, R.id.card_highlights, "field 'card_highlights'", CardView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and then cleared, so a second unbind throws instead of
    // nulling the fields twice.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor set, so the fragment keeps no references to the
    // detached views.
    target.vp_slider = null;
    target.indicator_slider = null;
    target.daily_recyclerview = null;
    target.swipe_layout = null;
    target.progress_bar = null;
    target.container_layout = null;
    target.live_container = null;
    target.home_menus = null;
    target.home_cat = null;
    target.news_recyclerview = null;
    target.live_recyclerview = null;
    target.slider_parent_layout = null;
    target.daily_quiz_layout = null;
    target.img_highlights = null;
    target.card_highlights = null;
  }
}
