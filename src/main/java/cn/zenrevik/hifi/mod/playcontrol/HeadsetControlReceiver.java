/*
 * Listens for wired-headset plug, audio-becoming-noisy, Bluetooth connection-state, media-button
 * and an app-defined music-control broadcast, and turns each one into a call on the play-control
 * module. Whether a headset is connected is kept in the static headsetConnected flag. The
 * constructor seeds it from the wired-headset check and falls back to the Bluetooth profile check.
 * A change to connected re-registers the media-button receiver after a delay, and a change to
 * disconnected pauses playback. Wired-headset button taps go through static click-counting state
 * that a delayed runner reads and resets. onReceive does nothing until the play service is
 * connected.
 */
package cn.zenrevik.hifi.mod.playcontrol;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import cn.zenrevik.common.App;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.service.PlayProxy;
import cn.zenrevik.hifi.service.ServiceMgr;

import com.orhanobut.logger.Logger;

public class HeadsetControlReceiver extends BroadcastReceiver {
    /**
     * Event time of the last short tap; a new tap more than 800 ms after it restarts the count.
     * Like the other static fields here, it lives beyond any one receiver instance.
     */
    private static long lastClickTime = 0;
    /**
     * Number of short taps in the current burst; handleKeyEvent increments it and the delayed
     * runner reads it and then resets it to 0.
     */
    private static int clickCount = 0;
    /**
     * Marks that a DOWN was seen and not yet matched by an UP, so repeated DOWNs while the key is
     * held do not move pressTime.
     */
    private static boolean keyPressed = false;
    private static long pressTime;
    /**
     * Wall-clock time of the last accepted plug or noisy broadcast, used for a 500 ms debounce; 0
     * means none has been accepted yet.
     */
    private static long lastPlugTime = 0;
    /**
     * Records the key code of the most recent key event handled, including codes that fall to the
     * default case.
     */
    static int lastKeyCode = -1;
    /**
     * Refreshed before each key event; picks click counting (wired) or plain toggle-on-DOWN
     * (anything else).
     */
    private boolean wiredHeadsetOn;
    private TelephonyManager telephonyManager = null;

    /**
     * True when a wired headset is on or the A2DP or HEADSET Bluetooth profile is in any state
     * other than disconnected.
     */
    public static boolean headsetConnected;

