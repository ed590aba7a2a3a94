/*
 * Looks up the history RecyclerView in the inflated view and assigns it to the fragment. It fails
 * if the id is missing or has another type. unbind nulls the field and the target, so a second
 * call throws IllegalStateException.
 */
package cn.zenrevik.hifi.ui.search.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenrevik.hifi.R;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
  private SearchHistoryFragment target;

  @UiThread
  public SearchHistoryFragment_ViewBinding(SearchHistoryFragment target, View source) {
    this.target = target;

    target.mRvSearchHistory = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRvSearchHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSearchHistory = null;
  }
}
