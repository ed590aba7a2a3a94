/*
 * Lifecycle contract for a module: implementers receive start and stop callbacks.
 */
package cn.zenrevik.common.modulemgr;

public interface IModuleBase {
    void onStart();
    void onStop();
}
