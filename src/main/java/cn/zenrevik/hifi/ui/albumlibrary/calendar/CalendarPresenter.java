/*
 * Fetches album pages for the calendar screens and hands them to a CalendarView. loadPage and
 * loadLatest fetch the newest albums. loadAfterDate fetches the date window next to a given date,
 * and reports an empty result, or an ApiException with code 13001, as end of data. Each call
 * replaces the stored subscription, so release unsubscribes only the most recent request before
 * dropping the view.
 */
package cn.zenrevik.hifi.ui.albumlibrary.calendar;

import cn.zenrevik.common.utils.TimeUtil;
import cn.zenrevik.hifi.base.BasePresenter;
import cn.zenrevik.hifi.request.ApiException;
import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;
import cn.zenrevik.hifi.request.bean.album.AlbumDate;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class CalendarPresenter implements BasePresenter
{
    private CalendarView view;
    private Subscription subscription;

    public CalendarPresenter(CalendarView view) {
        this.view = view;
    }

    public void release() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view = null;
    }

    public void loadLatest()
    {
        // The pager screen asks for 10 albums; the list screen calls loadPage(20) directly.
        loadPage(10);
    }

    public void loadPage(int size)
    {
        Observable<ApiHttpResult<AlbumDate>> page = RetrofitClient.getApiService().getLatestAlbums(size);
        subscription = RetrofitClient.getInstance().subscribe(page, new Subscriber<AlbumDate>()
        {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage(), false);
            }

            @Override
            public void onNext(AlbumDate result) {
                 handleResult(result);
            }

            public void handleResult(AlbumDate result)
            {
                // A null or empty first page calls no view method, so the screen stays in its
                // loading state.
                if (result != null && !result.isEmpty())
                {
                    view.onAlbumsLoaded(result.getList());
                }
            }
        });
    }

    /**
     * 按 date 偏移 size 天到偏移 1 天的区间加载数据
     */
    public void loadAfterDate(String date, int size)
    {
        // Both bounds come from date through TimeUtil.offsetDays, shifted by size and by 1 days.
        // With size 10 the request spans the window between offsets 10 and 1, leaving out date
        // itself, which the caller already shows.
        String start = TimeUtil.dateToString(TimeUtil.offsetDays(TimeUtil.stringToDate(date, "yyyy-MM-dd"), size), "yyyy-MM-dd");
        String end = TimeUtil.dateToString(TimeUtil.offsetDays(TimeUtil.stringToDate(date, "yyyy-MM-dd"), 1), "yyyy-MM-dd");

        Observable<ApiHttpResult<AlbumDate>> page = RetrofitClient.getApiService().getAlbumsByDate(start, end);
        subscription = RetrofitClient.getInstance().subscribe(page, new Subscriber<AlbumDate>()
        {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (((ApiException)e).getCode() == 13001) {
                    view.onNoMoreData();
                } else {
                    view.onError(e.getMessage(), true);
                }
            }

            @Override
            public void onNext(AlbumDate result) {
                handleResult(result);
            }

            public void handleResult(AlbumDate result)
            {
                if (result != null && !result.isEmpty())
                {
                    view.onMoreAlbumsLoaded(result.getList());
                }
                else
                {
                    view.onNoMoreData();
                }
            }
        });
    }
}
