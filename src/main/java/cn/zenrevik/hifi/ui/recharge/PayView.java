package cn.zenrevik.hifi.ui.recharge;

import cn.zenrevik.hifi.base.BaseView;

public interface PayView extends BaseView {

    /**
     * 支付成功
     */
    void onPaySuccess();

    /**
     * 支付失败
     *
     * @param message 错误信息
     */
    void onPayError(String message);

    /**
     * view是否活跃
     *
     * @return 是否活跃
     */
    boolean isViewActive();

}
