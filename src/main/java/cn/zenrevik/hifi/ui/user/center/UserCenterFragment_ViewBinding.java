/*
 * Connects UserCenterFragment's four @BindView fields to views in the inflated layout and clears
 * them again on unbind. The constructor looks up each id in the source view as the declared type.
 * unbind nulls the fields and the target, so it can succeed only once.
 */
package cn.zenrevik.hifi.ui.user.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.hifi.R;

public class UserCenterFragment_ViewBinding implements Unbinder {
  private UserCenterFragment target;

  @UiThread
  public UserCenterFragment_ViewBinding(UserCenterFragment target, View source) {
    this.target = target;

    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'mStatusView'", MultipleStatusView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_desc, "field 'mTvUserDesc'", TextView.class);
    target.mIvUserPic = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'mIvUserPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    // A cleared target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusView = null;
    target.mTvUserName = null;
    target.mTvUserDesc = null;
    target.mIvUserPic = null;
  }
}
