/*
 * ButterKnife binding for BaseOptionDialog: the constructor assigns the title, option list and
 * cancel views from the source view, and unbind clears them.
 */
package cn.zenrevik.common.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenrevik.common.R;

public class BaseOptionDialog_ViewBinding implements Unbinder {
  private BaseOptionDialog target;

  @UiThread
  public BaseOptionDialog_ViewBinding(BaseOptionDialog target, View source) {
    this.target = target;

    // Each lookup fails when the view is missing or is of another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvOptions = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'mRvOptions'", RecyclerView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseOptionDialog target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call hit the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mRvOptions = null;
    target.mTvCancel = null;
  }
}
