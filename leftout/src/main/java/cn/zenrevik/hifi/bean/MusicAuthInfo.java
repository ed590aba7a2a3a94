/*
 * Collects authorization records for one track id, one list for listening and one for downloading,
 * each kept in the order the records were added. Each getter reads only the most recently added
 * record of its list. It returns that record's auth result or charge type, or a FREE result when
 * the list is empty. Instances are Serializable, so the field layout and serialVersionUID together
 * decide whether stored data can be read back.
 */
package cn.zenrevik.hifi.bean;

import cn.zenrevik.hifi.service.Quality;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicAuthInfo implements Serializable {

    /**
     * Kept fixed so that previously serialized MusicAuthInfo data still deserializes; changing it
     * makes stored instances unreadable.
     */
    private static final long serialVersionUID = 8390526001960567663L;

    /**
     * Track id as passed to setId; stays 0 until set.
     */
    private long mId;

    /**
     * Both lists are created in the constructor and handed out as the same live objects by
     * getListenAuthInfos and getDownloadAuthInfos, so callers that add to those lists change what
     * the getters below return.
     */
    private List<ListenAuthInfo> mListenAuthInfos;
    private List<DownloadAuthInfo> mDownloadAuthInfos;

    public MusicAuthInfo() {
        mListenAuthInfos = new ArrayList<>();
        mDownloadAuthInfos = new ArrayList<>();
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    /**
     * Appends without checking for duplicates; because every getter reads the last element, the
     * latest add wins.
     */
    public final void addListenAuthInfo(ListenAuthInfo listenAuthInfo) {
        mListenAuthInfos.add(listenAuthInfo);
    }

    public final void addDownloadAuthInfo(DownloadAuthInfo downloadAuthInfo) {
        mDownloadAuthInfos.add(downloadAuthInfo);
    }

    /**
     * With listen records [A, B] this returns B.getQualityAuthResult(); with none it builds a new
     * MusicAuthResult whose prices and statuses keep their -1 defaults and whose charge type is
     * FREE.
     */
    public final MusicAuthResult getListenMusicAuthResult(Quality requestQuality) {
        MusicAuthResult mar = null;
        int len = mListenAuthInfos.size();
        if (len == 0) {
            mar = new MusicAuthResult();
            mar.mMusicChargeType = MusicChargeConstant.MusicChargeType.FREE;
        } else {
            mar = mListenAuthInfos.get(len - 1).getQualityAuthResult();
        }
        return mar;
    }

    /**
     * Mirrors getListenMusicAuthResult but returns only the charge type: the last record's type,
     * or FREE when no listen record was added.
     */
    public final MusicChargeConstant.MusicChargeType getListenMusicCharType(Quality requestQuality) {
        MusicChargeConstant.MusicChargeType musicChargeType = MusicChargeConstant.MusicChargeType.FREE;
        int len = mListenAuthInfos.size();
        if (len > 0) {
            musicChargeType = mListenAuthInfos.get(len - 1).getMusicCharType();
        }
        return musicChargeType;
    }

    /**
     * Download counterpart of getListenMusicAuthResult: the last download record's result, or a
     * fresh FREE result when the list is empty.
     */
    public final MusicAuthResult getDownloadMusicAuthResult(Quality requestQuality) {
        MusicAuthResult mar = null;
        int len = mDownloadAuthInfos.size();
        if (len == 0) {
            mar = new MusicAuthResult();
            mar.mMusicChargeType = MusicChargeConstant.MusicChargeType.FREE;
        } else {
            int i = len - 1;
            mar = mDownloadAuthInfos.get(i).getQualityAuthResult();
        }
        return mar;
    }

    /**
     * Last download record's charge type, or FREE for an empty list.
     */
    public final MusicChargeConstant.MusicChargeType getDownloadMusicCharType(Quality requestQuality) {
        MusicChargeConstant.MusicChargeType musicChargeType = MusicChargeConstant.MusicChargeType.FREE;
        int len = mDownloadAuthInfos.size();
        if (len > 0) {
            musicChargeType = mDownloadAuthInfos.get(len - 1).getMusicCharType();
        }

        return musicChargeType;
    }

    /**
     * 打印指定类型的鉴权信息
     *
     * @param at AuthType
     * @return String
     */
    public String toString(MusicChargeConstant.AuthType at) {
        // Returned unchanged when at is null or not PLAY or DOWNLOAD.
        String value = "print MusicAuthInfos error ";
        if (at == MusicChargeConstant.AuthType.PLAY) {
            value = mListenAuthInfos.toString();

        } else if (at == MusicChargeConstant.AuthType.DOWNLOAD) {
            value = mDownloadAuthInfos.toString();

        }

        return value;
    }

    public final List<ListenAuthInfo> getListenAuthInfos() {
        return mListenAuthInfos;
    }

    public final List<DownloadAuthInfo> getDownloadAuthInfos() {
        return mDownloadAuthInfos;
    }

}
