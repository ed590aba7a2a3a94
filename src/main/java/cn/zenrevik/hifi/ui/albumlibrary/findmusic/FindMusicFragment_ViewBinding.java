/*
 * Binds the three views that FindMusicFragment marks with @BindView, looking each one up by id in
 * the inflated layout, and clears them again on unbind.
 */
package cn.zenrevik.hifi.ui.albumlibrary.findmusic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.hifi.R;

import com.youth.banner.Banner;

public class FindMusicFragment_ViewBinding implements Unbinder {
  private FindMusicFragment target;

  /**
   * Each lookup fails with an exception naming the field if the view is missing or has another
   * type.
   */
  @UiThread
  public FindMusicFragment_ViewBinding(FindMusicFragment target, View source) {
    this.target = target;

    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'mStatusView'", MultipleStatusView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
  }

  /**
   * Allowed only once: the target is cleared first, so a second call throws instead of nulling the
   * fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    FindMusicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusView = null;
    target.mRecyclerView = null;
    target.mBanner = null;
  }
}
