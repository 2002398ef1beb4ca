/*
 * Wires QuizActivity to activity_quiz. The two-argument constructor looks up each required view by
 * id, stores the views the activity keeps as fields, and gives each clickable view a debounced
 * listener that forwards to QuizActivity.onClick. A view that is both a field and a click target
 * is found once with findRequiredView and then cast, so one lookup serves both uses. The clickable
 * views are also kept in private fields so that unbind, which may be called at most once, can
 * detach every listener after nulling the activity's fields.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altanex.android.R;
import com.altanex.android.custom.CustomViewPager;

/**
 * Binds QuizActivity's fifteen @BindView fields from activity_quiz and sends clicks on its eight
 * @OnClick views to onClick. navigationView and drawerLayout are not bound here; the activity
 * looks those up itself.
 */
public class QuizActivity_ViewBinding implements Unbinder {
  private QuizActivity target;

  /**
   * Each of the eight private View fields mirrors one clickable view, including five that the
   * activity never holds. Each exists only so unbind can remove that view's listener.
   */
  private View layoutLeftMoveView;

  private View layoutRightMoveView;

  private View imgLanguageView;

  private View reportLayoutView;

  private View layoutSectionView;

  private View txtSubmitView;

  private View dropDownLayoutView;

  private View bookmarkLayoutView;

  @UiThread
  public QuizActivity_ViewBinding(QuizActivity target) {
    // Views are looked up from the decor view, so setContentView must have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id throws during construction, and the fields bound before that point stay set on
   * the activity.
   */
  @UiThread
  public QuizActivity_ViewBinding(final QuizActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports both uses in
    // the thrown exception.
    view = Utils.findRequiredView(source, R.id.layout_left_move, "field 'layout_left_move' and method 'onClick'");
    // castView checks that the found view is a LinearLayout and throws, naming the field, if it is
    // not.
    target.layout_left_move = Utils.castView(view, R.id.layout_left_move, "field 'layout_left_move'", LinearLayout.class);
    layoutLeftMoveView = view;
    // Every listener passes on the clicked view, so onClick must tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_right_move, "field 'layout_right_move' and method 'onClick'");
    target.layout_right_move = Utils.castView(view, R.id.layout_right_move, "field 'layout_right_move'", LinearLayout.class);
    layoutRightMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A field with no click handler is found and type-checked in a single call.
    target.txt_timer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'txt_timer'", TextView.class);
    target.txt_arrow_txt = Utils.findRequiredViewAsType(source, R.id.txt_arrow_txt, "field 'txt_arrow_txt'", TextView.class);
    target.txt_arrow_prevs = Utils.findRequiredViewAsType(source, R.id.txt_arrow_prevs, "field 'txt_arrow_prevs'", TextView.class);
    target.img_prevs_arrow = Utils.findRequiredViewAsType(source, R.id.img_prevs_arrow, "field 'img_prevs_arrow'", ImageView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", LinearLayout.class);
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    // img_bookmark is a field only; clicks on the bookmark go to bookmark_layout, which is bound
    // further down.
    target.img_bookmark = Utils.findRequiredViewAsType(source, R.id.img_bookmark, "field 'img_bookmark'", ImageView.class);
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
    // view_pager is bound as CustomViewPager, so a plain ViewPager in the layout would fail the
    // type check.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", CustomViewPager.class);
    target.txt_current_pos = Utils.findRequiredViewAsType(source, R.id.txt_current_pos, "field 'txt_current_pos'", TextView.class);
    target.img_arrow_forward = Utils.findRequiredViewAsType(source, R.id.img_arrow_forward, "field 'img_arrow_forward'", ImageView.class);
    // From here on, the views are click targets only and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.report_layout, "method 'onClick'");
    reportLayoutView = view;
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
    view = Utils.findRequiredView(source, R.id.txt_submit, "method 'onClick'");
    txtSubmitView = view;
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
    view = Utils.findRequiredView(source, R.id.bookmark_layout, "method 'onClick'");
    bookmarkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast instead of nulling the fields again.
    this.target = null;

    // After this point the activity's fields are null, and any later use of them through the
    // activity fails.
    target.layout_left_move = null;
    target.layout_right_move = null;
    target.txt_timer = null;
    target.txt_arrow_txt = null;
    target.txt_arrow_prevs = null;
    target.img_prevs_arrow = null;
    target.progress_bar = null;
    target.content_layout = null;
    target.txt_no_data = null;
    target.img_bookmark = null;
    target.img_language = null;
    target.drawer_container_layout = null;
    target.view_pager = null;
    target.txt_current_pos = null;
    target.img_arrow_forward = null;

    // Removing the listeners stops the views from calling back into the activity if they outlive
    // it.
    layoutLeftMoveView.setOnClickListener(null);
    layoutLeftMoveView = null;
    layoutRightMoveView.setOnClickListener(null);
    layoutRightMoveView = null;
    imgLanguageView.setOnClickListener(null);
    imgLanguageView = null;
    reportLayoutView.setOnClickListener(null);
    reportLayoutView = null;
    layoutSectionView.setOnClickListener(null);
    layoutSectionView = null;
    txtSubmitView.setOnClickListener(null);
    txtSubmitView = null;
    dropDownLayoutView.setOnClickListener(null);
    dropDownLayoutView = null;
    bookmarkLayoutView.setOnClickListener(null);
    bookmarkLayoutView = null;
  }
}
