/*
 * Callbacks the artist index presenter uses to hand loaded artists and hot words to the screen.
 */
package cn.zenrevik.hifi.ui.artistindex.index;

import cn.zenrevik.hifi.base.BaseView;
import cn.zenrevik.hifi.request.bean.search.ArtistBean;
import cn.zenrevik.hifi.request.bean.search.HotWord;

import java.util.List;

public interface ArtistIndexView extends BaseView {

    void showArtists(List<ArtistBean> artists);

    void showHotWords(List<HotWord> hotWords);
}
