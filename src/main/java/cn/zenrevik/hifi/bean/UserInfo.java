package cn.zenrevik.hifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Bean for a signed-in account: identity, session, profile fields and VIP entitlement lists, plus
 * shared constants for sign-up, login, logout and password recovery.
 */
public class UserInfo implements Parcelable {
	/**
	 * Sign-up kinds 1 to 5. As final int constants they are copied into the code that uses them,
	 * so changing a value here needs every user recompiled.
	 */
	public final static int SING_TYPE_UNMAE = 1;
	public final static int SING_TYPE_MOBILE = 2;
	public final static int SING_TYPE_EMAIL = 3;
	public final static int SING_TYPE_SEND_SMS = 4;
	public final static int SING_TYPE_SEND_EMAIL = 5;
	/**
	 * The only final login type, 0; the other login types start at 1, so 0 never collides with
	 * them while they keep their values.
	 */
	public final static int LOGIN_TYPE_AUTO_LOGIN_NOT_LOGIN_NOTIFY = 0;
	/**
	 * Unlike the sign-up constants above, the login, status and source constants from here down
	 * are not final, so any code can reassign them and change comparisons made elsewhere.
	 */
	public static int LOGIN_TYPE_AUTO_LOGIN = 1;
	public static int LOGIN_TYPE_LOGIN_BY_NP = 2;
	public static int LOGIN_TYPE_LOGIN_3RD_QQ = 3;
	public static int LOGIN_TYPE_LOGIN_3RD_WEIBO = 4;
	public static int LOGIN_TYPE_LOGIN_3RD_WX = 5;
	/**
	 * Values for loginStatus. A new instance holds 0 there, which reads as LOGIN_STATUS_NOT_LOGIN
	 * until setLoginStatus is called.
	 */
	public static int LOGIN_STATUS_NOT_LOGIN = 0;
	public static int LOGIN_STATUS_LOGIN = 1;
	public static int LOGIN_STATUS_OFFLINE_LOGIN = 2;
	/**
	 * Login sources are strings, not ints; getLoginType returns one of these four.
	 */
	public static String LOGIN_NP = "0";
	public static String LOGIN_QQ = "1";
	public static String LOGIN_SINA = "2";
	public static String LOGIN_WX = "3";

	/**
	 * Recovery channels. RESET_PASS_BY_MOBILE further down is 0, the same as FIND_PASS_BY_EMAIL
	 * here, so values from the two groups must not be compared with each other.
	 */
	public static int FIND_PASS_BY_EMAIL = 0;
	public static int FIND_PASS_BY_MOBILE = 1;

	/**
	 * Values for onlineStatus; a new instance holds 0 there, which equals USER_ONLINE.
	 */
	public static int USER_ONLINE = 0;
	public static int USER_OFFLINE = 1;

	/**
	 * Entry points of a login, kept as strings; compare them with equals.
	 */
	public static String LOGIN_MINE = "0";
	public static String LOGIN_MENU = "1";
	/**
	 * LOGIN_SHOW and LOGIN_VIP_HANDLE_DATA share the value "2", so a comparison cannot tell these
	 * two entry points apart.
	 */
	public static String LOGIN_SHOW = "2";
	public static String LOGIN_VIP_HANDLE_DATA = "2";
	public static String LOGIN_KSING = "4";
	public static String LOGIN_VIP_FLOW_HELPER = "5";
	public static int LOGOUT_NORMAL = 1;
	public static int LOGOUT_KICKED = 2;
	public final static int RESET_PASS_BY_MOBILE = 0;
	
