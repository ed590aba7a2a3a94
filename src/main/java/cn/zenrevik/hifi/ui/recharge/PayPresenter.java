/*
 * Drives a membership purchase from order submission to the payment SDK and reports the outcome to
 * a PayView. startPay submits a VIP order. createOrder then chains a second request that creates
 * the pay order from the submit result's scode and the current user's session, decrypts and parses
 * the reply, and hands off to Alipay or WeChat. Alipay's outcome comes back from a blocking call
 * run on an IO thread. WeChat's outcome arrives later as an EventBus WechatPayEvent, which is why
 * the constructor registers and release must unregister. activateCode is a separate path that
 * redeems a code and reports back directly.
 */
package cn.zenrevik.hifi.ui.recharge;

import android.app.Activity;
import android.text.TextUtils;

import cn.zenrevik.common.App;
import cn.zenrevik.common.utils.ToastUtils;
import cn.zenrevik.hifi.base.BasePresenter;
import cn.zenrevik.hifi.bean.UserInfo;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;
import cn.zenrevik.hifi.request.bean.pay.AliPayResult;
import cn.zenrevik.hifi.request.bean.pay.WXPayRequest;
import cn.zenrevik.hifi.request.bean.vip.PayOrderResult;
import cn.zenrevik.hifi.request.bean.vip.SubmitResult;
import cn.zenrevik.hifi.request.bean.vip.VipTypeResult;
import cn.zenrevik.hifi.ui.recharge.dialog.RechargeChannelDialog;
import cn.zenrevik.hifi.ui.recharge.util.SecurityCoder;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.elbbbird.android.socialsdk.SocialSDK;
import com.elbbbird.android.socialsdk.WeChat;
import com.elbbbird.android.socialsdk.otto.WechatPayEvent;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 充值支付逻辑
 *
 */
public class PayPresenter implements BasePresenter {

    /**
     * Receives loading and result callbacks; protected so subclasses share it.
     */
    protected PayView view;
    /**
     * Needed by PayTask and the WeChat API; release sets it to null, after which payWithAlipay
     * does nothing.
     */
    protected Activity activity;

    public PayPresenter(Activity activity, PayView view) {
        this.activity = activity;
        this.view = view;
        // Registration lets onWeChatPayResult receive WeChat results; without the matching
        // unregister in release the bus keeps this presenter and its Activity reachable.
        EventBus.getDefault().register(this);
    }

    /**
     * 启动支付
     *
     * @param vipType  会员类型
     * @param platform 支付渠道
     */
    public void startPay(VipTypeResult.VipType vipType, int platform) {
        // Any platform other than PAY_ALIPAY maps to 123, which handleBody routes to WeChat;
        // PAY_ALIPAY maps to 102, which goes to payWithAlipay.
        int payType = platform == RechargeChannelDialog.PAY_ALIPAY ? 102 : 123;
        float price = vipType.getPrice();
        // The price is taken from the chosen plan here and passed to the second request in
        // createOrder; the submit request is only built here and is sent when createOrder
        // subscribes.
        createOrder(payType, price, RetrofitClient.getApiService().submitVipOrder(NetworkUtils.getIPAddress(true), vipType.getType(), platform));
    }

