package cn.zenrevik.common.observers;

/**
 * An IConfigMgrObserver that ignores changes; override onConfigChanged.
 */
public class ConfigMgrObserver implements IConfigMgrObserver {
    @Override
    public void onConfigChanged(String section, String key) {
    }
}
