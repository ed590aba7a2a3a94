/*
 * Loads a song list's detail and toggles its collected state for a SongListDetailView, running
 * each API call through RetrofitClient's subscribe and reporting back to the view. loadDetail
 * stamps every returned song with the list's id, cover and name before handing the detail to the
 * view. collect and cancelCollect pass a showLoading action to subscribe and hide loading on
 * completion or error. All three calls store their subscription in one field, so release cancels
 * the most recently stored one and then drops the view.
 */
package cn.zenrevik.hifi.ui.albumlibrary.songlist;

import cn.zenrevik.common.utils.ToastUtils;
import cn.zenrevik.hifi.base.BasePresenter;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;
import cn.zenrevik.hifi.request.bean.album.SongListDetail;

import com.blankj.utilcode.util.ObjectUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class SongListDetailPresenter implements BasePresenter {
    /**
     * This is null after release, and loadDetail's callbacks check for that before touching the
     * view.
     */
    private SongListDetailView view;
    private Subscription subscription;

    public SongListDetailPresenter(SongListDetailView view) {
        this.view = view;
    }

    /**
     * Delegates to requestDetail, which needs songListId final so the subscriber can stamp it on
     * each song.
     */
    public void loadDetail(long songListId) {
        requestDetail(songListId);
    }

    private void requestDetail(final long songListId) {
        Observable<ApiHttpResult<SongListDetail>> observable = RetrofitClient.getApiService().getSongListDetail(songListId);
        subscription = RetrofitClient.getInstance().subscribe(observable, new Subscriber<SongListDetail>() {
            @Override
            public void onNext(SongListDetail result) {
                showDetailResult(result);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The throwable's own message goes straight to the view, and it may be null if the
                // exception carries none.
                if (view != null) {
                    view.showError(e.getMessage());
                }
            }

            public void showDetailResult(SongListDetail result) {
                // Nothing reaches the view when the result or its song list is empty, so the view
                // gets neither a detail nor an error call in that case.
                if (view != null && result != null && !ObjectUtils.isEmpty(result.getList())) {
                    // songs of a song list carry the list's id, cover and name
                    for (Music music : result.getList()) {
                        music.setSongListId(songListId);
                        music.setAlbumPic(result.getPic_204());
                        music.setAlbum(result.getName());
                    }
                    view.showDetail(result);
                }
            }
        });
    }

    /**
     * Collect and cancel calls use view without a null check; their subscriptions are stored, so
     * release cancels them first.
     */
    public void collect(long songListId) {
        // This replaces any stored subscription, so release cancels this request rather than an
        // earlier one.
        subscription = RetrofitClient.getInstance().subscribe(RetrofitClient.getApiService().collectSongList(songListId),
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
                    public void onNext(Object result) {
                        // onNext updates the view's collected state before onCompleted hides
                        // loading and shows the success toast.
                        view.onCollectChanged(true);
                    }
                },
                () -> view.showLoading());
    }

    public void cancelCollect(long songListId) {
        subscription = RetrofitClient.getInstance().subscribe(RetrofitClient.getApiService().cancelCollectSongList(songListId),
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
                    public void onNext(Object result) {
                        // Mirrors collect, reporting false as the new collected state.
                        view.onCollectChanged(false);
                    }
                },
                () -> view.showLoading());
    }

    /**
     * Unsubscribing before nulling view stops pending callbacks from running against a released
     * view.
     */
    public void release() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view = null;
    }
}
