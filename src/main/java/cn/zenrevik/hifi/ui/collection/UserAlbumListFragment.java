package cn.zenrevik.hifi.ui.collection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.ViewPagerItemFragment;
import cn.zenrevik.hifi.bean.event.CollectChangeEvent;
import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;
import cn.zenrevik.hifi.request.bean.album.Album;
import cn.zenrevik.hifi.request.bean.album.RecommendRecord;
import cn.zenrevik.hifi.ui.albumlibrary.detail.AlbumDetailFragment;
import cn.zenrevik.hifi.ui.albumlibrary.songlist.SongListDetailFragment;
import cn.zenrevik.hifi.ui.style.detail.AlbumListItemAdapter;
import cn.zenrevik.hifi.util.PagingDelegate;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * A user's albums or song lists from the server, paged; a tap opens the album or the song list.
 * Without a "userId" argument the list is the logged-in user's.
 */
public abstract class UserAlbumListFragment extends ViewPagerItemFragment {

    private MultipleStatusView mStatusView;
    private AlbumListItemAdapter adapter;
    private PagingDelegate pagingDelegate;
    private Subscription subscription;

    /**
     * load reads this same "userId" key. A null id is passed on to request unchanged.
     */
    protected static Bundle userArgs(String userId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        return args;
    }

    /**
     * The page of the list from offset.
     */
    protected abstract Observable<ApiHttpResult<RecommendRecord>> request(String userId, int offset);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_album_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStatusView = view.findViewById(R.id.multiplestatusview);
        RecyclerView recyclerView = view.findViewById(R.id.content_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AlbumListItemAdapter(null);
        pagingDelegate = new PagingDelegate(recyclerView, adapter);
        // The next page starts at the number of items already shown. For example, with 20 loaded
        // the next request uses offset 20.
        pagingDelegate.setOnLoadMoreListener(() -> load(adapter.getData().size()));
        adapter.setOnItemClickListener((quickAdapter, v, position) -> {
            Album album = adapter.getItem(position);
            if (album.isAlbum()) {
                start(AlbumDetailFragment.newInstance(album.getAid()));
            } else {
                start(SongListDetailFragment.newInstance(album.getSonglistid()));
            }
        });
        // Retry starts over from the first page.
        mStatusView.setOnRetryClickListener(v -> load(0));
    }

    /**
     * The first load waits for the lazy init rather than onViewCreated.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        load(0);
    }

    /**
     * Offset 0 is a first load or a reload and drives the status view. A larger offset is a
     * further page handed to pagingDelegate. subscription keeps only the latest request, which
     * onDestroyView cancels.
     */
    private void load(final int offset) {
        if (offset == 0) {
            mStatusView.showLoading();
        }
        // A fragment made without arguments, such as RecordFragment.newInstance(), asks with a
        // null userId.
        String userId = getArguments() == null ? null : getArguments().getString("userId");
        subscription = RetrofitClient.getInstance().subscribe(request(userId, offset), new Subscriber<RecommendRecord>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed first page replaces the list with the error view, and retry reloads
                // from 0. A failed later page goes to pagingDelegate and keeps the rows already
                // shown.
                if (offset == 0) {
                    mStatusView.showError();
                } else {
                    pagingDelegate.onLoadError();
                }
            }

            @Override
            public void onNext(RecommendRecord record) {
                // A later page goes to appendData even when empty; only the first page is checked
                // for an empty list. setData also gets the server's total.
                if (offset > 0) {
                    pagingDelegate.appendData(record.getList());
                } else if (record.getList() == null || record.getList().isEmpty()) {
                    mStatusView.showEmpty();
                } else {
                    mStatusView.showContent();
                    pagingDelegate.setData(record.getList(), record.getTotal());
                }
            }
        });
    }

    /**
     * A collect or uncollect anywhere may change the list, so a loaded list loads again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectChange(CollectChangeEvent event) {
        // A change that arrives before isReady() holds does not trigger a reload here.
        if (isReady()) {
            load(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending page so its callbacks do not reach the destroyed views.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
