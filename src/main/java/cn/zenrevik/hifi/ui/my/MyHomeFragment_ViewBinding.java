/*
 * Binds the views of MyHomeFragment's layout to the fragment's fields and routes clicks on nine of
 * them to its onClick, then undoes all of it in unbind. The constructor looks up each view by id
 * in source, casts it to the field's type and stores it on target. Clickable views are also kept
 * in this object's own fields, so unbind can still detach their listeners after the fragment's
 * fields are cleared. The constructor needs an already inflated layout, and unbind may run only
 * once.
 */
package cn.zenrevik.hifi.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenrevik.hifi.R;

import com.rey.material.widget.Switch;

public class MyHomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private MyHomeFragment target;

  /**
   * Keeps the logout view so unbind can remove its listener after target.mLayoutLogout has been
   * nulled; the eight view fields below do the same for their views.
   */
  private View viewLayoutLogout;

  private View viewTvUsername;

  private View viewTvUserDesc;

  private View viewLayoutRecharge;

  private View viewLayoutWifi;

  private View viewLayoutCleanCache;

  private View viewLayoutShare;

  private View viewLayoutAbout;

  private View viewUserIcon;

  /**
   * Throws from Utils if any id is missing from source or has an unexpected type. The quoted
   * description strings only feed that error message.
   */
  @UiThread
  public MyHomeFragment_ViewBinding(final MyHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails fast when the id is absent, so any layout bound this way must contain
    // all twelve ids.
    view = Utils.findRequiredView(source, R.id.layout_logout, "field 'mLayoutLogout' and method 'onClick'");
    target.mLayoutLogout = Utils.castView(view, R.id.layout_logout, "field 'mLayoutLogout'", ViewGroup.class);
    viewLayoutLogout = view;
    // Each clickable view gets its own DebouncingOnClickListener, which ignores a click arriving
    // before the previous debounced click has been handled. All of them call the same
    // target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'mTvUsername' and method 'onClick'");
    target.mTvUsername = Utils.castView(view, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    viewTvUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_desc, "field 'mTvUserDesc' and method 'onClick'");
    target.mTvUserDesc = Utils.castView(view, R.id.tv_user_desc, "field 'mTvUserDesc'", TextView.class);
    viewTvUserDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views get fields but no click handler, so findRequiredViewAsType does lookup and cast
    // in one step and no view reference is kept for unbind.
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
    target.mTvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_expiration_time, "field 'mTvVipTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_recharge, "field 'mLayoutRecharge' and method 'onClick'");
    target.mLayoutRecharge = Utils.castView(view, R.id.layout_recharge, "field 'mLayoutRecharge'", LinearLayout.class);
    viewLayoutRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wifi, "field 'mLayoutWifi' and method 'onClick'");
    target.mLayoutWifi = Utils.castView(view, R.id.layout_wifi, "field 'mLayoutWifi'", LinearLayout.class);
    viewLayoutWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clean_cache, "field 'mLayoutCleanCache' and method 'onClick'");
    target.mLayoutCleanCache = Utils.castView(view, R.id.layout_clean_cache, "field 'mLayoutCleanCache'", LinearLayout.class);
    viewLayoutCleanCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share, "field 'mLayoutShare' and method 'onClick'");
    target.mLayoutShare = Utils.castView(view, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
    viewLayoutShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about, "field 'mLayoutAbout' and method 'onClick'");
    target.mLayoutAbout = Utils.castView(view, R.id.layout_about, "field 'mLayoutAbout'", LinearLayout.class);
    viewLayoutAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_icon, "field 'mUserIcon' and method 'onClick'");
    target.mUserIcon = Utils.castView(view, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
    viewUserIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field type is the material library's Switch, so castView fails unless the layout
    // declares that class at this id.
    target.mWifiSwitch = Utils.findRequiredViewAsType(source, R.id.layout_wifi_switch, "field 'mWifiSwitch'", Switch.class);
  }

  /**
   * Nulls target before anything else, so a second call throws IllegalStateException instead of
   * touching fields that are already cleared. It then clears the fragment's view fields and
   * finally detaches and drops each clickable view's listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutLogout = null;
    target.mTvUsername = null;
    target.mTvUserDesc = null;
    target.mTvUserId = null;
    target.mTvVipTime = null;
    target.mLayoutRecharge = null;
    target.mLayoutWifi = null;
    target.mLayoutCleanCache = null;
    target.mLayoutShare = null;
    target.mLayoutAbout = null;
    target.mUserIcon = null;
    target.mWifiSwitch = null;

    // Each anonymous listener captures target. Removing them means a view that outlives the
    // binding no longer keeps the fragment reachable.
    viewLayoutLogout.setOnClickListener(null);
    viewLayoutLogout = null;
    viewTvUsername.setOnClickListener(null);
    viewTvUsername = null;
    viewTvUserDesc.setOnClickListener(null);
    viewTvUserDesc = null;
    viewLayoutRecharge.setOnClickListener(null);
    viewLayoutRecharge = null;
    viewLayoutWifi.setOnClickListener(null);
    viewLayoutWifi = null;
    viewLayoutCleanCache.setOnClickListener(null);
    viewLayoutCleanCache = null;
    viewLayoutShare.setOnClickListener(null);
    viewLayoutShare = null;
    viewLayoutAbout.setOnClickListener(null);
    viewLayoutAbout = null;
    viewUserIcon.setOnClickListener(null);
    viewUserIcon = null;
  }
}
