/*
 * Connects AlbumListFragment's status view, list and title text to the inflated layout by ID, and
 * clears those fields on unbind.
 */
package cn.zenrevik.hifi.ui.albumlibrary.albumlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.hifi.R;

public class AlbumListFragment_ViewBinding implements Unbinder {
  private AlbumListFragment target;

  @UiThread
  public AlbumListFragment_ViewBinding(AlbumListFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the ID is missing or the view has another type, so the
    // layout must keep all three.
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'mStatusView'", MultipleStatusView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumListFragment target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusView = null;
    target.mRecyclerView = null;
    target.mTvTitle = null;
  }
}
