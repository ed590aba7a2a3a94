/*
 * Callbacks the artist album presenter uses: the first page arrives via showAlbums and later pages
 * via appendAlbums.
 */
package cn.zenrevik.hifi.ui.artistindex.albumlist;

import cn.zenrevik.hifi.base.BaseView;
import cn.zenrevik.hifi.request.bean.search.ArtistAlbumResult;

public interface ArtistAlbumView extends BaseView {
    void showAlbums(ArtistAlbumResult artistAlbumResult);
    void appendAlbums(ArtistAlbumResult artistAlbumResult);
}
