package cn.zenrevik.hifi.request.bean.album;

import java.util.List;

/**
 * 会员用户动态，一页
 */
public class UserDynamicList {
    /**
     * total counts all dynamics; list holds only this page.
     */
    private int total;
    private List<UserDynamic> list;

    public int getTotal() {
        return total;
    }

    public List<UserDynamic> getList() {
        return list;
    }

    public static class UserDynamic {
        /**
         * uid is the member who collected or played the album.
         */
        private int uid;
        /**
         * albumCollect 收藏 或 playRecord 收听
         */
        private String type;
        private long created_at;
        /**
         * These fields describe the album that the collect or play entry is about.
         */
        private int aid;
        private String name;
        private String artist;
        private String releasesdate;
        private String pic_204;

        public int getUid() {
            return uid;
        }

        public String getType() {
            return type;
        }

        public long getCreated_at() {
            return created_at;
        }

        public int getAid() {
            return aid;
        }

        public String getName() {
            return name;
        }

        public String getArtist() {
            return artist;
        }

        public String getReleasesdate() {
            return releasesdate;
        }

        public String getPic_204() {
            return pic_204;
        }
    }
}
