/*
 * Callback interface through which a player reports preparation, speed, buffering, seek,
 * completion, error, rendering start and stop events.
 */
package cn.zenrevik.hifi.service.remote.kwplayer;

/**
 * IjkPlayer回调
 *
 */
public interface IjkPlayerCallback {

    void onPrepared();

    void onSpeedChanged(float leftSpeed);

    void onBufferingUpdate(int percent);

    void onBufferingStart();

    void onBufferingEnd();

    void onSeekComplete();

    void onCompletion();

    void onError(int what);

    void onAudioRenderingStart();

    void onStop();
}
