package cn.zenrevik.hifi.mod.download;

/**
 * ordinal() follows this order, so inserting a constant in the middle shifts every later ordinal.
 */
public enum DownloadState {
    Waiting, Downloading, Paused, Failed, Finished
}
