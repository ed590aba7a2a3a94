/*
 * Shows the find-music page: a banner carousel above a three-column grid of section titles and
 * album cells, loaded through FindMusicPresenter. onViewCreated builds the presenter, adapter and
 * banner and shows the loading state, while the first request waits for onLazyInitView and the
 * retry button repeats it. showData flattens the sections into a single item list, keeps the
 * banner list for click lookups and restarts the banner. Taps on album cells, section titles and
 * banner slides each open another fragment, banner autoplay follows the fragment's visibility, and
 * onDestroyView releases the presenter.
 */
package cn.zenrevik.hifi.ui.albumlibrary.findmusic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.common.utils.ToastUtils;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.ViewPagerItemFragment;
import cn.zenrevik.hifi.request.bean.album.Album;
import cn.zenrevik.hifi.request.bean.album.FindMusicBean;
import cn.zenrevik.hifi.ui.albumlibrary.albumlist.AlbumListFragment;
import cn.zenrevik.hifi.ui.albumlibrary.detail.AlbumDetailFragment;
import cn.zenrevik.hifi.ui.albumlibrary.songlist.SongListDetailFragment;
import cn.zenrevik.hifi.ui.user.dynamic.UserDynamicFragment;
import cn.zenrevik.hifi.ui.web.WebViewFragment;

import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现音乐
 * Use the {@link FindMusicFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FindMusicFragment extends ViewPagerItemFragment implements FindMusicView {

    @BindView(R.id.multiplestatusview)
    MultipleStatusView mStatusView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.banner)
    Banner mBanner;

    /**
     * Created in initView and released in onDestroyView; it reports back through showData or
     * showError.
     */
    private FindMusicPresenter presenter;
    private FindMusicAdapter adapter;

    //banner列表
    private List<FindMusicBean.BannerBean> banners;

    public static FindMusicFragment newInstance() {
        return new FindMusicFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_music, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * initView must run before initListener, because the listeners are attached to the adapter
     * that initView creates; the loading state stays until showData or showError replaces it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        mStatusView.showLoading();
    }

    /**
     * Uses the presenter that initView created during onViewCreated.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        presenter.loadData();
    }

    /**
     * Autoplay runs only while the fragment is visible and is stopped again in onSupportInvisible.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        mBanner.startAutoPlay();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        mBanner.stopAutoPlay();
    }

    /**
     * Builds the presenter, the grid and the banner; the adapter starts with no data until
     * showData supplies it.
     */
    private void initView() {
        presenter = new FindMusicPresenter(this);

        mRecyclerView.setHasFixedSize(true);
        // The grid has three spans per row, and each item's getSpanSize decides its width. A title
        // takes 3 spans and fills its row, while an album takes 1, so a section with 4 albums
        // fills a title row, a full row of 3 albums and a row holding 1 album.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new FindMusicAdapter(null);
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> adapter.getItem(position).getSpanSize());
        mRecyclerView.setAdapter(adapter);


        //初始化banner
        mBanner.setDelayTime(5000);
        mBanner.setIndicatorGravity(7);
        mBanner.isAutoPlay(true);
        // The banner calls this once for each element of the list given to setImages, here a
        // BannerBean, and the text from its toString() is what gets loaded into the slide.
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                cn.zenrevik.common.utils.ImageLoader.showImage(imageView, path.toString());
            }
        });

    }

    private void initListener() {
        // Title rows are ignored here. For an album cell, the album's isAlbum flag picks between
        // the album detail page, opened by aid, and the song list detail page, opened by
        // songlistid.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            FindMusicItem item = this.adapter.getItem(position);
            if (item.getItemType() != FindMusicItem.UI_ALBUM) {
                return;
            }
            if (item.getAlbum().isAlbum()) {
                activity.start(AlbumDetailFragment.newInstance(this.adapter.getItem(position).getAlbum().getAid()));
            } else {
                activity.start(SongListDetailFragment.newInstance(this.adapter.getItem(position).getAlbum().getSonglistid()));
            }
        });
        // The adapter registers a child click only on tv_title of title rows, so the item here is
        // always a title item that carries a section.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            openSection(this.adapter.getItem(position));
        });
        //banner点击监听
        mBanner.setOnBannerListener(position -> {
            FindMusicBean.BannerBean bannerBean = banners.get(position);
            if (bannerBean.getType() == 1) {
                //打开html
                activity.start(WebViewFragment.newInstance(bannerBean.getUrl()));
            } else if (bannerBean.getType() == 2) {
                //打开专辑信息
                activity.start(AlbumDetailFragment.newInstance(bannerBean.getAid()));
            } else if (bannerBean.getType() == 3) {
                //打开歌单信息
                activity.start(SongListDetailFragment.newInstance(bannerBean.getSonglistid()));
            } else {
                ToastUtils.show("当前版本不支持该类信息显示，请升级到最新版本");
            }
        });
        // Shows loading again and repeats the request; the presenter cancels any request still
        // running before it starts a new one.
        mStatusView.setOnRetryClickListener(v -> {
            mStatusView.showLoading();
            presenter.loadData();
        });
    }

    /**
     * 点击标题打开对应列表页面
     *
     * @param findMusicItem section item
     */
    private void openSection(FindMusicItem findMusicItem) {
        // Maps the section type to a page started on the host fragment: "recommend", "new" and
        // "songlist" open AlbumListFragment with index 0, 1 or 2, "vipuserdynamic" opens the user
        // dynamic list, and any other type does nothing.
        FindMusicBean.SectionsBean sectionsBean = findMusicItem.getSection();
        if (TextUtils.equals(sectionsBean.getType(), "recommend")) {
            //推荐唱片
            getHostFragment().start(AlbumListFragment.newInstance(0, "推荐唱片"));
        } else if (TextUtils.equals(sectionsBean.getType(), "new")) {
            getHostFragment().start(AlbumListFragment.newInstance(1, "最新唱片"));
        } else if (TextUtils.equals(sectionsBean.getType(), "songlist")) {
            getHostFragment().start(AlbumListFragment.newInstance(2, "推荐歌单"));
        } else if (TextUtils.equals(sectionsBean.getType(), "vipuserdynamic")) {
            //打开会员用户动态列表
            getHostFragment().start(UserDynamicFragment.newInstance());
        }
    }


    @Override
    public void showData(FindMusicBean findMusicBean) {
        // Called by the presenter only with a non-null result while the view is still attached.
        mStatusView.showContent();
        banners = findMusicBean.getBanner();
        mBanner.setImages(banners);
        List<FindMusicItem> data = new ArrayList<>();

        // Each section becomes a title item followed by one item per album. For example, section A
        // with 2 albums and section B with 1 give [title A, album, album, title B, album].
        for (FindMusicBean.SectionsBean section : findMusicBean.getSections()) {
            data.add(new FindMusicItem(section));
            for (Album album : section.getList()) {
                data.add(new FindMusicItem(album));
            }
        }
        // Replaces the whole list, so a retry or reload shows no duplicate rows.
        adapter.setNewData(data);
        // Starts the banner only after setImages has given it the new list.
        mBanner.start();
    }

    @Override
    public void showError(int code, String msg) {
        // The code and message are not shown; the status view offers its retry button instead.
        mStatusView.showError();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the pending request and drops the view, so a late reply touches no dead view.
        presenter.release();
    }
}
