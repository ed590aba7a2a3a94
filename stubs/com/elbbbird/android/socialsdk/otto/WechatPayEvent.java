package com.elbbbird.android.socialsdk.otto;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stands for the elbbbird social SDK's WeChat pay result, posted on EventBus when WeChat answers a
 * pay request.
 */
public class WechatPayEvent {

    private final int errCode;
    private final String errStr;

    public WechatPayEvent(BaseResp resp) {
        errCode = resp.errCode;
        errStr = resp.errStr;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrStr() {
        return errStr;
    }

    public boolean isSuccess() {
        return errCode == BaseResp.ErrCode.ERR_OK;
    }

    public boolean isCancel() {
        return errCode == BaseResp.ErrCode.ERR_USER_CANCEL;
    }
}
