/*
 * Mutable holder for one user's VIP state: level and type, expiry, next available date, per-format
 * balances and counts, and the last sync time. It is exposed through plain getters and setters
 * that store values as given, with no checks.
 */
package cn.zenrevik.hifi.bean;

public class VipInfo {
	/**
	 * EXPIRE_LIMIT and CACHE_NO_LIMIT are not read anywhere in this class.
	 */
	public static final int EXPIRE_LIMIT = 15000;
	public static final int CACHE_NO_LIMIT = 10000;
	/**
	 * These codes match the vipType values noted on its field, with -1 for no VIP.
	 */
	public static final int VIPTYPE_NO = -1;
	public static final int VIPTYPE_PRESENT = 0;
	public static final int VIPTYPE_NORMAL = 1;
	public static final int VIPTYPE_HIGH = 2;

	private int vipLevel;// 0-免费会员，1-付费会员
	private int vipType;// 1-普通vip 2-高级vip 0-赠送vip
	private int vipExpire;
	/**
	 * Kept as a raw string; nothing here parses it.
	 */
	private String nextAvailDate;
	/**
	 * Each of mkv, mp3, ape and mv has its own balance and count field. None of them is
	 * range-checked, so negative values are stored unchanged.
	 */
	private int mkvBalance;
	private int mp3Balance;
	private int apeBalance;
	private int mvBalance;
	private int mp3Count;
	private int apeCount;
	private int mkvCount;
	private int mvCount;
	/**
	 * Only setLastSyncTime changes this value; nothing here updates it on its own.
	 */
	private long lastSyncTime;

	
	public int getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public int getVipType() {
		return vipType;
	}

	public void setVipType(int vipType) {
		this.vipType = vipType;
	}

	public int getVipExpire() {
		return vipExpire;
	}

	public void setVipExpire(int vipExpire) {
		this.vipExpire = vipExpire;
	}

	public String getNextAvailDate() {
		return nextAvailDate;
	}

	public void setNextAvailDate(String nextAvailDate) {
		this.nextAvailDate = nextAvailDate;
	}

	public int getMp3Balance() {
		return mp3Balance;
	}

	public void setMp3Balance(int mp3Balance) {
		this.mp3Balance = mp3Balance;
	}

	public int getApeBalance() {
		return apeBalance;
	}

	public void setApeBalance(int apeBalance) {
		this.apeBalance = apeBalance;
	}

	public int getMkvBalance() {
		return mkvBalance;
	}

	public void setMkvBalance(int mkvBalance) {
		this.mkvBalance = mkvBalance;
	}

	public int getMp3Count() {
		return mp3Count;
	}

	public void setMp3Count(int mp3Count) {
		this.mp3Count = mp3Count;
	}

	public int getApeCount() {
		return apeCount;
	}

	public void setApeCount(int apeCount) {
		this.apeCount = apeCount;
	}

	public int getMkvCount() {
		return mkvCount;
	}

	public void setMkvCount(int mkvCount) {
		this.mkvCount = mkvCount;
	}

	public int getMvCount() {
		return mvCount;
	}

	public void setMvCount(int mvCount) {
		this.mvCount = mvCount;
	}

	public int getMvBalance() {
		return mvBalance;
	}

	public void setMvBalance(int mvBalance) {
		this.mvBalance = mvBalance;
	}

	public long getLastSyncTime() {
		return lastSyncTime;
	}

	public void setLastSyncTime(long lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}

}
