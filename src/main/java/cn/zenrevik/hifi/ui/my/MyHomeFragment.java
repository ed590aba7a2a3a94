package cn.zenrevik.hifi.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.dialog.AlertDialog;
import cn.zenrevik.common.utils.ImageLoader;
import cn.zenrevik.common.utils.KwDirs;
import cn.zenrevik.common.utils.KwFileUtils;
import cn.zenrevik.common.utils.KwThreadPool;
import cn.zenrevik.common.utils.ToastUtils;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.bean.UserInfo;
import cn.zenrevik.hifi.bean.event.LoginEvent;
import cn.zenrevik.hifi.bean.event.LogoutEvent;
import cn.zenrevik.hifi.bean.event.UpdateProfileEvent;
import cn.zenrevik.hifi.bean.event.VipChangeEvent;
import cn.zenrevik.hifi.dialog.ChoosePicDialog;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.mod.user.UserInfoMgrImpl;
import cn.zenrevik.hifi.ui.login.LoginPresenter;
import cn.zenrevik.hifi.ui.login.LoginView;
import cn.zenrevik.hifi.ui.recharge.RechargeFragment;
import cn.zenrevik.hifi.ui.web.FindPasswordFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.rey.material.widget.Switch;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 我的：账号、头像、简介、会员，设置项
 */
public class MyHomeFragment extends BaseFragment implements MyHomeView, LoginView {

    /**
     * Request codes that tell the camera result from the album result in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    ViewGroup mLayoutLogout;
    TextView mTvUsername;
    TextView mTvUserDesc;
    TextView mTvUserId;
    TextView mTvVipTime;
    LinearLayout mLayoutRecharge;
    LinearLayout mLayoutWifi;
    LinearLayout mLayoutCleanCache;
    LinearLayout mLayoutShare;
    LinearLayout mLayoutAbout;
    ImageView mUserIcon;
    Switch mWifiSwitch;

    private MyHomePresenter presenter;
    private LoginPresenter loginPresenter;

    public static MyHomeFragment newInstance() {
        return new MyHomeFragment();
    }

    @Override
    public int getPageType() {
        return -1;
    }

    @Override
    public int getTabPosition() {
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new MyHomePresenter(this);
        loginPresenter = new LoginPresenter(this);
        // The switch starts on when the key was never saved. The listener is set after this call,
        // so showing the saved state writes nothing back.
        mWifiSwitch.setChecked(ConfigManager.getGlobalBoolean("audition_use_only_wifi_enable", true));
        mWifiSwitch.setOnCheckedChangeListener((v, checked) ->
                ConfigManager.setGlobalBoolean("audition_use_only_wifi_enable", checked, true));
        showUserInfo();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // When logged out, the brief stays empty here; onLogin loads it after a later login.
        if (HifiModMgr.getUserInfoMgr().isLoggedIn()) {
            presenter.loadBrief();
        }
    }

    /**
     * Logged out hides the id, brief, VIP and logout rows and clears the brief. Logged in shows
     * the nickname, or the user name when the nickname is empty.
     */
    private void showUserInfo() {
        UserInfoMgrImpl userMgr = HifiModMgr.getUserInfoMgr();
        UserInfo userInfo = userMgr.getUserInfo();
        boolean loggedIn = userMgr.isLoggedIn();
        mLayoutLogout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        mTvUserId.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        mTvUserDesc.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        mTvVipTime.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (!loggedIn) {
            mTvUsername.setText(R.string.my_click_to_login);
            mTvUserDesc.setText("");
            ImageLoader.showAvatar(mUserIcon, null);
            return;
        }
        mTvUsername.setText(TextUtils.isEmpty(userInfo.getNickName()) ? userInfo.getUserName() : userInfo.getNickName());
        mTvUserId.setText(getString(R.string.my_user_id, userInfo.getUid()));
        if (userMgr.isVip()) {
            mTvVipTime.setText(getString(R.string.my_vip_expiration, userMgr.getVipResult().getExpiration_time()));
        } else {
            mTvVipTime.setText(R.string.my_not_vip);
        }
        ImageLoader.showAvatar(mUserIcon, userInfo.getPic());
    }

    @Override
    public void showBrief(String brief, boolean force) {
        // Returns once the views are unbound. A call that is not forced fills only an empty field,
        // so it never overwrites a brief already shown. An empty brief shows the hint text
        // instead.
        if (mTvUserDesc == null || (!force && !TextUtils.isEmpty(mTvUserDesc.getText()))) {
            return;
        }
        mTvUserDesc.setText(TextUtils.isEmpty(brief) ? getString(R.string.my_brief_hint) : brief);
    }

