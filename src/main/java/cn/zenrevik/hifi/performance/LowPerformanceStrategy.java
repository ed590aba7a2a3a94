/*
 * Policy for low-end devices: seven modules are disabled, including list fading, desktop lyrics,
 * lock screen, HD MV and remembered quality choices. Only QUKU_LIST_PIC and ARTIST_PICTURE stay
 * enabled.
 */
package cn.zenrevik.hifi.performance;

public class LowPerformanceStrategy implements IPerformanceStrategy {

    @Override
    public boolean isEnabled(PerformanceModule module) {
        boolean enable = false;
        switch (module) {
            case QUKU_LIST_PIC_FADE:
            case DESK_IRC:
            case LOCK_SCREEN:
            case MV_WIFI_HIGH_QUALITY:
            case DOWNLOAD_MUSIC_QUALITY_USER_CHOOSE:
            case LISTEN_MUSIC_QUALITY_USER_CHOOSE:
            case ARTIST_SHOW_IMG:
                enable = false;
                break;
            default:
                enable = true;
                break;
        }
        return enable;
    }

    @Override
    public String toString() {
        return "低性能手机设备";
    }

}
