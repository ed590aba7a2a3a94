/*
 * Fetches the find-music data for a FindMusicView through RetrofitClient and hands the result or
 * the error to it. Only one request is kept, in subscription: loadData cancels any running request
 * before subscribing again. release cancels it and drops the view, so showData is no longer
 * reached.
 */
package cn.zenrevik.hifi.ui.albumlibrary.findmusic;

import cn.zenrevik.hifi.base.BasePresenter;
import cn.zenrevik.hifi.request.ApiException;
import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;
import cn.zenrevik.hifi.request.bean.album.FindMusicBean;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class FindMusicPresenter implements BasePresenter {

    private FindMusicView view;
    private Subscription subscription;

    public FindMusicPresenter(FindMusicView view) {
        this.view = view;
    }

    public void loadData() {
        requestData();
    }

    private void requestData() {
        // The observable is built before the older request is cancelled; the new subscription then
        // replaces it.
        Observable<ApiHttpResult<FindMusicBean>> observable = RetrofitClient.getApiService().getFindMusic();
        // Each load replaces the stored subscription, cancelling the one before.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // The Subscription returned here is what a later loadData or release cancels.
        subscription = RetrofitClient.getInstance().subscribe(observable, new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Reads the code and the message from the error as an ApiException.
                ApiException exception = (ApiException) e;
                view.showError(exception.getCode(), exception.getMessage());
            }

            @Override
            public void onNext(Object o) {
                // The subscriber is untyped, so each value is cast to FindMusicBean here.
                onSuccess((FindMusicBean) o);
            }

            public void onSuccess(FindMusicBean findMusicBean) {
                // With a null result or a released view nothing is shown, and the screen keeps its
                // current status.
                if (findMusicBean != null && view != null) {
                    view.showData(findMusicBean);
                }
            }
        });
    }

    /**
     * Cancels the running request, if any, and forgets the view; the presenter is not meant to
     * load again after this.
     */
    public void release() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view = null;
    }
}
