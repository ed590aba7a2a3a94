/*
 * Binds the title and recommendation text views of AlbumRecommendFragment from its layout and
 * nulls both on unbind, so the fragment must not touch them after that.
 */
package cn.zenrevik.hifi.ui.albumlibrary.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenrevik.hifi.R;

public class AlbumRecommendFragment_ViewBinding implements Unbinder {
  private AlbumRecommendFragment target;

  @UiThread
  public AlbumRecommendFragment_ViewBinding(AlbumRecommendFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView.
    target.mTvAlbumTitle = Utils.findRequiredViewAsType(source, R.id.tv_album_title, "field 'mTvAlbumTitle'", TextView.class);
    target.mTvAlbumRecommend = Utils.findRequiredViewAsType(source, R.id.tv_album_recommend, "field 'mTvAlbumRecommend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumRecommendFragment target = this.target;
    // Unbinding twice throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAlbumTitle = null;
    target.mTvAlbumRecommend = null;
  }
}
