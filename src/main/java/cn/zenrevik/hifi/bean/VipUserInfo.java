package cn.zenrevik.hifi.bean;

/**
 * One VIP package entry, with public fields and no accessors; UserInfo keeps separate lists of
 * these for general, download and play.
 */
public class VipUserInfo {
    public long mBeginDate;      //起始日期
    public int mClass;           //能力集(机器分类号)
    public long mEndDate;        //终止日期
    public int mId;
    public String mPid;
    public int mPlayCnt;         //最大播放次数(-1表示不限次数)
    public int mPlayUpper;       //最大播放上限(-1表示不限制)
    public long mBuyDate;

    public int mDownCnt;         //最大下载次数(-1表示不限次数)
    public int mDownUpper;       //最大下载上限(-1表示不限制)

    public String mType;        //优惠类型（周，月，季，年）
    public String mCategray;
    public String mFinal;

    /**
     * -1 means no order assigned yet; assigned values start at 1.
     */
    public int mOrder = -1; //Start From 1,
}
