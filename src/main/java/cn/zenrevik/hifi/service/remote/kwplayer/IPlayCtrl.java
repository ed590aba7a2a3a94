/*
 * Contract for a playback controller: start a local or network track at a position and get an
 * error code back, then stop, seek, pause or resume it, and query its status, position, duration,
 * buffer and prepare progress, and volume.
 */
package cn.zenrevik.hifi.service.remote.kwplayer;

import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.service.PlayDelegate;
import cn.zenrevik.hifi.service.PlayProxy;

public interface IPlayCtrl {

    /**
     * Returns an error code rather than throwing; position is where playback starts.
     */
    PlayDelegate.ErrorCode playLocal(Music music, boolean uninhibited, int position);

    void setAutoNext(boolean auto);

    PlayDelegate.ErrorCode playNet(Music music, boolean uninhibited, int position);

    void stop(boolean release);

    void seekTo(int position);

    void pause();

    void resume();

    PlayProxy.Status getStatus();

    int getPosition();

    int getDuration();

    int getBufferPercent();

    int getPreparePercent();

    int getVolume();

}
