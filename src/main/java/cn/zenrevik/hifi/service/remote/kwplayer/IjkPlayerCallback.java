package cn.zenrevik.hifi.service.remote.kwplayer;

/**
 * IjkPlayer回调
 *
 */
public interface IjkPlayerCallback {

    void onPrepared();

    /**
     * Carries one speed value only, named for the left channel.
     */
    void onSpeedChanged(float leftSpeed);

    void onBufferingUpdate(int percent);

    void onCompletion();

    void onError();

    void onStart();

    void onStop();
}
