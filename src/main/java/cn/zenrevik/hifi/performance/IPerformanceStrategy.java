/*
 * Contract for a device-tier policy that answers, per module, whether it may run.
 */
package cn.zenrevik.hifi.performance;

public interface IPerformanceStrategy {

    /**
     * 当前性能是否支持此功能
     */
    public boolean isEnabled(PerformanceModule module);

}
