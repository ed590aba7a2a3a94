/*
 * Finds the status view and the RecyclerView of StyleDetailFragment by id in the inflated layout
 * and clears them on unbind. The fragment creates it through ButterKnife.bind and keeps the result
 * as unbinder.
 */
package cn.zenrevik.hifi.ui.style.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.hifi.R;

public class StyleDetailFragment_ViewBinding implements Unbinder {
  private StyleDetailFragment target;

  @UiThread
  public StyleDetailFragment_ViewBinding(StyleDetailFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, when the fragment binds its layout.
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'mStatusView'", MultipleStatusView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StyleDetailFragment target = this.target;
    // Unbinding twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusView = null;
    target.mRecyclerView = null;
  }
}
