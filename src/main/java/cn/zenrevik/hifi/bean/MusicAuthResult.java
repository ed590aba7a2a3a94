/*
 * Plain holder for one authorization answer: price, status, product id, format and bitrate for
 * each purchase route (song, album, VIP), plus the resulting charge type. Prices and statuses of
 * -1, and null ids and formats, are the defaults left when nothing is set.
 */
package cn.zenrevik.hifi.bean;

import java.io.Serializable;

public class MusicAuthResult implements Serializable{
    private static final long serialVersionUID = -3464739719756493884L;
    public int songSt = -1;
    public double songPrice = -1.0;
    public String songPid = null;

    public double albumPrice = -1.0;
    public int albumSt = -1;
    public String albumPid = null;
    public long albumId = 0;

    public double vipPrice = -1.0;
    public int vipSt = -1;
    public String vipPid = null;

    public String songFmt = null;// 格式
    public int songBr = 0;// 音质

    public String vipFmt = null;// vip格式
    public int vipBr = 0;

    public String albumFmt = null;// 专辑格式
    public int albumBr = 0;

    public double vipCost = 0;

    /**
     * Null until assigned; MusicAuthInfo sets FREE on the default result it builds.
     */
    public MusicChargeConstant.MusicChargeType mMusicChargeType;
}
