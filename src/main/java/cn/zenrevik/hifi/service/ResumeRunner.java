/*
 * Runner that resumes playback on the remote service. Any failure, a missing service included, is
 * flagged and handed to the proxy's reconnectRemote, so proxy must be set before call runs.
 */
package cn.zenrevik.hifi.service;

import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.hifi.connection.RemoteConnection;

class ResumeRunner extends MsgMgr.Runner {
    PlayProxy proxy;

    @Override
    public void call() {
        try {
            RemoteConnection.getInstance().getService().resume();
        } catch (Throwable e) {
            KwDebug.assertTrue(false, e);
            proxy.reconnectRemote();
        }
    }
}
