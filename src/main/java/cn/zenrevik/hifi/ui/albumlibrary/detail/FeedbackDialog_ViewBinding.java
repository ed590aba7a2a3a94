/*
 * Wires FeedbackDialog's views for Butter Knife. The constructor finds each required view, casts
 * the four reason boxes to CheckedTextView and stores the opinion field. It gives the four boxes
 * plus the close and commit icons a click listener that calls onViewClicked. Each clickable view
 * is kept in its own field so unbind can remove its listener. unbind nulls the dialog's fields,
 * drops every listener and can run only once.
 */
package cn.zenrevik.hifi.ui.albumlibrary.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenrevik.hifi.R;

import com.rey.material.widget.CheckedTextView;

public class FeedbackDialog_ViewBinding implements Unbinder {
  private FeedbackDialog target;

  /**
   * reasons1View through commitView hold the clickable views only so that unbind can detach their
   * listeners.
   */
  private View reasons1View;

  private View reasons2View;

  private View reasons3View;

  private View reasons4View;

  private View closeView;

  private View commitView;

  @UiThread
  public FeedbackDialog_ViewBinding(FeedbackDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description names both the field and the
    // method, so the error message shows what needs the view.
    view = Utils.findRequiredView(source, R.id.ck_feedback_reasons_1, "field 'mCkFeedbackReasons1' and method 'onViewClicked'");
    // castView throws when the found view is not a CheckedTextView.
    target.mCkFeedbackReasons1 = Utils.castView(view, R.id.ck_feedback_reasons_1, "field 'mCkFeedbackReasons1'", CheckedTextView.class);
    reasons1View = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, which guards against double taps such as repeated commits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_feedback_reasons_2, "field 'mCkFeedbackReasons2' and method 'onViewClicked'");
    target.mCkFeedbackReasons2 = Utils.castView(view, R.id.ck_feedback_reasons_2, "field 'mCkFeedbackReasons2'", CheckedTextView.class);
    reasons2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_feedback_reasons_3, "field 'mCkFeedbackReasons3' and method 'onViewClicked'");
    target.mCkFeedbackReasons3 = Utils.castView(view, R.id.ck_feedback_reasons_3, "field 'mCkFeedbackReasons3'", CheckedTextView.class);
    reasons3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_feedback_reasons_4, "field 'mCkFeedbackReasons4' and method 'onViewClicked'");
    target.mCkFeedbackReasons4 = Utils.castView(view, R.id.ck_feedback_reasons_4, "field 'mCkFeedbackReasons4'", CheckedTextView.class);
    reasons4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The opinion field has no click handler, so it is only looked up and bound by type.
    target.mEtOpinion = Utils.findRequiredViewAsType(source, R.id.et_opinion, "field 'mEtOpinion'", EditText.class);
    // Close and commit have no field in the dialog, so only their click listener is set and kept.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_commit, "method 'onViewClicked'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackDialog target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCkFeedbackReasons1 = null;
    target.mCkFeedbackReasons2 = null;
    target.mCkFeedbackReasons3 = null;
    target.mCkFeedbackReasons4 = null;
    target.mEtOpinion = null;

    // Removing the listeners stops these views from calling back into the dialog after unbinding.
    reasons1View.setOnClickListener(null);
    reasons1View = null;
    reasons2View.setOnClickListener(null);
    reasons2View = null;
    reasons3View.setOnClickListener(null);
    reasons3View = null;
    reasons4View.setOnClickListener(null);
    reasons4View = null;
    closeView.setOnClickListener(null);
    closeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
