/*
 * Holds one track, either an online song identified by a positive mid or a local file identified
 * by its path, together with its tagged metadata and a list of NetResource variants. Resources are
 * picked by format, by bitrate, or as the first FLAC (download) or AAC (trial) entry. They are
 * stored in the database as one semicolon-joined string and parsed back by appending. Two identity
 * schemes exist side by side: equals/hashCode compare mid and aid, while
 * equalsEx/hashCodeEx/equalsPath fall back to a lower-cased path hash that setFilePath keeps in
 * formatPathCode. The class can be parceled, serialized and deep-cloned over its resource list;
 * the parcel carries only some fields, in a fixed order.
 */
package cn.zenrevik.hifi.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.common.utils.KwFileUtils;
import cn.zenrevik.common.utils.StringUtils;
import cn.zenrevik.hifi.request.bean.album.AlbumDetail;
import cn.zenrevik.hifi.service.Quality;
import cn.zenrevik.hifi.util.PublicFunction;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Music节点.
 */
public class Music implements Parcelable, IContent, Serializable , Cloneable {

    /**
     * Fixed so Java-serialized Music objects stay readable; altering it breaks deserialization of
     * stored instances.
     */
    private static final long serialVersionUID = 3985672550071260552L;
    /**
     * 本地文件不存在
     */
    public static final int LOCAL_FILE_NOT_EXIST = 0;
    /**
     * 本地文件存在
     */
    public static final int LOCAL_FILE_EXIST = 1;
    /**
     * 未检测是否是本地文件
     */
    public static final int LOCAL_FILE_NOT_CHECK = -1;

    /**
     * 数据库id
     */
    private long storageId;
    /**
     * 用户id
     */
    private long userid = 0;
    /**
     * 歌曲id
     */
    private long mid;
    /**
     * name
     */
    private String name = "";
    /**
     * 歌手
     */
    private String artist = "";

    /**
     * 歌手id
     */
    public long artistId;

    /**
     * 专辑名
     */
    private String album = "";
    /**
     * 添加日期
     */
    private long createDate = 0;


    /**
     * 歌曲资源列表.
     */
    private List<NetResource> list;

    /**
     * 专辑图片
     */
    private String albumPic;
    /**
     * 标记播放失败
     */
    private boolean playFail;
    /**
     * 文件路径哈希.
     */
    private int formatPathCode = 0;

    /**
     * Set through setInterCut; not used by any identity method here.
     */
    private boolean isInterCut = false;

    /**
     * Raw byte count shown by getFileSizeFormat; downSize holds the downloaded byte count
     * separately.
     */
    private long fileSize;

    /**
     * 文件路径.
     */
    public String filePath = "";
    /**
     * 下载的文件大小.
     */
    public long downSize;
    /**
     * 文件格式.
     */
    public String fileFormat = "";
    /**
     * 本地文件状态.
     */
    private int localFileState = LOCAL_FILE_NOT_CHECK;

    /**
     * 下载品质
     */
    private Quality downQuality = Quality.DOWNLOAD;

    /**
     * 歌曲所属歌单id
     */
    private long songListId;

    /**
     * 对应专辑id
     */
    private int aid;

    @Override
    public String getName() {
        // Converts a null name (setName accepts null) to "" so callers never get null.
        return StringUtils.nullToEmpty(name);
    }

    @Override
    public String getInfo() {
        return StringUtils.nullToEmpty(album);
    }

    /**
     * 歌曲id
     *
     * @return 歌曲id
     */
    public long getMid() {
        return mid;
    }

    /**
     * 歌曲id
     *
     * @param mid 歌曲id
     */
    public void setMid(long mid) {
        this.mid = mid;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取歌手.
     *
     * @return 歌手
     */
    public String getArtist() {
        return StringUtils.nullToEmpty(artist);
    }

    /**
     * 歌手.
     *
     * @param artist 歌手
     */
    public void setArtist(String artist) {
        this.artist = artist;
    }

    /**
     * 歌手id
     *
     * @return 歌手id
     */
    public long getArtistId() {
        return artistId;
    }

    /**
     * 歌手id
     *
     * @param artistId 歌手id
     */
    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }


    /**
     * 获取资源列表
     *
     * @return 资源列表
     */
    public List<NetResource> getList() {
        return list;
    }

    /**
     * 设置资源列表
     *
     * @param list 资源列表
     */
    public void setList(List<NetResource> list) {
        this.list = list;
    }

    /**
     * 获取专辑名
     *
     * @return 专辑名
     */
    public String getAlbum() {
        return StringUtils.nullToEmpty(album);
    }

