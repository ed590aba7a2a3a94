/*
 * Queued message task that tells the controller's delegate that playback has stopped.
 */
package cn.zenrevik.hifi.service.remote.kwplayer;

import cn.zenrevik.common.App;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;

class StopRunner extends MsgMgr.Runner {
    BasePlayCtrl ctrl;

    public StopRunner() {
    }

    @Override
    public void call() {
        if (App.isExiting()) {
            return;
        }
        // There is no status check, since this is the stop notice itself; only a delegate and a
        // matching playId are needed.
        if (ctrl.delegate != null && callVersion == BasePlayCtrl.playId) {
            try {
                ctrl.delegate.onStopped();
            } catch (Throwable e) {
                LogMgr.error(BasePlayCtrl.logTag, e);
            }
        }
    }
}
