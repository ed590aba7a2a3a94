/*
 * Connects SearchArtistFragment to its layout: the constructor looks up the view with id
 * recycler_view in source and assigns it to mRecyclerView, failing if it is missing. unbind nulls
 * that field and the target, so calling it twice throws IllegalStateException.
 */
package cn.zenrevik.hifi.ui.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenrevik.hifi.R;

public class SearchArtistFragment_ViewBinding implements Unbinder {
  private SearchArtistFragment target;

  @UiThread
  public SearchArtistFragment_ViewBinding(SearchArtistFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchArtistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
