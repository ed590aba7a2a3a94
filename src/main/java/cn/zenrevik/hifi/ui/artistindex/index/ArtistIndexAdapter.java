/*
 * Binds each ArtistBean to one row of the artist list layout, writing only the artist's name into
 * the row's text view; rows come from the constructor list or from later data updates.
 */
package cn.zenrevik.hifi.ui.artistindex.index;

import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.request.bean.search.ArtistBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ArtistIndexAdapter extends BaseQuickAdapter<ArtistBean, BaseViewHolder> {

    public ArtistIndexAdapter(List<ArtistBean> data) {
        super(R.layout.fragment_search_artist_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArtistBean item) {
        helper.setText(R.id.tv_artist, item.getName());
    }
}
