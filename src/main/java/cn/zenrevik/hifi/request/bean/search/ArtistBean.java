package cn.zenrevik.hifi.request.bean.search;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * 歌手索引中的歌手，按名字的首字母索引
 */
public class ArtistBean extends BaseIndexPinyinBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The index letter comes from this value, so changing it refiles every artist.
     */
    @Override
    public String getTarget() {
        return name;
    }
}
