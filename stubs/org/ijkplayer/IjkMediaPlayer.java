package org.ijkplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer, the decoder and audio output of the ijkplayer library
 * (no registry serves it). It opens the data source (a file path or an http address) on a thread
 * of its own, reads the duration from the file's WAV header, reports prepared, buffering while the
 * data comes in, the start of audio, a position that moves with the clock, completion and errors;
 * it decodes nothing and plays no sound. Events come on the looper of the thread that made it.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private static final int MEDIA_ERROR_UNKNOWN = 1;
    private static final int MEDIA_ERROR_IO = -1004;
    private static final int MEDIA_ERROR_UNSUPPORTED = -1010;
    private static final int MEDIA_INFO_BUFFERING_START = 701;
    private static final int MEDIA_INFO_BUFFERING_END = 702;
    private static final int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    private final Handler handler;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private String dataSource;
    /**
     * Raised by reset and stop, so the events of a source opened before are dropped.
     */
    private volatile int generation;

    private long byteRate;
    private long durationMs;
    private long loadedBytes;
    private boolean loaded;
    private boolean prepared;
    private boolean playing;
    private boolean buffering;
    private boolean renderingStarted;
    private long basePosition;
    private long startedAt;

    private final Runnable reachLimit = new Runnable() {
        @Override
        public void run() {
            if (!playing || buffering) {
                return;
            }
            basePosition = limit();
            startedAt = SystemClock.uptimeMillis();
            if (loaded) {
                playing = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(IjkMediaPlayer.this);
                }
            } else {
                buffering = true;
                info(MEDIA_INFO_BUFFERING_START);
            }
        }
    };

    public IjkMediaPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /**
     * Options tune the real decoder's buffers; there is nothing here to tune.
     */
    public void setOption(int category, String name, long value) {
    }

    /**
     * Ignored here, as nothing is drawn; ijkplayer renders the video onto this surface.
     */
    public void setSurface(Surface surface) {
    }

    /**
     * Ignored here; ijkplayer keeps the screen on while playing.
     */
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    /**
     * The data read here comes from the source itself, so how much of a file was downloaded
     * is not needed.
     */
    public void setDownloadProgress(float progress) {
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void prepareAsync() {
        final int current = ++generation;
        final String source = dataSource;
        new Thread(new Runnable() {
            @Override
            public void run() {
                load(current, source);
            }
        }, "IjkMediaPlayer").start();
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        if (!renderingStarted) {
            renderingStarted = true;
            post(generation, new Runnable() {
                @Override
                public void run() {
                    info(MEDIA_INFO_AUDIO_RENDERING_START);
                }
            });
        }
        schedule();
    }

    public void pause() {
        basePosition = getCurrentPosition();
        playing = false;
        buffering = false;
        handler.removeCallbacks(reachLimit);
    }

    public void stop() {
        pause();
        generation++;
        prepared = false;
    }

    public void reset() {
        stop();
        dataSource = null;
        byteRate = 0;
        durationMs = 0;
        loadedBytes = 0;
        loaded = false;
        renderingStarted = false;
        basePosition = 0;
    }

    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    public void seekTo(long msec) {
        if (!prepared) {
            return;
        }
        basePosition = Math.max(0, Math.min(msec, durationMs));
        startedAt = SystemClock.uptimeMillis();
        if (buffering && limit() > basePosition) {
            buffering = false;
            info(MEDIA_INFO_BUFFERING_END);
        }
        post(generation, new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
        schedule();
    }

    public long getCurrentPosition() {
        long position = basePosition;
        if (playing && !buffering) {
            position += SystemClock.uptimeMillis() - startedAt;
        }
        return Math.min(position, limit());
    }

    public long getDuration() {
        return durationMs;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    /**
     * The playable end: what has been read so far, the whole track once it is all read.
     */
    private long limit() {
        if (loaded || byteRate == 0) {
            return durationMs;
        }
        return Math.min(durationMs, loadedBytes * 1000 / byteRate);
    }

    private void schedule() {
        handler.removeCallbacks(reachLimit);
        if (playing && !buffering) {
            handler.postDelayed(reachLimit, Math.max(0, limit() - getCurrentPosition()));
        }
    }

    private void info(int what) {
        if (onInfoListener != null) {
            onInfoListener.onInfo(this, what, 0);
        }
    }

    private void error(int extra) {
        pause();
        prepared = false;
        generation++;
        if ((onErrorListener == null || !onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, extra))
                && onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    private void post(final int forGeneration, final Runnable event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (forGeneration == generation) {
                    event.run();
                }
            }
        });
    }

    /**
     * Runs on the loading thread: reads the header, then the data, telling the player's thread.
     */
    private void load(final int current, String source) {
        InputStream in = null;
        try {
            in = source.contains("://") ? new URL(source).openStream() : new FileInputStream(source);
            final long[] format = readWavHeader(in);
            post(current, new Runnable() {
                @Override
                public void run() {
                    byteRate = format[0];
                    durationMs = format[1] * 1000 / format[0];
                    prepared = true;
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(IjkMediaPlayer.this);
                    }
                }
            });
            byte[] buffer = new byte[8192];
            long read = 0;
            int lastPercent = -1;
            int count;
            while (current == generation && (count = in.read(buffer)) > 0) {
                read += count;
                final long soFar = read;
                final int percent = (int) (Math.min(read, format[1]) * 100 / Math.max(1, format[1]));
                if (percent != lastPercent) {
                    lastPercent = percent;
                    post(current, new Runnable() {
                        @Override
                        public void run() {
                            dataArrived(soFar, percent, false);
                        }
                    });
                }
            }
            final long total = read;
            post(current, new Runnable() {
                @Override
                public void run() {
                    dataArrived(total, 100, true);
                }
            });
        } catch (final UnsupportedFormat e) {
            post(current, new Runnable() {
                @Override
                public void run() {
                    error(MEDIA_ERROR_UNSUPPORTED);
                }
            });
        } catch (final IOException | RuntimeException e) {
            post(current, new Runnable() {
                @Override
                public void run() {
                    error(MEDIA_ERROR_IO);
                }
            });
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void dataArrived(long bytes, int percent, boolean end) {
        loadedBytes = bytes;
        if (end) {
            // A source shorter than its header says ends where its data ends.
            durationMs = Math.min(durationMs, bytes * 1000 / byteRate);
            loaded = true;
        }
        if (onBufferingUpdateListener != null) {
            onBufferingUpdateListener.onBufferingUpdate(this, percent);
        }
        if (buffering && (loaded || limit() > basePosition)) {
            buffering = false;
            startedAt = SystemClock.uptimeMillis();
            info(MEDIA_INFO_BUFFERING_END);
        }
        schedule();
    }

    /**
     * Reads up to the start of the samples; gives the bytes per second and the size of the data.
     */
    private static long[] readWavHeader(InputStream in) throws IOException {
        byte[] riff = readFully(in, 12);
        // Only WAV gets past this; ijkplayer's decoders open many more formats.
        if (!"RIFF".equals(new String(riff, 0, 4, "US-ASCII")) || !"WAVE".equals(new String(riff, 8, 4, "US-ASCII"))) {
            throw new UnsupportedFormat();
        }
        long byteRate = 0;
        while (true) {
            byte[] chunk = readFully(in, 8);
            String id = new String(chunk, 0, 4, "US-ASCII");
            long size = littleEndian(chunk, 4);
            if ("data".equals(id)) {
                if (byteRate <= 0) {
                    throw new UnsupportedFormat();
                }
                return new long[]{byteRate, size};
            }
            byte[] body = readFully(in, (int) (size + (size & 1)));
            if ("fmt ".equals(id) && size >= 12) {
                byteRate = littleEndian(body, 8);
            }
        }
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        int done = 0;
        while (done < length) {
            int count = in.read(bytes, done, length - done);
            if (count < 0) {
                throw new UnsupportedFormat();
            }
            done += count;
        }
        return bytes;
    }

    private static long littleEndian(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFFL) | (bytes[offset + 1] & 0xFFL) << 8
                | (bytes[offset + 2] & 0xFFL) << 16 | (bytes[offset + 3] & 0xFFL) << 24;
    }

    private static class UnsupportedFormat extends IOException {
    }
}
