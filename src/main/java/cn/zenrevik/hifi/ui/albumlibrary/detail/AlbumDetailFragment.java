/*
 * Shows one album's detail screen. It reads the album id from its arguments and asks
 * AlbumDetailPresenter to load the detail once the fragment lazily initialises. On the
 * showAlbumDetail callback it fills the header views and attaches a pager of one or two child
 * pages. The loaded AlbumDetail is kept in albumDetail and read by the pager, by the play,
 * collect, download and cover clicks, and by the dialogs. Collect and uncollect go through the
 * presenter, whose updateCollectState callback posts a CollectChangeEvent; onRecordChange then
 * refreshes the button for events whose id matches this album.
 */
package cn.zenrevik.hifi.ui.albumlibrary.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.dialog.AlertDialog;
import cn.zenrevik.common.dialog.BaseOptionDialog;
import cn.zenrevik.common.dialog.OptionItem;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.common.uilib.NoScrollViewPager;
import cn.zenrevik.common.utils.ImageLoader;
import cn.zenrevik.common.utils.ToastUtils;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.bean.event.CollectChangeEvent;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.mod.list.temporary.TemporaryPlayUtils;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;
import cn.zenrevik.hifi.request.bean.album.AlbumDetail;
import cn.zenrevik.hifi.ui.collection.download.DownloadUtil;
import cn.zenrevik.hifi.ui.recharge.RechargeFragment;
import cn.zenrevik.hifi.util.MTAReportUtil;
import cn.zenrevik.hifi.util.ViewUtil;

