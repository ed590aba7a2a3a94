/*
 * A list entry that is either a header carrying a text title or a row wrapping one AlbumsOfDay
 * item.
 */
package cn.zenrevik.hifi.ui.albumlibrary.detail;

import cn.zenrevik.hifi.request.bean.album.AlbumsOfDay;

import com.chad.library.adapter.base.entity.SectionEntity;

public class AlbumSection extends SectionEntity<AlbumsOfDay> {
    public AlbumSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public AlbumSection(AlbumsOfDay day) {
        super(day);
    }
}
