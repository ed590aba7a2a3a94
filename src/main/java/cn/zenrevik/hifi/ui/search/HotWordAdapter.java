/*
 * Binds HotWord items to list rows, with each row showing only the item's word in its text view.
 * The row layout is fixed in the constructor, and the list passed in goes straight to the base
 * adapter.
 */
package cn.zenrevik.hifi.ui.search;

import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.request.bean.search.HotWord;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotWordAdapter extends BaseQuickAdapter<HotWord, BaseViewHolder> {
    public HotWordAdapter(List<HotWord> data) {
        super(R.layout.fragment_search_hotword_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotWord item) {
        helper.setText(R.id.text_view, item.getWord());
    }
}
