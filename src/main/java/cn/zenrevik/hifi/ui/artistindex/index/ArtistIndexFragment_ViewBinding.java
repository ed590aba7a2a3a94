/*
 * Connects ArtistIndexFragment's three view fields to the views in its inflated layout, and clears
 * them again on unbind.
 */
package cn.zenrevik.hifi.ui.artistindex.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenrevik.hifi.R;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class ArtistIndexFragment_ViewBinding implements Unbinder {
  private ArtistIndexFragment target;

  /**
   * Each lookup finds the view by id and checks its type; a missing or wrongly typed view fails at
   * once, naming the field in the message.
   */
  @UiThread
  public ArtistIndexFragment_ViewBinding(ArtistIndexFragment target, View source) {
    this.target = target;

    target.mRvArtistList = Utils.findRequiredViewAsType(source, R.id.rv_artist_list, "field 'mRvArtistList'", RecyclerView.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tv_side_bar_hint, "field 'mTvSideBarHint'", TextView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistIndexFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvArtistList = null;
    target.mTvSideBarHint = null;
    target.mIndexBar = null;
  }
}
