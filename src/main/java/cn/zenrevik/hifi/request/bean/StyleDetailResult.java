package cn.zenrevik.hifi.request.bean;

import cn.zenrevik.hifi.request.bean.album.Album;

import java.util.List;

/**
 * One page of a style's albums; total counts all the style's albums.
 */
public class StyleDetailResult {
    /**
     * Loading more can stop once the albums loaded reach total.
     */
    private int total;
    private List<Album> list;

    public int getTotal() {
        return total;
    }

    public List<Album> getList() {
        return list;
    }
}
