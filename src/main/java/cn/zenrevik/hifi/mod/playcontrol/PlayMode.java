/*
 * Maps play-mode numbers 0 to 3, the range that mode cycling in HeadsetControlReceiver wraps
 * within, to a display name and a drawable. Any other value gets the fallback name and icon 0.
 */
package cn.zenrevik.hifi.mod.playcontrol;

import cn.zenrevik.hifi.R;

public class PlayMode {
    public static String getModeName(int mode) {
        switch (mode) {
            case 0: return "单曲循环";
            case 1: return "顺序播放";
            case 2: return "循环播放";
            case 3: return "随机播放";
        }
        return "未知模式";
    }

    public static int getModeIcon(int mode) {
        switch (mode) {
            case 0: return R.drawable.fragment_play_mode_single_cycle;
            case 1: return R.drawable.fragment_play_mode_order;
            case 2: return R.drawable.fragment_play_mode_cycle;
            case 3: return R.drawable.fragment_play_mode_random;
        }
        return 0;
    }
}
