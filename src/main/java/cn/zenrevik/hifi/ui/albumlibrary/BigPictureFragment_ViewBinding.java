/*
 * Connects BigPictureFragment's three view fields to the views with matching IDs in the inflated
 * layout, and clears them again on unbind.
 */
package cn.zenrevik.hifi.ui.albumlibrary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenrevik.hifi.R;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

public class BigPictureFragment_ViewBinding implements Unbinder {
  private BigPictureFragment target;

  @UiThread
  public BigPictureFragment_ViewBinding(BigPictureFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the ID is absent or the view has a different type, so the
    // layout must keep these IDs and types.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.clever_recycler_view, "field 'mRecyclerView'", RecyclerViewPager.class);
    target.mTvImageInfo = Utils.findRequiredViewAsType(source, R.id.tv_image_info, "field 'mTvImageInfo'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigPictureFragment target = this.target;
    // unbind may run only once; the target is dropped on the first call, so a second call reaches
    // this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvImageInfo = null;
    target.mTvContent = null;
  }
}
