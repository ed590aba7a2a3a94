/*
 * Loads an album's detail and sends collect or uncollect requests through RetrofitClient,
 * reporting each result back to an AlbumDetailView. Every request replaces the single subscription
 * field, which release unsubscribes before it drops the view. Detail results have their album info
 * copied into the tracks by setAlbumInfoToMusic before showAlbumDetail is called.
 */
package cn.zenrevik.hifi.ui.albumlibrary.detail;

import cn.zenrevik.common.utils.ToastUtils;
import cn.zenrevik.hifi.base.BasePresenter;
import cn.zenrevik.hifi.request.ApiException;
import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;
import cn.zenrevik.hifi.request.bean.album.AlbumDetail;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class AlbumDetailPresenter implements BasePresenter {

    private Subscription subscription;

    private AlbumDetailView view;

    public AlbumDetailPresenter(AlbumDetailView view) {
        this.view = view;
    }


    /**
     * Public entry point for both the first load and retries.
     */
    public void loadAlbumDetail(int aid) {

        requestAlbumDetail(aid);
    }

    private void requestAlbumDetail(int aid) {

        Observable<ApiHttpResult<AlbumDetail>> observable = RetrofitClient.getApiService().getAlbumDetail(aid);
        // The latest request, detail or collect, is kept in subscription, so release can cancel
        // it; collect is offered only once the detail has loaded.
        subscription = RetrofitClient.getInstance().subscribe(observable, new Subscriber() {
            @Override
            public void onNext(Object data) {
                handleAlbumDetail((AlbumDetail) data);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The throwable is treated as an ApiException, so its status code reaches
                // showError and the view can react to the not-VIP status.
                ApiException exception = (ApiException) e;

                view.showError(exception.getCode(), exception.getMessage());

            }

            public void handleAlbumDetail(AlbumDetail data) {
                // A null payload is ignored and leaves the view as it was.
                if (data != null) {

                    data.setAlbumInfoToMusic();

                    // After release the view is null and the result is dropped.
                    if (view != null) {
                        view.showAlbumDetail(data);
                    }
                }
            }
        });

    }


    public void release() {
        if (subscription != null && (!subscription.isUnsubscribed())) {
            subscription.unsubscribe();
        }
        // Collect callbacks call view without a null check; release has cancelled them first.
        view = null;
    }


    /**
     * 收藏专辑
     */
    public void collectAlbum(int aid) {

        // The last argument shows the loading indicator. onNext sets the collect state to true;
        // onCompleted then hides the indicator and toasts success, while onError hides it and
        // toasts the message.
        subscription = RetrofitClient.getInstance()
                .subscribe(RetrofitClient.getApiService().collectAlbum(aid),
                        new Subscriber() {

                            @Override
                            public void onCompleted() {
                                view.hideLoading();
                                ToastUtils.show("收藏成功");
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideLoading();
                                ToastUtils.show(e.getMessage());
                            }

                            @Override
                            public void onNext(Object data) {
                                view.updateCollectState(true);
                            }
                        }, () -> view.showLoading());

    }

    /**
     * 取消收藏
     */
    public void uncollectAlbum(int aid) {

        // Mirrors collectAlbum against the cancel endpoint and passes false to updateCollectState.
        subscription = RetrofitClient.getInstance()
                .subscribe(RetrofitClient.getApiService().cancelCollectAlbum(aid),
                        new Subscriber() {

                            @Override
                            public void onCompleted() {
                                view.hideLoading();
                                ToastUtils.show("取消收藏成功");
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideLoading();
                                ToastUtils.show(e.getMessage());
                            }

                            @Override
                            public void onNext(Object data) {
                                view.updateCollectState(false);
                            }
                        }, () -> view.showLoading());
    }
}
