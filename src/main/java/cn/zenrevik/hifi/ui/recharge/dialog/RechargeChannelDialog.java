package cn.zenrevik.hifi.ui.recharge.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.common.dialog.BaseBottomDialog;
import cn.zenrevik.common.utils.StringUtils;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.request.bean.vip.VipTypeResult;

import com.jakewharton.rxbinding.view.RxView;

/**
 * 选择支付渠道：支付宝或微信
 */
public class RechargeChannelDialog extends BaseBottomDialog {

    /**
     * Values handed to OnPlatformSelectedListener to say which channel was tapped.
     */
    public static final int PAY_ALIPAY = 1;
    public static final int PAY_WECHAT = 2;

    private OnPlatformSelectedListener platformSelectedListener;

    /**
     * The order line comes from the VIP type, and the price goes through StringUtils.formatFloat
     * into the price string.
     */
    public RechargeChannelDialog(Activity context, VipTypeResult.VipType vipType, float price) {
        super(context);
        ((TextView) contentView.findViewById(R.id.tv_order_info)).setText(vipType.getOrderInfo());
        ((TextView) contentView.findViewById(R.id.tv_price)).setText(context.getString(R.string.recharge_price, StringUtils.formatFloat(price)));
        RxView.clicks(contentView.findViewById(R.id.layout_alipay)).subscribe(v -> select(PAY_ALIPAY));
        RxView.clicks(contentView.findViewById(R.id.layout_wechat)).subscribe(v -> select(PAY_WECHAT));
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_recharge_channel, null);
    }

    /**
     * A later call replaces the listener. With none set, a tap only closes the dialog.
     */
    public void setPlatformSelectedListener(OnPlatformSelectedListener platformSelectedListener) {
        this.platformSelectedListener = platformSelectedListener;
    }

    /**
     * The dialog closes before the listener runs, so the listener can open the payment screen on
     * top.
     */
    private void select(int platform) {
        dismiss();
        if (platformSelectedListener != null) {
            platformSelectedListener.onPlatformSelected(platform);
        }
    }

    public interface OnPlatformSelectedListener {
        void onPlatformSelected(int platform);
    }
}
