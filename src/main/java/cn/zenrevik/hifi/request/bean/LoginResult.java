package cn.zenrevik.hifi.request.bean;

import cn.zenrevik.hifi.bean.UserInfo;

/**
 * 登录结果
 */
public class LoginResult {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
