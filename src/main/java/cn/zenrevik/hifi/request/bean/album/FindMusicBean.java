package cn.zenrevik.hifi.request.bean.album;

import java.util.List;

/**
 * 发现音乐：banner 与各分区
 */
public class FindMusicBean {
    private List<BannerBean> banner;
    private List<SectionsBean> sections;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<SectionsBean> getSections() {
        return sections;
    }

    public static class BannerBean {
        /**
         * 1 网页 2 专辑 3 歌单
         */
        private int type;
        private String pic;
        private String url;
        private int aid;
        private long songlistid;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Type 2 and type 3 entries carry aid and songlistid; an entry without one leaves it at 0.
         */
        public int getAid() {
            return aid;
        }

        public long getSonglistid() {
            return songlistid;
        }

        /**
         * The banner loads each entry's picture from its string form.
         */
        @Override
        public String toString() {
            // Keep this returning the picture address alone. It is null when the entry has no pic.
            return pic;
        }
    }

    public static class SectionsBean {
        /**
         * recommend, new, songlist or vipuserdynamic
         */
        private String type;
        private String title;
        /**
         * Rows share the Album type with other lists; isAlbum tells albums from song lists.
         */
        private List<Album> list;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public List<Album> getList() {
            return list;
        }
    }
}
