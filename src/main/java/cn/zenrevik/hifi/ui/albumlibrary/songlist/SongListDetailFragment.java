/*
 * Shows one song list, fetched by SongListDetailPresenter for the id passed to newInstance: its
 * cover, name, description, song count and duration, its collect state and its songs. Loading
 * starts once the enter animation ends. showDetail stores the detail, which the play, collect and
 * download actions read and which they refuse to use while it is null. A collect change goes out
 * as a CollectChangeEvent, and onRecordChange handles such events for this id by refreshing the
 * stored flag and the button. Tapping a song plays it through TemporaryPlayUtils and tells the
 * play control which song list is playing.
 */
package cn.zenrevik.hifi.ui.albumlibrary.songlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zenrevik.common.dialog.AlertDialog;
import cn.zenrevik.common.dialog.BaseOptionDialog;
import cn.zenrevik.common.dialog.OptionItem;
import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.common.utils.ImageLoader;
import cn.zenrevik.common.utils.ToastUtils;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.bean.event.CollectChangeEvent;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.mod.list.temporary.TemporaryPlayUtils;
import cn.zenrevik.hifi.request.bean.album.SongListDetail;
import cn.zenrevik.hifi.ui.albumlibrary.detail.FeedbackDialog;
import cn.zenrevik.hifi.ui.collection.download.DownloadUtil;
import cn.zenrevik.hifi.ui.recharge.RechargeFragment;
import cn.zenrevik.hifi.util.ViewUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 歌单详情
 */
public class SongListDetailFragment extends BaseFragment implements SongListDetailView {

