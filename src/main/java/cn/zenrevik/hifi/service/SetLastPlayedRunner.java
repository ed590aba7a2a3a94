/*
 * Runner that sends songId and path to the remote service's setLastPlayed. A failure is flagged
 * and handed to the proxy's reconnectRemote, which does not resend the values.
 */
package cn.zenrevik.hifi.service;

import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.hifi.connection.RemoteConnection;

class SetLastPlayedRunner extends MsgMgr.Runner {
    long songId;
    String path;
    PlayProxy proxy;

    @Override
    public void call() {
        try {
            RemoteConnection.getInstance().getService().setLastPlayed(songId, path);
        } catch (Throwable e) {
            KwDebug.assertTrue(false, e);
            proxy.reconnectRemote();
        }
    }
}
