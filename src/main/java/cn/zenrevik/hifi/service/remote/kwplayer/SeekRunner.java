/*
 * Queued message task that reports the playback position held in position to the controller's
 * delegate.
 */
package cn.zenrevik.hifi.service.remote.kwplayer;

import cn.zenrevik.common.App;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.hifi.service.PlayProxy;

class SeekRunner extends MsgMgr.Runner {
    BasePlayCtrl ctrl;
    long position;

    @Override
    public void call() {
        if (App.isExiting()) {
            return;
        }
        // Skipped once playId differs from callVersion or the controller is stopped.
        if (ctrl.delegate != null && callVersion == BasePlayCtrl.playId && ctrl.status != PlayProxy.Status.STOP) {
            try {
                // A failing delegate call is logged under BasePlayCtrl.logTag instead of being
                // thrown out of call().
                ctrl.delegate.onPlayPosition(position);
            } catch (Throwable e) {
                LogMgr.error(BasePlayCtrl.logTag, e);
            }
        }
    }
}
