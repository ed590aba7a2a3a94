package cn.zenrevik.hifi.request.bean;

import cn.zenrevik.hifi.bean.UserInfo;

/**
 * 登录结果，result 为 "succ" 时成功，否则 msg 为原因
 */
public class LoginResult {
    private String result;
    private String msg;
    private UserInfo userInfo;

    /**
     * Comparing from the literal makes a missing (null) result a failure instead of an exception.
     */
    public boolean isSuccess() {
        return "succ".equals(result);
    }

    public String getMsg() {
        return msg;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
