/*
 * Connects FeedbackDialog to its inflated layout; ButterKnife.bind in createContentView constructs
 * it with the dialog and the content view. The constructor looks up each view, fills the dialog's
 * fields and routes every click to onViewClicked. It keeps each clickable view so unbind can
 * detach the listeners later. unbind clears both the dialog's fields and its own references, and
 * works only once.
 */
package cn.zenrevik.hifi.ui.albumlibrary.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenrevik.hifi.R;

import com.rey.material.widget.CheckedTextView;

public class FeedbackDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the bindings as cleared.
   */
  private FeedbackDialog target;

  private View reason1View;
  private View reason2View;
  private View reason3View;
  private View reason4View;
  private View closeView;
  private View commitView;

  @UiThread
  public FeedbackDialog_ViewBinding(FeedbackDialog target, View source) {
    this.target = target;


    View view;
    // findRequiredView fails if the layout lacks this id, and the description string names the
    // field and method in its message. castView likewise fails if the view is not a
    // CheckedTextView.
    view = Utils.findRequiredView(source, R.id.ck_feedback_reasons_1, "field 'mCkFeedbackReasons1' and method 'onViewClicked'");
    target.mCkFeedbackReasons1 = Utils.castView(view, R.id.ck_feedback_reasons_1, "field 'mCkFeedbackReasons1'", CheckedTextView.class);
    reason1View = view;
    // DebouncingOnClickListener drops a click that follows too closely on one it already accepted,
    // so a quick double tap on commit goes through once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_feedback_reasons_2, "field 'mCkFeedbackReasons2' and method 'onViewClicked'");
    target.mCkFeedbackReasons2 = Utils.castView(view, R.id.ck_feedback_reasons_2, "field 'mCkFeedbackReasons2'", CheckedTextView.class);
    reason2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_feedback_reasons_3, "field 'mCkFeedbackReasons3' and method 'onViewClicked'");
    target.mCkFeedbackReasons3 = Utils.castView(view, R.id.ck_feedback_reasons_3, "field 'mCkFeedbackReasons3'", CheckedTextView.class);
    reason3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_feedback_reasons_4, "field 'mCkFeedbackReasons4' and method 'onViewClicked'");
    target.mCkFeedbackReasons4 = Utils.castView(view, R.id.ck_feedback_reasons_4, "field 'mCkFeedbackReasons4'", CheckedTextView.class);
    reason4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The opinion field takes no clicks, so no view reference is kept for it.
    target.mEtOpinion = Utils.findRequiredViewAsType(source, R.id.et_opinion, "field 'mEtOpinion'", EditText.class);
    // The close and commit buttons are needed only for their listeners, so no dialog field is
    // assigned for them.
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

  /**
   * A second call throws, because target is nulled first. After it returns, the dialog's view
   * fields are null, so the dialog's code must not read them once the dialog has detached.
   */
  @Override
  @CallSuper
  public void unbind() {
    FeedbackDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCkFeedbackReasons1 = null;
    target.mCkFeedbackReasons2 = null;
    target.mCkFeedbackReasons3 = null;
    target.mCkFeedbackReasons4 = null;
    target.mEtOpinion = null;

    reason1View.setOnClickListener(null);
    reason1View = null;
    reason2View.setOnClickListener(null);
    reason2View = null;
    reason3View.setOnClickListener(null);
    reason3View = null;
    reason4View.setOnClickListener(null);
    reason4View = null;
    closeView.setOnClickListener(null);
    closeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
