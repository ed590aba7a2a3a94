/*
 * Binds each VipType to a fragment_recharge_item row that shows a duration label and the plan's
 * formatted price.
 */
package cn.zenrevik.hifi.ui.recharge;

import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.request.bean.vip.VipTypeResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<VipTypeResult.VipType, BaseViewHolder> {

    public RechargeAdapter(List<VipTypeResult.VipType> data) {
        super(R.layout.fragment_recharge_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipTypeResult.VipType item) {
	      int timeSrc=item.getTime();
	      String month="";
	      // The label depends on item.getTime(): 30 and 365 each have their own case, and every
	      // other value takes the default branch.
	      switch (timeSrc){
		      case 30:
			      month="";
			      break;
		      case 365:
			      month="";
			      break;
		      default:
			      month=new StringBuilder().append("").append("").toString();
			      break;
	      }
	      // Both setters are chained on the same holder; the price comes from getPriceFormat
	      // converted to a String.
	      helper.setText(R.id.tv_vip_time, month)
                .setText(R.id.tv_vip_price, String.valueOf(item.getPriceFormat()));
    }
}
