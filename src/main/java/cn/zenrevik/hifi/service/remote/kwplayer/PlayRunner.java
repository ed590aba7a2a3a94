/*
 * Queued message task that tells the controller's delegate that playback has started.
 */
package cn.zenrevik.hifi.service.remote.kwplayer;

import cn.zenrevik.common.App;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.hifi.service.PlayProxy;

class PlayRunner extends MsgMgr.Runner {
    BasePlayCtrl ctrl;

    public PlayRunner() {
    }

    @Override
    public void call() {
        if (App.isExiting()) {
            return;
        }
        // Sends onStarted only with a delegate set, callVersion equal to playId and a status other
        // than STOP, so a stopped controller reports no start.
        if (ctrl.delegate != null && callVersion == BasePlayCtrl.playId && ctrl.status != PlayProxy.Status.STOP) {
            try {
                ctrl.delegate.onStarted();
            } catch (Throwable e) {
                LogMgr.error(BasePlayCtrl.logTag, e);
            }
        }
    }
}
