/*
 * Connects SearchMusicFragment to its layout: the constructor finds the view with id recycler_view
 * in source and assigns it to mRecyclerView, failing if it is absent. unbind sets that field and
 * the target to null, so a second unbind throws IllegalStateException.
 */
package cn.zenrevik.hifi.ui.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenrevik.hifi.R;

public class SearchMusicFragment_ViewBinding implements Unbinder {
  private SearchMusicFragment target;

  @UiThread
  public SearchMusicFragment_ViewBinding(SearchMusicFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMusicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
