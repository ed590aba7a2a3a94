/*
 * Lists past search keywords as rows, each with the keyword and a delete icon. Registering the
 * icon as a child click target sends its taps to the fragment's child-click listener rather than
 * to the row click.
 */
package cn.zenrevik.hifi.ui.search.history;

import cn.zenrevik.hifi.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchHistoryAdapter(List<String> data) {
        super(R.layout.fragment_search_history_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_history, item);
        helper.addOnClickListener(R.id.iv_delete);
    }
}
