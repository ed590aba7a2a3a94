/*
 * Connects SearchAlbumFragment to its layout: the constructor finds the view with id recycler_view
 * in source and assigns it to the fragment's mRecyclerView, failing if that view is absent. unbind
 * clears both the field and the stored target, and a second unbind throws IllegalStateException.
 */
package cn.zenrevik.hifi.ui.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenrevik.hifi.R;

public class SearchAlbumFragment_ViewBinding implements Unbinder {
  private SearchAlbumFragment target;

  @UiThread
  public SearchAlbumFragment_ViewBinding(SearchAlbumFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
