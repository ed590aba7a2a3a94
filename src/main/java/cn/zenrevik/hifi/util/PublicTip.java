/*
 * Shows app-wide tip dialogs over one activity by listening to play-control and download messages
 * from the message manager. Non-VIP playback is stopped once it reaches 30 seconds, and a dialog
 * offers the recharge page, with a flag that keeps a second dialog from opening while one is up.
 * Download tips are shown after a 500 ms delay and are picked by keywords in the message. release
 * detaches both observers and clears the activity reference.
 */
package cn.zenrevik.hifi.util;

import android.view.WindowManager;

import cn.zenrevik.common.dialog.SpecialAlertDialog;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.SupportActivity;
import cn.zenrevik.hifi.core.observer.ext.DownloadMgrObserver;
import cn.zenrevik.hifi.core.observer.ext.PlayControlObserver;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.ui.recharge.RechargeFragment;

public class PublicTip {

    public static PublicTip create(SupportActivity activity) {
        return new PublicTip(activity);
    }

    public PublicTip(SupportActivity activity) {
        this.activity = activity;
        // Because registration happens in the constructor, every instance receives messages until
        // release is called.
        MsgMgr.attachMessage(MsgID.OBSERVER_PLAYCONTROL, playControlObserver);
        MsgMgr.attachMessage(MsgID.OBSERVER_DOWNLOAD, downloadObserver);
    }

    PlayControlObserver playControlObserver = new PlayControlObserver() {
        boolean dialogShowing = false;

        @Override
        public void onProgressChanged(int position, int duration) {
            if (HifiModMgr.getUserInfoMgr().isVip()) {
                return;
            }
            // Positions are in milliseconds, so 30000 is the 30 s preview limit. Playback is
            // stopped on every update at or past it, even while the dialog is already showing.
            if (position >= 30000) {
                HifiModMgr.getPlayControl().stop();
            }
            if (dialogShowing) {
                return;
            }
            if (position < 30000) {
                return;
            }

            // Both the button and dismissal reset dialogShowing, so the dialog can appear again on
            // a later track.
            SpecialAlertDialog dialog = SpecialAlertDialog.create(activity,
                    "免费试听结束", "30s试听结束啦,想要播放完整曲目?欢迎您开通2496会员服务", "开通会员您可播放全曲库内容",
                    R.drawable.special_alert_play_demo, "开通VIP会员服务",
                    (clickedDialog, which) -> {
                        activity.start(RechargeFragment.newInstance(), 1);
                        dialogShowing = false;
                    }, dismissedDialog -> dialogShowing = false);
            // The flag is set only when the dialog really appeared; a refused or failed show lets
            // the next progress update try again.
            if (showDialog(dialog)) {
                dialogShowing = true;
            }
        }
    };

    DownloadMgrObserver downloadObserver = new DownloadMgrObserver() {
        @Override
        public void onDownloadTip(String msg) {
            MsgMgr.asyncRun(500, new MsgMgr.Runner() {
                @Override
                public void call() {
                    // release() may have run during the delay; there is then no screen to show on.
                    if (activity == null) {
                        return;
                    }
                    SpecialAlertDialog dialog = null;
                    // Keywords are checked in the order first_download, no_space, max_save. A
                    // message with none of them leaves dialog null, which showDialog only logs.
                    if (msg.contains("first_download")) {
                        dialog = SpecialAlertDialog.create(activity, "缓存提示",
                                "缓存歌曲上限为30首", "达到上限后新的缓存任务会替换已缓存的音乐");
                    } else if (msg.contains("no_space")) {
                        dialog = SpecialAlertDialog.create(activity, "缓存提示",
                                "系统存储空间不足,请您清理后使用缓存功能", null);
                    } else if (msg.contains("max_save")) {
                        dialog = SpecialAlertDialog.create(activity, "缓存提示",
                                "缓存歌曲上限为30首", "超过上限后缓存任务会暂存在任务列表内");
                    }
                    showDialog(dialog);
                }
            });
        }
    };

    /**
     * Returns true only when the dialog was shown. A null dialog, a finishing activity or one
     * without window focus is skipped with a debug log, and a BadTokenException from an invalid
     * window is swallowed.
     */
    boolean showDialog(SpecialAlertDialog dialog) {
        if (dialog == null) {
            LogMgr.debug("PublicTip", "dialog is null");
        } else if (activity.isFinishing()) {
            LogMgr.debug("PublicTip", "mActivity is isFinishing");
        } else if (!activity.hasWindowFocus()) {
            LogMgr.debug("PublicTip", "mActivity is not hasWindowFocus");
        } else {
            try {
                dialog.show();
                return true;
            } catch (WindowManager.BadTokenException e) {
                //ignored
            }
        }
        return false;
    }

    private SupportActivity activity;

    public void release() {
        // Detaches the same observer instances that were attached, before the references are
        // cleared.
        MsgMgr.detachMessage(MsgID.OBSERVER_PLAYCONTROL, playControlObserver);
        MsgMgr.detachMessage(MsgID.OBSERVER_DOWNLOAD, downloadObserver);
        playControlObserver = null;
        downloadObserver = null;
        activity = null;
    }
}
