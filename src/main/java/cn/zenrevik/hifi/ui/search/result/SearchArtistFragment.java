/*
 * Shows artist results for one keyword in a paged list, using an inner adapter that prints each
 * artist's name plus country and type. search(keyword) records the keyword, clears the list and
 * starts a request right away when the fragment is ready; otherwise onLazyInitView starts it when
 * that callback runs. loadedKeyword tells the two paths whether the current keyword was already
 * requested. requestPage loads one batch and hands it to PagingDelegate, replacing the list for
 * the first batch and appending later ones. Failures show a message for the first batch and go to
 * PagingDelegate for later ones. Views and the adapter come from onViewCreated, so search needs
 * the view to exist first.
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
import cn.zenrevik.hifi.request.bean.search.ArtistDetailInfo;
import cn.zenrevik.hifi.ui.artistindex.albumlist.ArtistAlbumFragment;
import cn.zenrevik.hifi.util.PagingDelegate;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class SearchArtistFragment extends BaseFragment {

    /**
     * Assigned by SearchArtistFragment_ViewBinding during ButterKnife.bind in onCreateView.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Latest request in flight; replaced on every requestPage and cancelled on destroy.
     */
    private Subscription subscription;
    private ArtistAdapter artistAdapter;
    private PagingDelegate pagingDelegate;
    private MultipleStatusView statusView;
    /**
     * Keyword from the last search call, reused by load-more and retry.
     */
    private String keyword;
    /**
     * Keyword whose first request has started; empty means the current keyword still needs one.
     */
    private String loadedKeyword;

    public static SearchArtistFragment newInstance() {
        SearchArtistFragment fragment = new SearchArtistFragment();
        // No arguments are stored; the keyword is supplied through search.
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

        artistAdapter = new ArtistAdapter(null);

        // As the adapter's empty view, this status view shows the loading, empty and failure
        // states whenever no artists are listed.
        statusView = new MultipleStatusView(App.getInstance());

        artistAdapter.setEmptyView(statusView);

        mRecyclerView.setAdapter(artistAdapter);

        // PagingDelegate holds the paging state for this list; load-more is wired in
        // initListeners.
        pagingDelegate = new PagingDelegate(mRecyclerView, artistAdapter);
    }

    private void initListeners() {
        artistAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the album list of the tapped artist, passing its id and name.
            start(ArtistAlbumFragment.newInstance(artistAdapter.getItem(position).getId(), artistAdapter.getItem(position).getName()));
        });

        // The value passed is the count of artists already loaded: after a first batch of 20 it is
        // 20. That means page is 0 only for the first request of a keyword.
        pagingDelegate.setOnLoadMoreListener(() -> requestPage(keyword, artistAdapter.getData().size()));

        // Retry always starts over from the first batch of the current keyword.
        statusView.setOnRetryClickListener(v -> startSearch());
    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The request starts only when a keyword exists and has not yet been requested. For
        // example, keyword "x" with loadedKeyword "" starts it; if loadedKeyword is already "x",
        // nothing happens.
        if (ObjectUtils.isEmpty(loadedKeyword) && ObjectUtils.isNotEmpty(keyword)) {
            startSearch();
        }
    }

    /**
     * 搜索
     */
    public void search(String keyword) {
        this.keyword = keyword;
        // Resetting loadedKeyword defers the search to onLazyInitView when the tab is not ready yet.
        loadedKeyword = "";
        // Clears old artists at once so results of the previous keyword are not shown during
        // loading; the cast selects the List overload.
        artistAdapter.setNewData((List<ArtistDetailInfo>) null);
        if (isReady()) {
            startSearch();
        }
    }

    private void startSearch() {
        // Recorded before the request so that a later onLazyInitView sees this keyword as handled.
        loadedKeyword = keyword;
        // With the list cleared, this loading state shows as the empty view.
        statusView.showLoading();
        requestPage(keyword, 0);
    }

    public void showEmptyView() {
        statusView.showEmpty(R.drawable.search_empty_icon, "抱歉，没有搜索到相关艺术家");
    }


    public void requestPage(String keyword, int page) {
        Observable<ApiHttpResult<List<ArtistDetailInfo>>> observable = RetrofitClient.getApiService().searchArtists(keyword, page, PagingDelegate.pageSize);

        // Each call cancels and replaces the stored subscription, so a late reply for an old
        // keyword never reaches the list; the newest one is cancelled on destroy.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = RetrofitClient.getInstance().subscribe(observable, new Subscriber() {
            @Override
            public void onNext(Object result) {
                handleResult((List<ArtistDetailInfo>) result);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // page 0 marks the first request. Its failure replaces the list with a message,
                // while a failed later batch leaves loaded artists in place.
                if(page == 0){
                    statusView.showEmpty(R.drawable.search_empty_icon, "抱歉，搜索艺术家失败");
                }else{
                    pagingDelegate.onLoadError();
                }
            }

            /**
             * 获取搜索结果，如果为空，展示空视图，否则加载数据
             */
            private void handleResult(List<ArtistDetailInfo> result) {
                // An empty first page shows the empty view; an empty later page ends paging.
                if (page == 0 && (result == null || ObjectUtils.isEmpty(result))) {
                    showEmptyView();
                } else {
                    // Runs for a non-empty first batch and for every later batch, even an empty
                    // one.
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
        // Stops a pending reply from updating the list after the views are destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    /**
     * Binds one artist per row; an inner class of the fragment, so it holds a reference to it.
     */
    class ArtistAdapter extends BaseQuickAdapter<ArtistDetailInfo, BaseViewHolder> {

        public ArtistAdapter(@Nullable List<ArtistDetailInfo> data) {
            super(R.layout.search_result_artist_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArtistDetailInfo item) {
            helper.setText(R.id.tv_artist_name, item.getName());
            // Country and type are joined with two spaces; string concatenation prints a null
            // value as the text "null".
            helper.setText(R.id.tv_artist_info, item.getCountry() + "  " + item.getType());

        }
    }
}
