/*
 * Shows one album's detail in a three-column grid: the album's songs, a separator, the transfer
 * equipment in four groups, the album cover and then the record detail images. Only the first four
 * detail images show until the footer button is pressed. onViewCreated reads the AlbumDetail
 * argument and passes it to initRecyclerView, which sets up the adapter and footer, then has
 * buildItems fill the list and bindListeners wire the clicks. buildItems stores imageIndex,
 * imageCount and hiddenImages, which the footer button's handler later reads to append the
 * remaining images with matching labels. Tapping a song plays it with the whole album as the
 * queue, and tapping an image opens the big picture viewer.
 */
package cn.zenrevik.hifi.ui.albumlibrary.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenrevik.common.App;
import cn.zenrevik.common.dialog.BaseOptionDialog;
import cn.zenrevik.common.dialog.OptionItem;
import cn.zenrevik.common.utils.ToastUtils;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.mod.list.temporary.TemporaryPlayUtils;
import cn.zenrevik.hifi.request.bean.album.AlbumDetail;
import cn.zenrevik.hifi.request.bean.album.AlbumImage;
import cn.zenrevik.hifi.ui.albumlibrary.BigPictureFragment;
import cn.zenrevik.hifi.ui.collection.download.DownloadUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 专辑详情界面 --> 专辑歌曲详情
 */
public class AlbumMusicFragment extends BaseFragment {


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Footer holding the show-all button. It stays GONE unless buildItems finds more than four
     * detail images, and it is removed from the adapter once that button is pressed.
     */
    private View loadMoreView;

    private AlbumMusicAdapter adapter;

    /**
     * 当前唱片图片索引
     */
    private int imageIndex;
    /**
     * 唱片图片个数
     */
    private int imageCount;
    /**
     * This holds the detail images from index 4 onward. It is a copy, so clearing it leaves the
     * detail's img list whole.
     */
    private List<List<String>> hiddenImages;

    /**
     * Guards the one-time setup of hiddenImages and imageIndex inside buildItems' filter, which
     * sees each hidden image in turn but must record only the first.
     */
    private boolean hiddenSplitDone;

    /**
     * Passes the detail as a Serializable argument under the same key that onViewCreated reads
     * back.
     */
    public static AlbumMusicFragment newInstance(AlbumDetail detail) {
        AlbumMusicFragment fragment = new AlbumMusicFragment();
        Bundle args = new Bundle();
        args.putSerializable("albumDetail", detail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.album_detail_music, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AlbumDetail albumDetail = (AlbumDetail) getArguments().getSerializable("albumDetail");
        initRecyclerView(albumDetail);
    }

    private void initRecyclerView(final AlbumDetail detail) {
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(App.getContext(), 3);
        mRecyclerView.setLayoutManager(layoutManager);

        // Starts with no data; buildItems supplies the items through setNewData.
        adapter = new AlbumMusicAdapter(null);

        // Inflated with no parent so it can be handed to the adapter as a footer view.
        loadMoreView = LayoutInflater.from(activity).inflate(R.layout.album_detail_load_btn, null);
        loadMoreView.setVisibility(View.GONE);
        adapter.addFooterView(loadMoreView);

        mRecyclerView.setAdapter(adapter);

        // Each item decides how many of the three grid columns it fills.
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> adapter.getItem(position).getSpanSize());

        buildItems(detail, adapter);

        bindListeners(detail, adapter);

    }


