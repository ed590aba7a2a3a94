/*
 * Connects the playback screen to the player. Player events and temporary play list changes arrive
 * through MsgMgr observers and become PlayView updates, while user actions such as play/pause,
 * previous/next, seek and mode switching become IPlayControl calls. Collecting or uncollecting the
 * current album or song list goes through RetrofitClient requests whose callbacks update the view
 * and toast the outcome, and checkCollected stores the server's answer on the play control. A
 * more-options dialog offers caching, collecting and opening the album or song list. release()
 * must be called when the screen goes away, to detach both observers and drop the view.
 */
package cn.zenrevik.hifi.ui.play;

import android.app.Activity;
import android.text.TextUtils;

import cn.zenrevik.common.dialog.BaseOptionDialog;
import cn.zenrevik.common.dialog.OptionItem;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.utils.ToastUtils;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BasePresenter;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.bean.MusicList;
import cn.zenrevik.hifi.core.observer.IPlayControlObserver;
import cn.zenrevik.hifi.core.observer.ITemporaryPlayListChangeObserver;
import cn.zenrevik.hifi.core.observer.ext.PlayControlObserver;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.mod.list.temporary.TemporaryPlayListManager;
import cn.zenrevik.hifi.mod.playcontrol.IPlayControl;
import cn.zenrevik.hifi.mod.playcontrol.PlayMode;
import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.album.CheckCollectResult;
import cn.zenrevik.hifi.service.PlayDelegate;
import cn.zenrevik.hifi.service.PlayProxy;
import cn.zenrevik.hifi.ui.collection.download.DownloadUtil;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class PlayPresenter implements BasePresenter {

    private static String TAG = "PlayPresenter";
    /**
     * Toast text used by playPrevious, playNext and togglePlay whenever the current list is null
     * or empty.
     */
    private static String emptyPlayListTip = "当前播放列表为空";
    /**
     * Set in the constructor and nulled by release(); the request callbacks test it for null
     * because a response can arrive after release.
     */
    private PlayView view;
    /**
     * Assigned after both observers are attached; the more-options dialog and checkCollected call
     * HifiModMgr.getPlayControl() directly instead of using this field.
     */
    private IPlayControl playControl;
    /**
     * Kept so that release() detaches the same instance that the constructor attached.
     */
    private IPlayControlObserver playControlObserver;
    private ITemporaryPlayListChangeObserver temporaryPlayListObserver;
    /**
     * Holds the latest dialog from showMoreDialog; it is replaced on each call and nulled by
     * release().
     */
    private BaseOptionDialog optionDialog;

    /**
     * Both observers stay registered with MsgMgr under their message ids until release() detaches
     * them.
     */
    public PlayPresenter(PlayView view) {
        this.view = view;
        //add control observer
        playControlObserver = new PlayControlObserver() {

            @Override
            public void onProgressChanged(int position, int duration) {
                super.onProgressChanged(position, duration);
                LogMgr.debug(TAG, "position : " + position + ", duration : " + duration);
                // The duration argument is only logged; the view gets the position paired with the
                // buffered position queried from playControl at this moment.
                PlayPresenter.this.view.updateProgress(position, playControl.getBufferedPosition());
            }

            @Override
            public void onBufferingChanged(boolean isBuffering) {
                super.onBufferingChanged(isBuffering);
                // Redraws the current track whenever buffering starts or stops; the spinner shows
                // while it buffers.
                PlayPresenter.this.view.showMusicInfo(playControl.getCurrentMusic(), !isBuffering);
                // A status line is logged only when buffering starts, not when it ends.
                if (isBuffering) {
                    PlayPresenter.this.view.logStatus("PreSart");
                }
            }

            @Override
            public void onMusicChanged(Music music, int pos) {
                super.onMusicChanged(music, pos);
                // A new track is drawn with false, the same state onBufferingChanged uses while
                // buffering is in progress.
                PlayPresenter.this.view.showMusicInfo(music, false);
            }

            @Override
            public void onPlay() {
                super.onPlay();
                // Duration is taken from playControl here, while refreshView derives it from the
                // Music object.
                PlayPresenter.this.view.setDuration(playControl.getDuration());
                PlayPresenter.this.view.updatePlayStatus(PlayProxy.Status.PLAYING, false);
                PlayPresenter.this.view.logStatus("RealPlay");
            }

            @Override
            public void onNext() {
                super.onNext();
                PlayPresenter.this.view.updatePlayStatus(PlayProxy.Status.PLAYING, false);
                PlayPresenter.this.view.logStatus("Continue");
            }

            @Override
            public void onPause() {
                super.onPause();
                PlayPresenter.this.view.updatePlayStatus(PlayProxy.Status.PAUSE, false);
                PlayPresenter.this.view.logStatus("Pause");
            }

            @Override
            public void onStop() {
                super.onStop();
                PlayPresenter.this.view.logStatus("PlayStop");
                PlayPresenter.this.view.updatePlayStatus(PlayProxy.Status.STOP, false);
            }

            @Override
            public void onPlayListChanged() {
                super.onPlayListChanged();
                PlayPresenter.this.view.logStatus("WaitForBuffering");
            }

            @Override
            public void onPlayListEmpty() {
                super.onPlayListEmpty();
                PlayPresenter.this.view.logStatus("WaitForBufferingFinish");
                LogMgr.debug(TAG, "等待缓冲完成，继续播放");
            }

            @Override
            public void onError(PlayDelegate.ErrorCode errorCode) {
                super.onError(errorCode);
                PlayPresenter.this.view.logStatus("PlayFailed : " + errorCode.getMessage());
                LogMgr.debug(TAG, "播放失败：" + errorCode.getMessage());
                // The error is shown first, then the controls are forced to STOP whatever status
                // the player reports.
                PlayPresenter.this.view.showError(errorCode);
                PlayPresenter.this.view.updatePlayStatus(PlayProxy.Status.STOP, false);
            }

            @Override
            public void onPlayModeChanged(int mode) {
                super.onPlayModeChanged(mode);
                // The raw mode number is mapped to its icon and label by PlayMode; switchPlayMode
                // cycles these same numbers.
                PlayPresenter.this.view.showPlayModeText(PlayMode.getModeIcon(mode), PlayMode.getModeName(mode));
            }
        };
        MsgMgr.attachMessage(MsgID.OBSERVER_PLAYCONTROL, playControlObserver);
        //add temporaryPlay observer
        temporaryPlayListObserver = () -> {
            // Reads the temporary list from its manager singleton when notified; a null list is
            // ignored, and only an empty one stops the display.
            MusicList temporaryPlayList = TemporaryPlayListManager.getInstance().getPlayList();
            if (PlayPresenter.this.view != null && temporaryPlayList != null && temporaryPlayList.isEmpty()) {
                PlayPresenter.this.view.updatePlayStatus(PlayProxy.Status.STOP, false);
            }
        };
        MsgMgr.attachMessage(MsgID.OBSERVER_TEMPORARY_PLAYLIST_CHANGE, temporaryPlayListObserver);
        playControl = HifiModMgr.getPlayControl();
    }

    /**
     * Re-reads the whole screen state from playControl: track info, duration and collection state
     * first, then progress and the play button.
     */
    public void refreshView() {

        //1. 显示歌曲信息和时长
        Music music = playControl.getCurrentMusic();
        // With no current track, the first entry of the current list is shown instead; with no
        // list or an empty one, track info, duration and the collection check are skipped, but
        // progress and status are still refreshed.
        if (music == null) {
            MusicList musicList = playControl.getCurrentMusicList();
            if (musicList != null && !musicList.isEmpty()) {
                music = musicList.get(0);
            }
        }
        if (music != null) {
            // Passes buffered as true, unlike onMusicChanged, which passes false for a new track.
            view.showMusicInfo(music,true);
            // The track's stored duration is multiplied by 1000 before reaching the view, e.g. 240
            // becomes 240000; onPlay passes playControl.getDuration() unchanged instead.
            view.setDuration(music.getDuration() * 1000);
            // Starts the server check that records whether this album or song list is collected.
            checkCollected(music.getAid(), music.getSongListId());
        }

        //2. 刷新播放进度和状态
        view.updateProgress(playControl.getCurrentPosition(), playControl.getBufferedPosition());
        //显示播放按钮
        view.updatePlayStatus(playControl.getStatus(), true);
    }

    /**
     * Does not touch the view; the mode icon changes only through onPlayModeChanged.
     */
    public void switchPlayMode() {
        //循环切换四种播放模式
        int currentMode = playControl.getPlayMode();
        int newMode = currentMode + 1;
        // Wraps after mode 3: 1 becomes 2, but 3 becomes 4, which is reset to 0.
        if (newMode >= 4) {
            newMode = 0;
        }
        playControl.setPlayMode(newMode);
    }

    /**
     * Guards on toList() being non-empty, so an empty list shows a toast instead of asking the
     * player to move.
     */
    public void playPrevious() {
        MusicList currentPlayList = playControl.getCurrentMusicList();
        if (currentPlayList != null && !ObjectUtils.isEmpty(currentPlayList.toList())) {
            playControl.playPrevious();
        } else {
            view.showToast(emptyPlayListTip);
        }
    }

    /**
     * Same guard as playPrevious, then advances.
     */
    public void playNext() {
        MusicList currentPlayList = playControl.getCurrentMusicList();
        if (currentPlayList != null && !ObjectUtils.isEmpty(currentPlayList.toList())) {
            playControl.playNext();
        } else {
            view.showToast(emptyPlayListTip);
        }
    }

    /**
     * Playing or buffering pauses; paused resumes; any other status restarts the current list from
     * index 0, or toasts if it is null or empty.
     */
    public void togglePlay() {
        PlayProxy.Status playStatus = playControl.getStatus();
        if (playStatus == PlayProxy.Status.PLAYING || playStatus == PlayProxy.Status.BUFFERING) {
            playControl.pause();
        } else if (playStatus == PlayProxy.Status.PAUSE) {
            playControl.resume();
        } else {
            //获取当前播放列表重新开始播放
            MusicList currentPlayList = playControl.getCurrentMusicList();
            if (currentPlayList != null && !currentPlayList.isEmpty()) {
                // Restarting begins at index 0, not at the track that played last.
                playControl.playList(currentPlayList, 0);
            } else {
                view.showToast(emptyPlayListTip);
            }
        }
    }

    /**
     * The position is passed through unchanged, with no range check here.
     */
    public void seekTo(int position) {
        playControl.seekTo(position);
    }

    /**
     * Detaching both observers stops player events from reaching a dead screen, and nulling view
     * makes pending request callbacks skip their view updates.
     */
    public void release() {
        MsgMgr.detachMessage(MsgID.OBSERVER_PLAYCONTROL, playControlObserver);
        MsgMgr.detachMessage(MsgID.OBSERVER_TEMPORARY_PLAYLIST_CHANGE, temporaryPlayListObserver);
        view = null;
        playControlObserver = null;
        optionDialog = null;
    }

    /**
     * With no music, shows a toast and returns without creating a dialog. Otherwise the click
     * listener matches options by position 0, 1 and 2, so the order of entries in createOptions
     * must stay in step with it.
     */
    public void showMoreDialog(Activity activity, Music music) {
        if (music == null) {
            ToastUtils.show("没有正在播放的歌曲");
            return;
        }
        optionDialog = new BaseOptionDialog(activity) {
            @Override
            protected String getDialogTitle() {
                return "歌曲：" + music.getName();
            }

            @Override
            protected List<OptionItem> createOptions() {
                List<OptionItem> options = new ArrayList<>();
                //1. 下载
                if (HifiModMgr.getDownloadMgr().isDownloaded(music)) {
                    // A cached track still gets an entry at position 0, built with the extra false
                    // argument.
                    options.add(new OptionItem("歌曲已缓存",R.drawable.play_more_dialog_down,false));
                } else {
                    options.add(new OptionItem("缓存本曲", R.drawable.play_more_dialog_down));
                }
                //2. 收藏
                if (HifiModMgr.getPlayControl().isSourceCollected()) {
                    // The label reflects isSourceCollected() at the moment the dialog builds its
                    // options.
                    options.add(new OptionItem("取消收藏", R.drawable.play_more_dialog_liked));
                } else {
                    options.add(new OptionItem("收藏", R.drawable.play_more_dialog_like));
                }
                //3. 查看专辑/歌单
                options.add(new OptionItem(music.isAlbum() ? "查看专辑" : "查看歌单", R.drawable.play_more_dialog_search));
                return options;
            }

            @Override
            public boolean shouldShowCancel() {
                return false;
            }
        };
        // The lambda's view parameter shadows the presenter field, so the third branch reaches the
        // PlayView through this.view.
        optionDialog.setOptionClickListener((view, which) -> {
            if (which == 0) {
                //下载
                ToastUtils.show(DownloadUtil.downloadMusic(music).toString());
            } else if (which == 1) {
                // Collected state is read again at click time, so the choice between collect and
                // cancel follows the player rather than the label that was shown.
                if (HifiModMgr.getPlayControl().isSourceCollected()) {
                    //取消收藏
                    cancelCollect(music.getAid(), music.getSongListId());
                } else {
                    //收藏
                    collect(music.getAid(), music.getSongListId());
                }
            } else if (which == 2) {
                //查看专辑或歌单
                this.view.showMusic(music);
            }
        });
        optionDialog.show();
    }

    /**
     * A positive aid selects the album endpoint; zero or a negative aid falls back to the song
     * list, even when songListId is also not positive.
     */
    public void cancelCollect(int aid, long songListId) {
        if (aid > 0) {
            cancelCollectAlbum(aid);
        } else {
            cancelCollectSongList(songListId);
        }
    }

    /**
     * Same routing as cancelCollect: aid 12 collects album 12, while aid 0 with songListId 57
     * collects song list 57.
     */
    public void collect(int aid, long songListId) {
        if (aid > 0) {
            collectAlbum(aid);
        } else {
            collectSongList(songListId);
        }
    }

    /**
     * On success onNext marks the view collected, then onCompleted hides loading and toasts
     * success; on failure onError hides loading and toasts the error message. The final lambda
     * shows the loading indicator.
     */
    public void collectAlbum(int aid) {
        RetrofitClient.getInstance().subscribe(RetrofitClient.getApiService().collectAlbum(aid), new Subscriber() {
            @Override
            public void onCompleted() {
                if (PlayPresenter.this.view != null) {
                    PlayPresenter.this.view.hideLoading();
                }
                ToastUtils.show("收藏成功");
            }

            @Override
            public void onError(Throwable e) {
                if (PlayPresenter.this.view != null) {
                    PlayPresenter.this.view.hideLoading();
                }
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                if (PlayPresenter.this.view != null) {
                    PlayPresenter.this.view.setCollected(true);
                }
            }
        }, () -> {
            view.showLoading();
        });
    }

    /**
     * Mirror of collectAlbum, except that a successful response sets collected to false.
     */
    public void cancelCollectAlbum(int aid) {
        RetrofitClient.getInstance().subscribe(RetrofitClient.getApiService().cancelCollectAlbum(aid), new Subscriber() {
            @Override
            public void onCompleted() {
                if (PlayPresenter.this.view != null) {
                    PlayPresenter.this.view.hideLoading();
                }
                ToastUtils.show("取消收藏成功");
            }

            @Override
            public void onError(Throwable e) {
                if (PlayPresenter.this.view != null) {
                    PlayPresenter.this.view.hideLoading();
                }
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                if (PlayPresenter.this.view != null) {
                    PlayPresenter.this.view.setCollected(false);
                }
            }
        }, () -> {
            view.showLoading();
        });
    }

    /**
     * Same flow as collectAlbum, against the song-list endpoint.
     */
    public void collectSongList(long songListId) {
        RetrofitClient.getInstance().subscribe(RetrofitClient.getApiService().collectSongList(songListId), new Subscriber() {
            @Override
            public void onCompleted() {
                if (PlayPresenter.this.view != null) {
                    PlayPresenter.this.view.hideLoading();
                }
                ToastUtils.show("收藏成功");
            }

            @Override
            public void onError(Throwable e) {
                if (PlayPresenter.this.view != null) {
                    PlayPresenter.this.view.hideLoading();
                }
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                if (PlayPresenter.this.view != null) {
                    PlayPresenter.this.view.setCollected(true);
                }
            }
        }, () -> {
            view.showLoading();
        });
    }

    /**
     * Same flow as cancelCollectAlbum, against the song-list endpoint.
     */
    public void cancelCollectSongList(long songListId) {
        RetrofitClient.getInstance().subscribe(RetrofitClient.getApiService().cancelCollectSongList(songListId), new Subscriber() {
            @Override
            public void onCompleted() {
                if (PlayPresenter.this.view != null) {
                    PlayPresenter.this.view.hideLoading();
                }
                ToastUtils.show("取消收藏成功");
            }

            @Override
            public void onError(Throwable e) {
                if (PlayPresenter.this.view != null) {
                    PlayPresenter.this.view.hideLoading();
                }
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                if (PlayPresenter.this.view != null) {
                    PlayPresenter.this.view.setCollected(false);
                }
            }
        }, () -> {
            view.showLoading();
        });
    }

    /**
     * Sends a request only when the play control's source id is null or empty. Completion and
     * errors are ignored, so a failed check leaves the play control unchanged.
     */
    public void checkCollected(final int aid, final long songListId) {
        //检查是否已收藏
        if (TextUtils.isEmpty(HifiModMgr.getPlayControl().getSourceId())) {
            // Non-positive ids become null: aid 0 with songListId 57 gives albumId null and
            // songlistId 57.
            Integer albumId = aid > 0 ? aid : null;
            Long songlistId = songListId > 0 ? songListId : null;
            RetrofitClient.getInstance().subscribe(RetrofitClient.getApiService().checkCollect(albumId, songlistId), new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {
                    // The response is cast to CheckCollectResult; the raw Subscriber gives no
                    // compile-time type check.
                    handleCheckResult((CheckCollectResult) o);
                }

                public void handleCheckResult(CheckCollectResult checkCollectResult) {
                    // The album result wins when both ids are set; the song-list result is stored
                    // only when there is no album id, and with neither id nothing is stored.
                    if (albumId != null) {
                        HifiModMgr.getPlayControl().setAlbumPlaying(albumId, checkCollectResult.isAlbumCollected());
                    } else if (songlistId != null) {
                        HifiModMgr.getPlayControl().setSongListPlaying(songlistId, checkCollectResult.isSongListCollected());
                    }
                }
            });
        }
    }
}
