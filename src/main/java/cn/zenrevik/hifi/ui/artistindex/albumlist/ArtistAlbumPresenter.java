/*
 * Fetches one page of an artist's albums at a given offset, PagingDelegate.pageSize items at a
 * time, and routes the reply to an ArtistAlbumView. A missing or empty album list becomes
 * showEmpty. Otherwise offset 0 goes to showAlbums and any other offset to appendAlbums. Errors
 * become showError with a fixed message. release cancels the stored request and drops the view,
 * after which every callback does nothing.
 */
package cn.zenrevik.hifi.ui.artistindex.albumlist;

import cn.zenrevik.hifi.base.BasePresenter;
import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;
import cn.zenrevik.hifi.request.bean.search.ArtistAlbumResult;
import cn.zenrevik.hifi.util.PagingDelegate;

import com.blankj.utilcode.util.ObjectUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class ArtistAlbumPresenter implements BasePresenter {

    private ArtistAlbumView view;

    private Subscription subscription;

    public ArtistAlbumPresenter(ArtistAlbumView view) {
        this.view = view;
    }

    public void loadAlbums(String artistId, int offset) {
        Observable<ApiHttpResult<ArtistAlbumResult>> observable =
                RetrofitClient.getApiService().getArtistAlbums(artistId, offset, PagingDelegate.pageSize);
        // Each call replaces subscription, so release only cancels the latest request.
        subscription = RetrofitClient.getInstance().subscribe(observable, new Subscriber<ArtistAlbumResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    // The throwable's own message is dropped, and the view always gets the same
                    // text.
                    view.showError("获取歌手专辑列表失败");
                }
            }

            @Override
            public void onNext(ArtistAlbumResult result) {
                handleResult(result);
            }

            public void handleResult(ArtistAlbumResult result) {
              if (view != null) {
                // An empty page at a later offset also lands in showEmpty, which the fragment
                // treats as the end of the list when albums are already shown.
                if (result == null || ObjectUtils.isEmpty(result.getAlbumlist())) {
                  view.showEmpty("歌手专辑列表为空");
                } else {
                  // offset 0 is the first page; later pages are appended
                  if (offset == 0) {
                    view.showAlbums(result);
                  } else {
                      view.appendAlbums(result);
                  }
                }
              }
            }
        });
    }

    public void release() {
      if (subscription != null && !subscription.isUnsubscribed()) {
        subscription.unsubscribe();
      }
      view = null;
    }
}
