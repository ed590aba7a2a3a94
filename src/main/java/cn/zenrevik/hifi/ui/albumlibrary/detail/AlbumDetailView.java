/*
 * Callbacks the presenter uses to hand a loaded album, a failure with its status code, or a new
 * collect state to the screen.
 */
package cn.zenrevik.hifi.ui.albumlibrary.detail;

import cn.zenrevik.hifi.base.BaseView;
import cn.zenrevik.hifi.request.bean.album.AlbumDetail;

public interface AlbumDetailView extends BaseView {

    /**
     * 显示错误信息
     */
    void showError(int code, String error);


    void showAlbumDetail(AlbumDetail data);

    /**
     * 收藏、或取消收藏。
     */
    void updateCollectState(boolean isCollect);
}