    /**
     * 激活码
     */
    public void activateCode(int payType, int vipType, String code, String scode, String skey, String sval) {
        // The emitted value is never inspected, so any onNext counts as a successful activation.
        Observable activeOrderObservable = RetrofitClient.getApiService().activeOrder(NetworkUtils.getIPAddress(true), payType,
                vipType, code, scode, skey, sval);
        // The third argument runs at subscription to show the loading state; hideLoading then runs
        // on both completion and error.
        RetrofitClient.getInstance().subscribe(activeOrderObservable, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.onPayError(e.getMessage());
            }

            @Override
            public void onNext(Object response) {
                view.onPaySuccess();
            }
        }, () -> view.showLoading("正在激活，请稍后"));
    }

    /**
     * 创建订单
     *
     * @param payType               支付类型，102 支付宝 / 123 微信
     * @param price                 价格
     * @param createOrderObservable 提交订单的请求
     */
    private void createOrder(int payType, float price, Observable<ApiHttpResult<SubmitResult>> createOrderObservable) {
        // map unwraps the ApiHttpResult envelope into its SubmitResult, whose scode the flatMap
        // passes on to createPayOrder.
        createOrderObservable
                .map(new RetrofitClient.ServerResponseFunc<>())
                .flatMap(submitResult -> {
                    // User info is read when the flatMap runs, on the IO thread, not when startPay
                    // is called.
                    UserInfo userInfo = HifiModMgr.getUserInfoMgr().getUserInfo();
                    return RetrofitClient.getApiService().createPayOrder(payType, userInfo.getUid(), userInfo.getUserName(), userInfo.getSessionId(), submitResult.getScode(),
                            price);
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    // Sits after subscribeOn, so it runs on the thread that calls subscribe rather
                    // than on the IO scheduler.
                    view.showLoading("正在创建订单，请稍后");
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        // createPayOrder emits a raw body, because the text must be decrypted
                        // before it can be parsed.
                        handleBody((ResponseBody) response);
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // Concatenating with a string keeps a null exception message from reaching
                        // the toast as null.
                        ToastUtils.show("" + e.getMessage());
                    }

                    public void handleBody(ResponseBody body) {
                        try {
                            if (body == null) {
                                //unknown error
                                view.hideLoading();
                                ToastUtils.show("");
                            } else {
                                // string() reads the whole body, which can be consumed only once.
                                String encryptResult = body.string();
                                // The reply is XOR-decoded before JSON parsing; Logger.json then
                                // prints the decoded text.
                                String result = SecurityCoder.decryptXor(encryptResult, "");
                                com.orhanobut.logger.Logger.json(result);
                                PayOrderResult orderResult = new Gson().fromJson(result, PayOrderResult.class);
                                // Only a result of "1" starts a payment; any other value ends with
                                // a toast.
                                if (!orderResult.getResult().equals("1")) {
                                    //服务器返回失败
                                    ToastUtils.show("");
                                    view.hideLoading();
                                } else {
                                    // 起支付
                                    if (payType == 102) {
                                        // 支付宝
                                        payWithAlipay(orderResult.getReqParas());
                                    } else {
                                        //微信
                                        WXPayRequest wxPayRequest = new Gson().fromJson(orderResult.getReqParas(), WXPayRequest.class);
                                        // For WeChat, reqParas is a JSON object that was just
                                        // mapped onto WXPayRequest; for Alipay, the same string is
                                        // passed to PayTask unchanged.
                                        payWithWeChat(wxPayRequest);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // I/O and parse failures stop here with only a stack trace;
                            // onCompleted still follows onNext and hides the loading state.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 支付宝支付
     */
    private void payWithAlipay(String params) {
        // After release the activity is null, so the payment is skipped with no callback to the
        // view.
        if (activity != null) {
            // Observable.just is only a carrier so that the blocking payV2 call runs on an IO
            // thread and its result is delivered on the main thread.
            Observable.just((Object) null)
                    .map(o -> {
                        PayTask payTask = new PayTask(activity);
                        // The true argument asks the SDK to show its own loading UI while payV2
                        // waits for the user to finish.
                        return payTask.payV2(params, true);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        Logger.d(result);
                        // 付款完成回调
                        AliPayResult payResult = new AliPayResult(result);
                        String resultInfo = payResult.getMemo();
                        String resultStatus = payResult.getResultStatus();

                        // resultStatus 为“9000”代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            view.onPaySuccess();
                        } else {
                            // An empty memo falls back to a fixed message so onPayError always
                            // gets a non-null string.
                            view.onPayError(ObjectUtils.isEmpty(resultInfo) ? "" : resultInfo);
                        }
                    });
        }
    }

    /**
     * 微信支付
     */
    private void payWithWeChat(WXPayRequest wxPayRequest) {
        // Checked against the application context so the prompt appears before any request is
        // built.
        if (!SocialSDK.isWXAppInstalled(App.getInstance())) {
            ToastUtils.show("您未安装微信应用");
        } else {
            // The PayReq fields are copied one-for-one from the server's prepay data; sendReq only
            // hands the request to WeChat, and the result comes later through onWeChatPayResult.
            IWXAPI api = WeChat.getIWXAPIInstance(activity, "");
            PayReq request = new PayReq();
            request.appId = "";
            request.partnerId = wxPayRequest.getPartnerid();
            request.prepayId = wxPayRequest.getPrepayid();
            request.packageValue = wxPayRequest.getPackageX();
            request.nonceStr = wxPayRequest.getNoncestr();
            request.timeStamp = wxPayRequest.getTimestamp();
            request.sign = wxPayRequest.getSign();

            // A false return means the request was not dispatched; it is only logged and the view
            // gets no callback.
            boolean result = api.sendReq(request);
            if (!result) {
                com.orhanobut.logger.Logger.d((Object) "");
            }
        }
    }

    /**
     * 微信支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatPayResult(WechatPayEvent event) {
        com.orhanobut.logger.Logger.d((Object) ("" + event.getErrCode()));
        // When the view is inactive, such as a hidden fragment, the event is dropped rather than
        // queued.
        if (view.isViewActive()) {
            if (event.isSuccess()) {
                //success
                view.onPaySuccess();
            } else {
                //failed
                if (event.isCancel()) {
                    // A cancellation shows a toast instead of calling onPayError.
                    ToastUtils.show("");
                } else {
                    view.onPayError(ObjectUtils.isEmpty(event.getErrStr()) ? "" : event.getErrStr());
                }
            }
        }
    }

    @Override
    public void release() {
        // Must run before the presenter is discarded; it also drops the Activity reference that
        // the payment paths depend on.
        EventBus.getDefault().unregister(this);
        activity = null;
    }
}