    @BindView(R.id.multiplestatusview)
    MultipleStatusView mStatusView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.album_pic)
    ImageView mAlbumPic;
    @BindView(R.id.tv_album_name)
    TextView mTvAlbumName;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_album_duration)
    TextView mTvAlbumDuration;
    @BindView(R.id.tv_collect)
    TextView mTvCollect;

    /**
     * Read from the "songListId" argument; zero or a negative value counts as invalid.
     */
    private long songListId;
    private SongListMusicItemAdapter adapter;
    /**
     * Null until showDetail runs.
     */
    private SongListDetail songListDetail;
    private SongListDetailPresenter presenter;


    /**
     * Builds the fragment with the id stored under "songListId", the key that initView reads back.
     */
    public static SongListDetailFragment newInstance(long songListId) {
        SongListDetailFragment fragment = new SongListDetailFragment();
        Bundle args = new Bundle();
        args.putLong("songListId", songListId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song_list_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * initView must run first, because initListener attaches listeners to the adapter and
     * presenter that initView creates.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();

    }

    /**
     * The request starts only after the enter animation, using the id read in initView.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        presenter.loadDetail(songListId);
    }


    /**
     * 初始化界面
     */
    private void initView() {
        // With an invalid id the toast and pop are posted for later, and the rest of initView
        // still runs, so every field the listeners use exists.
        songListId = getArguments().getLong("songListId");
        if (songListId <= 0) {
            post(() -> {
                ToastUtils.show("歌单id错误");
                pop();
            });
        }
        initToolbar(R.id.toolbar);
        presenter = new SongListDetailPresenter(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SongListMusicItemAdapter(null);
        mRecyclerView.setAdapter(adapter);
        mStatusView.showLoading();
    }

    private void initListener() {
        // Plays the tapped song with the whole list as its queue. The adapter only gets songs from
        // showDetail, so songListDetail is already set whenever an item can be tapped.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            //播放item
            TemporaryPlayUtils.playMusic(ActivityUtils.getTopActivity(), this.adapter.getItem(position), this.adapter.getData());
            HifiModMgr.getPlayControl().setSongListPlaying(songListId, songListDetail.isCollect());
        });
        // The child view's click opens the cache options for that song.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            showSongOptions(this.adapter.getItem(position));
        });

        // Shows loading again and repeats the request for the same id.
        mStatusView.setOnRetryClickListener(v -> {
            mStatusView.showLoading();
            presenter.loadDetail(songListId);
        });
    }

    /**
     * Stores the detail for the later actions, then fills the header and the song list.
     */
    @Override
    public void showDetail(SongListDetail songListDetail) {
        mStatusView.showContent();
        this.songListDetail = songListDetail;
        ImageLoader.showRoundedImage(mAlbumPic, this.songListDetail.getPic_204());
        mTvAlbumName.setText(songListDetail.getName());
        mTvContent.setText(songListDetail.getContent());
        // Joins the song count and the duration, so 12 songs give "12首 " followed by the duration
        // text.
        mTvAlbumDuration.setText(songListDetail.getList().size() + "首 " + songListDetail.getDuration());
        updateCollectView(songListDetail.isCollect());
        adapter.setNewData(songListDetail.getList());
    }

    /**
     * The label and the icon follow the given flag only; the stored detail is not touched here.
     */
    private void updateCollectView(boolean isCollect) {
        if (isCollect) {
            mTvCollect.setText("已收藏");
            ViewUtil.setTextDrawable(mTvCollect, R.drawable.album_detail_liked);
        } else {
            mTvCollect.setText("收藏");
            ViewUtil.setTextDrawable(mTvCollect, R.drawable.album_detail_unlike);
        }
    }

    /**
     * The message is not shown; the status view offers its retry button.
     */
    @Override
    public void showError(String message) {
        mStatusView.showError();
    }

    /**
     * Updates the song list flag in the play control, then posts an event that onRecordChange
     * matches by id.
     */
    @Override
    public void onCollectChanged(boolean isCollect) {
        //通知数据改动
        HifiModMgr.getPlayControl().updateSongListFlag(songListId, isCollect);
        EventBus.getDefault().post(new CollectChangeEvent(songListId, isCollect));
    }


    /**
     * Acts only on song-list events for this id. It stores the flag as 1 or 0 when the detail is
     * loaded, and it updates the button even before that.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordChange(CollectChangeEvent event) {
        if (!event.isAlbum() && event.getSongListId() == songListId) {
            if (songListDetail != null) {
                songListDetail.setCollect(event.isCollect() ? 1 : 0);
            }
            updateCollectView(event.isCollect());
        }
    }

    /**
     * Dispatches the four bound clicks by view id.
     */
    @OnClick({R.id.tv_download, R.id.tv_collect, R.id.fab_play, R.id.iv_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_download:
                showDownloadDialog();
                break;
            case R.id.tv_collect:
                //收藏、取消收藏
                toggleCollect();
                break;
            case R.id.fab_play:
                //播放列表
                playAll();
                break;
            case R.id.iv_feedback:
                //反馈
                FeedbackDialog.newInstanceForSongList(activity, this, songListId).show();
                break;
        }
    }

    /**
     * 播放歌单音乐
     */
    private void playAll() {
        // With no detail or an empty song list there is nothing to queue, so only a toast is
        // shown.
        if (songListDetail == null || ObjectUtils.isEmpty(songListDetail.getList())) {
            ToastUtils.show("歌曲列表为空");
            return;
        }
        //从第一首开始播放列表
        TemporaryPlayUtils.playFromPosition(activity, 0, songListDetail.getList());
        HifiModMgr.getPlayControl().setSongListPlaying(songListId, songListDetail.isCollect());
    }


    /**
     * 收藏、或者取消收藏
     */
    private void toggleCollect() {
        // The collect direction depends on the loaded detail, so nothing happens before it
        // arrives.
        if (songListDetail == null) {
            ToastUtils.show("专辑信息为空");
            return;
        }
        // Collecting requires VIP. Other users get a dialog that can open the recharge page, and
        // no request is sent.
        if (!HifiModMgr.getUserInfoMgr().isVip()) {
            AlertDialog.createSimpleDialog(activity, "提示", "此功能为付费功能，开通会员服务？", (dialog, which) -> {
                start(RechargeFragment.newInstance());
            }).show();
            return;
        }
        // The current flag picks the request. The stored flag is not changed here; it changes when
        // onRecordChange sees the matching event.
        if (songListDetail.isCollect()) {
            //取消收藏
            presenter.cancelCollect(songListId);
        } else {
            //收藏
            presenter.collect(songListId);
        }
    }

    /**
     * 显示下载缓存歌单对话框
     */
    private void showDownloadDialog() {
        // The title and the click handler read songListDetail, so the dialog waits for the detail.
        if (songListDetail == null) {
            ToastUtils.show("歌单信息为空");
            return;
        }
        // Offers a single option: caching the whole song list.
        BaseOptionDialog optionDialog = new BaseOptionDialog(activity) {
            @Override
            protected List<OptionItem> createOptions() {
                List<OptionItem> list = new ArrayList<>();
                list.add(new OptionItem("缓存歌单"));
                return list;
            }

            @Override
            protected String getDialogTitle() {
                return "歌单：" + songListDetail.getName();
            }
        };
        // Any option click hands the whole list to DownloadUtil and shows its result text as a
        // toast.
        optionDialog.setOptionClickListener((view, index) -> {
            //下载歌单
            ToastUtils.show(DownloadUtil.downloadMusicList(songListDetail.getList()).toString());
        });
        optionDialog.show();
    }

    /**
     * 显示下载缓存歌曲弹窗
     *
     * @param music 歌曲
     */
    private void showSongOptions(Music music) {
        // The dialog is built on the top activity, so with no activity nothing is shown.
        if (ActivityUtils.getTopActivity() == null) return;
        //显示选项
        BaseOptionDialog optionDialog = new BaseOptionDialog(ActivityUtils.getTopActivity()) {
            @Override
            protected String getDialogTitle() {
                return "歌曲：" + music.getName();
            }

            @Override
            protected List<OptionItem> createOptions() {
                List<OptionItem> list = new ArrayList<>();
                // The offered label depends on whether the download manager already has the song.
                if (HifiModMgr.getDownloadMgr().isDownloaded(music)) {
                    //已缓存
                    list.add(new OptionItem("歌曲已缓存", false));
                } else {
                    list.add(new OptionItem("缓存本曲"));
                }
                return list;
            }
        };
        // Any option click calls downloadMusic for this song and shows its result text as a toast.
        optionDialog.setOptionClickListener((view, index) -> {
            //下载歌曲
            ToastUtils.show(DownloadUtil.downloadMusic(music).toString());
        });
        optionDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending request and drops the view, so a late reply touches no dead view.
        presenter.release();
    }
}
