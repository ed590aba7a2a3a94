/*
 * Extends PayView with the callback that delivers the loaded VIP plans.
 */
package cn.zenrevik.hifi.ui.recharge;

import cn.zenrevik.hifi.request.bean.vip.VipTypeResult;

import java.util.List;

public interface RechargeView extends PayView {
    void showVipTypes(List<VipTypeResult.VipType> vipTypes);
}
