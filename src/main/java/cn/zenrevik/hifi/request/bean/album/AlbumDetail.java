package cn.zenrevik.hifi.request.bean.album;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zenrevik.hifi.bean.Music;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 专辑详情
 */
public class AlbumDetail implements Serializable {
    private int aid;
    private String name;
    private String artist;
    private String pic;
    private String pic_204;
    private String releasesdate;
    private String style;
    private int collect;// 收藏状态 0未收藏 1已收藏
    private List<Music> list;
    /**
     * equi, img and columinfo stay null when the answer omits them.
     */
    private EquiBean equi;
    /**
     * 唱片图片，每张为 [原图, 小图]
     */
    private List<List<String>> img;
    private ColumInfo columinfo;

    public int getAid() {
        return aid;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public String getPic() {
        return pic;
    }

    public String getPic_204() {
        return pic_204;
    }

    public String getReleasesdate() {
        return releasesdate;
    }

    public String getStyle() {
        return style;
    }

    /**
     * Only 1 means collected; 0, a missing field or any other value reads as not collected.
     */
    public boolean isCollect() {
        return collect == 1;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public List<Music> getList() {
        return list;
    }

    public EquiBean getEqui() {
        return equi;
    }

    public List<List<String>> getImg() {
        return img;
    }

    public ColumInfo getColuminfo() {
        return columinfo;
    }

    /**
     * 总时长，如 "5分钟"
     */
    public String getDuration() {
        // Requires list to be non-null. Integer division drops the remainder: a total of 359 gives
        // "5分钟", and anything under 60 gives "0分钟".
        int totalDuration = 0;
        for (Music music : list) {
            totalDuration += music.getDuration();
        }
        return totalDuration / 60 + "分钟";
    }

    /**
     * 歌曲带上专辑信息
     */
    public void setAlbumInfoToMusic() {
        // Requires list to be non-null. Every song gets a reference to this same detail.
        for (Music music : list) {
            music.setAlbumInfo(this);
        }
    }

    /**
     * 转录设备
     */
    public static class EquiBean implements Parcelable, Serializable {
        private String name;
        private String pic;
        private String recommend;
        private int transfer;
        private List<DeviceBean> player;
        private List<DeviceBean> preamp;
        private List<DeviceBean> cartridge;
        private List<DeviceBean> converter;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getRecommend() {
            return recommend;
        }

        public int getTransfer() {
            return transfer;
        }

        public List<DeviceBean> getPlayer() {
            return player;
        }

        public List<DeviceBean> getPreamp() {
            return preamp;
        }

        public List<DeviceBean> getCartridge() {
            return cartridge;
        }

        public List<DeviceBean> getConverter() {
            return converter;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor reads these fields back in exactly this order; a new field
            // must go in the same place in both.
            dest.writeString(name);
            dest.writeString(pic);
            dest.writeString(recommend);
            dest.writeInt(transfer);
            // DeviceBean is Serializable, not Parcelable, so writeList stores each device as a
            // Serializable.
            dest.writeList(player);
            dest.writeList(preamp);
            dest.writeList(cartridge);
            dest.writeList(converter);
        }

        protected EquiBean(Parcel in) {
            name = in.readString();
            pic = in.readString();
            recommend = in.readString();
            transfer = in.readInt();
            // Read in the order written: player, preamp, cartridge, converter.
            player = readDevices(in);
            preamp = readDevices(in);
            cartridge = readDevices(in);
            converter = readDevices(in);
        }

        private static List<DeviceBean> readDevices(Parcel in) {
            List<DeviceBean> devices = new ArrayList<>();
            // Each call fills a fresh list, so the four fields never share one.
            in.readList(devices, DeviceBean.class.getClassLoader());
            return devices;
        }

        public static final Creator<EquiBean> CREATOR = new Creator<EquiBean>() {
            @Override
            public EquiBean createFromParcel(Parcel source) {
                return new EquiBean(source);
            }

            @Override
            public EquiBean[] newArray(int size) {
                return new EquiBean[size];
            }
        };
    }

    /**
     * 唱机、唱放、唱头或数模转换器
     */
    public static class DeviceBean implements Serializable {
        private String name;
        private String icon;
        private String icon300;
        private String content;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getIcon300() {
            return icon300;
        }

        public String getContent() {
            return content;
        }
    }
}
