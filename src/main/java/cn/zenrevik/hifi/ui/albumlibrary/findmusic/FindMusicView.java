/*
 * Callbacks that FindMusicPresenter uses to hand the screen a loaded page or a failure.
 */
package cn.zenrevik.hifi.ui.albumlibrary.findmusic;

import cn.zenrevik.hifi.base.BaseView;
import cn.zenrevik.hifi.request.bean.album.FindMusicBean;

public interface FindMusicView extends BaseView {
    void showError(int code,String msg);

    void showData(FindMusicBean findMusicBean);


}
