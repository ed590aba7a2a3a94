/*
 * Shows one style's albums as a paged list inside the style pager. newInstance stores the style id
 * in the arguments, and onViewCreated reads it back and sets up the list, adapter, presenter and
 * paging. The first request waits for onLazyInitView and uses the default sort. The presenter
 * answers with showResult for page 0, showMore for later pages, or the empty or error state, and
 * PagingDelegate holds the rows and triggers further page loads. The parent pager calls applySort
 * to reload page 0 in a new order, and onDestroyView releases the presenter.
 */
package cn.zenrevik.hifi.ui.style.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.ViewPagerItemFragment;
import cn.zenrevik.hifi.request.bean.StyleDetailResult;
import cn.zenrevik.hifi.request.bean.album.Album;
import cn.zenrevik.hifi.ui.albumlibrary.detail.AlbumDetailFragment;
import cn.zenrevik.hifi.util.PagingDelegate;

public class StyleDetailFragment extends ViewPagerItemFragment implements StyleDetailView {

    @BindView(R.id.content_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.multiplestatusview)
    MultipleStatusView mStatusView;

    private StyleDetailPresenter presenter;

    private AlbumListItemAdapter adapter;

    private PagingDelegate pagingDelegate;

    private String styleId;

    public static StyleDetailFragment newInstance(String styleId) {

        StyleDetailFragment fragment = new StyleDetailFragment();
        Bundle args = new Bundle();
        // The key "mStyleId" must match the one read in onViewCreated.
        args.putString("mStyleId", styleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radio_style_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        styleId = getArguments().getString("mStyleId");
        // With no id the fragment pops itself. The pop is posted, and the list setup below still
        // runs in the meantime.
        if (TextUtils.isEmpty(styleId)) {
            post(() -> pop());
        }

        initRecyclerView();

        setListeners();
    }

    private void initRecyclerView() {

        initToolbar(R.id.toolbar);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data, and PagingDelegate fills it once page 0 arrives.
        adapter = new AlbumListItemAdapter(null);
        mRecyclerView.setAdapter(adapter);

        mStatusView.showLoading();

        presenter = new StyleDetailPresenter(this);

        pagingDelegate = new PagingDelegate(mRecyclerView, adapter);
        // The page index passed is the item count minus one, and the presenter reuses its stored
        // sort. For example, with 20 rows the next request asks for page 19, and because that is
        // not 0 the reply is appended.
        pagingDelegate.setOnLoadMoreListener(() -> presenter.loadPage(styleId, adapter.getItemCount() - 1));

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // presenter is created in initRecyclerView, so this call needs onViewCreated to have run
        // first.
        presenter.loadWithDefaultSort(styleId, 0);
    }

    private void setListeners() {
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Album album = adapter.getItem(position);
            activity.start(AlbumDetailFragment.newInstance(album.getAid()));
        });

        // Retry reloads page 0 with the default sort, so a sort picked earlier through applySort
        // is replaced.
        mStatusView.setOnRetryClickListener(view -> {
            mStatusView.showLoading();
            presenter.loadWithDefaultSort(styleId, 0);
        });
    }

    @Override
    public void showResult(StyleDetailResult result) {
        // Page 0 replaces the whole list, for example after a new sort, so the view jumps back to
        // the top.
        mRecyclerView.scrollToPosition(0);
        mStatusView.showContent();
        pagingDelegate.setData(result.getList(), result.getTotal());
    }

    @Override
    public void showEmpty(String message) {
        mStatusView.showEmpty();
    }

    public void showLoading() {
        mStatusView.showLoading();
    }

    @Override
    public void showError(String message) {
        mStatusView.showError();
    }

    @Override
    public void showMore(StyleDetailResult result) {
        pagingDelegate.appendData(result.getList());
    }


    public void applySort( String sortField,String sortOrder){
        // The loading state covers the list until the re-sorted page 0 arrives through showResult
        // or showEmpty.
        showLoading();

        // 重新加载数据
        presenter.loadSorted(styleId, sortField, sortOrder,0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the pending request and drops the view, so a late reply touches no unbound view.
        presenter.release();
    }
}
