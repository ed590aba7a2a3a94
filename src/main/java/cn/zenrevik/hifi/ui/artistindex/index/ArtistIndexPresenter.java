/*
 * Fetches hot words and the grouped artist index through RetrofitClient and passes the results to
 * an ArtistIndexView. Each load subscribes separately and routes onNext to a private handler that
 * returns early once the view is gone; errors show nothing. release must be called when the view
 * is destroyed: it unsubscribes and drops the view reference.
 */
package cn.zenrevik.hifi.ui.artistindex.index;

import cn.zenrevik.hifi.base.BasePresenter;
import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;
import cn.zenrevik.hifi.request.bean.search.ArtistBean;
import cn.zenrevik.hifi.request.bean.search.ArtistResult;
import cn.zenrevik.hifi.request.bean.search.HotWordList;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class ArtistIndexPresenter implements BasePresenter {

    private ArtistIndexView view;
    private Subscription subscription;

    public ArtistIndexPresenter(ArtistIndexView view) {
        this.view = view;
    }

    /**
     * Results reach onHotWordsLoaded; a failed request leaves the screen unchanged.
     */
    public void loadHotWords() {
        Observable<ApiHttpResult<HotWordList>> observable = RetrofitClient.getApiService().getHotWords();
        subscription = RetrofitClient.getInstance().subscribe(observable, new Subscriber<HotWordList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
            }

            @Override
            public void onNext(HotWordList hotWordList) {
                onHotWordsLoaded(hotWordList);
            }
        });
    }

    private void onHotWordsLoaded(HotWordList hotWordList) {
        if (view == null) {
            return;
        }
        // Nothing is shown when the result is null or empty, so the view keeps its previous hot
        // words.
        if (hotWordList != null && !ObjectUtils.isEmpty(hotWordList)) {
            view.showHotWords(hotWordList.getList());
        }
    }

    public void loadArtists() {
        Observable<ApiHttpResult<List<ArtistResult>>> observable = RetrofitClient.getApiService().getArtistIndex();
        subscription = RetrofitClient.getInstance().subscribe(observable, new Subscriber<List<ArtistResult>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
            }

            @Override
            public void onNext(List<ArtistResult> artistResults) {
                onArtistsLoaded(artistResults);
            }
        });
    }

    private void onArtistsLoaded(List<ArtistResult> artistResults) {
        if (view == null) {
            return;
        }

        // Null or empty results leave the view unchanged. Otherwise the letter groups are
        // flattened in order: groups of 3 and 2 artists become one list of 5, the first group's
        // artists first.
        if (artistResults != null && !ObjectUtils.isEmpty(artistResults)) {
            List<ArtistBean> all = new ArrayList<>();
            for (ArtistResult artistResult : artistResults) {
                for (ArtistBean artistBean : artistResult.getList()) {
                    all.add(artistBean);
                }
            }
            view.showArtists(all);
        }
    }

    /**
     * After this, the view null checks in the handlers turn any result that still arrives into a
     * no-op.
     */
    public void release() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view = null;
    }
}
