/*
 * Queued message task that passes an error code to the delegate's setMode.
 */
package cn.zenrevik.hifi.service.remote.kwplayer;

import cn.zenrevik.common.App;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.hifi.service.PlayDelegate;

class SetModeRunner extends MsgMgr.Runner {
    BasePlayCtrl ctrl;
    PlayDelegate.ErrorCode code;

    @Override
    public void call() {
        if (App.isExiting()) {
            return;
        }
        if (ctrl.delegate != null && callVersion == BasePlayCtrl.playId) {
            try {
                // code must be set before dispatch; it is sent as its ordinal, so reordering the
                // ErrorCode constants changes the number received.
                ctrl.delegate.setMode(code.ordinal());
            } catch (Throwable e) {
                LogMgr.error(BasePlayCtrl.logTag, e);
            }
        }
    }
}
