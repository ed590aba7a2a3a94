package cn.zenrevik.hifi.ui.login;

import cn.zenrevik.common.utils.ToastUtils;
import cn.zenrevik.hifi.base.BasePresenter;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.LoginResult;

import rx.Subscriber;
import rx.Subscription;

/**
 * 用户名密码登录
 */
public class LoginPresenter implements BasePresenter {

    private LoginView view;

    private Subscription subscription;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    public void loginWithPassword(String userName, String password) {
        // The subscription is kept so that release can cancel it.
        subscription = RetrofitClient.getEncryptInstance().subscribe(RetrofitClient.getEncryptApiService().login(userName, password), new Subscriber<LoginResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // view is null after release, so a late answer does nothing.
                if (view != null) {
                    view.hideLoading();
                    view.showError(e.getMessage());
                }
            }

            @Override
            public void onNext(LoginResult result) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                // Login needs both the success flag and user info. Otherwise the server's message
                // is shown.
                if (result.isSuccess() && result.getUserInfo() != null) {
                    HifiModMgr.getUserInfoMgr().login(result);
                    ToastUtils.show("登录成功");
                } else {
                    view.showError(result.getMsg());
                }
            }
        }, () -> view.showLoading("正在登录"));
    }

    @Override
    public void release() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Cleared after the unsubscribe, so any callback still queued finds no view.
        view = null;
    }
}