import com.blankj.utilcode.util.ObjectUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumDetailFragment extends BaseFragment implements AlbumDetailView {

    @BindView(R.id.multiplestatusview)
    MultipleStatusView mMultipleStatusView;
    @BindView(R.id.album_pic)
    ImageView mAlbumPic;
    @BindView(R.id.fab_play)
    TextView mPlayActionButton;
    @BindView(R.id.tv_album_name)
    TextView mTvAlbumName;
    @BindView(R.id.tv_album_artist)
    TextView mTvAlbumArtist;
    @BindView(R.id.tv_album_quality)
    TextView mTvAlbumQuality;
    @BindView(R.id.tv_album_age)
    TextView mTvAlbumAge;
    @BindView(R.id.tv_album_duration)
    TextView mTvAlbumDuration;
    @BindView(R.id.tv_album_style)
    TextView mTvAlbumStyle;
    @BindView(R.id.tv_collect)
    TextView mTvCollect;
    @BindView(R.id.tv_download)
    TextView mTvDownload;
    @BindView(R.id.rb_quality)
    RatingBar mRatingBar;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.ll_tip_view)
    View mTipView;

    /**
     * Built in initViews but attached to mViewPager only in showAlbumDetail, after albumDetail is
     * set, because getCount and getItem both read albumDetail.
     */
    protected FragmentStatePagerAdapter pagerAdapter;

    /**
     * Created only when the album id is positive; it stays null otherwise, which both the lazy
     * load and onDestroyView check before use.
     */
    private AlbumDetailPresenter presenter;
    private int albumId;
    /**
     * Null until the first successful load; every click handler that reads it checks for null
     * first.
     */
    private AlbumDetail albumDetail;

    /**
     * Stores the id under the "aid" key that onViewCreated reads back; an id of zero or less
     * leaves the screen without a presenter.
     */
    public static AlbumDetailFragment newInstance(int aid) {
        Bundle bundle = new Bundle();
        bundle.putInt("aid", aid);
        AlbumDetailFragment fragment = new AlbumDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Creates the fragment for the page: the recommend page comes first when the album has column info.
     *
     * @param position Page position.
     */
    protected BaseFragment createPageFragment(int position) {
        // With column info there are two pages, where position 0 is the recommend page and
        // position 1 the track list; without it the single page 0 is the track list.
        if (albumDetail.getColuminfo() != null && position == 0) {
            return AlbumRecommendFragment.newInstance(albumDetail.getColuminfo());
        }

        return AlbumMusicFragment.newInstance(albumDetail);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-positive id skips view setup and listener binding, so presenter stays null and
        // onLazyInitView issues no request.
        albumId = getArguments().getInt("aid");
        LogMgr.debug("aid : " + albumId);
        if (albumId > 0) {

            initViews();

            bindListeners(view);

        }

    }

    private void initViews() {

        initToolbar(R.id.toolbar);

        presenter = new AlbumDetailPresenter(this);
        mMultipleStatusView.showLoading();

        // Swiping between pages is allowed here; an offscreen limit of 2 is more than the at most
        // two pages, so a created page is kept rather than destroyed when it scrolls away.
        mViewPager.setCanScroll(true);

        mViewPager.setOffscreenPageLimit(2);

        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                //noinspection ConstantConditions
                return albumDetail.getColuminfo() == null ? 1 : 2;
            }

            @Override
            public Fragment getItem(int position) {
                return createPageFragment(position);
            }
        };
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Runs the first load; in this class later loads come only from the retry button.
        if (presenter != null) {
            presenter.loadAlbumDetail(albumId);
        }
    }


    private void bindListeners(View view) {

        //点击播放

        mPlayActionButton.setOnClickListener((v) -> {

            // Plays the whole track list starting at index 0 and marks this album as playing,
            // passing its current collect flag; a missing or empty list shows a toast instead.
            if (albumDetail != null && !ObjectUtils.isEmpty(albumDetail.getList())) {
                TemporaryPlayUtils.play(activity, 0, albumDetail.getList());

                HifiModMgr.getPlayControl().setAlbumPlaying(albumId, albumDetail.isCollect());
            } else {
                ToastUtils.show("歌曲列表为空");
            }

        });

        // Retry is bound only when the id is positive, so presenter is already set when this runs.
        mMultipleStatusView.setOnRetryClickListener(v -> {
            mMultipleStatusView.showLoading();
            presenter.loadAlbumDetail(albumId);
        });

        // 收藏
        RxView.clicks(mTvCollect)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {

                    // throttleFirst lets only the first click in each one-second window through,
                    // so a double tap sends one request.
                    if (albumDetail == null) {
                        ToastUtils.show("专辑信息为空");
                        return;
                    }

                    // Non-VIP users get the recharge prompt. VIP users toggle based on the cached
                    // flag, which onRecordChange keeps in step after each successful request.
                    if (!HifiModMgr.getUserInfoMgr().isVip()) {

                        showVipDialog();
                    } else {
                        Properties properties = new Properties();

                        if (albumDetail.isCollect()) {
                            //取消收藏
                            presenter.uncollectAlbum(albumId);
                            properties.setProperty("NAME", "取消收藏");

                        } else {
                            //收藏
                            presenter.collectAlbum(albumId);
                            properties.setProperty("NAME", "收藏专辑");
                        }
                        // One BUTTON_CLICK event is reported per toggle, with NAME set to the
                        // action that was chosen.
                        MTAReportUtil.trackCustomEvent(getActivity(), "BUTTON_CLICK", properties);
                    }
                });

        // 下载
        RxView.clicks(mTvDownload)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {

                    if (albumDetail == null) {
                        ToastUtils.show("专辑信息为空");
                        return;
                    }

                    // The download button is throttled the same way and opens the dialog only
                    // after the detail has loaded.
                    showDownloadDialog();

                });

        //切换 album info
        RxView.clicks(mAlbumPic)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {
                    // Opens AlbumInfoFragment with the album's equi bean; clicks before the load
                    // do nothing.
                    if (albumDetail != null) {
                        activity.startFragment(
                                AlbumInfoFragment.newInstance(albumDetail.getEqui()));
                    }
                });
        // feedback
        RxView.clicks(view.findViewById(R.id.iv_feedback))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> FeedbackDialog.newInstanceForAlbum(activity, this, albumId).show());


        // Tapping the tip hides it; showTipIfNeeded decides whether it appears at all.
        mTipView.setOnClickListener(v -> mTipView.setVisibility(View.GONE));

    }

    /**
     * Offers one option. Clicking it, whatever its index, passes the full track list to
     * DownloadUtil and toasts the string form of the result.
     */
    private void showDownloadDialog() {
        BaseOptionDialog dialog = new BaseOptionDialog(activity) {
            @Override
            protected List<OptionItem> createOptions() {
                List<OptionItem> optionItems = new ArrayList<OptionItem>();
                optionItems.add(new OptionItem("缓存专辑"));
                return optionItems;
            }

            @Override
            protected String getDialogTitle() {
                // albumDetail is read when the dialog builds its title; the download button, like
                // the collect button, opens the dialog only once it is loaded.
                return "专辑：" + albumDetail.getName();
            }

        };

        dialog.setOptionClickListener((view1, index) -> ToastUtils.show(DownloadUtil.download(albumDetail.getList()).toString()));
        dialog.show();

    }

    @Override
    public void showAlbumDetail(AlbumDetail data) {

        // Stored first, because the pager adapter and showTipIfNeeded read this field.
        this.albumDetail = data;

        mMultipleStatusView.showContent();


        AlbumDetail.EquiBean equi = albumDetail.getEqui();
        ImageLoader.showImage(mAlbumPic, albumDetail.getPic_204());

        mTvAlbumName.setText(albumDetail.getName());
        mTvAlbumArtist.setText(albumDetail.getArtist());


        // The rating is transfer plus 2, capped at 5. For example, a transfer of 2 gives 4.0
        // stars, while 4 would give 6 and is capped to 5.0.
        mRatingBar.setRating(Math.min(equi.getTransfer() + 2.0F, 5.0F));
        mTvAlbumAge.setText("发行时间：" + data.getReleasesdate());
        mTvAlbumStyle.setText("风格：" + data.getStyle());
        // Shows the track count and then the duration text; for example, 12 tracks give "12首 "
        // followed by getDuration().
        mTvAlbumDuration.setText(data.getList().size() + "首 " + data.getDuration());

        // Syncs play control's flag for this album with the loaded collect state before the button
        // is drawn.
        HifiModMgr.getPlayControl().updateAlbumFlag(albumId, data.isCollect());

        updateCollectButton(data.isCollect());

        // Attaching the adapter here creates the pages now that albumDetail is known.
        mViewPager.setAdapter(pagerAdapter);

        showTipIfNeeded();

    }

    /**
     * The tip is shown only for albums with column info and only while the global flag is unset.
     * The flag is set right after showing, so the tip appears once.
     */
    private void showTipIfNeeded() {
        if ((albumDetail.getColuminfo() != null) && (!ConfigManager.getGlobalBoolean("album_detail_fragment_tip_view", false))) {
            mTipView.setVisibility(View.VISIBLE);
            ConfigManager.setGlobalBoolean("album_detail_fragment_tip_view", true, false);
        }
    }

    @Override
    public void updateCollectState(boolean isCollect) {
        HifiModMgr.getPlayControl().updateAlbumFlag(albumId, isCollect);
        EventBus.getDefault().post(new CollectChangeEvent(albumId, isCollect));
    }

    private void updateCollectButton(boolean collect) {

        if (collect) {
            mTvCollect.setText("已收藏");
            ViewUtil.setTextDrawable(mTvCollect, R.drawable.album_detail_liked);
        } else {
            mTvCollect.setText("收藏");
            ViewUtil.setTextDrawable(mTvCollect, R.drawable.album_detail_unlike);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordChange(CollectChangeEvent event) {
        //收藏状态改变
        if (albumId == event.getAid()) {

            // 更新缓存数据
            if (albumDetail != null) {
                albumDetail.setCollect(event.isCollect() ? 1 : 0);
            }

            updateCollectButton(event.isCollect());
        }

    }

    @Override
    public void showError(int code, String error) {
        // The error state is shown for every failure; a not-VIP code also opens the recharge
        // prompt.
        mMultipleStatusView.showError(error);

        if (code == ApiHttpResult.STATUS_CODE_NOT_VIP) {

            showVipDialog();
        }

    }

    private void showVipDialog() {
        // Confirming starts RechargeFragment; the dialog has no other action here.
        AlertDialog.createSimpleDialog(activity, "提示", "此功能为付费功能，开通会员服务？", (dialog, which) -> {
            start(RechargeFragment.newInstance());
        }).show();
    }

    @Override
    public void onDestroyView() {
        // The play listener is cleared before super runs. The presenter is then released, so late
        // responses no longer reach this view.
        mPlayActionButton.setOnClickListener(null);
        super.onDestroyView();

        if (presenter != null) {
            presenter.release();
        }
    }
}
