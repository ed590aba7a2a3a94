package cn.zenrevik.hifi.request.bean.album;

import java.util.List;

/**
 * 一段日期内的日历专辑，新的在前
 */
public class AlbumDate {
    private List<AlbumsOfDay> list;

    /**
     * Treats a missing list and an empty one alike; check this before using getList.
     */
    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }

    public List<AlbumsOfDay> getList() {
        return list;
    }
}
