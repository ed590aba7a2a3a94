/*
 * Opens the password-recovery web page in the shared web view. When that page reports a phone
 * number and new password through the bridge, it signs the user in with them through a
 * LoginPresenter.
 */
package cn.zenrevik.hifi.ui.web;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.zenrevik.hifi.ui.login.LoginPresenter;
import cn.zenrevik.hifi.ui.login.LoginView;

public class FindPasswordFragment extends WebViewFragment implements LoginView {

    private LoginPresenter presenter;

    public static FindPasswordFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("url", "https://music.example/US_NEW/jsp/findPwdMobi.jsp?f=ar");
        FindPasswordFragment fragment = new FindPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned after super.onViewCreated has begun loading the page; onFindPwdResult uses it,
        // so the presenter must exist before the page reports credentials.
        presenter = new LoginPresenter(this);
    }

    @Override
    protected void onFindPwdResult(String phone, String password) {
        super.onFindPwdResult(phone, password);
        presenter.loginWithPassword(phone, password);
    }
}
