package cn.zenrevik.common.messagemgr;

/**
 * What every observer attached to the message manager is.
 */
public interface IObserverBase {
}
