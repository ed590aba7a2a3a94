package com.elbbbird.android.socialsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.elbbbird.android.socialsdk.otto.WechatPayEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.utils.ILog;

import org.greenrobot.eventbus.EventBus;

/**
 * Stands for the elbbbird social SDK's WeChat (no registry serves it), whose IWXAPI sends requests
 * to the WeChat app. Paying needs the WeChat app, a billing service that can't be had here, so the
 * IWXAPI handed out is the stand-in's: it takes no money, and each pay request is answered, as
 * WeChat answers through the SDK, with a WechatPayEvent on EventBus: unpaid (ERR_COMM) unless a
 * test's own call has set a paid answer (ERR_OK). Other requests are not sent.
 */
public class WeChat {

    private static volatile boolean paid;

    private static final IWXAPI api = new IWXAPI() {
        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean registerApp(String appId, long flags) {
            return true;
        }

        @Override
        public void unregisterApp() {
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }

        @Override
        public boolean openWXApp() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
            resp.errStr = paid ? null : "未支付";
            resp.prepayId = ((PayReq) req).prepayId;
            new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new WechatPayEvent(resp)));
            return true;
        }

        @Override
        public boolean sendResp(BaseResp resp) {
            return false;
        }

        @Override
        public void detach() {
        }

        @Override
        public void setLogImpl(ILog log) {
        }
    };

    public static IWXAPI getIWXAPIInstance(Context context, String appId) {
        return api;
    }

    /**
     * For tests only.
     */
    public static void setPaid(boolean paid) {
        WeChat.paid = paid;
    }
}
