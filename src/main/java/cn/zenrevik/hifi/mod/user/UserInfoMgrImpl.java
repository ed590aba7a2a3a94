/*
 * Holds the signed-in user's profile and VIP status, saves the profile under global config keys,
 * and announces changes on the default EventBus. The constructor restores the profile from config.
 * login and loginPartial replace it from a server result, save it, request VIP info and post a
 * LoginEvent, while clearUserInfo resets both fields and posts a LogoutEvent. VIP info is fetched
 * asynchronously by refreshUserInfo and is stored only through setVipResult.
 */
package cn.zenrevik.hifi.mod.user;

import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.hifi.bean.UserInfo;
import cn.zenrevik.hifi.bean.event.LoginEvent;
import cn.zenrevik.hifi.bean.event.LogoutEvent;
import cn.zenrevik.hifi.bean.event.UpdateProfileEvent;
import cn.zenrevik.hifi.bean.event.VipChangeEvent;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;
import cn.zenrevik.hifi.request.bean.LoginResult;
import cn.zenrevik.hifi.request.bean.vip.VipResult;

import com.blankj.utilcode.util.ObjectUtils;
import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

public class UserInfoMgrImpl implements IUserInfoMgr {
    private UserInfo userInfo;
    private VipResult vipResult;

    public UserInfoMgrImpl() {
        userInfo = new UserInfo();
        loadUserFromConfig();
    }

    @Override
    public void onStart() {
        // The startup VIP fetch runs only when there is a stored uid above zero and a non-empty
        // session id.
        if (isLoggedIn()) {
            refreshUserInfo(false);
        }
    }

    @Override
    public void onStop() {

    }


    public UserInfo getUserInfo() {
        return userInfo;
    }

    private void loadUserFromConfig() {
        userInfo.setUid(ConfigManager.getGlobalInt("login_uid", 0));
        userInfo.setSessionId(ConfigManager.getGlobalString("login_sid", ""));
        userInfo.setUserName(ConfigManager.getGlobalString("login_username", ""));
        userInfo.setNickName(ConfigManager.getGlobalString("login_nickname", ""));
        userInfo.setPassword(ConfigManager.getGlobalString("login_password", ""));
        userInfo.setPic(ConfigManager.getGlobalString("login_headpic", ""));
        userInfo.setLoginType(ConfigManager.getGlobalString("login_type", ""));
    }


    public void login(LoginResult result) {
        updateUserInfo(result, false);
        // A full login also overwrites the stored user name, password and login type.
        saveConfig(false);
        refreshUserInfo(false);
        postLoginEvent(false);
    }


    /**
     * 登出
     */
    public void clearUserInfo() {
        vipResult = null;
        userInfo = new UserInfo();
        // Passing true writes the fresh object's uid, session id, nickname and picture but leaves
        // the stored user name, password and login type in place.
        saveConfig(true);
        EventBus.getDefault().post(new LogoutEvent());
    }


    public void loginPartial(LoginResult result) {
        updateUserInfo(result, true);
        // Saving with true keeps the previously stored user name, password and login type, and the
        // LoginEvent is built with the same true flag.
        saveConfig(true);
        refreshUserInfo(false);
        postLoginEvent(true);
    }


    /**
     * 更换头像
     */
    public void updateHeadPic(String head) {
        userInfo.setPic(head);
        // Only the picture key is written; the other stored fields are untouched.
        ConfigManager.setGlobalString("login_headpic", userInfo.getPic(), false);
        EventBus.getDefault().post(new UpdateProfileEvent());
    }


    /**
     * 更新用户信息
     */
    public void updateUserInfo(LoginResult data, boolean partialInfo) {

        UserInfo extractedUser = data.getUserInfo();
        // A result with no user, or with a uid of zero or less, leaves the current profile
        // unchanged, but the callers still save it and post their events.
        if (extractedUser != null && extractedUser.getUid() > 0) {
            userInfo = extractedUser;
        }
    }

    /**
     * 保存用户信息到本地配置文件
     */
    private void saveConfig(boolean keepExistUserNameOrPwd) {

        ConfigManager.setGlobalString("login_uid", "" + userInfo.getUid(), false);
        ConfigManager.setGlobalString("login_sid", userInfo.getSessionId(), false);
        ConfigManager.setGlobalString("login_nickname", userInfo.getNickName(), false);
        ConfigManager.setGlobalString("login_headpic", userInfo.getPic(), false);
        if (!keepExistUserNameOrPwd) {
            ConfigManager.setGlobalString("login_password", userInfo.getPassword(), false);
            ConfigManager.setGlobalString("login_username", userInfo.getUserName(), false);
            ConfigManager.setGlobalString("login_type", userInfo.getLoginType(), false);
        }
    }

    private void postLoginEvent(boolean keepPreUserPwd) {
        EventBus.getDefault().post(new LoginEvent(keepPreUserPwd));
    }

    /**
     * 设置Vip信息
     */
    public void setVipResult(VipResult vipResult) {
        this.vipResult = vipResult;
        EventBus.getDefault().post(new VipChangeEvent());
    }


    public int getUid() {
        return userInfo == null ? 0 : userInfo.getUid();
    }

    public VipResult getVipResult() {
        return vipResult;
    }

    /**
     * 判断是不是vip
     */
    public boolean isVip() {
        // vipResult is null until a VIP result is stored, so this returns false before the first
        // successful fetch and after logout.
        return vipResult != null && vipResult.isVip();
    }

    /**
     * 判断是否已登录
     */
    public boolean isLoggedIn() {
        return userInfo != null && userInfo.getUid() > 0 && !ObjectUtils.isEmpty(userInfo.getSessionId());
    }

    /**
     * 刷新Vip信息
     */
    public void refreshUserInfo(final boolean needRefreshWhenNotSuccess) {
        Logger.d("获取vip信息");
        // In RxJava 1 the predicate receives the attempt number starting at 1, so attempts 1 and 2
        // are retried and the request is sent at most three times.
        Observable<ApiHttpResult<VipResult>> observable = RetrofitClient.getApiService().getVipInfo().retry((n, throwable) -> {
            if (n < 3) {
                return true;
            }
            return false;
        });
        RetrofitClient.getInstance().subscribe(observable, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object vipResult) {
                handleResult((VipResult) vipResult);
            }

            public void handleResult(VipResult vipResult) {
                // Only a result that reports VIP is stored; a null or non-VIP result leaves any
                // earlier vipResult in place.
                if (vipResult != null && vipResult.isVip()) {
                    HifiModMgr.getUserInfoMgr().setVipResult(vipResult);
                } else {
                    if (needRefreshWhenNotSuccess) {
                        //获取失败，三秒钟后重新请求
                        Observable.timer(3, TimeUnit.SECONDS).subscribe(ignored -> refreshUserInfo(false));
                    }
                }
            }
        });
    }
}
