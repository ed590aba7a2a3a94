/*
 * Queued message task that tells the controller's delegate that playback has paused.
 */
package cn.zenrevik.hifi.service.remote.kwplayer;

import cn.zenrevik.common.App;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.hifi.service.PlayProxy;

class PauseRunner extends MsgMgr.Runner {
    BasePlayCtrl ctrl;

    public PauseRunner() {
    }

    @Override
    public void call() {
        // Nothing is sent while the app is exiting.
        if (App.isExiting()) {
            return;
        }
        // Fires only when a delegate is set, callVersion still equals playId and the controller is
        // not stopped; otherwise the pause notice is dropped.
        if (ctrl.delegate != null && callVersion == BasePlayCtrl.playId && ctrl.status != PlayProxy.Status.STOP) {
            try {
                ctrl.delegate.onPause();
            } catch (Throwable e) {
                LogMgr.error(BasePlayCtrl.logTag, e);
            }
        }
    }
}
