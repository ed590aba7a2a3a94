/*
 * Wraps one grid row for FindMusicAdapter, either a section title or an album, fixed by the
 * constructor that built it. The item type selects the layout and the span size, and the field the
 * constructor did not set stays null.
 */
package cn.zenrevik.hifi.ui.albumlibrary.findmusic;

import cn.zenrevik.hifi.request.bean.album.Album;
import cn.zenrevik.hifi.request.bean.album.FindMusicBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FindMusicItem implements MultiItemEntity {

    //标题类型
    public static final int UI_TITLE = 1;

    //item类型
    public static final int UI_ALBUM = 2;

    private int itemType;

    private FindMusicBean.SectionsBean section;

    private Album album;

    public FindMusicItem(FindMusicBean.SectionsBean section) {
        this.itemType = UI_TITLE;
        this.section = section;
    }

    public FindMusicItem(Album album) {
        this.itemType = UI_ALBUM;
        this.album = album;
    }

    public FindMusicBean.SectionsBean getSection() {
        return section;
    }


    public Album getAlbum() {
        return album;
    }

    @Override
    public int getItemType() {
        return itemType;
    }


    /**
     * Works in the grid's three columns: album rows take 1 span, and title rows, like any other
     * type, take the full 3.
     */
    public int getSpanSize() {
        int spanSize = 3;
        switch (itemType) {
            case UI_ALBUM:
                spanSize = 1;
                break;
        }
        return spanSize;
    }

}