	/**
	 * 0 until setUid is called.
	 */
	private int uid;
	private int loginStatus; 
	private int onlineStatus;
	private boolean isMerged;
	/**
	 * Static copy of the latest uid and session id, written by setUid and setSessionId, so it
	 * holds whatever the most recently updated instance set, not a per-instance value.
	 */
	public static class VipUserMsgHolder {
		/**
		 * -1 until setUid is called on any instance.
		 */
		public static int mUserId = -1;
		public static String mSessionId = null;
	}
	private String loginType;
	private int level;
	/**
	 * Raw picture bytes, stored and returned as the same array, so a caller that changes it
	 * changes this object's copy too. Not written to the Parcel.
	 */
	private byte[] portrait;
	private String address;
	private VipInfo vipInfo;
	private String qrCode;
	private String code;
	/**
	 * The three VIP lists are kept by reference and are null until set; the getters hand back the
	 * stored list itself.
	 */
	private List<VipUserInfo> vipUserInfos;
	private List<VipUserInfo> vipDownloadUserInfos;
	private List<VipUserInfo> vipPlayUserInfos;
	/**
	 * Setter kept apart from its field; the field is declared further down with its value
	 * convention.
	 */
	public void setGender(int gender) {
		this.gender = gender;
	}

	public List<VipUserInfo> getVipPlayUserInfos() {
		return vipPlayUserInfos;
	}

	public void setVipPlayUserInfos(List<VipUserInfo> vipPlayUserInfos) {
		this.vipPlayUserInfos = vipPlayUserInfos;
	}

	public List<VipUserInfo> getVipDownloadUserInfos() {
		return vipDownloadUserInfos;
	}

	public void setVipDownloadUserInfos(List<VipUserInfo> vipDownloadUserInfos) {
		this.vipDownloadUserInfos = vipDownloadUserInfos;
	}

	public List<VipUserInfo> getVipUserInfos() {
		return vipUserInfos;
	}

	public void setVipUserInfos(List<VipUserInfo> vipUserInfos) {
		this.vipUserInfos = vipUserInfos;
	}

	private String sessionId;
	private String userName;
	/**
	 * Held as given and not written to the Parcel, so a parcelled copy has a null password.
	 */
	private String password;
	private String nickName;
	private int score;
	private String headPic;
	private String tm;
	private String source;
	private String pwdPhone;
	private String pwdEmail;
	private int followCnt;
	private String sysTag;
	private String pic;
	/**
	 * 性别 1-男；0-女
	 */
	private int gender;
	private String signature;
	private String birthday;
	private String constellation;
	private String residentCity;
	/**
	 * 用户名注册时间
	 */
	private String regtm;
	private String passwordQuestion;
	private String passwordAnswer;
	private String accessToken;// 授权token
	private String expiresIn;// token的超时时间
	private String resource;
	/**
	 * A String, unlike the int followCnt above, so a count here needs parsing before any
	 * arithmetic.
	 */
	private String fansCnt;

	/**
	 * Every field keeps its default: numbers 0, references null; VipUserMsgHolder is left
	 * unchanged.
	 */
	public UserInfo() {

	}

