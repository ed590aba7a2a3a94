/*
 * Wraps one row of the album detail list together with its view type: 2 for a track, 4 for an
 * album image, or any type given to the int constructor, which carries no payload.
 */
package cn.zenrevik.hifi.ui.albumlibrary.detail;

import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.request.bean.album.AlbumImage;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AlbumDetailItem implements MultiItemEntity {

    private int itemType;

    private Music music;
    private AlbumImage albumImage;


    public AlbumDetailItem(int itemType) {
        this.itemType = itemType;
    }

    public AlbumDetailItem(Music music) {
        this.itemType = 2;
        this.music = music;
    }

    public AlbumDetailItem(AlbumImage albumImage) {
        this.itemType = 4;
        this.albumImage = albumImage;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Music getMusic() {
        return music;
    }

    public AlbumImage getAlbumImage() {
        return albumImage;
    }

    /**
     * Image rows take 1 span and all others take 3, so three image rows share the width of one
     * other row.
     */
    public int getSpanSize() {
        int spanSize = 3;
        switch (itemType) {
            case 4:
                spanSize = 1;
                break;
        }

        return spanSize;
    }
}
