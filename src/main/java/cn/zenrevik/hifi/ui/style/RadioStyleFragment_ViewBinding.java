/*
 * Finds the three views of RadioStyleFragment by id in the inflated layout and clears them again
 * on unbind. The fragment creates it through ButterKnife.bind and keeps the result as unbinder.
 */
package cn.zenrevik.hifi.ui.style;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.hifi.R;

public class RadioStyleFragment_ViewBinding implements Unbinder {
  private RadioStyleFragment target;

  @UiThread
  public RadioStyleFragment_ViewBinding(RadioStyleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing from the layout or the view
    // has a different type.
    target.mIvSortList = Utils.findRequiredViewAsType(source, R.id.iv_sort_list, "field 'mIvSortList'", ImageView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mMultiplestatusview = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'mMultiplestatusview'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioStyleFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSortList = null;
    target.mIvSearch = null;
    target.mMultiplestatusview = null;
  }
}
