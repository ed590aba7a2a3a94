/*
 * Forwards each client call to the player, downloader, native effect or DSP singleton, and posts
 * the playback commands as runners to the handler given at construction. Download calls turn their
 * integer arguments into enum constants by index before handing them to the download manager.
 * Queries return the player's values as they are, except getState, which returns an ordinal. The
 * DSP switch stores the volume before and after its boost in two fields, so that switching DSP off
 * can undo the boost.
 */
package cn.zenrevik.hifi.service.remote;

import android.os.RemoteException;

import cn.zenrevik.common.App;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.common.modulemgr.ModMgr;
import cn.zenrevik.common.natives.NativeAudioEffect;
import cn.zenrevik.common.natives.NativeDSPInterface;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.common.utils.KwDirs;
import cn.zenrevik.common.utils.KwFileUtils;
import cn.zenrevik.common.utils.NetworkStateUtil;
import cn.zenrevik.hifi.bean.EqualizerItem;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.connection.LocalConnection;
import cn.zenrevik.hifi.service.DownloadProxy;
import cn.zenrevik.hifi.service.Quality;
import cn.zenrevik.hifi.service.local.AIDLLocalInterface;
import cn.zenrevik.hifi.service.remote.downloader.AIDLDownloadDelegate;
import cn.zenrevik.hifi.service.remote.downloader.DownloadMgr;
import cn.zenrevik.hifi.service.remote.kwplayer.AIDLPlayDelegate;
import cn.zenrevik.hifi.service.remote.kwplayer.PlayManager;

/**
 * Binder entry point for the service process. Most player calls are posted to the play handler
 * thread, and the getters and a few setters run on the calling binder thread.
 */
public final class AIDLRemoteInterfaceImpl extends AIDLRemoteInterface.Stub {
    /**
     * Static, so every instance shares it and the latest constructor replaces it; the posting
     * methods read it at call time, so an instance must exist before any of them runs.
     */
    private static ThreadMessageHandler messageHandler;

    /**
     * Volume read just before DSP was switched on; put back on switch-off only if the volume still
     * equals boostedVolume.
     */
    private int originalVolume = 0;
    /**
     * Volume chosen for the DSP boost, capped at the player's maximum; on switch-off it is
     * compared with the current volume to choose between restoring originalVolume and rescaling.
     */
    private int boostedVolume = 0;

    public AIDLRemoteInterfaceImpl(ThreadMessageHandler message) {
        // RemoteService builds this object from initServices, which onCreate calls on the main
        // thread, so the assertion holds there.
        KwDebug.assertMainThread();
        messageHandler = message;
    }

    @Override
    public void notifyConnected() {
        MsgMgr.asyncRun(new MsgMgr.Runner() {
            @Override
            public void run() {

                LocalConnection.getInstance().notifyConnected();

            }
        });
    }

    @Override
    public void exit() {
        // Posts a resume to the play thread before the disconnect and the delayed shutdown are
        // queued.
        resume();

        MsgMgr.asyncRun(new MsgMgr.Runner() {
            @Override
            public void run() {
                LocalConnection.getInstance().disconnect();
            }
        });

        // shut down the service process after a short delay
        MsgMgr.asyncRun(200, new MsgMgr.Runner() {
            @Override
            public void run() {
                NetworkStateUtil.getInstance().unregister(App.getInstance());
                ModMgr.releaseAll();
                // Shutdown order: stop network callbacks, release the modules, then delete the
                // files of that directory before the process ends.
                KwFileUtils.deleteFiles(KwDirs.getDir(9));

                android.os.Process.killProcess(android.os.Process.myPid());
                // Reached only if the process is still alive after killProcess.
                System.exit(0);
            }
        });
    }

