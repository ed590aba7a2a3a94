/*
 * Shows an alphabetical artist index with a hot-word header and opens the album or search screens
 * from it. onViewCreated builds the list, its floating letter titles, the side index bar and the
 * hot-word header, then creates the presenter. onLazyInitView asks the presenter for hot words and
 * artists, which come back through showHotWords and showArtists. The adapter, index bar and
 * decoration share one artist list and each counts one header row, the hot-word view.
 */
package cn.zenrevik.hifi.ui.artistindex.index;

import android.graphics.Color;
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

import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.request.bean.search.ArtistBean;
import cn.zenrevik.hifi.request.bean.search.HotWord;
import cn.zenrevik.hifi.ui.artistindex.albumlist.ArtistAlbumFragment;
import cn.zenrevik.hifi.ui.search.HotWordAdapter;
import cn.zenrevik.hifi.ui.search.SearchFragment;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌手索引
 */
public class ArtistIndexFragment extends BaseFragment implements ArtistIndexView {

    @BindView(R.id.rv_artist_list)
    RecyclerView mRvArtistList;
    @BindView(R.id.tv_side_bar_hint)
    TextView mTvSideBarHint;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;

    private ArtistIndexAdapter artistAdapter;
    private HotWordAdapter hotWordAdapter;
    private SuspensionDecoration suspensionDecoration;
    private ArtistIndexPresenter presenter;
    private RecyclerView hotWordRecyclerView;
    private View hotWordHeaderView;

    public static ArtistIndexFragment newInstance() {
        return new ArtistIndexFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artist_index, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before bindListeners, which attaches click listeners to the adapters created
        // here.
        initRecyclerViews();
        bindListeners(view);
    }

    private void initRecyclerViews() {
        initToolbar(R.id.toolbar);
        mRvArtistList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvArtistList.setLayoutManager(layoutManager);
        // The decoration draws the floating letter titles over the rows; it starts with no data
        // and gets the artist list in showArtists.
        suspensionDecoration = new SuspensionDecoration(activity, null);
        suspensionDecoration.setColorTitleBg(Color.WHITE);
        suspensionDecoration.setColorTitleFont(getResources().getColor(R.color.colorAccent));
        // One header is counted because the hot-word view is added to the adapter below; a
        // different count would put the letter titles on the wrong rows.
        suspensionDecoration.setHeaderViewCount(1);
        suspensionDecoration.setTitleFontSize(SizeUtils.sp2px(18));
        //如果add两个，那么按照先后顺序，依次渲染。
        mRvArtistList.addItemDecoration(suspensionDecoration);

        artistAdapter = new ArtistIndexAdapter(null);
        mRvArtistList.setAdapter(artistAdapter);

        // init indexBar
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setHeaderViewCount(1)
                .setmLayoutManager(layoutManager);


        //初始化热词头部
        hotWordHeaderView = LayoutInflater.from(activity).inflate(R.layout.fragment_search_history_header, null);
        //流式布局
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(activity);
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setJustifyContent(0);
        hotWordRecyclerView = (RecyclerView) hotWordHeaderView.findViewById(R.id.recycler_view);
        hotWordRecyclerView.setLayoutManager(flexboxLayoutManager);
        hotWordAdapter = new HotWordAdapter(null);
        hotWordRecyclerView.setAdapter(hotWordAdapter);
        // This header takes position 0 of the artist list, which is why the decoration and the
        // index bar are both told of one header.
        artistAdapter.addHeaderView(hotWordHeaderView);

        // Created last, after every view and adapter exists, since its callbacks write into them.
        presenter = new ArtistIndexPresenter(this);
    }

    private void bindListeners(View view) {
        artistAdapter.setOnItemClickListener((adapter, view1, position) -> {
            start(ArtistAlbumFragment.newInstance(artistAdapter.getItem(position).getId(),
                    artistAdapter.getItem(position).getName()));
        });

        view.findViewById(R.id.ll_search).setOnClickListener(view1 -> {
            List<HotWord> hotWordList = hotWordAdapter.getData();
            // The hot words are copied into a new ArrayList for the search screen; when none are
            // loaded, null is passed instead.
            if (!ObjectUtils.isEmpty(hotWordList)) {
                start(SearchFragment.newInstance(new ArrayList<HotWord>(hotWordList)));
            } else {
                start(SearchFragment.newInstance((ArrayList<HotWord>) null));
            }
        });

        // Clicking a hot word opens search with the whole hot-word list plus the clicked word.
        hotWordAdapter.setOnItemClickListener((adapter, view1, i) -> {
            start(SearchFragment.newInstance(new ArrayList<HotWord>(hotWordAdapter.getData()),
                    hotWordAdapter.getItem(i).getWord()));
        });
    }

    /**
     * Relies on the presenter created in initRecyclerViews; the two requests are independent and
     * each fills its own adapter.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        presenter.loadHotWords();
        presenter.loadArtists();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes the presenter's stored request and detaches this view, so later results are
        // not delivered here.
        presenter.release();
    }

    @Override
    public void showArtists(List<ArtistBean> artists) {
        artistAdapter.setNewData(artists);
        // The index bar builds its letters from the same list the adapter shows, so its entries
        // match the rows.
        mIndexBar.setmSourceDatas(artists).invalidate(); // invalidate function will redraw the index bar
        suspensionDecoration.setmDatas(artists);
    }

    @Override
    public void showHotWords(List<HotWord> hotWords) {
        // The label is hidden when the list is null or empty, so an empty header shows no title.
        hotWordHeaderView.findViewById(R.id.tv_hot_word_label).setVisibility(
                ObjectUtils.isEmpty(hotWords) ? View.GONE : View.VISIBLE);
        hotWordAdapter.setNewData(hotWords);
    }
}
