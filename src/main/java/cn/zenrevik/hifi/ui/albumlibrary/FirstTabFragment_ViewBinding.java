/*
 * Connects FirstTabFragment's two image buttons and its button container to the inflated layout,
 * and clears those fields on unbind.
 */
package cn.zenrevik.hifi.ui.albumlibrary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenrevik.hifi.R;

import com.rey.material.widget.ImageView;

public class FirstTabFragment_ViewBinding implements Unbinder {
  private FirstTabFragment target;

  @UiThread
  public FirstTabFragment_ViewBinding(FirstTabFragment target, View source) {
    this.target = target;

    target.mBtnShowList = Utils.findRequiredViewAsType(source, R.id.btn_show_list, "field 'mBtnShowList'", ImageView.class);
    target.mBtnBackToday = Utils.findRequiredViewAsType(source, R.id.btn_back_today, "field 'mBtnBackToday'", ImageView.class);
    // The container is looked up without a type check because its field is a plain View; a missing
    // ID still fails at bind time.
    target.mCalendarLayoutBtns = Utils.findRequiredView(source, R.id.calendar_layout_btns, "field 'mCalendarLayoutBtns'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstTabFragment target = this.target;
    // A second unbind throws here because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnShowList = null;
    target.mBtnBackToday = null;
    target.mCalendarLayoutBtns = null;
  }
}
