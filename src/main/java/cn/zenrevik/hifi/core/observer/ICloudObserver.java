/*
 * Marker observer type that adds no methods to IObserverBase.
 */
package cn.zenrevik.hifi.core.observer;

import cn.zenrevik.common.messagemgr.IObserverBase;

public interface ICloudObserver extends IObserverBase {

}
