/*
 * Collects the AuthInfo entries returned for one requested quality and, on first query, reduces
 * them to a single charge verdict cached in a MusicAuthResult. The subclass's isPriorityLowBr
 * picks whether the first or the last entry sets the target bitrate and format, and only entries
 * matching both take part. The two result getters are synchronized and compute the result once.
 * Entries added after that first call are ignored because the cache is never reset. Instances sort
 * by the ordinal of their quality type.
 */
package cn.zenrevik.hifi.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class QualityAuthInfo implements Serializable, Comparable<QualityAuthInfo> {
    private static final long serialVersionUID = -7768202830998788646L;

    /**
     * Order matters: getBr and getFmt read index 0, or the last index when isPriorityLowBr is
     * true.
     */
    private List<AuthInfo> mAuthInfos;

    // 本次请求的品质
    private MusicChargeConstant.MusicQualityType mQualityType;

    /**
     * Null until the first result getter runs, then kept for the object's lifetime.
     */
    private MusicAuthResult mMusicAuthResult;

    public QualityAuthInfo(MusicChargeConstant.MusicQualityType musicQualityType) {
        mQualityType = musicQualityType;
        mAuthInfos = new ArrayList<AuthInfo>();
    }

    /**
     * Not synchronized and does not clear the cached result, so entries added after the first
     * result query never affect it.
     */
    public final void addAuthInfo(AuthInfo authInfo) {
        mAuthInfos.add(authInfo);
    }

    /**
     * Returns the backing list itself, so changes made through it feed any later computation.
     */
    public final List<AuthInfo> getAuthInfos() {
        return mAuthInfos;
    }

    /**
     * True makes the last entry the target for bitrate and format; false makes the first entry the
     * target.
     */
    public abstract boolean isPriorityLowBr();

    public final MusicChargeConstant.MusicQualityType getMusicQualityType() {
        return mQualityType;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(mQualityType.name()).append(":").append(getAuthInfos().toString());
        return sb.toString();
    }

    @Override
    public int compareTo(QualityAuthInfo another) {
        // Ascending by quality ordinal, e.g. ordinals 1 and 3 give -2, so the lower quality sorts
        // first.
        return this.getMusicQualityType().ordinal() - another.getMusicQualityType().ordinal();
    }

    public synchronized MusicChargeConstant.MusicChargeType getMusicCharType() {
        if (mMusicAuthResult == null) {
            initMusicAuthResult();
        }

        return mMusicAuthResult.mMusicChargeType;
    }

    public synchronized MusicAuthResult getQualityAuthResult() {
        if (mMusicAuthResult == null) {
            initMusicAuthResult();
        }

        return mMusicAuthResult;
    }

    /**
     * With three entries and isPriorityLowBr true, this reads index 2; an empty list yields -1,
     * which initMusicAuthResult treats as FREE.
     */
    private int getBr() {
        if (mAuthInfos.size() <= 0) {
            return -1;
        }

        int index = 0;

        if (isPriorityLowBr()) {
            index = mAuthInfos.size() - 1;
        }
        return mAuthInfos.get(index).getBr();
    }

    private String getFmt() {
        if (mAuthInfos.size() <= 0) {
            return "";
        }

        int index = 0;

        if (isPriorityLowBr()) {
            index = mAuthInfos.size() - 1;
        }

        return mAuthInfos.get(index).getFmt();
    }

    /**
     * Only entries whose bitrate equals the target and whose format matches it case-insensitively
     * count. The first matching entry with a free policy ends the scan with the matching *_BUY
     * type. Otherwise each charged policy adds its type once and copies that entry into the
     * result, so a later entry of the same policy overwrites an earlier one.
     */
    private void initMusicAuthResult() {
        MusicChargeConstant.MusicChargeType mMusicChargeType = MusicChargeConstant.MusicChargeType.FREE;
        MusicAuthResult authResult = new MusicAuthResult();

        List<AuthInfo> authInfos = getAuthInfos();
        int br = getBr();
        String fmt = getFmt();

        if (br == -1 || TextUtils.isEmpty(fmt) || authInfos.size() <= 0) {
            mMusicChargeType = MusicChargeConstant.MusicChargeType.FREE;
        } else {
            // 包含收费音乐，包含不收费
            List<MusicChargeConstant.MusicChargeType> chargeTypes = new ArrayList<>();
            // 命中已购买的策略时直接采用，否则按收费类型组合
            MusicChargeConstant.MusicChargeType boughtType = null;
            for (AuthInfo authInfo : authInfos) {
                if (br != authInfo.getBr() || !fmt.equalsIgnoreCase(authInfo.getFmt())) {
                    continue;
                }

                int st = authInfo.getSt();
                String policy = authInfo.getPolicy();

                // Entries with any other policy string are skipped without affecting the result.
                if ("vip".equalsIgnoreCase(policy)) {
                    double cost = authInfo.getCost();
                    // VIP counts as bought only when st is 0 and cost is not positive, while album
                    // and song need only st equal to 0.
                    if (st == 0 && cost <= 0) {
                        // 免费
                        boughtType = MusicChargeConstant.MusicChargeType.VIP_BUY;
                        break;
                    } else {
                        if (!chargeTypes.contains(MusicChargeConstant.MusicChargeType.VIP)) {
                            chargeTypes.add(MusicChargeConstant.MusicChargeType.VIP);
                        }
                        setVipResult(authResult, authInfo);
                    }
                } else if ("album".equalsIgnoreCase(policy)) {
                    if (st == 0) {
                        // 免费
                        boughtType = MusicChargeConstant.MusicChargeType.ALBUM_BUY;
                        break;
                    } else {
                        if (!chargeTypes.contains(MusicChargeConstant.MusicChargeType.ALBUM)) {
                            chargeTypes.add(MusicChargeConstant.MusicChargeType.ALBUM);
                        }
                        setAlbumResult(authResult, authInfo);
                    }
                } else if ("song".equalsIgnoreCase(policy)) {
                    if (st == 0) {
                        // 免费
                        boughtType = MusicChargeConstant.MusicChargeType.SONG_BUY;
                        break;
                    } else {
                        if (!chargeTypes.contains(MusicChargeConstant.MusicChargeType.SONG)) {
                            chargeTypes.add(MusicChargeConstant.MusicChargeType.SONG);
                        }
                        setSongResult(authResult, authInfo);
                    }
                }
            }

            if (boughtType == null) {
                // Sorting by enum order makes the two-type branch depend on where VIP sits among
                // the constants.
                Collections.sort(chargeTypes);
                int size = chargeTypes.size();
                if (size == 1) {
                    mMusicChargeType = chargeTypes.get(0);
                } else if (size == 2) {
                    if (chargeTypes.contains(MusicChargeConstant.MusicChargeType.VIP)) {
                        // Index 1 is taken as VIP's partner; if it holds neither ALBUM nor SONG,
                        // the type stays FREE.
                        MusicChargeConstant.MusicChargeType musicChargeType = chargeTypes.get(1);
                        if (MusicChargeConstant.MusicChargeType.ALBUM == musicChargeType) {
                            mMusicChargeType = MusicChargeConstant.MusicChargeType.ALBUM_VIP;
                        } else if (MusicChargeConstant.MusicChargeType.SONG == musicChargeType) {
                            mMusicChargeType = MusicChargeConstant.MusicChargeType.SONG_VIP;
                        }
                    } else {
                        // With ALBUM and SONG both charged and no VIP, the one earlier in enum
                        // order wins.
                        mMusicChargeType = chargeTypes.get(0);
                    }
                } else if (size == 3) {
                    // VIP, ALBUM and SONG all charged collapse to ALBUM_VIP.
                    mMusicChargeType = MusicChargeConstant.MusicChargeType.ALBUM_VIP;
                }
            } else {
                mMusicChargeType = boughtType;
            }
        }

        // Stored even when the verdict is FREE with empty detail fields, so later calls never
        // recompute.
        mMusicAuthResult = authResult;
        mMusicAuthResult.mMusicChargeType = mMusicChargeType;
    }

    private void setVipResult(MusicAuthResult authResult, AuthInfo authInfo) {
        authResult.vipBr = authInfo.getBr();
        authResult.vipSt = authInfo.getSt();
        authResult.vipPid = authInfo.getPid();
        authResult.vipCost = authInfo.getCost();
        authResult.vipPrice = authInfo.getPrice();
        authResult.vipFmt = authInfo.getFmt();
    }

    /**
     * Unlike the VIP copy, this stores the album id but no cost.
     */
    private void setAlbumResult(MusicAuthResult authResult, AuthInfo authInfo) {
        authResult.albumBr = authInfo.getBr();
        authResult.albumId = authInfo.getAlbumId();
        authResult.albumPid = authInfo.getPid();
        authResult.albumPrice = authInfo.getPrice();
        authResult.albumSt = authInfo.getSt();
        authResult.albumFmt = authInfo.getFmt();
    }

    private void setSongResult(MusicAuthResult authResult, AuthInfo authInfo) {
        authResult.songBr = authInfo.getBr();
        authResult.songSt = authInfo.getSt();
        authResult.songPid = authInfo.getPid();
        authResult.songPrice = authInfo.getPrice();
        authResult.songFmt = authInfo.getFmt();
    }

}
