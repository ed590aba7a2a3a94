/*
 * Queued message task that reports whether playing the resource at path succeeded, together with
 * the controller's content type.
 */
package cn.zenrevik.hifi.service.remote.kwplayer;

import cn.zenrevik.common.App;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;

class PlayResourceRunner extends MsgMgr.Runner {
    String path;
    BasePlayCtrl ctrl;
    boolean success;

    public PlayResourceRunner() {
    }

    @Override
    public void call() {
        if (App.isExiting()) {
            return;
        }
        // Only a missing delegate stops this call; playId is not checked, so the result is sent
        // whatever its value.
        if (ctrl.delegate != null) {
            try {
                ctrl.delegate.onPlayResult(success, path, ctrl.getContentType());
            } catch (Throwable e) {
                LogMgr.error(BasePlayCtrl.logTag, e);
            }
        }
    }
}
