/*
 * Adds VIP plan loading to PayPresenter: it fetches the plan list and passes a non-empty list to
 * the RechargeView, and it inherits payment and release.
 */
package cn.zenrevik.hifi.ui.recharge;

import android.app.Activity;

import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.vip.VipTypeResult;

import com.blankj.utilcode.util.ObjectUtils;

import rx.Subscriber;

/**
 * 充值presenter
 *
 */
public class RechargePresenter extends PayPresenter {

	/**
	 * Typed as RechargeView because the inherited field is only a PayView and lacks showVipTypes.
	 */
	private RechargeView rechargeView;

	public RechargePresenter(Activity activity, RechargeView view) {
		super(activity, view);
		rechargeView = view;
	}

	/**
	 * 加载VIP类型
	 */
	public void loadVipTypes() {
		RetrofitClient.getInstance().subscribe(RetrofitClient.getApiService().getVipTypes(), new Subscriber() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onNext(Object object) {
				handleResult((VipTypeResult) object);
			}

			public void handleResult(VipTypeResult result) {
				// A null result or an empty list produces no callback, so the fragment stays in
				// its loading state.
				if (result == null || ObjectUtils.isEmpty(result.getList())) {
					//vip type list is empty
				} else {
					rechargeView.showVipTypes(result.getList());
				}
			}
		});
	}

	@Override
	public void release() {
		super.release();
	}
}
