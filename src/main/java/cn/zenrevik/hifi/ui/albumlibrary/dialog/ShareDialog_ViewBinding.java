/*
 * Wires ShareDialog's six buttons to its onViewClicked; ButterKnife.bind in createContentView
 * constructs it. No views are stored in the dialog. They are kept only here, so unbind can remove
 * each listener. unbind is one-shot: target is nulled first, and a second call throws.
 */
package cn.zenrevik.hifi.ui.albumlibrary.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenrevik.hifi.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null state is what unbind checks.
   */
  private ShareDialog target;

  private View shareWechatView;
  private View shareWechatMomentView;
  private View shareQqView;
  private View shareQqSpaceView;
  private View shareWeiboView;
  private View closeView;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    this.target = target;


    View view;
    // Fails if the layout lacks the id; the description names the method for the error message.
    view = Utils.findRequiredView(source, R.id.iv_share_wechat, "method 'onViewClicked'");
    shareWechatView = view;
    // Each listener forwards the clicked view itself, so onViewClicked can pick its branch by the
    // view's id. Debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_wechat_moment, "method 'onViewClicked'");
    shareWechatMomentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_qq, "method 'onViewClicked'");
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_qq_space, "method 'onViewClicked'");
    shareQqSpaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_weibo, "method 'onViewClicked'");
    shareWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close button goes through the same handler, where it matches no share branch and only
    // dismisses.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only listeners are cleared here, since the dialog has no bound view fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareWechatMomentView.setOnClickListener(null);
    shareWechatMomentView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareQqSpaceView.setOnClickListener(null);
    shareQqSpaceView = null;
    shareWeiboView.setOnClickListener(null);
    shareWeiboView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
