package cn.zenrevik.hifi.ui.recharge.channelcode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.zenrevik.common.utils.ToastUtils;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.request.bean.vip.VipTypeResult;
import cn.zenrevik.hifi.ui.recharge.PayPresenter;
import cn.zenrevik.hifi.ui.recharge.PayView;
import cn.zenrevik.hifi.ui.recharge.dialog.RechargeSuccessDialog;

/**
 * 激活码开通会员
 */
public class ChannelCodeFragment extends BaseFragment implements PayView {

    private PayPresenter presenter;
    private VipTypeResult.VipType vipType;

    /**
     * The type travels in the arguments, so it survives the fragment being re-created.
     */
    public static ChannelCodeFragment newInstance(VipTypeResult.VipType vipType) {
        ChannelCodeFragment fragment = new ChannelCodeFragment();
        Bundle args = new Bundle();
        args.putParcelable("vipType", vipType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getPageType() {
        return 2;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_channel_code, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar(R.id.toolbar);
        // Needs a fragment made through newInstance; otherwise there are no arguments.
        vipType = getArguments().getParcelable("vipType");
        presenter = new PayPresenter(activity, this);
        // The code is read at click time, trimmed of surrounding spaces.
        EditText codeView = view.findViewById(R.id.et_code);
        // 激活码不经支付渠道，没有渠道的支付类型和订单
        view.findViewById(R.id.btn_activate).setOnClickListener(v ->
                presenter.activateCode(0, vipType.getType(), codeView.getText().toString().trim(), "", "", ""));
    }

    @Override
    public void onPaySuccess() {
        // The user info is refreshed so the new membership is picked up, then success is shown.
        HifiModMgr.getUserInfoMgr().refreshUserInfo(true);
        RechargeSuccessDialog.createSuccessDialog(activity).show();
    }

    @Override
    public void onPayError(String message) {
        ToastUtils.show(message);
    }

    @Override
    public boolean isViewActive() {
        // Counts as active only while the fragment is visible.
        return isVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released in onDestroy, so it outlives a destroyed view until the fragment itself goes.
        presenter.release();
    }
}
