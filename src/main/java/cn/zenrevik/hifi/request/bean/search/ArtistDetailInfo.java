package cn.zenrevik.hifi.request.bean.search;

/**
 * 歌手信息
 */
public class ArtistDetailInfo {
    /**
     * The id is a String, unlike the int aid of albums.
     */
    private String id;
    private String name;
    private String country;
    private String type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public String getType() {
        return type;
    }
}
