/*
 * Policy for mid-range devices: list picture fading and the lock screen feature are turned off,
 * and every other module is enabled.
 */
package cn.zenrevik.hifi.performance;

public class DefaultPerformanceStrategy implements IPerformanceStrategy {

    @Override
    public boolean isEnabled(PerformanceModule module) {
        boolean enable = false;
        switch (module) {
            case QUKU_LIST_PIC_FADE:
            case LOCK_SCREEN:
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
        return "主流中端性能手机设备";
    }
}
