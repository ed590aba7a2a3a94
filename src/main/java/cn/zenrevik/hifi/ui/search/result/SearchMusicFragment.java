/*
 * Shows song results for one keyword in a paged list built on MusicListAdapter. The parent calls
 * search(keyword), which stores the keyword, empties the list and requests the first batch if the
 * fragment is ready; otherwise onLazyInitView starts it later. loadedKeyword tells both paths
 * whether the current keyword was already requested. requestPage fetches one batch at a time
 * through PagingDelegate. Tapping a song hands the whole loaded list to temporary playback,
 * starting at that song. The adapter is built in onViewCreated, so search must follow view
 * creation.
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
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.mod.list.temporary.TemporaryPlayUtils;
import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;
import cn.zenrevik.hifi.util.PagingDelegate;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class SearchMusicFragment extends BaseFragment{

    /**
     * Set by SearchMusicFragment_ViewBinding when ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * The newest request; requestPage and onDestroyView cancel it.
     */
    private Subscription subscription;
    private MusicListAdapter musicAdapter;
    private PagingDelegate pagingDelegate;
    private MultipleStatusView statusView;
    /**
     * Keyword from the latest search call, reused for load-more and retry.
     */
    private String keyword;
    /**
     * Keyword whose first batch was requested; empty means none yet for the current keyword.
     */
    private String loadedKeyword;

    public static SearchMusicFragment newInstance() {
        SearchMusicFragment fragment = new SearchMusicFragment();
        // Empty arguments; the keyword comes only through search.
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

        musicAdapter = new MusicListAdapter(null);

        // Used as the adapter's empty view, so it shows loading, no results and failure whenever
        // no songs are listed.
        statusView = new MultipleStatusView(App.getInstance());

        musicAdapter.setEmptyView(statusView);

        mRecyclerView.setAdapter(musicAdapter);

        // PagingDelegate tracks paging for this list; its load-more callback is set in
        // initListeners.
        pagingDelegate = new PagingDelegate(mRecyclerView, musicAdapter);
    }

    private void initListeners() {
        musicAdapter.setOnItemClickListener((adapter, view, position) -> {
            Music music = musicAdapter.getData().get(position);

            // The clicked song's aid and songListId are passed to clearSource before playback
            // starts.
            HifiModMgr.getPlayControl().clearSource(music.getAid(), music.getSongListId());

            // Passes every song loaded so far, across all pages, plus the tapped index, so
            // playback starts at that song.
            TemporaryPlayUtils.play(adapter.getData(), position);
        });

        // Passes the number of songs already loaded: with 20 songs shown it is 20, so only the
        // first request of a keyword uses 0.
        pagingDelegate.setOnLoadMoreListener(() -> requestPage(keyword, musicAdapter.getData().size()));

        // Retry restarts from the first batch of the current keyword.
        statusView.setOnRetryClickListener(v -> startSearch());
    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Example: search("y") while the fragment is not ready leaves keyword "y" and
        // loadedKeyword "", so this call starts the request; once loadedKeyword is "y", nothing
        // more starts here.
        if (ObjectUtils.isEmpty(loadedKeyword) && ObjectUtils.isNotEmpty(keyword)) {
            startSearch();
        }
    }

    /**
     * 搜索
     */
    public void search(String keyword) {
        this.keyword = keyword;
        // Clearing the marker lets onLazyInitView start the search when the tab is not ready yet.
        loadedKeyword = "";
        // Emptying the list at once hides the previous keyword's songs during loading; the cast
        // selects the List overload.
        musicAdapter.setNewData((List<Music>) null);
        if (isReady()) {
            startSearch();
        }
    }

    private void startSearch() {
        // Setting the marker before the request keeps onLazyInitView from starting it again.
        loadedKeyword = keyword;
        // The list is empty at this point, so the loading state shows through the empty view.
        statusView.showLoading();
        requestPage(keyword, 0);
    }

    public void showEmptyView() {
        statusView.showEmpty(R.drawable.search_empty_icon, "抱歉，没有搜索到相关歌曲");
    }


    public void requestPage(String keyword, int page) {
        Observable<ApiHttpResult<List<Music>>> observable = RetrofitClient.getApiService().searchMusics(keyword, page, PagingDelegate.pageSize);

        // A new search or page cancels the request before it, so a late reply for an old keyword
        // never reaches the list.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = RetrofitClient.getInstance().subscribe(observable, new Subscriber() {
            @Override
            public void onNext(Object result) {
                handleResult((List<Music>) result);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed first batch shows a message instead of the list. A failed later batch
                // keeps loaded songs and is passed to PagingDelegate.
                if(page == 0){
                    statusView.showEmpty(R.drawable.search_empty_icon, "抱歉，搜索歌曲失败");
                }else{
                    pagingDelegate.onLoadError();
                }
            }

            /**
             * 获取搜索结果，如果为空，展示空视图，否则加载数据
             */
            private void handleResult(List<Music> result) {
                // An empty first page shows the empty view; an empty later page ends paging.
                if (page == 0 && (result == null || ObjectUtils.isEmpty(result))) {
                    showEmptyView();
                } else {
                    // Reached for a non-empty first batch and for every later batch, even an empty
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
        // Only the last request can still be pending, since each new one cancels the one before.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
