/*
 * Holds an ordered list of Music entries together with list-level data: type, names, paths, radio
 * fields and a Wi-Fi download flag. Every lookup, search and copy here reads the single
 * musicArray, and subclasses edit that same protected field, using MyArrayList.removeRangeEx for
 * range removal. The search and copy methods return new ArrayList instances, so callers can change
 * the returned list without touching this one. The Music objects inside are shared, though; only
 * clone copies each Music.
 */
package cn.zenrevik.hifi.bean;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.zenrevik.common.utils.KwDebug;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class MusicList implements Serializable, Cloneable, Iterable<Music> {

    private static final long serialVersionUID = 9011623045196001885L;
    /**
     * wifiDownFlag holds one of these three values; UNUSE means the list has no Wi-Fi download
     * setting at all.
     */
    protected static final int WIFIDOWNFLAG_UNUSE = 0;
    protected static final int WIFIDOWNFLAG_CLOSE = 1;
    protected static final int WIFIDOWNFLAG_OPEN = 2;
    protected final ListType type;
    protected String name;
    protected String showName;
    protected String listPath;
    protected String picturePath;
    public String imagePath;
    public String imageBackupPath;
    protected long radioId;
    protected String radioPsrc;
    protected String extendFlag;
    protected String title;
    private String desc;
    private String pic;
    /**
     * Backing store read by every query here and edited by subclasses; it is a MyArrayList so that
     * removeRange, which ArrayList keeps protected, can be reached.
     */
    protected MyArrayList musicArray;

    /**
     * Starts at -1; this class only stores the value and never checks it against size().
     */
    public int curId = -1;
    protected int wifiDownFlag = WIFIDOWNFLAG_UNUSE;


    public int getCurId() {
        return curId;
    }

    public void setCurId(int curId) {
        this.curId = curId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Exposes ArrayList.removeRange as removeRangeEx, removing from start inclusive to end
     * exclusive.
     */
    public class MyArrayList extends ArrayList<Music> {

        private static final long serialVersionUID = 1L;

        protected MyArrayList() {
            super();
        }

        public void removeRangeEx(int start, int end) {
            super.removeRange(start, end);
        }
    }

    /**
     * Favourite and user-created lists start with the flag at CLOSE, so isUseWifiDown is true and
     * isWifiDownOpened is false for them; every other type keeps UNUSE.
     */
    public MusicList(ListType type) {
        KwDebug.assertTrue(type != ListType.LIST_ERROR_TYPE);
        this.type = type;
        musicArray = new MyArrayList();

        if (type == ListType.LIST_MY_FAVORITE) {
            wifiDownFlag = WIFIDOWNFLAG_CLOSE;
        } else if (type == ListType.LIST_USER_CREATE) {
            wifiDownFlag = WIFIDOWNFLAG_CLOSE;
        }
    }

    public MusicList(ListType type, String name) {
        // Runs the single-argument constructor first so the Wi-Fi flag rules apply, then sets
        // showName equal to name.
        this(type);
        KwDebug.assertTrue(!TextUtils.isEmpty(name));
        this.name = name;
        this.showName = this.name;
    }

    public String getExtendFlag() {
        return extendFlag;
    }

    public void setExtendFlag(String extendFlag) {
        this.extendFlag = extendFlag;
    }

    public boolean isUseWifiDown() {
        // True for CLOSE or OPEN, false only for UNUSE.
        return wifiDownFlag != WIFIDOWNFLAG_UNUSE;
    }

    public boolean isWifiDownOpened() {
        return wifiDownFlag == WIFIDOWNFLAG_OPEN;
    }

    /**
     * 如果没设置名字，则返回空串
     */
    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * 如果没设置名字，则返回空串
     */
    public String getShowName() {
        return showName == null ? "" : showName;
    }

    public ListType getType() {
        return type;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getListPath() {
        return listPath;
    }

    public abstract void setListPath(String listPath);

    public long getRadioId() {
        return radioId;
    }

    public abstract void setRadioId(long radioId);

    public String getRadioPsrc() {
        return radioPsrc;
    }

    public void setRadioPsrc(String psrc) {
        radioPsrc = psrc;
    }

    public abstract void MusicInfoBeModify(Music music);

    @Override
    public MusicList clone() {
        MusicList ret;
        try {
            ret = (MusicList) super.clone();
            ret.musicArray = new MyArrayList();

            for (Music music : musicArray) {
                ret.musicArray.add(music.clone());
            }
        } catch (CloneNotSupportedException e) {
            ret = null;
            e.printStackTrace();
        }
        return ret;
    }

    public int size() {
        return musicArray.size();
    }

    public boolean isEmpty() {
        return musicArray.isEmpty();
    }

    public Music get(int index) {
        // Returns null only when the list is empty; on a non-empty list an out-of-range index goes
        // to ArrayList.get, which throws.
        return musicArray.size() == 0 ? null : musicArray.get(index);
    }

    public boolean contains(Music music) {
        return musicArray.contains(music);
    }

    public int indexOf(Music music) {
        return musicArray.indexOf(music);
    }

    public int indexOf(Music music, int startIndex) {
        // Linear scan using equals; a startIndex at or past size() returns -1 without scanning.
        for (int pos = startIndex; pos < musicArray.size(); ++pos) {
            if (musicArray.get(pos).equals(music)) {
                return pos;
            }
        }
        return -1;
    }

    public int indexOfPath(Music music) {
        return indexOfPath(music, 0);
    }

    public int indexOfPath(Music music, int startIndex) {
        // startIndex equal to size() is accepted and just yields -1; a null music or an index
        // outside 0..size() is reported through KwDebug.assertTrue(false) and answered with -1.
        if (music == null || startIndex < 0 || startIndex > musicArray.size()) {
            KwDebug.assertTrue(false);
            return -1;
        }
        for (int pos = startIndex; pos < musicArray.size(); ++pos) {
            if (musicArray.get(pos).equalsPath(music)) {
                return pos;
            }
        }
        return -1;
    }

    public int indexOfEx(Music music) {
        return indexOfEx(music, 0);
    }

    public int indexOfEx(Music music, int startIndex) {
        // Same argument checks and scan as indexOfPath, but entries are compared with
        // Music.equalsEx instead of equalsPath.
        if (music == null || startIndex < 0 || startIndex > musicArray.size()) {
            KwDebug.assertTrue(false);
            return -1;
        }
        for (int pos = startIndex; pos < musicArray.size(); ++pos) {
            if (musicArray.get(pos).equalsEx(music)) {
                return pos;
            }
        }
        return -1;
    }

    /**
     * 查找music的rid，返回位置，-1表示找不到
     */
    public int findRid(long mid) {
        return findRid(mid, 0);
    }

    /**
     * 查找music的rid，返回位置，-1表示找不到
     */
    public int findRid(long mid, int startIndex) {
        // Entries are matched on getMid() equal to the given value, and the first position at or
        // after startIndex is returned.
        for (int pos = startIndex; pos < musicArray.size(); ++pos) {
            if (musicArray.get(pos).getMid() == mid) {
                return pos;
            }
        }
        return -1;
    }

    public void trimToSize() {
        musicArray.trimToSize();
    }

    @Override
    public Iterator<Music> iterator() {
        return musicArray.iterator();
    }

    public List<Music> toList() {
        // The subList spans the whole list and is copied into a new ArrayList, so the result is
        // detached from musicArray.
        return new ArrayList<>(musicArray.subList(0, musicArray.size()));
    }

    public List<Music> subList(int from, int to) {
        // from and to follow ArrayList.subList bounds and throw when out of range; the copy keeps
        // the result detached.
        return new ArrayList<>(musicArray.subList(from, to));
    }

    public Music[] toArray() {
        // Sized exactly to the list, so toArray fills this array instead of allocating another.
        Music[] ret = new Music[musicArray.size()];
        musicArray.toArray(ret);
        return ret;
    }
    
    @SuppressLint("DefaultLocale")
    public List<Music> search(String key) {
        // The key is lower-cased and then trimmed, and a null key becomes empty; for example " Jay
        // " becomes "jay".
        String key_temp = (key == null ? "" : key.toLowerCase()).trim();

        List<Music> list = null;
        // An empty or blank key returns a copy of the whole list.
        if (TextUtils.isEmpty(key_temp)) {
            list = new ArrayList<>(musicArray);
            return list;
        }

        list = new ArrayList<>();
        for (Music tmp : musicArray) {
            // Case-insensitive substring match on the name, then on the artist; the else-if adds
            // each Music at most once even when both match.
            if (tmp.getName().toLowerCase().contains(key_temp)) {
                list.add(tmp);
            } else if (tmp.getArtist().toLowerCase().contains(key_temp)) {
                list.add(tmp);
            }
        }
        return list;
    }
    
    /**
     * 用searcher筛选歌曲
     */
    public List<Music> search(MusicSearcher searcher) {
        // Keeps list order; a null searcher throws on the first entry, while an empty list returns
        // empty without calling it.
        List<Music> list = new ArrayList<>();
        for (Music music : musicArray) {
            if (searcher.hit(music)) {
                list.add(music);
            }
        }
        return list;
    }

    public List<Music> preciseSearch(String key) {
        String key_temp = key;
        // Only a non-empty key is lower-cased; a null key matches nothing, because
        // String.equals(null) is false.
        key_temp = TextUtils.isEmpty(key_temp) ? key_temp : key_temp.toLowerCase();
        List<Music> list = new ArrayList<>();
        for (Music tmp : musicArray) {
            if (tmp.getName().toLowerCase().equals(key_temp)) {
                list.add(tmp);
                // Stops at the first exact case-insensitive name match, so the result holds zero
                // or one Music.
                break;
            }
        }
        return list;
    }

    /**
     * Predicate for search(MusicSearcher); returning true keeps the Music.
     */
    public interface MusicSearcher {
        /**
         * 判断一首歌曲是否选中
         */
        public boolean hit(Music music);
    }
}
