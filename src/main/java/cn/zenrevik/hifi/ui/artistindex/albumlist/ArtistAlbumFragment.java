/*
 * Shows one artist's albums as a paged list. newInstance packs the artist id and name into the
 * arguments, and onViewCreated reads them and builds the list, adapter, status view, presenter and
 * paging helper. The first page is requested in onLazyInitView, and the presenter then calls back
 * showAlbums for offset 0 or appendAlbums for later pages. showEmpty and showError choose between
 * the full-screen status view and the adapter's load-more footer, depending on whether any albums
 * are already shown. Item clicks open the album's detail, and onDestroy releases the presenter.
 */
package cn.zenrevik.hifi.ui.artistindex.albumlist;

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

import cn.zenrevik.common.App;
import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.request.bean.search.ArtistAlbumResult;
import cn.zenrevik.hifi.ui.albumlibrary.detail.AlbumDetailFragment;
import cn.zenrevik.hifi.ui.style.detail.AlbumListItemAdapter;
import cn.zenrevik.hifi.util.PagingDelegate;

import com.blankj.utilcode.util.ObjectUtils;

public class ArtistAlbumFragment extends BaseFragment implements ArtistAlbumView {

    /**
     * Read from the arguments in initViews and sent with every page request.
     */
    private String artistId;
    private String artistName;

    @BindView(R.id.recycler_view)
    RecyclerView mRvAlbumList;
    @BindView(R.id.tv_artist_info)
    TextView mTvArtistInfo;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private MultipleStatusView statusView;
    private PagingDelegate pagingDelegate;
    private AlbumListItemAdapter albumAdapter;
    private ArtistAlbumPresenter presenter;

    public static ArtistAlbumFragment newInstance(String artistId, String artistName) {
        ArtistAlbumFragment fragment = new ArtistAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putString("artistId", artistId);
        bundle.putString("artistName", artistName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artist_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because bindListeners uses the adapter, paging helper, status
        // view and presenter that it creates.
        initViews();
        bindListeners();
    }

    private void initViews() {
        artistId = getArguments().getString("artistId");
        artistName = getArguments().getString("artistName");

        initToolbar(R.id.toolbar);
        mTvTitle.setText(artistName);
        mRvAlbumList.setHasFixedSize(true);
        mRvAlbumList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data, so the status view, set as its empty view, fills the
        // list until the first page arrives.
        albumAdapter = new AlbumListItemAdapter(null);
        statusView = new MultipleStatusView(App.getInstance());
        albumAdapter.setEmptyView(statusView);
        mRvAlbumList.setAdapter(albumAdapter);
        presenter = new ArtistAlbumPresenter(this);
        pagingDelegate = new PagingDelegate(mRvAlbumList, albumAdapter);
        // The loading state stays until the request made in onLazyInitView answers.
        statusView.showLoading();
    }

    private void bindListeners() {
        albumAdapter.setOnItemClickListener((adapter, view, position) ->
            start(AlbumDetailFragment.newInstance(albumAdapter.getItem(position).getAid())));

        // The next page's offset is the number of albums already loaded. For example, with 20
        // albums shown the request starts at offset 20.
        pagingDelegate.setOnLoadMoreListener(
                () -> presenter.loadAlbums(artistId, albumAdapter.getData().size()));

        // Retry restarts from offset 0, which the presenter treats as a first page and routes to
        // showAlbums.
        statusView.setOnRetryClickListener(v -> {
          statusView.showLoading();
          presenter.loadAlbums(artistId, 0);
        });
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // This depends on the presenter that initViews created.
        presenter.loadAlbums(artistId, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release cancels the pending request and nulls the presenter's view, and its callbacks
        // check for that null, so a late reply never calls back into this fragment.
        presenter.release();
    }

    @Override
    public void showAlbums(ArtistAlbumResult result) {
        // The info line is the artist's country and type joined by a space.
        mTvArtistInfo.setText(result.getArtistinfo().getCountry() + " " + result.getArtistinfo().getType());
        // setData replaces the list, so a first page loaded after a retry starts over rather than
        // adding to old albums.
        pagingDelegate.setData(result.getAlbumlist());
        statusView.showContent();
    }

    @Override
    public void appendAlbums(ArtistAlbumResult result) {
        pagingDelegate.appendData(result.getAlbumlist());
    }

    @Override
    public void showEmpty(String info) {
        super.showEmpty(info);
        // With no albums shown, the whole screen switches to the empty state. Otherwise the list
        // just ends and the load-more footer is hidden.
        if (ObjectUtils.isEmpty(albumAdapter.getData())) {
          statusView.showEmpty(info);
        } else {
          albumAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showError(String info) {
        super.showError(info);
        // Errors follow the same split: a full-screen error when nothing is shown, otherwise a
        // failed load-more footer.
        if (ObjectUtils.isEmpty(albumAdapter.getData())) {
            statusView.showError(info);
        } else {
            albumAdapter.loadMoreFail();
        }
    }
}
