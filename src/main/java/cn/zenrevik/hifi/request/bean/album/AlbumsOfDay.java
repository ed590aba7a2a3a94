package cn.zenrevik.hifi.request.bean.album;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 音乐日历中某一天的专辑
 */
public class AlbumsOfDay {
    private int aid;
    private String title;
    private String name;
    private String artist;
    /**
     * 上线日期 yyyy-MM-dd
     */
    private String online_at;
    private String pic_60;
    private String pic_1024;

    public int getAid() {
        return aid;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public String getOnline_at() {
        return online_at;
    }

    public Date getOnlineDate() {
        try {
            // A new formatter on each call, since SimpleDateFormat keeps state while parsing. Text
            // that does not parse gives null, and trailing text after the day is ignored.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(online_at);
        } catch (ParseException e) {
            return null;
        }
    }

    public String getOnlineYear() {
        // The first four characters, the year of a yyyy-MM-dd value. Throws if online_at is null
        // or shorter than four characters.
        return online_at.substring(0, 4);
    }

    public String getPic_60() {
        return pic_60;
    }

    public String getPic_1024() {
        return pic_1024;
    }
}
