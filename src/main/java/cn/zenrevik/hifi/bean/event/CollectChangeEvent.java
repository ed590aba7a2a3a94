/*
 * Carries a change in collected state for either an album or a song list. The two-argument
 * constructors fill only one id and leave the other at zero, so isAlbum tells the two cases apart
 * by whether aid is positive.
 */
package cn.zenrevik.hifi.bean.event;

/**
 * 收藏状态改变
 */
public class CollectChangeEvent {

    private int aid;
    private long songListId;
    private boolean isCollect;

    public CollectChangeEvent(int aid, long songListId, boolean isCollect) {
        this.aid = aid;
        this.songListId = songListId;
        this.isCollect = isCollect;
    }

    public CollectChangeEvent(int aid, boolean isCollect) {
        this.aid = aid;
        this.isCollect = isCollect;
    }

    public CollectChangeEvent(long songListId, boolean isCollect) {
        this.songListId = songListId;
        this.isCollect = isCollect;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public long getSongListId() {
        return songListId;
    }

    public void setSongListId(long songListId) {
        this.songListId = songListId;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public boolean isAlbum() {
        // For example, new CollectChangeEvent(5L, true) leaves aid at 0, so this returns false and
        // the event is treated as a song-list change.
        return aid > 0;
    }
}