	/**
	 * Two-argument form for a name and password login; every other field keeps its default.
	 */
	public UserInfo(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	/**
	 * Name, password and nickname only; uid stays 0 and VipUserMsgHolder is not touched.
	 */
	public UserInfo(String userName, String password, String nickName) {
		this.userName = userName;
		this.password = password;
		this.nickName = nickName;
	}

	/**
	 * Extends the three-argument form with tm and code, which are only stored here.
	 */
	public UserInfo(String userName, String password, String nickName,
			String tm, String code) {
		this.userName = userName;
		this.password = password;
		this.nickName = nickName;
		this.tm = tm;
		this.code = code;
	}

	public int getLoginStatus() {
		return loginStatus;
	}

	public void setLoginStatus(int loginStatus) {
		this.loginStatus = loginStatus;
	}

	/**
	 * Reads the same field as getOnlineStatus; both spellings stay in sync because there is one
	 * backing field.
	 */
	public int getOnLineStatus() {
		return onlineStatus;
	}

	public void setOnLineStatus(int onLineStatus) {
		this.onlineStatus = onLineStatus;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	/**
	 * @return LOGIN_NP(移动账号登录),LOGIN_QQ,LOGIN_SINA,LOGIN_WX
	 */

	public String getLoginType() {
		return loginType;
	}

	public int getUid() {
		return uid;
	}

	/**
	 * Also publishes the id to VipUserMsgHolder, so building a second instance and calling this
	 * overwrites the shared value.
	 */
	public void setUid(int uid) {
		VipUserMsgHolder.mUserId = uid;
		this.uid = uid;
	}

	/**
	 * @Description:用于给其他模块读取sessionId
	 * @return sessionId
	 */

	public String getSessionId() {
		return sessionId;
	}

	/**
	 * @Description:用于给其他模块适配sessionid
	 * @param sessionId
	 */

	public void setSessionId(String sessionId) {
		// The shared holder is written first, also when the value is null, so a null here clears
		// mSessionId for every reader.
		VipUserMsgHolder.mSessionId = sessionId;
		this.sessionId = sessionId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public byte[] getPortrait() {
		return portrait;
	}

	public void setPortrait(byte[] portrait) {
		this.portrait = portrait;
	}

	public boolean isMerged() {
		return isMerged;
	}

	/**
	 * Same field as setIsMerged; either setter may be used.
	 */
	public void setMerged(boolean isMerged) {
		this.isMerged = isMerged;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public VipInfo getVipInfo() {
		return vipInfo;
	}

	public void setVipInfo(VipInfo vipInfo) {
		this.vipInfo = vipInfo;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getTm() {
		return tm;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}

	public int getGender() {
		return gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getResidentCity() {
		return residentCity;
	}

	public String getSignature() {
		return signature;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setResidentCity(String residentCity) {
		this.residentCity = residentCity;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getPwdPhone() {
		return pwdPhone;
	}

	public void setPwdPhone(String pwdPhone) {
		this.pwdPhone = pwdPhone;
	}

	public int getOnlineStatus() {
		return onlineStatus;
	}

	public void setOnlineStatus(int onlineStatus) {
		this.onlineStatus = onlineStatus;
	}

	public void setIsMerged(boolean isMerged) {
		this.isMerged = isMerged;
	}

	public String getPwdEmail() {
		return pwdEmail;
	}

	public void setPwdEmail(String pwdEmail) {
		this.pwdEmail = pwdEmail;
	}

	public String getSysTag() {
		return sysTag;
	}

	public void setSysTag(String sysTag) {
		this.sysTag = sysTag;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public int getFollowCnt() {
		return followCnt;
	}

	public void setFollowCnt(int followCnt) {
		this.followCnt = followCnt;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public String getPasswordAnswer() {
		return passwordAnswer;
	}

	public void setPasswordAnswer(String passwordAnswer) {
		this.passwordAnswer = passwordAnswer;
	}

	public String getRegtm() {
		return regtm;
	}

	public void setRegtm(String regtm) {
		this.regtm = regtm;
	}

	public String getPasswordQuestion() {
		return passwordQuestion;
	}

	public void setPasswordQuestion(String passwordQuestion) {
		this.passwordQuestion = passwordQuestion;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getFansCnt() {
		return fansCnt;
	}

	public void setFansCnt(String fansCnt) {
		this.fansCnt = fansCnt;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	/**
	 * Declared last, but initialised like any other field to null.
	 */
	private String qq;

	/**
	 * A user handed to another screen carries the profile it shows: uid, names and picture. The
	 * fields are set directly, so VipUserMsgHolder keeps the signed-in user.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in createFromParcel: uid, userName, nickName,
		// pic. Any other field, such as sessionId or the VIP lists, comes back at its default.
		dest.writeInt(uid);
		dest.writeString(userName);
		dest.writeString(nickName);
		dest.writeString(pic);
	}

	/**
	 * 0: the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
		@Override
		public UserInfo createFromParcel(Parcel source) {
			// Built with the no-argument constructor, so every field not read below is 0 or null.
			UserInfo info = new UserInfo();
			info.uid = source.readInt();
			info.userName = source.readString();
			info.nickName = source.readString();
			info.pic = source.readString();
			return info;
		}

		@Override
		public UserInfo[] newArray(int size) {
			// Entries start null; only the array is made here.
			return new UserInfo[size];
		}
	};
}
