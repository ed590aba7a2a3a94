/*
 * Drives the now-playing screen: title, artist and cover, a seek bar with time labels, play
 * controls, and a spinning disc with a tonearm that swings between a playing and a resting angle.
 * onViewCreated binds views, creates a PlayPresenter with this fragment as its view, wires the
 * listeners and asks the presenter to refresh. From then on, button and seek events go to the
 * presenter, while the PlayView methods (showMusicInfo, updatePlayStatus, updateProgress,
 * setDuration, showError) update the screen. The seeking flag and pausedPlayTime are shared
 * between the listeners and those callbacks.
 */
package cn.zenrevik.hifi.ui.play;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenrevik.common.App;
import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.dialog.AlertDialog;
import cn.zenrevik.common.uilib.MarqueeTextView;
import cn.zenrevik.common.utils.ImageLoader;
import cn.zenrevik.common.utils.KwDate;
import cn.zenrevik.common.utils.ToastUtils;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.bean.event.CollectChangeEvent;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.mod.playcontrol.PlayMode;
import cn.zenrevik.hifi.service.PlayDelegate;
import cn.zenrevik.hifi.service.PlayProxy;
import cn.zenrevik.hifi.ui.albumlibrary.detail.AlbumDetailFragment;
import cn.zenrevik.hifi.ui.albumlibrary.songlist.SongListDetailFragment;
import cn.zenrevik.hifi.ui.main.dialog.CurListDialog;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class PlayFragment extends BaseFragment implements View.OnClickListener, PlayView {

  @BindView(R.id.seek_bar)
  SeekBar mSeekBar;
  @BindView(R.id.btn_buffering)
  ImageView mBufferingBtn;
  @BindView(R.id.btn_play)
  ImageView mPlayBtn;
  @BindView(R.id.btn_play_mode)
  ImageView mPlayModeBtn;
  @BindView(R.id.play_time)
  TextView mPlayTime;
  @BindView(R.id.duration)
  TextView mPlayDuration;
  @BindView(R.id.name)
  MarqueeTextView mMusicName;
  @BindView(R.id.artist)
  MarqueeTextView mArtist;
  @BindView(R.id.music_pic)
  ImageView mMusicImage;
  @BindView(R.id.iv_singing_arm)
  ImageView mIvSingingArm;
  @BindView(R.id.rotation_layout)
  View mRotationLayout;

  @BindView(R.id.tv_log)
  TextView mTvLog;

  private PlayPresenter presenter;

  /**
   * Placeholder title shown when playback stops with no current track or list.
   */
  private static String defaultTitle = "2496";
  private static String defaultTime = "00:00";
  /**
   * Tonearm swing length in milliseconds.
   */
  private static int rotationDuration = 600;

  /**
   * True while the user drags the seek bar. updateProgress skips updates then, so the thumb does
   * not jump back under the finger.
   */
  private boolean seeking;
  /**
   * Disc animator play time saved on pause and reapplied on resume. showMusicInfo resets it to 0
   * on every call, even for the same track.
   */
  private long pausedPlayTime;
  private ObjectAnimator discAnimator;

  public static PlayFragment newInstance() {
    return new PlayFragment();
  }


  /**
   * Tonearm rotations in degrees: 0 while playing or buffering, -18 at rest.
   */
  private final float armPlayAngle = 0f, armRestAngle = -18f;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * One shared arm animator. Each new swing cancels the previous one, so two animations never
   * drive the rotation at once.
   */
  private ValueAnimator armAnimator;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_play, container, false);
    // Binds the @BindView fields to this layout and keeps the Unbinder in the inherited unbinder
    // field.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public int getPageType() {
    return 2;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initToolbar(R.id.toolbar);

    presenter = new PlayPresenter(this);

    // Shows the current play mode's icon immediately, before any mode change arrives.
    mPlayModeBtn.setImageResource(PlayMode.getModeIcon(HifiModMgr.getPlayControl().getPlayMode()));
    mBufferingBtn.setVisibility(View.GONE);

    // the tonearm turns around a point near its top end
    mIvSingingArm.setPivotY(mIvSingingArm.getLayoutParams().height * 0.120f);
    // Uses the declared layout size, so the arm's width and height must be fixed values. For
    // example, a 100×200 px arm turns around (50, 24). A wrap_content or match_parent size is
    // negative and would give a negative pivot.
    mIvSingingArm.setPivotX(mIvSingingArm.getLayoutParams().width * 0.500f);

    // Max stays 0 until setDuration supplies the track length, so the bar cannot be dragged
    // before then.
    mSeekBar.setMax(0);

    bindListeners(view);
    // Called last, so the refreshed state lands on views whose listeners are already in place.
    presenter.refreshView();
  }

  /**
   * Without immediate, the swing starts from the arm's current rotation, so an interrupted swing
   * continues from where it stopped.
   */
  public void playArmAnimation(boolean immediate) {
    if (immediate) {
      setArmRotation(armPlayAngle);
    }
    else {
      if (armAnimator != null) armAnimator.cancel();

      armAnimator = ObjectAnimator
          .ofFloat(mIvSingingArm, "rotation", mIvSingingArm.getRotation(), armPlayAngle)
          .setDuration(rotationDuration);
      armAnimator.start();
    }
  }

  /**
   * Mirror of playArmAnimation, moving the arm toward armRestAngle.
   */
  public void pauseArmAnimation(boolean immediate) {
    if (immediate) {
      setArmRotation(armRestAngle);
    }
    else {
      if (armAnimator != null) armAnimator.cancel();

      armAnimator = ObjectAnimator
          .ofFloat(mIvSingingArm, "rotation", mIvSingingArm.getRotation(), armRestAngle)
          .setDuration(rotationDuration);
      armAnimator.start();
    }
  }

  private void setArmRotation(float rotation) {
    mIvSingingArm.setRotation(rotation);
  }

  /**
   * The first call builds an endless linear animator that turns once every 20000 ms. Later calls
   * reuse it through resumeDiscRotation instead of restarting at 0 degrees.
   */
  private void startDiscRotation() {
    if (discAnimator == null) {
      discAnimator = ObjectAnimator
          .ofFloat(mRotationLayout, "rotation", 0f, 360f)
          .setDuration(20000);

      discAnimator.setRepeatCount(ValueAnimator.INFINITE);
      discAnimator.setInterpolator(new LinearInterpolator());

      discAnimator.start();
    }
    else {
      resumeDiscRotation();
    }
  }

  /**
   * cancel leaves the layout at its current angle, and the elapsed time is saved so
   * resumeDiscRotation can return to it.
   */
  private void pauseDiscRotation() {
    if (discAnimator != null) {
      pausedPlayTime = discAnimator.getCurrentPlayTime();
      discAnimator.cancel();
    }
  }

  /**
   * Called only once discAnimator exists. start begins at 0 degrees; setting the play time right
   * after moves it back to the saved point. For example, 5000 ms saved gives 5000 / 20000 × 360 =
   * 90 degrees.
   */
  private void resumeDiscRotation() {
    discAnimator.start();
    discAnimator.setCurrentPlayTime(pausedPlayTime);
  }

  private void bindListeners(View view) {
    // throttleFirst passes the first tap and drops further taps for 500 ms, so a double tap
    // toggles play only once.
    RxView.clicks(mPlayBtn).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
      presenter.togglePlay();
    });

    mPlayModeBtn.setOnClickListener(this);
    view.findViewById(R.id.btn_play_pre).setOnClickListener(this);
    view.findViewById(R.id.btn_play_next).setOnClickListener(this);
    view.findViewById(R.id.btn_play_list).setOnClickListener(this);
    view.findViewById(R.id.btn_more).setOnClickListener(this);

    // While dragging, only the time label follows the thumb. The presenter is asked to seek once,
    // on release, with the final progress in milliseconds.
    mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          mSeekBar.setProgress(progress);
          mPlayTime.setText(KwDate.formatMillis(progress));
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        seeking = false;
        presenter.seekTo(seekBar.getProgress());
      }
    });
  }

  private Music music;

  private void updateMusicInfo(Music music) {
    // Skips null and the track already shown, compared by Music.equals, so a repeated push for the
    // same track does not reset progress or reload the cover.
    if (music != null && !music.equals(this.music)) {
      this.updateProgress(0, 0);
      mMusicName.setText(music.getName());
      mArtist.setText(music.getArtist());
      // 加载封面
      ImageLoader.showImage(mMusicImage, music.getAlbumPic(), R.drawable.fragment_play_album_pic_ph);
    }
  }

  @Override
  public void showMusicInfo(Music music, boolean buffered) {
    pausedPlayTime = 0;
    updateMusicInfo(music);
    // Assigned after updateMusicInfo, because that comparison needs the previous track. This field
    // is also what the more dialog and setCollected act on.
    this.music = music;
    if (!buffered) {
      showBuffering();
    } else {
      hideBuffering();
    }
  }

  private void showBuffering() {
    // No spinner is shown while paused, even if the new track is not yet buffered.
    if (HifiModMgr.getPlayControl().getStatus() != PlayProxy.Status.PAUSE) {
      Animation animation = AnimationUtils.loadAnimation(App.getContext(), R.anim.playlist_anim_playing);
      animation.setInterpolator(new LinearInterpolator());
      animation.setFillAfter(true);
      mBufferingBtn.setVisibility(View.VISIBLE);
      mBufferingBtn.startAnimation(animation);
    }
  }

  private void hideBuffering() {
    mBufferingBtn.setVisibility(View.GONE);
    mBufferingBtn.clearAnimation();
  }

  @Override
  public void updatePlayStatus(PlayProxy.Status status, boolean immediate) {
    // BUFFERING counts as playing for the controls: pause icon, spinning disc and arm down. Only
    // PLAYING hides the spinner.
    if (status == PlayProxy.Status.PLAYING || status == PlayProxy.Status.BUFFERING) {
      mPlayBtn.setImageResource(R.drawable.play_btn_pause);

      startDiscRotation();
      // immediate makes the arm move instantly instead of animating.
      this.playArmAnimation(immediate);
      if (status == PlayProxy.Status.PLAYING) {
        hideBuffering();
      }
    }
    else if (status == PlayProxy.Status.INIT) {
      // INIT snaps the arm to rest and leaves the button and disc as they are.
      setArmRotation(armRestAngle);
    }
    else if (status == PlayProxy.Status.PAUSE) {
      mPlayBtn.setImageResource(R.drawable.play_btn_play);

      pauseArmAnimation(immediate);
      pauseDiscRotation();

      hideBuffering();
    }
    else if (status == PlayProxy.Status.STOP) {
      pauseArmAnimation(immediate);
      pauseDiscRotation();

      hideBuffering();
      // The screen resets to placeholders only when there is no current track, or the list is null
      // or empty. Otherwise a stop keeps the last track's info visible. setMax(0) makes the bar
      // undraggable again until setDuration runs.
      if (HifiModMgr.getPlayControl().getCurrentMusic() == null || HifiModMgr.getPlayControl().getCurrentMusicList() == null || (HifiModMgr.getPlayControl().getCurrentMusicList() != null && HifiModMgr.getPlayControl().getCurrentMusicList().isEmpty())) {
        mMusicImage.setImageResource(R.drawable.fragment_play_album_pic_ph);
        mMusicName.setText(defaultTitle);
        mArtist.setText("");
        mPlayTime.setText(defaultTime);
        mPlayDuration.setText(defaultTime);
        mPlayBtn.setImageResource(R.drawable.play_btn_play);
        mSeekBar.setProgress(0);
        mSeekBar.setMax(0);
        mSeekBar.setSecondaryProgress(0);
        mRotationLayout.setRotation(0);
      }
    }
  }


  @Override
  public void updateProgress(int progress, int secondaryProgress) {
    if (!seeking) {
      mSeekBar.setProgress(progress);
      mSeekBar.setSecondaryProgress(secondaryProgress);
      mPlayTime.setText(KwDate.formatMillis(progress));
    }
  }

  @Override
  public void setDuration(int duration) {
    // Max and progress share the millisecond unit. For example, with duration 215000, a progress
    // of 107500 puts the thumb halfway.
    mSeekBar.setMax(duration);
    mPlayDuration.setText(KwDate.formatMillis(duration));
  }

  @Override
  public void showToast(String msg) {
    ToastUtils.show(msg);
  }

  @Override
  public void showPlayModeText(int resId, String modeName) {
    // A resId of 0 or below keeps the current icon, but the mode name is still toasted.
    if (resId > 0) {
      mPlayModeBtn.setImageResource(resId);
    }
    ToastUtils.show(modeName);
  }

  @Override
  public void onClick(View v) {
    // btn_play is not listed because its taps go through the throttled Rx stream.
    switch (v.getId()) {
      case R.id.btn_play_pre:
        presenter.playPrevious();
        break;
      case R.id.btn_play_next:
        presenter.playNext();
        break;
      case R.id.btn_play_mode:
        presenter.switchPlayMode();
        break;
      case R.id.btn_play_list:
        CurListDialog.show(activity);
        break;
      case R.id.btn_more:
        presenter.showMoreDialog(activity, music);
        break;
    }
  }

  @Override
  public void onDestroyView() {
    // The seek listener is removed before super.onDestroyView. The disc animator is cancelled so
    // it no longer drives mRotationLayout.
    mSeekBar.setOnSeekBarChangeListener(null);
    super.onDestroyView();
    presenter.release();
    if (discAnimator != null) {
      discAnimator.cancel();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void showError(PlayDelegate.ErrorCode errorCode) {
    // Playback stops and a dialog asks whether to play without Wi-Fi. Confirming stores the flag
    // as false and replays the current list from the current index, or from 0 when that index is
    // negative (for example -1). Cancelling stores it as true.
    if (errorCode == PlayDelegate.ErrorCode.ONLYWIFI) {

      HifiModMgr.getPlayControl().stop();

      AlertDialog.createConfirmDialog(activity, "", "确定在非WiFi环境下播放音乐？", (dialog, action) -> {
        ConfigManager.setGlobalBoolean("audition_use_only_wifi_enable", false, true);
        int currentIndex = HifiModMgr.getPlayControl().getCurrentIndex();
        final int startIndex = (currentIndex >= 0) ? currentIndex : 0;
        HifiModMgr.getPlayControl().playList(HifiModMgr.getPlayControl().getCurrentMusicList(), startIndex);
      }, (dialog, action) -> ConfigManager.setGlobalBoolean("audition_use_only_wifi_enable", true, true)).show();

    }
    else {
      // Storage and decoder errors share the local-storage toast; every other code gets the
      // cache-failure toast.
      switch (errorCode) {
        case DECODE_FAILE:
        case NO_SPACE:
        case IO_ERROR:
        case NO_SDCARD:
        case NO_DECODER:
        case FILENOTEXIST:
          showToast("播放失败,请检查本地存储设置");
          break;
        default:
          showToast("缓存失败");
          break;
      }
    }
  }

  @Override
  public void logStatus(String status) {
  }

  @Override
  public void showMusic(Music music) {
    // Albums open the album detail page by aid; anything else opens the song list detail page by
    // its list id.
    if (music.isAlbum()) {
      start(AlbumDetailFragment.newInstance(music.getAid()));
    }
    else {
      start(SongListDetailFragment.newInstance(music.getSongListId()));
    }
  }

  @Override
  public void setCollected(boolean collected) {
    // Updates the album or song list flag for the current track, then posts a CollectChangeEvent
    // carrying both ids for any EventBus subscriber.
    if (music.isAlbum()) {
      HifiModMgr.getPlayControl().updateAlbumFlag(music.getAid(), collected);
    }
    else {
      HifiModMgr.getPlayControl().updateSongListFlag(music.getSongListId(), collected);
    }
    EventBus.getDefault().post(new CollectChangeEvent(music.getAid(), music.getSongListId(), collected));
  }


}
