/*
 * Fetches hot search words over the network and hands them to the attached view. loadHotWords
 * subscribes through the shared Retrofit client and keeps the subscription so that release can
 * cancel it. release also drops the view, and the result handler checks the view, so results
 * arriving afterwards are ignored.
 */
package cn.zenrevik.hifi.ui.search.history;

import cn.zenrevik.hifi.base.BasePresenter;
import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;
import cn.zenrevik.hifi.request.bean.search.HotWordList;

import com.blankj.utilcode.util.ObjectUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class HistoryPresenter implements BasePresenter {
    private SearchHistoryView view;
    private Subscription subscription;

    public HistoryPresenter(SearchHistoryView view) {
        this.view = view;
    }

    public void loadHotWords() {
        Observable<ApiHttpResult<HotWordList>> observable = RetrofitClient.getApiService().getHotWords();
        subscription = RetrofitClient.getInstance().subscribe(observable, new Subscriber() {
            @Override
            public void onNext(Object hotWords) {
                // The untyped Subscriber receives Object, so the result is cast to HotWordList;
                // any other type throws ClassCastException.
                handleHotWords((HotWordList) hotWords);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {

                }
            }

            private void handleHotWords(HotWordList hotWords) {
                // After release the view is null, so nothing is shown. A null result is skipped
                // too.
                if (view != null && hotWords != null && !ObjectUtils.isEmpty(hotWords)) {
                    view.showHotWords(hotWords.getList());
                }
            }
        });
    }

    public void release() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        this.view = null;
    }
}
