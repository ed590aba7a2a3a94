/*
 * Connects UserDynamicFragment's status view, list and refresh layout fields to views in the
 * inflated layout by id and type, and nulls them again on unbind. The target is cleared as well,
 * so unbind can succeed only once.
 */
package cn.zenrevik.hifi.ui.user.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.hifi.R;

public class UserDynamicFragment_ViewBinding implements Unbinder {
  private UserDynamicFragment target;

  @UiThread
  public UserDynamicFragment_ViewBinding(UserDynamicFragment target, View source) {
    this.target = target;

    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'mStatusView'", MultipleStatusView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDynamicFragment target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
