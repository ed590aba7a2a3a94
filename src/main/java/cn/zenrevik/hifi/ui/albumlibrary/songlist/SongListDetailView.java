/*
 * The contract the song-list presenter reports to: the loaded detail, collect-state changes and
 * errors, alongside BaseView's loading calls.
 */
package cn.zenrevik.hifi.ui.albumlibrary.songlist;

import cn.zenrevik.hifi.base.BaseView;
import cn.zenrevik.hifi.request.bean.album.SongListDetail;

public interface SongListDetailView extends BaseView {
    void showDetail(SongListDetail detail);

    void onCollectChanged(boolean collected);

    @Override
    void showError(String message);
}
