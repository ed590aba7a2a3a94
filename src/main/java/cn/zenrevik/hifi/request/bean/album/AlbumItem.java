/*
 * List entry for a multi-type adapter that either carries one AlbumsOfDay as a DATA row or marks a
 * LOADING, ERROR or END row through its item type.
 */
package cn.zenrevik.hifi.request.bean.album;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AlbumItem implements MultiItemEntity {

    private AlbumsOfDay mAlbumsOfDay;

    public static final int DATA = 1;

    public static final int LOADING = 2;

    public static final int ERROR = 3;

    public static final int END = 4;

    private int itemType = DATA;

    /**
     * The no-argument form makes a loading placeholder, and only the AlbumsOfDay constructor keeps
     * the DATA default.
     */
    public AlbumItem() {
        this.itemType = LOADING;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public AlbumItem(int itemType) {
        this.itemType = itemType;
    }

    public AlbumItem(AlbumsOfDay albumsOfDay) {
        this.mAlbumsOfDay = albumsOfDay;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public AlbumsOfDay getAlbumsOfDay() {
        return mAlbumsOfDay;
    }

}