    /**
     * type and quality index the values() arrays of DownType and Quality, so an index outside
     * either enum throws ArrayIndexOutOfBoundsException on the binder thread; the int returned is
     * whatever DownloadMgr.download gives.
     */
    @Override
    public int addDownloadTask(Music music, boolean is2gCanDown, int type, int quality, AIDLDownloadDelegate delegate) {
        return DownloadMgr.getInstance(DownloadProxy.DownGroup.MUSIC).download(music, is2gCanDown,
                DownloadProxy.DownType.values()[type], Quality.values()[quality], delegate, null);
    }

    /**
     * downType picks the download group and type the DownType, both by index into values(); unlike
     * addDownloadTask, this fetches a plain url into target instead of a Music item.
     */
    @Override
    public int startDownload(int downType, String url, String target, int type, AIDLDownloadDelegate delegate) {

        return DownloadMgr.getInstance(DownloadProxy.DownGroup.values()[downType]).downloadFile(url, target,
                DownloadProxy.DownType.values()[type], delegate, null);
    }

    @Override
    public void cancelDownloadTask(int taskId) {
        DownloadMgr.cancelTask(taskId);
    }

    @Override
    public void cancelAllDownloadTasks() {
        DownloadMgr.cancelAll();
    }

    /**
     * The connection stores the delegate at once on the binder thread, while the player receives
     * it only when the posted runner executes on the play thread.
     */
    @Override
    public void registerPlayDelegate(final AIDLPlayDelegate delegate) {
        LocalConnection.getInstance().setPlayDelegate(delegate);
        MsgMgr.asyncRun(messageHandler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void run() {
                PlayManager.getInstance().setDelegate(delegate);

            }
        });
    }

    @Override
    public void playMusicAt(final Music music, final boolean isNew, final int position) {
        MsgMgr.asyncRun(messageHandler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void run() {

                try {
                    // A RemoteException from the readiness call is swallowed, so playback still
                    // starts.
                    AIDLLocalInterface service = LocalConnection.getInstance().getService();
                    if (service != null) {
                        service.isReady();
                    }
                } catch (RemoteException e) {

                }
                // Enabled unconditionally here, unlike setEffectEnabled, which also requires the
                // local side to report ready.
                NativeAudioEffect.getInstance().setEnabled(true);

                PlayManager.getInstance().play(music, isNew, position);
            }
        });
    }

    @Override
    public void prefetch(final Music music) {

        MsgMgr.asyncRun(messageHandler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void run() {
                PlayManager.getInstance().prefetch(music);
            }
        });
    }

    @Override
    public void setLastPlayed(final long mid, final String path) {
        MsgMgr.asyncRun(messageHandler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void run() {
                PlayManager.getInstance().onCacheFileSaved(mid, path);
            }
        });

    }

    @Override
    public void cancelPrefetch() {
        MsgMgr.asyncRun(messageHandler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void run() {
                PlayManager.getInstance().cancelPrefetch();
            }
        });
    }

    @Override
    public void resume() {
        MsgMgr.asyncRun(messageHandler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void run() {
                PlayManager.getInstance().resume();
            }
        });
    }

    @Override
    public void pause() {
        MsgMgr.asyncRun(messageHandler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void run() {
                PlayManager.getInstance().pause();
            }
        });
    }

    @Override
    public void stop() {
        MsgMgr.asyncRun(messageHandler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void run() {
                PlayManager.getInstance().stop();
            }
        });
    }

    /**
     * reset maps to stopCompletely, whereas stop maps to the player's plain stop.
     */
    @Override
    public void reset() {
        MsgMgr.asyncRun(messageHandler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void run() {
                PlayManager.getInstance().stopCompletely();
            }
        });

    }

    @Override
    public void seekTo(final int position) {
        MsgMgr.asyncRun(messageHandler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void run() {
                PlayManager.getInstance().seekTo(position);
            }
        });
    }

    /**
     * Returns the ordinal of the player's status enum, so the client must decode it with the same
     * constant order.
     */
    @Override
    public int getState() {

        return PlayManager.getInstance().getStatus().ordinal();
    }

    @Override
    public int getPosition() {

        return PlayManager.getInstance().getPosition();
    }

    @Override
    public int getDuration() {

        return PlayManager.getInstance().getDuration();
    }

    @Override
    public int getBufferPercent() {
        return PlayManager.getInstance().getBufferPercent();
    }

    @Override
    public int getPreparePercent() {

        return PlayManager.getInstance().getPreparePercent();
    }

    @Override
    public int getMaxVolume() {

        return PlayManager.getInstance().getMaxVolume();
    }

    @Override
    public int getVolume() {

        return PlayManager.getInstance().getVolume();
    }

    /**
     * Runs directly on the binder thread, unlike the posted playback commands, so it does not wait
     * behind queued play runners.
     */
    @Override
    public void setVolume(int volume) {
        PlayManager.getInstance().setVolume(volume);

    }

    @Override
    public boolean isMute() {

        return PlayManager.getInstance().isMute();
    }

    @Override
    public void setMute(boolean mute) {

        PlayManager.getInstance().setMute(mute);
    }

    @Override
    public void clearFocusPause() {

        PlayManager.getInstance().clearFocusPause();
    }

    @Override
    public void notifyVolumeState() {

        PlayManager.getInstance().notifyVolumeState();
    }

    @Override
    public void setEqualizer(EqualizerItem item) {

        PlayManager.getInstance().setEqualizer(item);
    }

    @Override
    public void setEffectLevel(int level) {
        // The level is narrowed to short; values outside -32768..32767 wrap.
        PlayManager.getInstance().setEffectLevel((short) level);
    }

    @Override
    public void setEffectEnabled(boolean enabled) {
        boolean ready = false;

        try {
            AIDLLocalInterface service = LocalConnection.getInstance().getService();
            if (service != null) {
                ready = service.isReady();
            }
        } catch (Exception e) {

        }

        // ready stays false when there is no local service or the call throws, and the native
        // effect is then disabled even if enabled is true.
        NativeAudioEffect.getInstance().setEnabled(enabled && ready);

    }

    @Override
    public void setUseDSP(boolean isEnable) {

        // Does nothing if DSP is already in the requested state, so a repeated call cannot boost
        // the volume twice.
        if (NativeDSPInterface.getInstance().isUseDSP() != isEnable) {

            NativeDSPInterface.getInstance().setUseDSP(isEnable);

            int volume = PlayManager.getInstance().getVolume();

            // compensate the volume while DSP is switched on, restore it when switched off
            if (isEnable) {
                originalVolume = volume;

                // Boost by 100/80 with integer division: volume 8 gives 10, volume 13 gives
                // 1300/80 = 16; the result is then capped at getMaxVolume().
                boostedVolume = volume * 100 / 80;

                if (boostedVolume > PlayManager.getInstance().getMaxVolume()) {
                    boostedVolume = PlayManager.getInstance().getMaxVolume();
                }

                // Applied after a delay, reading boostedVolume from the field when the runner
                // executes.
                MsgMgr.asyncRun(500, new MsgMgr.Runner() {
                    @Override
                    public void run() {

                        PlayManager.getInstance().setVolume(boostedVolume);
                    }
                });

            } else {

                // An unchanged boost restores the exact earlier value, undoing truncation: 13
                // boosted to 16 returns as 13, not 16*80/100 = 12. Otherwise the current volume is
                // scaled by 80/100, so 10 becomes 8.
                if (boostedVolume == volume) {
                    volume = originalVolume;

                } else {
                    volume = volume * 80 / 100;

                }
                PlayManager.getInstance().setVolume(volume);

            }
        }

    }

    @Override
    public boolean isUseDSP() {

        return NativeDSPInterface.getInstance().isUseDSP();
    }

    @Override
    public void release() {
        PlayManager.getInstance().release();
    }

    @Override
    public void setAuditionUseOnlyWifi(boolean use) {

        PlayManager.getInstance().setAuditionOnlyWifi(use);
    }

}
