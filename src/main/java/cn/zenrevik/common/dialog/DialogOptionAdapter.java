package cn.zenrevik.common.dialog;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import cn.zenrevik.common.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One row per OptionItem, using the dialog_base_item layout.
 */
public class DialogOptionAdapter extends BaseQuickAdapter<OptionItem, BaseViewHolder> {

    public DialogOptionAdapter(List<OptionItem> data) {
        super(R.layout.dialog_base_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, OptionItem item) {
        helper.setText(R.id.tv_option, item.getTitle());
        ImageView iv = helper.getView(R.id.iv_option_icon);

        // An icon resource of 0 or less hides the icon view.
        if (item.getIconRes() > 0) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(item.getIconRes());

            // Disabled items get a grey filter; enabled rows clear the one a recycled row had.
            if (!item.isEnabled()) {
                iv.setColorFilter(Color.parseColor("#9C9C9C"));
            } else {
                iv.clearColorFilter();
            }
        } else {
            iv.setVisibility(View.GONE);
        }
        // Greys the text of disabled items; enabled items get the layout's text colour back.
        if (!item.isEnabled()) {
            helper.setTextColor(R.id.tv_option, Color.parseColor("#9C9C9C"));
        } else {
            helper.setTextColor(R.id.tv_option, ContextCompat.getColor(iv.getContext(), R.color.text_dark));
        }
    }
}
