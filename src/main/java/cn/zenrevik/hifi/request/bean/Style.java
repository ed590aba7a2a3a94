package cn.zenrevik.hifi.request.bean;

/**
 * 音乐风格
 */
public class Style {
    private String sid;
    private String name;

    public String getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }

    /**
     * The style tabs take their titles from the styles themselves.
     */
    @Override
    public String toString() {
        // Returns null when the answer carried no name.
        return name;
    }
}
