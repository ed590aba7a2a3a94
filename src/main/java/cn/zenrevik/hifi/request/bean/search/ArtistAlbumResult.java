package cn.zenrevik.hifi.request.bean.search;

import cn.zenrevik.hifi.request.bean.album.Album;

import java.util.List;

/**
 * 歌手信息和他的一页专辑
 */
public class ArtistAlbumResult {
    private ArtistDetailInfo artistinfo;
    /**
     * One page of albums. artistinfo is null when the answer omits it.
     */
    private List<Album> albumlist;

    public ArtistDetailInfo getArtistinfo() {
        return artistinfo;
    }

    public List<Album> getAlbumlist() {
        return albumlist;
    }
}
