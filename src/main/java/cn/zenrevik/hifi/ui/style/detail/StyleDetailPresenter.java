/*
 * Fetches one page of a style's albums at a time and remembers the last sort field and order, so
 * loadPage continues in the same order. loadWithDefaultSort and loadSorted set the sort, and
 * loadPage reuses it; all three go through fetchPage, which holds at most one live subscription.
 * release unsubscribes and drops the view, after which handleResult ignores any result.
 */
package cn.zenrevik.hifi.ui.style.detail;

import cn.zenrevik.hifi.base.BasePresenter;
import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;
import cn.zenrevik.hifi.request.bean.StyleDetailResult;
import cn.zenrevik.hifi.util.PagingDelegate;

import com.blankj.utilcode.util.ObjectUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class StyleDetailPresenter implements BasePresenter {

    private StyleDetailView view;

    private Subscription subscription;

    /**
     * Both are null until loadWithDefaultSort or loadSorted has run, so an earlier loadPage call
     * sends null sort values.
     */
    private String sortField;
    private String sortOrder;

    public StyleDetailPresenter(StyleDetailView view) {
        this.view = view;
    }


    public void loadWithDefaultSort(String styleId,int page){
        sortField = "created_at";
        sortOrder = "desc";
        fetchPage(styleId, sortField, sortOrder, page);
    }

    public void loadSorted(String styleId, String field, String order,int page) {
        sortField = field;
        sortOrder = order;
        fetchPage(styleId, sortField, sortOrder, page);
    }

    public void loadPage(String styleId, int page) {
        fetchPage(styleId, sortField, sortOrder, page);
    }

    /**
     * Page 0 replaces the list, and any other index appends. An empty first page shows the empty
     * state; an empty later page appends nothing and ends paging.
     */
    private void fetchPage(String styleId, String sortField, String sortOrder, int pageIndex) {
        // The parameters shadow the fields, so this. is what stores them. The stored values are
        // what later loadPage calls reuse.
        this.sortField = sortField;
        this.sortOrder = sortOrder;

        // The page size comes from PagingDelegate, so the requests and the paging helper agree on
        // the size of a page.
        Observable<ApiHttpResult<StyleDetailResult>> observable = RetrofitClient.getApiService()
                .getStyleAlbums(styleId, this.sortField, this.sortOrder, pageIndex, PagingDelegate.pageSize);
        // A new sort or page replaces the request before it, whose late reply would undo it.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = RetrofitClient.getInstance().subscribe(observable, new Subscriber<StyleDetailResult>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The fragment shows only its error state, and the message itself is not
                // displayed.
                view.showError(e.getMessage());
            }

            @Override
            public void onNext(StyleDetailResult result) {
                handleResult(result);
            }

            public void handleResult(StyleDetailResult result) {
                // view is null after release, so a result that still arrives is dropped.
                if (view == null) return;
                if (pageIndex == 0 && ObjectUtils.isEmpty(result.getList())) {
                    view.showEmpty("数据为空");
                } else {
                    if (pageIndex == 0) {
                        view.showResult(result);
                    } else {
                        view.showMore(result);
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