    public void onClick(View view) {
        // Read once per click; the branches that need an account send a logged-out user to the
        // login dialog.
        boolean loggedIn = HifiModMgr.getUserInfoMgr().isLoggedIn();
        switch (view.getId()) {
            case R.id.tv_username:
                if (!loggedIn) {
                    showLoginDialog();
                }
                break;
            case R.id.user_icon:
                if (loggedIn) {
                    choosePic();
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.tv_user_desc:
                showBriefDialog();
                break;
            case R.id.layout_recharge:
                if (loggedIn) {
                    start(RechargeFragment.newInstance());
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.layout_wifi:
                // Toggling the switch fires its listener, which saves the new value.
                mWifiSwitch.setChecked(!mWifiSwitch.isChecked());
                break;
            case R.id.layout_clean_cache:
                // The text is read here, on the main thread while attached, because the toast runs
                // later on a pool thread.
                String done = getString(R.string.my_clean_cache_done);
                AlertDialog.createSimpleDialog(activity, "", getString(R.string.my_clean_cache_confirm), (dialog, which) ->
                        KwThreadPool.execute(() -> {
                            KwFileUtils.deleteFiles(KwDirs.getDir(7));
                            ToastUtils.show(done);
                        })).show();
                break;
            case R.id.layout_share:
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, getString(R.string.my_share_text, getString(R.string.app_name)));
                startActivity(Intent.createChooser(share, getString(R.string.my_share)));
                break;
            case R.id.layout_about:
                AlertDialog.createSingleButtonDialog(activity, getString(R.string.my_about),
                        getString(R.string.app_name) + " " + AppUtils.getAppVersionName(), null).show();
                break;
            case R.id.layout_logout:
                AlertDialog.createSimpleDialog(activity, "", getString(R.string.my_logout_confirm),
                        (dialog, which) -> presenter.logout()).show();
                break;
            default:
                break;
        }
    }

    /**
     * The user name is trimmed but the password is sent as typed. The name field is filled with
     * the stored user name.
     */
    private void showLoginDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title(R.string.login_title)
                .customView(R.layout.dialog_login, true)
                .positiveText(R.string.login_button)
                .negativeText(R.string.cancel)
                .neutralText(R.string.login_find_password)
                .onPositive((d, which) -> {
                    EditText name = d.getCustomView().findViewById(R.id.et_username);
                    EditText password = d.getCustomView().findViewById(R.id.et_password);
                    loginPresenter.loginWithPassword(name.getText().toString().trim(), password.getText().toString());
                })
                .onNeutral((d, which) -> start(FindPasswordFragment.newInstance()))
                .build();
        ((EditText) dialog.getCustomView().findViewById(R.id.et_username))
                .setText(HifiModMgr.getUserInfoMgr().getUserInfo().getUserName());
        dialog.show();
    }

    private void showBriefDialog() {
        String brief = mTvUserDesc.getText().toString();
        new MaterialDialog.Builder(activity)
                .title(R.string.my_edit_brief)
                .input(getString(R.string.my_brief), brief.equals(getString(R.string.my_brief_hint)) ? "" : brief,
                        (dialog, input) -> presenter.updateNickname(input.toString()))
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .show();
    }

    private void choosePic() {
        ChoosePicDialog dialog = new ChoosePicDialog(activity);
        dialog.setClickListener(v -> {
            if (v.getId() == R.id.layout_camera) {
                // Without an output URI, the camera app returns only a small bitmap in the "data"
                // extra.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            } else {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
            }
        });
        dialog.show();
    }

    /**
     * The picture taken or picked is saved as a PNG and uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result ends here without a toast.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            // A failed read leaves the bitmap null, which leads to the failure toast below.
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            ToastUtils.show("头像修改失败");
            return;
        }
        // Each change writes the same file in the cache dir, replacing the previous one.
        File file = new File(activity.getCacheDir(), "head.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ToastUtils.show("头像修改失败");
            return;
        }
        presenter.uploadAvatar(file.getPath());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        showUserInfo();
        // Cleared first so the non-forced showBrief from loadBrief fills in the new account's
        // brief.
        mTvUserDesc.setText("");
        presenter.loadBrief();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        showUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileChange(UpdateProfileEvent event) {
        showUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipChange(VipChangeEvent event) {
        showUserInfo();
    }

    @Override
    public void onDestroyView() {
        // Pending work is stopped before the views are torn down, so late results do not reach
        // them.
        presenter.cancelRequest();
        loginPresenter.release();
        super.onDestroyView();
    }
}
