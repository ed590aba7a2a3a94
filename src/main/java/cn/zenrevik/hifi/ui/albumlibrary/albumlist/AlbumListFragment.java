/*
 * Shows a paged list of recommended albums and song lists for one of three categories chosen by
 * the type argument. initView reads the type and title and sets up the list with a PagingDelegate.
 * Page 0 is requested from AlbumListPresenter on lazy init, and later pages are requested when the
 * delegate asks for more. Presenter callbacks switch the status view between loading, content and
 * error, and tapping a row opens an album or a song list detail.
 */
package cn.zenrevik.hifi.ui.albumlibrary.albumlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.request.bean.album.Album;
import cn.zenrevik.hifi.request.bean.album.RecommendRecord;
import cn.zenrevik.hifi.ui.albumlibrary.detail.AlbumDetailFragment;
import cn.zenrevik.hifi.ui.albumlibrary.songlist.SongListDetailFragment;
import cn.zenrevik.hifi.ui.style.detail.AlbumListItemAdapter;
import cn.zenrevik.hifi.util.PagingDelegate;

public class AlbumListFragment extends BaseFragment implements AlbumListView {

    public AlbumListFragment() {
    }

    /**
     * type selects the endpoint in loadData and in the load-more listener. Values other than 0, 1
     * and 2 load nothing, which leaves the loading view up.
     */
    public static AlbumListFragment newInstance(int type, String title) {
        AlbumListFragment fragment = new AlbumListFragment();
        Bundle arg = new Bundle();
        arg.putInt("type", type);//0 精选 1 最新 2 最热
        arg.putString("title", title);
        fragment.setArguments(arg);
        return fragment;
    }

    @BindView(R.id.multiplestatusview)
    MultipleStatusView mStatusView;
    @BindView(R.id.content_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private int type;

    private String title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        bindListeners();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadData();
    }

    private void loadData() {
        // Always requests page 0, so the presenter routes the result to onRecommendLoaded and the
        // list is replaced.
        if (type == 0) {
            presenter.loadFeatured(0);
        } else if (type == 1) {
            presenter.loadNewest(0);
        } else if (type == 2) {
            presenter.loadHottest(0);
        }
    }

    private PagingDelegate pagingDelegate;
    private AlbumListPresenter presenter;
    private AlbumListItemAdapter adapter;

    private void initView() {
        type = getArguments().getInt("type");
        title = getArguments().getString("title");
        initToolbar(R.id.toolbar);
        mTvTitle.setText(title);
        presenter = new AlbumListPresenter(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AlbumListItemAdapter(null);
        mRecyclerView.setAdapter(adapter);
        pagingDelegate = new PagingDelegate(mRecyclerView, adapter);
        pagingDelegate.setOnLoadMoreListener(() -> {
            if (type == 0) {
                // Passes the current item count minus one as the page argument; for example, a
                // count of 21 requests 20. Any nonzero value makes the presenter call
                // onMoreLoaded.
                presenter.loadFeatured(adapter.getItemCount() - 1);
            } else if (type == 1) {
                presenter.loadNewest(adapter.getItemCount() - 1);
            } else if (type == 2) {
                presenter.loadHottest(adapter.getItemCount() - 1);
            }
        });
        // The loading view stays up until the first page or an error arrives.
        mStatusView.showLoading();
    }

    private void bindListeners() {
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            Album album = adapter.getItem(position);
            // Rows flagged as albums open by their aid, and all other rows open as song lists by
            // their songlistid.
            if (album.isAlbum()) {
                start(AlbumDetailFragment.newInstance(album.getAid()));
            } else {
                start(SongListDetailFragment.newInstance(album.getSonglistid()));
            }
        });
        // Retry starts again from page 0, like the first load.
        mStatusView.setOnRetryClickListener(view -> {
            mStatusView.showLoading();
            loadData();
        });
    }

    @Override
    public void onRecommendLoaded(RecommendRecord data) {
        mStatusView.showContent();
        pagingDelegate.setData(data.getList(), data.getTotal());
    }

    @Override
    public void onLoadError(int code, String msg) {
        // The code and message go unused, so any failure, first page or later, switches to the
        // error view.
        mStatusView.showError();
    }

    @Override
    public void onMoreLoaded(RecommendRecord data) {
        pagingDelegate.appendData(data.getList());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the presenter cancels its latest request and detaches this view, so later
        // results never reach the unbound views.
        presenter.release();
    }
}
