/*
 * Requests one page of newest, hottest or featured recommendations and reports it to an
 * AlbumListView. Each load method subscribes through RetrofitClient with PagingDelegate's page
 * size and stores the subscription in one shared field. Page 0 results go to onRecommendLoaded,
 * later pages to onMoreLoaded, and errors go to onLoadError with a code and message. release
 * cancels the stored subscription and drops the view, after which results and errors are ignored.
 */
package cn.zenrevik.hifi.ui.albumlibrary.albumlist;

import cn.zenrevik.hifi.base.BasePresenter;
import cn.zenrevik.hifi.request.ApiException;
import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;
import cn.zenrevik.hifi.request.bean.album.RecommendRecord;
import cn.zenrevik.hifi.util.PagingDelegate;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class AlbumListPresenter implements BasePresenter {

    /**
     * release sets this to null, and every callback checks it before calling the view.
     */
    private AlbumListView view;

    private Subscription subscription;

    public AlbumListPresenter(AlbumListView view) {
        this.view = view;
    }

    /**
     * Only pageNum decides between replacing and appending: 0 replaces the list and any other
     * value appends to it.
     */
    public void loadNewest(final int pageNum) {
        Observable<ApiHttpResult<RecommendRecord>> observable =  RetrofitClient.getApiService().getNewestList(pageNum, PagingDelegate.pageSize);
        // Overwrites any previous subscription, so release cancels only the most recent request.
        subscription = RetrofitClient.getInstance().subscribe(observable,new Subscriber<RecommendRecord>(){

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    // Reads the code and message by treating the error as an ApiException.
                    ApiException exception = (ApiException) e;
                    view.onLoadError(exception.getCode(), exception.getMessage());
                }
            }

            @Override
            public void onNext(RecommendRecord recommendRecord) {
                dispatchRecord(recommendRecord);
            }

            // the first page replaces the list, later pages are appended
            public void dispatchRecord(RecommendRecord recommendRecord) {
                // A null view means release already ran; the result is dropped.
                if (view != null) {
                    if (pageNum == 0) {
                        view.onRecommendLoaded(recommendRecord);
                    } else {
                        view.onMoreLoaded(recommendRecord);
                    }
                }
            }
        });
    }

    /**
     * Works the same way as loadNewest but uses the hottest-list endpoint; it also replaces the
     * shared subscription.
     */
    public void loadHottest(final int pageNum) {
        Observable<ApiHttpResult<RecommendRecord>> observable =   RetrofitClient.getApiService().getHottestList(pageNum, PagingDelegate.pageSize);
        subscription = RetrofitClient.getInstance().subscribe(observable,new Subscriber<RecommendRecord>(){

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    ApiException exception = (ApiException) e;
                    view.onLoadError(exception.getCode(), exception.getMessage());
                }
            }

            @Override
            public void onNext(RecommendRecord recommendRecord) {
                dispatchRecord(recommendRecord);
            }

            public void dispatchRecord(RecommendRecord recommendRecord) {
                if (view != null) {
                    if (pageNum == 0) {
                        view.onRecommendLoaded(recommendRecord);
                    } else {
                        view.onMoreLoaded(recommendRecord);
                    }
                }
            }
        });
    }

    /**
     * Works the same way as loadNewest but uses the featured-list endpoint. pageNum is final so
     * the subscriber can choose between replacing and appending.
     */
    public void loadFeatured(final int pageNum) {
        Observable<ApiHttpResult<RecommendRecord>> observable = RetrofitClient.getApiService().getFeaturedList(pageNum, PagingDelegate.pageSize);
        subscription = RetrofitClient.getInstance().subscribe(observable,new Subscriber<RecommendRecord>(){

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    ApiException exception = (ApiException) e;
                    view.onLoadError(exception.getCode(), exception.getMessage());
                }
            }

            @Override
            public void onNext(RecommendRecord recommendRecord) {
                dispatchRecord(recommendRecord);
            }

            public void dispatchRecord(RecommendRecord recommendRecord) {
                if (view != null) {
                    if (pageNum == 0) {
                        view.onRecommendLoaded(recommendRecord);
                    } else {
                        view.onMoreLoaded(recommendRecord);
                    }
                }
            }
        });
    }

    @Override
    public void release() {
        // Only an active subscription is cancelled; one that has already finished or been
        // cancelled is left alone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Clearing the view after cancelling also stops results that are already being delivered,
        // because each callback checks for null.
        view = null;
    }
}
