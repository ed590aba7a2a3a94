/*
 * Binds the views of PlayFragment's layout to its fields and clears them again. The constructor
 * looks up each view by id inside the given source view and writes it straight into the target's
 * fields. unbind() reverses this by nulling the same twelve fields, so the target must not use
 * them after unbinding.
 */
package cn.zenrevik.hifi.ui.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenrevik.common.uilib.MarqueeTextView;
import cn.zenrevik.hifi.R;

public class PlayFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind() sets it to null, and that null is how a second unbind() is
     * detected.
     */
    private PlayFragment target;

    @UiThread
    public PlayFragment_ViewBinding(PlayFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong class makes the constructor
        // throw, and the quoted field name appears in that error.
        target.mMusicImage = Utils.findRequiredViewAsType(source, R.id.music_pic, "field 'mMusicImage'", ImageView.class);
        // Kept as a plain View, so no class check is made for this one.
        target.mRotationLayout = Utils.findRequiredView(source, R.id.rotation_layout, "field 'mRotationLayout'");
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
        target.mPlayTime = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'mPlayTime'", TextView.class);
        target.mPlayDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mPlayDuration'", TextView.class);
        target.mMusicName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mMusicName'", MarqueeTextView.class);
        target.mArtist = Utils.findRequiredViewAsType(source, R.id.artist, "field 'mArtist'", MarqueeTextView.class);
        target.mPlayBtn = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'mPlayBtn'", ImageView.class);
        target.mBufferingBtn = Utils.findRequiredViewAsType(source, R.id.btn_buffering, "field 'mBufferingBtn'", ImageView.class);
        target.mPlayModeBtn = Utils.findRequiredViewAsType(source, R.id.btn_play_mode, "field 'mPlayModeBtn'", ImageView.class);
        target.mIvSingingArm = Utils.findRequiredViewAsType(source, R.id.iv_singing_arm, "field 'mIvSingingArm'", ImageView.class);
        target.mTvLog = Utils.findRequiredViewAsType(source, R.id.tv_log, "field 'mTvLog'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PlayFragment target = this.target;
        // Calling unbind() a second time throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared; any field added to the
        // constructor needs a matching null assignment below.
        this.target = null;

        target.mMusicImage = null;
        target.mRotationLayout = null;
        target.mSeekBar = null;
        target.mPlayTime = null;
        target.mPlayDuration = null;
        target.mMusicName = null;
        target.mArtist = null;
        target.mPlayBtn = null;
        target.mBufferingBtn = null;
        target.mPlayModeBtn = null;
        target.mIvSingingArm = null;
        target.mTvLog = null;
    }
}