    /**
     * True only for a positive album id; aid is not written to the parcel, so an unparceled copy
     * reports false.
     */
    public boolean isAlbum() {
        return aid > 0;
    }

    /**
     * 设置专辑名
     *
     * @param album 专辑名
     */
    public void setAlbum(String album) {
        this.album = album;
    }


    public int getDuration() {
        // Requires a FLAC resource in the list whose duration string is an integer; with no FLAC
        // entry getDownloadResource returns null and this throws NullPointerException, and a
        // non-numeric duration throws NumberFormatException.
        return Integer.parseInt(getDownloadResource().getDuration());
    }


    /**
     * 添加日期
     *
     * @return 添加日期
     */
    public long getCreateDate() {
        return createDate;
    }

    /**
     * 添加日期
     *
     * @param createDate 添加日期
     */
    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * 专辑图片
     *
     * @return 专辑图片
     */
    public String getAlbumPic() {
        return StringUtils.nullToEmpty(albumPic);
    }

    /**
     * 专辑图片
     *
     * @param albumPic 专辑图片
     */
    public void setAlbumPic(String albumPic) {
        this.albumPic = albumPic;
    }

    /**
     * 播放文件路径
     *
     * @return 播放文件路径
     */
    public String getFilePath() {
        return StringUtils.nullToEmpty(filePath);
    }

    /**
     * 歌单
     *
     * @return 歌单id
     */
    public long getSongListId() {
        return songListId;
    }

    /**
     * 歌单
     *
     * @param songListId 歌单id
     */
    public void setSongListId(long songListId) {
        this.songListId = songListId;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    /**
     * 播放文件路径
     *
     * @param filePath 播放文件路径
     */
    public void setFilePath(String filePath) {
        // formatPathCode is recomputed only by this setter, so assigning the public filePath field
        // directly leaves the hash unchanged. Null or empty input resets the hash to 0; a new
        // non-empty path rehashes; the same path does nothing.
        if (TextUtils.isEmpty(filePath)) {
            formatPathCode = 0;
            this.filePath = filePath;
        } else if (!TextUtils.equals(this.filePath, filePath)) {
            // Lower-casing before hashing makes paths that differ only in letter case, such as
            // "A/Song.flac" and "a/song.flac", give the same code after formatPath.
            formatPathCode = KwFileUtils.formatPath(filePath).toLowerCase().hashCode();
            this.filePath = filePath;
        }
    }

    /**
     * 文件格式.
     *
     * @return 文件格式
     */
    public String getFileFormat() {
        return StringUtils.nullToEmpty(fileFormat);
    }

    /**
     * 文件格式.
     *
     * @param fileFormat 文件格式
     */
    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }


    public long getFileSize() {
        return fileSize;
    }

    public String getDownloadSizeFormat() {
        return PublicFunction.formatSize(downSize);
    }

