/*
 * Binds AlbumMusicFragment's recycler view from the inflated layout and nulls it again on unbind.
 * findRequiredViewAsType throws when the id is missing or has another type.
 */
package cn.zenrevik.hifi.ui.albumlibrary.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenrevik.hifi.R;

public class AlbumMusicFragment_ViewBinding implements Unbinder {
  private AlbumMusicFragment target;

  @UiThread
  public AlbumMusicFragment_ViewBinding(AlbumMusicFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumMusicFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
