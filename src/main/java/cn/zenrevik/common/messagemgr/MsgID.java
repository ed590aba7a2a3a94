package cn.zenrevik.common.messagemgr;

/**
 * The observer groups of the message manager.
 */
public enum MsgID {
    OBSERVER_APP,
    OBSERVER_CONF,
    OBSERVER_DOWNLOAD,
    OBSERVER_PLAYCONTROL,
    OBSERVER_TEMPORARY_PLAYLIST_CHANGE
}
