/*
 * Song-list detail holding its id, name, pictures, text, collect flag, collect count and Music
 * entries; getDuration adds up the entries' durations into a minutes label.
 */
package cn.zenrevik.hifi.request.bean.album;

import cn.zenrevik.hifi.bean.Music;

import java.util.List;

public class SongListDetail {
    private long id;
    private String name;
    private String pic;
    private String content;
    private int collect;// 是否收藏  收藏状态 0未收藏 1已收藏
    private int collectnum;// 收藏数
    private List<Music> list;
    private String pic_60;
    private String pic_204;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getContent() {
        return content;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    /**
     * Only 1 counts as collected, and any other value reads as not collected.
     */
    public boolean isCollect() {
        return collect == 1;
    }

    public int getCollectnum() {
        return collectnum;
    }

    public void setCollectnum(int collectnum) {
        this.collectnum = collectnum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Music> getList() {
        return list;
    }

    public void setList(List<Music> list) {
        this.list = list;
    }

    public String getDuration() {
        // Sums the duration of the first item in each Music's own list as whole seconds; list must
        // be non-null and every Music needs at least one item whose duration parses as an int,
        // otherwise an exception is thrown.
        int totalDuration = 0;
        for (int i = 0; i < list.size(); i++) {
            totalDuration += Integer.parseInt(list.get(i).getList().get(0).getDuration());
        }
        // Integer division drops the leftover seconds: 150 + 100 = 250 seconds gives 4, so the
        // label is "4分钟".
        return totalDuration / 60 + "分钟";
    }

    public String getPic_60() {
        return pic_60;
    }

    public void setPic_60(String pic_60) {
        this.pic_60 = pic_60;
    }

    public String getPic_204() {
        return pic_204;
    }

    public void setPic_204(String pic_204) {
        this.pic_204 = pic_204;
    }
}
