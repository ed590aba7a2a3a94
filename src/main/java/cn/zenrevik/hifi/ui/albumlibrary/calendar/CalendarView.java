/*
 * Callbacks through which CalendarPresenter delivers first pages, further pages, end of data and
 * failures; isLoadMore marks paging failures.
 */
package cn.zenrevik.hifi.ui.albumlibrary.calendar;

import cn.zenrevik.hifi.base.BaseView;
import cn.zenrevik.hifi.request.bean.album.AlbumsOfDay;

import java.util.List;

public interface CalendarView extends BaseView{

    void onError(String msg, boolean isLoadMore);

    void onAlbumsLoaded(List<AlbumsOfDay> list);

    void onMoreAlbumsLoaded(List<AlbumsOfDay> list);

    void onNoMoreData();

}
