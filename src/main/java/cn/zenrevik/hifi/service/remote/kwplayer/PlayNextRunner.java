/*
 * Queued message task that reports the end of a track to the controller's delegate through
 * onComplete.
 */
package cn.zenrevik.hifi.service.remote.kwplayer;

import cn.zenrevik.common.App;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;

class PlayNextRunner extends MsgMgr.Runner {
    BasePlayCtrl ctrl;

    public PlayNextRunner() {
    }

    @Override
    public void call() {
        if (App.isExiting()) {
            return;
        }
        // Unlike the pause, play and seek runners, this has no STOP check; it needs only a
        // delegate and a matching playId.
        if (ctrl.delegate != null && callVersion == BasePlayCtrl.playId) {
            try {
                ctrl.delegate.onComplete();
            } catch (Throwable e) {
                LogMgr.error(BasePlayCtrl.logTag, e);
            }
        }
    }
}
