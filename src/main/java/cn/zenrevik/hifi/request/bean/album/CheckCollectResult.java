/*
 * Holds three integer flags for column, album and song list, and the two boolean helpers treat
 * only the value 1 as collected.
 */
package cn.zenrevik.hifi.request.bean.album;

public class CheckCollectResult {
    private int column;
    private int album;
    private int songlist;

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getAlbum() {
        return album;
    }

    public void setAlbum(int album) {
        this.album = album;
    }

    public int getSonglist() {
        return songlist;
    }

    public void setSonglist(int songlist) {
        this.songlist = songlist;
    }

    /* 0未关注，1已关注 */
    public boolean isAlbumCollected() {
        return album == 1;
    }

    /**
     * This follows the same rule as the album flag, so any value other than 1 counts as not
     * collected.
     */
    public boolean isSongListCollected() {
        return songlist == 1;
    }
}
