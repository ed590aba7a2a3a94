/*
 * Pairs each quality label with a bitrate. The static lookups scan values() for an exact bitrate
 * match: 192 gives TRIAL and 0 gives DOWNLOAD. An unlisted value such as 128 gives null from
 * bitrate2Quality and an empty name from getQualityName.
 */
package cn.zenrevik.hifi.service;

public enum Quality{
	
	DOWNLOAD("下载", 0), 
	TRIAL("试听", 192);
	private String quality;
	private int bitrate;

	Quality(String qualityName, int bitrate) {
		this.quality = qualityName;
		this.bitrate = bitrate;
	}

	/**
	 * 把bitrate 转化为Quality
	 */
	public static Quality bitrate2Quality(int bitrate) {
		for (Quality type : Quality.values()) {
			if (type.getBitrate() == bitrate) {
				return type;
			}
		}
		return null;
	}
	
	public static String getQualityName(int bitrate) {
		for(Quality type : Quality.values()) {
			if(type.getBitrate() == bitrate) {
				return type.getQuality();
			}
		}
		
		return "";
	}

	/**
	 * 获取具体bitrate对应值
	 */
	public int getBitrate() {
		return bitrate;
	}

	/**
	 * 设置具体bitrate对应值
	 * @param bitrate 设置的bitrate值
	 */
	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	/**
	 * 获取bitrate所代表的等级
	 */
	public String getQuality() {
		return quality;
	}

	public void setQuality(String qualityName) {
		this.quality = qualityName;
	}
}
