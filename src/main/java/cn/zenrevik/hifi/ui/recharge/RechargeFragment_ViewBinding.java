/*
 * Looks up the two required views in the inflated layout and assigns them to RechargeFragment's
 * fields; unbind clears them.
 */
package cn.zenrevik.hifi.ui.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.hifi.R;

public class RechargeFragment_ViewBinding implements Unbinder {
	private RechargeFragment target;

	@UiThread
	public RechargeFragment_ViewBinding(RechargeFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view has a different type.
		target.mStatusView = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'mStatusView'", MultipleStatusView.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		RechargeFragment target = this.target;
		// target is set to null on the first unbind, so a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mStatusView = null;
		target.mRecyclerView = null;
	}
}