    /**
     * No scheduler is used, so each Observable.from chain below runs synchronously and items is
     * complete before setNewData. The resulting order is songs, separator, equipment groups,
     * cover, then detail images.
     */
    public void buildItems(AlbumDetail detail, AlbumMusicAdapter adapter) {

        final List<AlbumDetailItem> items = new ArrayList<>();
        // 添加歌曲列表
        Observable.from(detail.getList()).subscribe(music -> items.add(new AlbumDetailItem(music)));

        // 添加分隔item
        items.add(new AlbumDetailItem(3));

        // 添加转录设备
        AlbumDetail.EquiBean equi = detail.getEqui();
        // Each equipment group is mapped to AlbumImage with its own group label, keeping the order
        // getPlayer, getPreamp, getCartridge, getConverter.
        Observable.from(equi.getPlayer())
                .map(bean -> new AlbumImage("转录唱机", bean.getName(), bean.getIcon(), bean.getIcon300(), bean.getContent()))
                .subscribe(image -> items.add(new AlbumDetailItem(image)));
        Observable.from(equi.getPreamp())
                .map(bean -> new AlbumImage("转录唱放", bean.getName(), bean.getIcon(), bean.getIcon300(), bean.getContent()))
                .subscribe(image -> items.add(new AlbumDetailItem(image)));
        Observable.from(equi.getCartridge())
                .map(bean -> new AlbumImage("转录唱头", bean.getName(), bean.getIcon(), bean.getIcon300(), bean.getContent()))
                .subscribe(image -> items.add(new AlbumDetailItem(image)));
        Observable.from(equi.getConverter())
                .map(bean -> new AlbumImage("转录数模转换器", bean.getName(), bean.getIcon(), bean.getIcon300(), bean.getContent()))
                .subscribe(image -> items.add(new AlbumDetailItem(image)));

        // 添加专辑信息
        List<List<String>> img = detail.getImg();
        // The cover counts as picture 1, so the total is img.size() + 1; with 6 detail images it
        // reads 1/7.
        items.add(new AlbumDetailItem(new AlbumImage("专辑信息",
                "1/" + (img.size() + 1), //注意这里是图片总数不是index
                detail.getPic(), detail.getPic_204())));

        // 唱片信息图片，超出部分先隐藏，点击按钮后再显示
        imageCount = img.size();
        // Keeps indexes 0 to 3. On reaching index 4 it shows the footer, copies index 4 onward
        // into hiddenImages once and sets imageIndex to 4. It drops every image from index 4 on
        // from the grid.
        Observable.from(img)
                .filter(urls -> {
                    int i = img.indexOf(urls);
                    if (3 >= i) {
                        return true;
                    } else {
                        loadMoreView.setVisibility(View.VISIBLE);
                        if (!hiddenSplitDone) {
                            hiddenSplitDone = true;
                            hiddenImages = new ArrayList<>(img.subList(i, img.size()));
                            imageIndex = i;
                        }
                        return false;
                    }
                })
                .map(urls -> {
                    // The label number is index + 2 because the cover takes number 1: with 6
                    // images, index 0 reads 2/7 and index 3 reads 5/7. urls.get(0) and urls.get(1)
                    // are used, so each inner list needs at least two entries.
                    int indexImg = img.indexOf(urls) + 1;
                    return new AlbumImage("唱片信息",
                            (indexImg + 1) + "/" + (imageCount + 1),
                            urls.get(0), urls.get(1));
                }).subscribe(albumImage -> items.add(new AlbumDetailItem(albumImage)));

        adapter.setNewData(items);

    }

    private void bindListeners(final AlbumDetail detail, final AlbumMusicAdapter adapter) {

        // Appends the hidden images. imageIndex starts at the first hidden index and is
        // incremented before each label, so with 6 images index 4 reads 6/7 and index 5 reads 7/7,
        // continuing the numbering from buildItems.
        RxView.clicks(loadMoreView.findViewById(R.id.look_all_btn)).subscribe(v -> {
            List<AlbumDetailItem> items = new ArrayList<>(hiddenImages.size());
            Observable.from(hiddenImages).map(urls -> {
                imageIndex++;
                return new AlbumImage("唱片信息",
                        (imageIndex + 1) + "/" + (imageCount + 1),
                        urls.get(0), urls.get(1));
            }).subscribe(albumImage -> items.add(new AlbumDetailItem(albumImage)));
            adapter.addData(items);
            loadMoreView.postDelayed(() -> adapter.removeFooterView(loadMoreView), 300);

            // Emptying the list means a second click before the footer is removed appends nothing
            // more.
            hiddenImages.clear();
        });


        // Type 2 rows carry a song and type 4 rows carry an image, as the getters used in each
        // branch show; any other type does nothing on click.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            AlbumDetailItem albumDetailItem = adapter.getItem(position);
            if (albumDetailItem.getItemType() == 2) {

                // The tapped song plays with the album's full song list as its queue. The play
                // control is then told the album id and whether the album is collected.
                TemporaryPlayUtils.play(ActivityUtils.getTopActivity(), albumDetailItem.getMusic(), detail.getList());

                HifiModMgr.getPlayControl().setAlbumPlaying(detail.getAid(), detail.isCollect());

            } else if (albumDetailItem.getItemType() == 4) {
                // The viewer receives the adapter's image list and starts at the tapped image's
                // position within it.
                ArrayList<AlbumImage> albumImages = adapter.getAlbumImages();
                BigPictureFragment.start(ActivityUtils.getTopActivity(), albumImages, albumImages.indexOf(albumDetailItem.getAlbumImage()));
            }
        });

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            showSongOptions(adapter.getItem(position).getMusic());
        });

    }

    /**
     * Shows the dialog only while a top activity exists; otherwise the call does nothing.
     */
    private void showSongOptions(Music music) {
        if (ActivityUtils.getTopActivity() != null) {
            BaseOptionDialog dialog = new BaseOptionDialog(ActivityUtils.getTopActivity()) {
                @Override
                protected String getDialogTitle() {
                    return "歌曲：" + music.getName();
                }

                @Override
                protected List<OptionItem> createOptions() {
                    List<OptionItem> options = new ArrayList<>();
                    // A song that is already downloaded gets an option built with the flag false
                    // instead of the cache option.
                    if (HifiModMgr.getDownloadMgr().isDownloaded(music)) {
                        options.add(new OptionItem("歌曲已缓存", false));
                    } else {
                        options.add(new OptionItem("缓存本曲"));
                    }

                    return options;
                }
            };
            // Any option click, whatever its index, starts downloadMusic for this song and toasts
            // the string form of its result.
            dialog.setOptionClickListener((view, i) -> ToastUtils.show(DownloadUtil.downloadMusic(music).toString()));
            dialog.show();
        }
    }


}
