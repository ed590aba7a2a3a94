/*
 * Shows the recharge page: a list of VIP plans loaded by RechargePresenter, followed by an
 * activation-code footer. For mainland users, tapping a plan opens a channel dialog whose choice
 * calls presenter.startPay, and tapping the footer opens ChannelCodeFragment. The fragment serves
 * as both RechargeView and PayView, so it receives the plan list and the payment outcomes, and it
 * releases the presenter in onDestroy.
 */
package cn.zenrevik.hifi.ui.recharge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenrevik.common.dialog.SpecialAlertDialog;
import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.common.utils.AppInfo;
import cn.zenrevik.common.utils.ItemClickSupport;
import cn.zenrevik.common.utils.ToastUtils;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.request.bean.vip.VipTypeResult;
import cn.zenrevik.hifi.ui.recharge.channelcode.ChannelCodeFragment;
import cn.zenrevik.hifi.ui.recharge.dialog.RechargeChannelDialog;
import cn.zenrevik.hifi.ui.recharge.dialog.RechargeSuccessDialog;
import cn.zenrevik.hifi.util.MTAReportUtil;

import java.util.List;
import java.util.Properties;

/**
 * 充值中心
 *
 */

public class RechargeFragment extends BaseFragment implements RechargeView {

    private RechargeAdapter adapter;
    private RechargePresenter presenter;
    private RechargeChannelDialog channelDialog;
    /**
     * Kept in a field so the dialog listener charges the plan that was tapped when the channel is
     * picked later.
     */
    private VipTypeResult.VipType selectedVipType;

    @BindView(R.id.content_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.multiplestatusview)
    MultipleStatusView mStatusView;


    public static RechargeFragment newInstance() {
        return new RechargeFragment();
    }

    @Override
    public int getPageType() {
        return 2;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge, container, false);
        // The bind call runs RechargeFragment_ViewBinding, which fills mRecyclerView and
        // mStatusView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar(R.id.toolbar);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; showVipTypes later replaces it with the loaded plans.
        adapter = new RechargeAdapter(null);
        View footerView = LayoutInflater.from(activity).inflate(R.layout.fragment_recharge_activation_code, null);
        // The footer sits after the data rows and has its own view type, which the click handler
        // checks.
        adapter.addFooterView(footerView);
        mRecyclerView.setAdapter(adapter);
        // The loading state stays until showVipTypes is called; an empty or failed load never
        // calls it.
        mStatusView.showLoading();
        presenter = new RechargePresenter(activity, this);
        presenter.loadVipTypes();
        //item click listener
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener((recyclerView, position, v) -> {
        	//判断国内用户才计费
	        if (!AppInfo.isChinaMainland()) {
		        // Non-mainland users only see this notice; neither payment nor code entry starts.
		        SpecialAlertDialog.create(activity, "海外用户提示", "音乐版权受限，2496高品质音乐服务仅限中国大陆地区使用", null).show();
        	} else {
		        // 819: 激活码所在的 footer view 类型
		        if (819 == adapter.getItemViewType(position)) {
			        // The code page receives the plan at adapter position 1, the second plan.
			        BaseFragment fragment = ChannelCodeFragment.newInstance((VipTypeResult.VipType) adapter.getItem(1));
			        start(fragment);
			        Properties prop = new Properties();
			        prop.setProperty("NAME", "");
			        MTAReportUtil.trackCustomEvent(getActivity(), "BUTTON_CLICK", prop);
		        } else {
			        selectedVipType = adapter.getItem(position);
			        // The price is passed alongside the plan that already carries it.
			        channelDialog = new RechargeChannelDialog(activity, selectedVipType, selectedVipType.getPrice());
			        channelDialog.setPlatformSelectedListener(type -> {
				        // Reads the selectedVipType field when a platform is picked, not when the
				        // listener was created.
				        presenter.startPay(selectedVipType, type);
			        });
			        channelDialog.show();

			        Properties prop = new Properties();
			        // Only positions 0 and 1 set NAME; taps at other positions report the event
			        // with empty properties.
			        switch (position) {
				        case 0:
					        prop.setProperty("NAME", "");
					        break;
				        case 1:
					        prop.setProperty("NAME", "");
					        break;
				        default:
					        break;

			        }
			        MTAReportUtil.trackCustomEvent(getActivity(), "BUTTON_CLICK", prop);
		        }
	        }
        });
    }

    @Override
    public void showVipTypes(List<VipTypeResult.VipType> vipTypes) {
        mStatusView.showContent();
        adapter.setNewData(vipTypes);
    }

    @Override
    public boolean isViewActive() {
        // Visibility gates WeChat results in PayPresenter, so a result that arrives while this
        // fragment is hidden is ignored.
        return isVisible();
    }

    @Override
    public void onPaySuccess() {
        ToastUtils.show("");
        // The forced refresh reloads user info so the new membership shows.
        HifiModMgr.getUserInfoMgr().refreshUserInfo(true);
        //show dialog
        RechargeSuccessDialog.createSuccessDialog(activity).show();
    }

    @Override
    public void onPayError(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release unregisters the presenter from EventBus and drops its Activity; the click
        // support is then detached from the list.
        presenter.release();
        ItemClickSupport.removeFrom(mRecyclerView);
    }
}
