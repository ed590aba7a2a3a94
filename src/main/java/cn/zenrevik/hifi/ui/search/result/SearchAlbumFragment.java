/*
 * Shows album results for one keyword in a paged list. search(keyword) stores the keyword, empties
 * the list and, if the fragment is ready, calls startSearch; otherwise onLazyInitView starts it
 * later. keyword and loadedKeyword are shared by both paths, and loadedKeyword records which
 * keyword already had its first request. requestPage fetches one batch; the first batch replaces
 * the list through PagingDelegate and later batches are appended. albumAdapter and statusView are
 * created in onViewCreated, so search must run only after the view exists.
 */
package cn.zenrevik.hifi.ui.search.result;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenrevik.common.App;
import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;
import cn.zenrevik.hifi.request.bean.album.Album;
import cn.zenrevik.hifi.ui.albumlibrary.detail.AlbumDetailFragment;
import cn.zenrevik.hifi.ui.style.detail.AlbumListItemAdapter;
import cn.zenrevik.hifi.util.PagingDelegate;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class SearchAlbumFragment extends BaseFragment {

    /**
     * Filled by SearchAlbumFragment_ViewBinding when ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * The request now in flight, if any; requestPage and onDestroyView cancel it.
     */
    private Subscription subscription;
    private AlbumListItemAdapter albumAdapter;
    private PagingDelegate pagingDelegate;
    private MultipleStatusView statusView;
    /**
     * The keyword last passed to search, also used for load-more and retry.
     */
    private String keyword;
    /**
     * The keyword whose first request was started; empty means the current keyword has not been
     * requested yet.
     */
    private String loadedKeyword;

    public static SearchAlbumFragment newInstance() {
        SearchAlbumFragment fragment = new SearchAlbumFragment();
        // The arguments are empty; the keyword arrives later through search.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        initListeners();
    }


    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        albumAdapter = new AlbumListItemAdapter(null);

        // Because it is the adapter's empty view, the status view appears whenever the list has no
        // items, which covers loading, no results and failure.
        statusView = new MultipleStatusView(App.getInstance());

        albumAdapter.setEmptyView(statusView);

        mRecyclerView.setAdapter(albumAdapter);

        // Paging state lives in PagingDelegate; its load-more callback is set in initListeners.
        pagingDelegate = new PagingDelegate(mRecyclerView, albumAdapter);
    }

    private void initListeners() {

        albumAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the album detail screen for the aid of the tapped album.
            start(AlbumDetailFragment.newInstance(albumAdapter.getItem(position).getAid()));
        });

        // The second argument is the number of albums already loaded, not a page index: with 20
        // albums shown the request passes 20, and only the first request passes 0.
        pagingDelegate.setOnLoadMoreListener(() -> requestPage(keyword, albumAdapter.getData().size()));

        // Retry restarts from the first batch with the current keyword.
        statusView.setOnRetryClickListener(v -> startSearch());
    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Example: search("a") arrives while the tab is not ready, leaving keyword "a" and
        // loadedKeyword ""; when onLazyInitView runs it starts the search. Once loadedKeyword is
        // "a", it does not start it again.
        if (ObjectUtils.isEmpty(loadedKeyword) && ObjectUtils.isNotEmpty(keyword)) {
            startSearch();
        }
    }

    /**
     * 搜索
     */
    public void search(String keyword) {
        this.keyword = keyword;
        // Clearing loadedKeyword before the check lets onLazyInitView start the search later if the
        // tab is not ready now.
        loadedKeyword = "";
        // Emptying the list right away stops the old keyword's albums from staying visible while
        // the new ones load; the cast picks the List overload of setNewData.
        albumAdapter.setNewData((List<Album>) null);
        if (isReady()) {
            startSearch();
        }
    }

    private void startSearch() {
        // Marking the keyword as loaded first stops onLazyInitView from firing a second request.
        loadedKeyword = keyword;
        // The list was emptied by search, so the loading state is visible as the empty view.
        statusView.showLoading();
        requestPage(keyword, 0);
    }

    public void showEmptyView() {
        statusView.showEmpty(R.drawable.search_empty_icon, "抱歉，没有搜索到相关专辑");
    }


    public void requestPage(String keyword, int page) {
        Observable<ApiHttpResult<List<Album>>> observable = RetrofitClient.getApiService().searchAlbums(keyword, page, PagingDelegate.pageSize);

        // Only the latest subscription is kept: a new search or page cancels the one before, so a
        // late reply for an old keyword never reaches the list, and onDestroyView cancels the last.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = RetrofitClient.getInstance().subscribe(observable, new Subscriber() {
            @Override
            public void onNext(Object result) {
                handleResult((List<Album>) result);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed first request shows the failure message in place of the list. A failed
                // later batch keeps the albums already shown and lets PagingDelegate handle the
                // error.
                if(page == 0){
                    statusView.showEmpty(R.drawable.search_empty_icon, "抱歉，搜索专辑失败");
                }else{
                    pagingDelegate.onLoadError();
                }
            }

            /**
             * 获取搜索结果，如果为空，展示空视图，否则加载数据
             */
            private void handleResult(List<Album> result) {
                // An empty first page shows the empty view; an empty later page ends paging.
                if (page == 0 && (result == null || ObjectUtils.isEmpty(result))) {
                    showEmptyView();
                } else {
                    // Reached for any non-empty first batch and for every later batch, including
                    // an empty one.
                    statusView.showContent();
                    if (page == 0) {
                        pagingDelegate.setData(result);
                    } else {
                        pagingDelegate.appendData(result);
                    }
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here keeps a late reply from touching the list after its views are gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
