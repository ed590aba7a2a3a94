package cn.zenrevik.hifi.request.bean.account;

import cn.zenrevik.hifi.bean.UserInfo;

import java.util.List;

/**
 * 用户资料，result 为 "succ" 时成功
 */
public class UsersInfoResult {
    private String result;
    private List<UserInfo> data;

    public boolean isSuccess() {
        return "succ".equals(result);
    }

    /**
     * May be null even when isSuccess is true, if the answer has no data.
     */
    public List<UserInfo> getData() {
        return data;
    }
}
