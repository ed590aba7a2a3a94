/*
 * Callbacks that the album list presenter uses for a first page, a further page and a failed load.
 */
package cn.zenrevik.hifi.ui.albumlibrary.albumlist;

import cn.zenrevik.hifi.base.BaseView;
import cn.zenrevik.hifi.request.bean.album.RecommendRecord;

public interface AlbumListView extends BaseView {
    void onRecommendLoaded(RecommendRecord data);

    void onLoadError(int code, String message);

    void onMoreLoaded(RecommendRecord data);
}
