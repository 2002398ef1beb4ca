/*
 * Connects ReviewQuizActivity's views and click handling. The constructor looks up each required
 * view by id, stores it in the matching activity field, and attaches debounced click listeners
 * that forward to the activity's onClick. unbind clears those fields and detaches every listener.
 * All six clickable views are kept in fields of this object, including three with no activity
 * field, so their listeners can be removed.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altanex.android.R;
import com.altanex.android.custom.CustomViewPager;

public class ReviewQuizActivity_ViewBinding implements Unbinder {
  private ReviewQuizActivity target;

  private View layoutRightMoveView;

  private View layoutLeftMoveView;

  private View imgLanguageView;

  private View txtExitView;

  private View layoutSectionView;

  private View dropDownLayoutView;

  /**
   * Uses the window's decor view as the search root, so it must run after setContentView;
   * otherwise the required lookups throw.
   */
  public ReviewQuizActivity_ViewBinding(ReviewQuizActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReviewQuizActivity_ViewBinding(final ReviewQuizActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the message names the field or method
    // that needed it.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.layout_right_move, "field 'layout_right_move' and method 'onClick'");
    target.layout_right_move = Utils.castView(view, R.id.layout_right_move, "field 'layout_right_move'", LinearLayout.class);
    layoutRightMoveView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances. A
    // click that arrives before the previous click's posted re-enable has run is dropped, so two
    // fast taps on the arrows move only one step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_left_move, "field 'layout_left_move' and method 'onClick'");
    target.layout_left_move = Utils.castView(view, R.id.layout_left_move, "field 'layout_left_move'", LinearLayout.class);
    layoutLeftMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txt_current_pos = Utils.findRequiredViewAsType(source, R.id.txt_current_pos, "field 'txt_current_pos'", TextView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", LinearLayout.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_language, "field 'img_language' and method 'onClick'");
    target.img_language = Utils.castView(view, R.id.img_language, "field 'img_language'", ImageView.class);
    imgLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.drawer_container_layout = Utils.findRequiredViewAsType(source, R.id.drawer_container_layout, "field 'drawer_container_layout'", LinearLayout.class);
    target.txt_arrow_txt = Utils.findRequiredViewAsType(source, R.id.txt_arrow_txt, "field 'txt_arrow_txt'", TextView.class);
    target.img_arrow_forward = Utils.findRequiredViewAsType(source, R.id.img_arrow_forward, "field 'img_arrow_forward'", ImageView.class);
    target.img_prevs_arrow = Utils.findRequiredViewAsType(source, R.id.img_prevs_arrow, "field 'img_prevs_arrow'", ImageView.class);
    target.txt_arrow_prevs = Utils.findRequiredViewAsType(source, R.id.txt_arrow_prevs, "field 'txt_arrow_prevs'", TextView.class);
    // txt_exit, layout_section and drop_down_layout have click bindings only; the activity holds
    // no field for them.
    view = Utils.findRequiredView(source, R.id.txt_exit, "method 'onClick'");
    txtExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_section, "method 'onClick'");
    layoutSectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drop_down_layout, "method 'onClick'");
    dropDownLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is cleared at the start of the
   * first.
   */
  @Override
  public void unbind() {
    ReviewQuizActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager = null;
    target.layout_right_move = null;
    target.layout_left_move = null;
    target.txt_current_pos = null;
    target.content_layout = null;
    target.progress_bar = null;
    target.txt_no_data = null;
    target.img_language = null;
    target.drawer_container_layout = null;
    target.txt_arrow_txt = null;
    target.img_arrow_forward = null;
    target.img_prevs_arrow = null;
    target.txt_arrow_prevs = null;

    // Removing the listeners stops the views from calling back into an unbound activity.
    layoutRightMoveView.setOnClickListener(null);
    layoutRightMoveView = null;
    layoutLeftMoveView.setOnClickListener(null);
    layoutLeftMoveView = null;
    imgLanguageView.setOnClickListener(null);
    imgLanguageView = null;
    txtExitView.setOnClickListener(null);
    txtExitView = null;
    layoutSectionView.setOnClickListener(null);
    layoutSectionView = null;
    dropDownLayoutView.setOnClickListener(null);
    dropDownLayoutView = null;
  }
}
