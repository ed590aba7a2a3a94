package cn.zenrevik.hifi.service.remote.kwplayer;

import cn.zenrevik.common.App;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.hifi.service.PlayProxy;

class StopRunner extends MsgMgr.Runner {
    BasePlayCtrl ctrl;

    public StopRunner() {
    }

    @Override
    public void a() {
        if (App.d()) {
            return;
        }
        // Skips the call when status is already STOP, so the delegate never hears stop twice for
        // the same state.
        if (ctrl.delegate != null && callVersion == BasePlayCtrl.playId && ctrl.status != PlayProxy.Status.STOP) {
            try {
                ctrl.delegate.stop();
            } catch (Throwable e) {
                LogMgr.a(BasePlayCtrl.logTag, e);
            }
        }
    }
}
