package com.elbbbird.android.socialsdk.model;

/**
 * Stands for the elbbbird social SDK's share data (no registry serves it): what is shared. The
 * share sheet that stands for the targets takes no id, type (1 Weibo to 5 QZone) or thumbnail.
 */
public class SocialShareScene {

    private final String title;
    private final String desc;
    private final String url;

    public SocialShareScene(String id, int type, String title, String desc, String thumbnail, String url) {
        this.title = title;
        this.desc = desc;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
