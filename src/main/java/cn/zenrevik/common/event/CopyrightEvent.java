package cn.zenrevik.common.event;

/**
 * Posted when the region check denies this device.
 */
public class CopyrightEvent {
}
