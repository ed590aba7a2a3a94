package cn.zenrevik.hifi.request.bean.album;

/**
 * A picture cell of the album detail: a recording device or one of the album's pictures.
 * icon is the big picture, icon_300 the small one.
 */
public class AlbumImage {
    private String name;
    private String subName;
    private String icon;
    private String icon_300;
    private String content;

    public AlbumImage(String name, String subName, String icon, String icon_300, String content) {
        this.name = name;
        this.subName = subName;
        this.icon = icon;
        this.icon_300 = icon_300;
        this.content = content;
    }

    /**
     * Leaves content null, for cells with no description.
     */
    public AlbumImage(String name, String subName, String icon, String icon_300) {
        this(name, subName, icon, icon_300, null);
    }

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_300() {
        return icon_300;
    }

    public String getContent() {
        return content;
    }
}
