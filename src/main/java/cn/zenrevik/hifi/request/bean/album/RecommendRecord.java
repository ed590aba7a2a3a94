package cn.zenrevik.hifi.request.bean.album;

import java.util.List;

/**
 * One page of a featured, newest or hottest list; total counts the whole list.
 */
public class RecommendRecord {
    /**
     * Loading more can stop once the rows loaded reach total.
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