    public String getFileSizeFormat() {
        return PublicFunction.formatSize(fileSize);
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setDownSize(long downSize) {
        this.downSize = downSize;
    }

    /**
     * 本地文件状态.
     *
     * @return 本地文件状态
     */
    public int getLocalFileState() {
        return localFileState;
    }

    /**
     * 本地文件状态.
     *
     * @param localFileState 本地文件状态
     */
    public void setLocalFileState(int localFileState) {
        this.localFileState = localFileState;
    }


    /**
     * 设置下载品质
     *
     * @param quality 下载品质
     */
    public void setDownQuality(Quality quality) {
        this.downQuality = quality;
    }

    /**
     * 获取下载品质
     */
    public Quality getDownQuality() {
        // Repairs a null left by setDownQuality(null), so callers always get a non-null quality;
        // the field is not parceled, so an unparceled copy starts at DOWNLOAD.
        if (downQuality == null) {
            downQuality = Quality.DOWNLOAD;
        }
        return downQuality;
    }

    /**
     * 是否插播
     *
     * @return 是否插播
     */
    public boolean isInterCut() {
        return isInterCut;
    }

    public void setInterCut(boolean interCut) {
        isInterCut = interCut;
    }


    /**
     * 标记播放失败
     *
     * @return 是否播放失败
     */
    public boolean isPlayFail() {
        return playFail;
    }

    /**
     * 标记播放失败
     *
     * @param playFail playFail
     */
    public void setPlayFail(boolean playFail) {
        this.playFail = playFail;
    }

    @Override
    public String getSonger() {
        return StringUtils.nullToEmpty(artist);
    }

    public boolean isLocalFile() {
        // A mid of 0 or less marks a track known only by its file path, the same test hashCodeEx
        // and vaild rely on.
        return mid <= 0;
    }

    public void setAlbumInfo(AlbumDetail detail) {
        // Needs a non-null detail and overwrites the track's artist as well as the album name,
        // picture and album id.
        setArtist(detail.getArtist());
        setAlbum(detail.getName());
        setAlbumPic(detail.getPic_204());
        setAid(detail.getAid());
    }

    /**
     * 添加资源
     *
     * @param resource resource
     * @return 是否添加
     */
    private boolean addResource(NetResource resource) {
        // Creates the list on first use and rejects a resource already present by equals, so
        // duplicates are dropped. A null resource trips the debug assertion and returns false
        // without creating the list.
        if (resource != null) {
            if (list == null) {
                list = new ArrayList<>();
            }
            for (NetResource item : list) {
                if (item.equals(resource)) {
                    return false;
                }
            }
            return list.add(resource);
        } else {
            KwDebug.assertTrue(false);
        }
        return false;
    }

    /**
     * Returns the first resource whose format matches, or null; TextUtils.equals treats two nulls
     * as equal, so a null format matches a resource with a null format.
     */
    public NetResource getResource(String format) {
        if (list != null) {
            for (NetResource resource : list) {
                if (TextUtils.equals(resource.getFormat(), format)) {
                    return resource;
                }
            }
        }
        return null;
    }

    /**
     * First resource with exactly this bitrate, or null when none matches or the list is null.
     */
    public NetResource getResource(int bitrate) {
        if (list != null) {
            for (NetResource resource : list) {
                if (resource.getBitrate() == bitrate) {
                    return resource;
                }
            }
        }
        return null;
    }

    /**
     * First FLAC entry in list order; later FLAC entries are never returned.
     */
    public NetResource getDownloadResource() {
        if (list != null) {
            for (NetResource resource : list) {
                if (resource.isFLAC()) {
                    return resource;
                }
            }
        }
        return null;
    }

    /**
     * First AAC entry in list order, the variant used for trial playback.
     */
    public NetResource getTrialResource() {
        if (list != null) {
            for (NetResource resource : list) {
                if (resource.isAAC()) {
                    return resource;
                }
            }
        }
        return null;
    }

    public NetResource getResource(Quality quality) {
        // Only DOWNLOAD selects the FLAC resource; every other quality falls through to the AAC
        // trial resource.
        if (quality == Quality.DOWNLOAD) {
            return getDownloadResource();
        } else {
            return getTrialResource();
        }
    }

    /**
     * 把资源列表转换成资源字符串
     *
     * @return 资源string
     */
    public String getResourceStringForDatabase() {
        // A null list and an empty list both give "".
        String result;
        if (list == null) {
            result = "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (NetResource resource : list) {
                sb.append(resource.toResourceString()).append(";");
            }
            // Drops the trailing separator, so resources r1 and r2 produce "r1;r2" rather than
            // "r1;r2;".
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * 把资源string转化成资源列表
     *
     * @param string 资源string
     * @return 数量
     */
    public int parseResourceStringFromDatabase(String string) {
        // Adds to whatever list already exists rather than replacing it. The returned count is the
        // number of non-empty tokens, not the number added: "a;;a" yields 2 even when the second
        // "a" is rejected as a duplicate.
        int count = 0;
        if (!TextUtils.isEmpty(string)) {
            for (String token : StringUtils.split(string, ';')) {
                if (!TextUtils.isEmpty(token)) {
                    addResource(NetResource.parseResourceString(token));
                    ++count;
                }
            }
        }
        return count;
    }

    @Override
    public Music clone() {
        Music music = null;
        try {
            music = (Music) super.clone();
            if (list != null) {
                music.list = new ArrayList<>();
                for (NetResource item : list) {
                    music.list.add(item.clone());
                }
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            music = null;
        }

        return music;
    }

    /**
     * The argument's mid, not this one's, chooses the branch. If it is positive, the two mids are
     * compared. Otherwise the path hashes are compared when both paths are non-null, and equality
     * holds only if both paths are null. Example: this.mid=5 and music.mid=0, both with paths,
     * compares by path only.
     */
    public boolean equalsEx(Music music) {
        boolean equal = true;
        if (music.mid > 0) {
            if (music.mid != mid) {
                equal = false;
            }
        } else if (filePath != null && music.filePath != null) {
            if (hashCodePath() != music.hashCodePath()) {
                equal = false;
            }
        } else {
            if (filePath != null || music.filePath != null) {
                equal = false;
            }
        }
        return equal;
    }

    /**
     * A positive mid is narrowed to int, so mids that differ only above bit 31 collide; otherwise
     * the cached path hash is used, and a null path gives 0.
     */
    public int hashCodeEx() {
        if (mid > 0) {
            return (int) mid;
        } else {
            if (filePath == null) {
                return 0;
            } else {
                return hashCodePath();
            }
        }
    }

    /**
     * Same path rule as the fallback branch of equalsEx, ignoring mid entirely.
     */
    public boolean equalsPath(Music music) {
        boolean equal = true;
        if (filePath != null && music.filePath != null) {
            if (hashCodePath() != music.hashCodePath()) {
                equal = false;
            }
        } else {
            if (filePath != null || music.filePath != null) {
                equal = false;
            }
        }
        return equal;
    }

    public int hashCodePath() {
        return formatPathCode;
    }

    public long getStorageId() {
        return storageId;
    }

    public void setStorageId(long storageId) {
        // A negative id fails the debug assertion and leaves storageId unchanged; 0 is accepted.
        if (0 > storageId) {
            KwDebug.assertTrue(false);
        } else {
            this.storageId = storageId;
        }
    }


    /**
     * 该数据是否正常.
     *
     * @return 有歌曲id或文件路径时为true
     */
    public boolean vaild() {
        // Valid when it has either an online id (mid > 0) or a non-empty file path.
        if (mid <= 0 && TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            return true;
        }
    }

    public String toDebugString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Name:").append(name);
        sb.append(", Artist:").append(artist);
        sb.append(", Album:").append(album);
        sb.append(", Rid:").append(mid);
        sb.append(", Path:").append(filePath);
        return sb.toString();
    }

    /**
     * Object's identity-based hash, for callers that need per-instance hashing instead of the
     * mid/aid-based hashCode.
     */
    public int realHashCode() {
        return super.hashCode();
    }

    /**
     * Only mid and aid take part, so any two instances with mid 0 and aid 0 are equal whatever
     * their paths; path-based comparison goes through equalsEx or equalsPath.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Music music = (Music) o;
        if (getMid() != music.getMid()) {
            return false;
        }
        if (getAid() != music.getAid()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit mid into 32 bits as Long.hashCode does, then mixes in aid; mid=5, aid=3
        // gives 5*31+3 = 158.
        int result = (int) (getMid() ^ (getMid() >>> 32));
        result = 31 * result + getAid();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Music(Parcel) field for field. userid,
        // songListId, aid and downQuality are not written, so an unparceled copy holds their
        // defaults.
        dest.writeLong(this.storageId);
        dest.writeLong(this.mid);
        dest.writeString(this.name);
        dest.writeString(this.artist);
        dest.writeLong(this.artistId);
        dest.writeString(this.album);
        dest.writeLong(this.createDate);
        // Android writes a marker for a null list, and createTypedArrayList turns it back into
        // null, so a track with no resources keeps a null list.
        dest.writeTypedList(this.list);
        dest.writeString(this.albumPic);
        // The path hash travels with the parcel, so the reading side gets it without recomputing
        // it through setFilePath.
        dest.writeInt(this.formatPathCode);
        dest.writeByte(this.isInterCut ? (byte) 1 : (byte) 0);
        dest.writeByte(this.playFail ? (byte) 1 : (byte) 0);
        dest.writeInt(this.localFileState);
        dest.writeString(this.filePath);
        dest.writeString(this.fileFormat);
        dest.writeLong(this.fileSize);
        dest.writeLong(this.downSize);
    }

    public Music() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; the public filePath field is
     * assigned directly here, which is why formatPathCode is read from the parcel instead.
     */
    protected Music(Parcel in) {
        this.storageId = in.readLong();
        this.mid = in.readLong();
        this.name = in.readString();
        this.artist = in.readString();
        this.artistId = in.readLong();
        this.album = in.readString();
        this.createDate = in.readLong();
        this.list = in.createTypedArrayList(NetResource.CREATOR);
        this.albumPic = in.readString();
        this.formatPathCode = in.readInt();
        this.isInterCut = in.readByte() != 0;
        this.playFail = in.readByte() != 0;
        this.localFileState = in.readInt();
        this.filePath = in.readString();
        this.fileFormat = in.readString();
        this.fileSize = in.readLong();
        this.downSize = in.readLong();
    }

    /**
     * Required by Android to rebuild Music objects from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<Music> CREATOR = new Parcelable.Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel source) {
            return new Music(source);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };

}