    public HeadsetControlReceiver() {
        try {
            // If the audio service call throws, the flag is set false and the Bluetooth check
            // below decides.
            headsetConnected = ((AudioManager) App.getInstance().getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn();
            Log.d("HeadsetControlReceiver", "耳机初始化" + headsetConnected);
        } catch (Exception e) {
            e.printStackTrace();
            headsetConnected = false;
        }

        if (!headsetConnected) {
            headsetConnected = isBluetoothHeadsetConnected();
            Log.d("HeadsetControlReceiver", "蓝牙耳机初始化" + headsetConnected);
        }
    }

    public static void enable(Context context) {
        LogMgr.debug("HeadsetControlReceiver", "enable headcontrol");
        setMediaButtonReceiver(context, true);
    }

    /**
     * Both calls go through reflection, so a missing method or any failure during the lookup or
     * invoke is swallowed and registration is left as it was.
     */
    public static void setMediaButtonReceiver(Context context, boolean register) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            ComponentName componentName = new ComponentName(context, HeadsetControlReceiver.class);
            if (register) {
                AudioManager.class.getMethod("registerMediaButtonEventReceiver", new Class[]{ComponentName.class}).invoke(audioManager, new Object[]{componentName});
            } else {
                AudioManager.class.getMethod("unregisterMediaButtonEventReceiver", new Class[]{ComponentName.class}).invoke(audioManager, new Object[]{componentName});
            }
        } catch (Throwable ignored) {
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("onReceive:" + intent.getAction());
        // A null intent, or a play service that is not yet connected, makes the whole broadcast a
        // no-op.
        if (intent != null && ServiceMgr.isConnected()) {
            String action = intent.getAction();
            if ("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED".equals(action)) {
                boolean wasConnected = headsetConnected;
                boolean wiredOn = false;

                try {
                    wiredOn = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn();
                } catch (Exception ignored) {
                }

                // The new state is wired OR Bluetooth, and only a change is acted on. For example,
                // with a wired headset in and Bluetooth dropping, the state stays true and nothing
                // happens.
                headsetConnected = wiredOn || isBluetoothHeadsetConnected();
                if (headsetConnected != wasConnected) {
                    if (headsetConnected) {
                        this.onHeadsetPlugIn();
                    } else {
                        this.onHeadsetPlugOut();
                    }
                }

                this.abortBroadcast();
            } else {
                boolean handled = false;
                if (intent.getAction().equals("android.intent.action.HEADSET_PLUG") || "android.media.AUDIO_BECOMING_NOISY".equals(action)) {
                    long now = System.currentTimeMillis();
                    if (lastPlugTime == 0L) {
                        lastPlugTime = now;
                    } else {
                        // Plug and noisy share the debounce. For example, a plug accepted at
                        // t=1000 and a noisy at t=1300 give 300 < 500, so the noisy broadcast is
                        // dropped and lastPlugTime stays 1000. If the clock has moved backwards
                        // (now <= lastPlugTime), the event is accepted.
                        if (now - lastPlugTime < 500L && now > lastPlugTime) {
                            return;
                        }

                        lastPlugTime = now;
                    }

                    if (intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {
                        int state = intent.getIntExtra("state", 4);
                        // connectedState is 1 when state == 1 or Bluetooth is connected, else 0. A
                        // missing extra defaults to 4 and counts as not plugged. For example,
                        // unplugging wires (state 0) while A2DP is connected gives 1, so playback
                        // is not paused.
                        int connectedState = !(state != 1 && !isBluetoothHeadsetConnected()) ? 1 : 0;
                        if (connectedState != (headsetConnected ? 1 : 0)) {
                            headsetConnected = connectedState == 1;
                            if (connectedState == 1) {
                                this.onHeadsetPlugIn();
                            } else if (connectedState == 0) {
                                LogMgr.debug("HeadsetControlReceiver", "耳机拔出");
                                this.onHeadsetPlugOut();
                            }
                        }
                    } else if ("android.media.AUDIO_BECOMING_NOISY".equals(action)) {
                        // Noisy pauses only if the flag says connected, and it sets the flag false
                        // without rechecking Bluetooth.
                        if (!headsetConnected) {
                            LogMgr.debug("HeadsetControlReceiver", "耳机拔出判断" + headsetConnected + "," + "blueHeadset:" + isBluetoothHeadsetConnected());
                        } else {
                            LogMgr.debug("HeadsetControlReceiver", "耳机拔出");
                            headsetConnected = false;
                            this.onHeadsetPlugOut();
                        }
                    }
                } else if ("android.intent.action.MEDIA_BUTTON".equals(action)) {
                    this.telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                    if (this.telephonyManager != null) {
                        // While a call is ringing or off-hook, button events are only logged and
                        // left unconsumed. With no telephony service, nothing happens.
                        if (this.telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                            LogMgr.debug("HeadsetControlReceiver", "calling");
                        } else {
                            try {
                                // The broadcast is consumed (result 0 and abort, with failures
                                // swallowed) before the key is handled.
                                this.setResultCode(0);
                                this.abortBroadcast();
                            } catch (Throwable ignored) {
                            }

                            KeyEvent keyEvent = intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
                            if (keyEvent != null) {
                                this.wiredHeadsetOn = this.isWiredHeadsetOn(context);
                                this.handleKeyEvent(keyEvent);
                            }
                        }
                    }
                } else if (intent.getAction().equals("cn.zenrevik.player.imcs.action.MUSIC_CONTROL")) {
                    // Event 7 plays the previous track and 6 the next. Event 8 uses arg1: 1 plays,
                    // 2 or 3 pause, and any other value toggles. Event 4 advances the play mode.
                    // Any other event leaves handled false, so the broadcast is not aborted.
                    int event = intent.getIntExtra("extra_event", 0);
                    int arg1 = intent.getIntExtra("extra_arg1", 0);
                    switch (event) {
                        case 7:
                            this.playPrevious();
                            handled = true;
                            break;
                        case 6:
                            this.playNext();
                            handled = true;
                            break;
                        case 8:
                            switch (arg1) {
                                case 1:
                                    this.play();
                                    break;
                                case 2:
                                case 3:
                                    this.pause();
                                    break;
                                default:
                                    this.togglePlayPause();
                            }

                            handled = true;
                            break;
                        case 4:
                            // 切换到下一个播放模式
                            int mode = HifiModMgr.getPlayControl().getPlayMode();
                            // Modes cycle through 0..3. For example, 3 becomes 4 and wraps to 0,
                            // and any value of 3 or more also wraps to 0.
                            ++mode;
                            if (mode >= 4) {
                                mode = 0;
                            }

                            HifiModMgr.getPlayControl().setPlayMode(mode);
                            handled = true;
                            break;
                    }

                    if (handled) {
                        try {
                            this.setResultCode(0);
                            this.abortBroadcast();
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }

        }
    }

    private void onHeadsetPlugIn() {
        LogMgr.debug("HeadsetControlReceiver", "耳机插入");
        // Re-registers this receiver for media buttons 900 ms later through MsgMgr, using the
        // application context.
        MsgMgr.asyncRun(900, new MsgMgr.Runner() {
            @Override
            public void run() {
                HeadsetControlReceiver.enable(App.getInstance());
            }
        });
    }

    private void onHeadsetPlugOut() {
        try {
            // An exception from pausing is printed and not rethrown.
            this.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must run on the main thread, which the debug assertion checks, because the click-counting
     * state is shared with the runner posted through MsgMgr.
     */
    private synchronized void handleKeyEvent(KeyEvent event) {
        KwDebug.assertMainThread();
        int eventCode = event.getKeyCode();
        int eventAction = event.getAction();
        LogMgr.debug("HeadsetControlReceiver", "onKey: " + eventCode + ", action: " + (eventAction == KeyEvent.ACTION_DOWN ? "Down" : "Up"));
        long currentPressTime = event.getEventTime();
        lastKeyCode = eventCode;
        switch (eventCode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (this.wiredHeadsetOn) {
                    // 线控短按计数：单击播放/暂停，双击下一首，三击上一首
                    if (eventAction == KeyEvent.ACTION_DOWN) {
                        if (!keyPressed) {
                            pressTime = currentPressTime;
                            keyPressed = true;
                        }
                    } else if (eventAction == KeyEvent.ACTION_UP && keyPressed) {
                        keyPressed = false;
                        // A press held 250 ms or less counts as a tap. Only the first tap of a
                        // burst schedules the runner, 900 ms later, and the runner maps count 1 to
                        // toggle, 2 to next and 3 or more to previous. For example, short taps at
                        // event times 0, 300 and 600 give counts 1, 2 and 3, so the runner plays
                        // the previous track.
                        if (currentPressTime - pressTime <= 250L) {
                            if (currentPressTime - lastClickTime > 800L) {
                                clickCount = 0;
                            }

                            ++clickCount;
                            lastClickTime = currentPressTime;
                            if (clickCount == 1) {
                                MsgMgr.asyncRun(900, new MsgMgr.Runner() {
                                    @Override
                                    public void run() {
                                        if (HeadsetControlReceiver.clickCount > 2) {
                                            LogMgr.debug("HeadsetControlReceiver", "three click");
                                            HeadsetControlReceiver.this.playPrevious();
                                        } else if (HeadsetControlReceiver.clickCount == 2) {
                                            LogMgr.debug("HeadsetControlReceiver", "double click");
                                            HeadsetControlReceiver.this.playNext();
                                        } else if (HeadsetControlReceiver.clickCount == 1) {
                                            LogMgr.debug("HeadsetControlReceiver", "common click");
                                            HeadsetControlReceiver.this.togglePlayPause();
                                        }

                                        HeadsetControlReceiver.clickCount = 0;
                                    }
                                });
                            }
                        } else {
                            // A long press toggles at once and zeroes the count. A runner still
                            // pending from an earlier tap then sees 0 and does nothing.
                            clickCount = 0;
                            lastClickTime = currentPressTime;
                            this.togglePlayPause();
                        }
                    }
                } else if (eventAction == KeyEvent.ACTION_DOWN) {
                    this.togglePlayPause();
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                // The dedicated media keys act on UP and ignore DOWN.
                if (eventAction == KeyEvent.ACTION_UP) {
                    this.play();
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (eventAction == KeyEvent.ACTION_UP) {
                    this.pause();
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                if (eventAction == KeyEvent.ACTION_UP) {
                    this.stop();
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                if (eventAction == KeyEvent.ACTION_UP) {
                    this.playNext();
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                if (eventAction == KeyEvent.ACTION_UP) {
                    this.playPrevious();
                }
                break;
            default:
                break;
        }

    }

    private void play() {
        HifiModMgr.getPlayControl().resume();
    }

    private void playPrevious() {
        HifiModMgr.getPlayControl().playPrevious();
    }

    private void playNext() {
        HifiModMgr.getPlayControl().playNext();
    }

    private void pause() {
        // Pauses the proxy directly, then again through play control, which itself pauses the
        // proxy only once initialized.
        ServiceMgr.getPlayProxy().pause();
        HifiModMgr.getPlayControl().pause();
    }

    private void stop() {
        HifiModMgr.getPlayControl().stop();
    }

    private void togglePlayPause() {
        // Any status other than PLAYING, including buffering and INIT, leads to resume.
        if (HifiModMgr.getPlayControl().getStatus() == PlayProxy.Status.PLAYING) {
            HifiModMgr.getPlayControl().pause();
        } else {
            HifiModMgr.getPlayControl().resume();
        }

    }

    private boolean isWiredHeadsetOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isWiredHeadsetOn();
    }

    @SuppressLint("NewApi")
    public static boolean isBluetoothHeadsetConnected() {
        // Below Honeycomb this always returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            boolean a2dpConnected = false;
            boolean headsetProfileConnected = false;
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            try {
                int a2dpState = adapter.getProfileConnectionState(BluetoothProfile.A2DP);
                // Connecting and disconnecting states count as connected, since only
                // STATE_DISCONNECTED is excluded. A null adapter throws here, is caught, and gives
                // false.
                if (a2dpState != BluetoothProfile.STATE_DISCONNECTED) {
                    a2dpConnected = true;
                }

                // 第一次查询失败时不再查询耳机协议
                try {
                    int headsetState = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
                    if (headsetState != BluetoothProfile.STATE_DISCONNECTED) {
                        headsetProfileConnected = true;
                    }
                } catch (Throwable ignored) {
                }
            } catch (Throwable ignored) {
            }

            if (a2dpConnected || headsetProfileConnected) {
                return true;
            }
        }

        return false;
    }
}
