package cn.zenrevik.common.modulemgr;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块管理: a registered module is started, and stopped by releaseAll.
 */
public class ModMgr {

    private static final List<IModuleBase> modules = new ArrayList<>();

    protected ModMgr() {
    }

    protected static synchronized void registerModule(IModuleBase module) {
        modules.add(module);
        module.onStart();
    }

    public static synchronized void releaseAll() {
        for (int i = modules.size() - 1; i >= 0; i--) {
            modules.get(i).onStop();
        }
        modules.clear();
    }
}
