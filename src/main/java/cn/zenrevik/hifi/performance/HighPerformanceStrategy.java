/*
 * Policy for top-tier devices that enables every module; the switch has only a default branch, so
 * isEnabled always returns true.
 */
package cn.zenrevik.hifi.performance;

public class HighPerformanceStrategy implements IPerformanceStrategy {

    @Override
    public boolean isEnabled(PerformanceModule module) {
        boolean enable = false;
        switch (module) {
            default:
                enable = true;
                break;
        }
        return enable;
    }

    @Override
    public String toString() {
        return "高性能手机设备";
    }

}
