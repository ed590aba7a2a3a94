/*
 * Describes one audio resource (format, size, bitrate, duration, bit depth, sample rate, CDN
 * prefix and path) in three forms: an underscore-joined text line, an Android Parcel and Java
 * serialization. toResourceString and parseResourceString must use the same nine-field order.
 * writeToParcel and the Parcel constructor must also keep one order, since neither form stores
 * field names. equals and hashCode use the same nine values through the getters, so objects equal
 * here hash alike.
 */
package cn.zenrevik.hifi.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.zenrevik.common.utils.StringUtils;
import cn.zenrevik.hifi.util.PublicFunction;

import java.io.Serializable;

public class NetResource implements Parcelable, Serializable, Cloneable {
	private static final long serialVersionUID = 9190202815814634480L;
	/**
	 * Number of '_'-separated pieces parseResourceString needs; it must match the fields
	 * toResourceString writes.
	 */
	public static final int FIELD_COUNT = 9;
	public static final Creator<NetResource> CREATOR = new Creator<NetResource>() {
		@Override
		public NetResource createFromParcel(Parcel in) {
			return new NetResource(in);
		}

		@Override
		public NetResource[] newArray(int size) {
			return new NetResource[size];
		}
	};
	private String format; // 格式
	private int filesize; // 歌曲大小
	private int bitrate; // 比特率
	private String mid; // id
	private String duration; // 时长
	private String cdnpre; // cdn固定前缀
	private String filepath; // cdn资源路径
	private String bitprecision;// 位深
	private String samplerate;// 赫兹

	/**
	 * The other string fields stay null until set.
	 */
	public NetResource(int bitrate, String format, int filesize) {
		this.bitrate = bitrate;
		this.format = format;
		this.filesize = filesize;
	}

	public NetResource() {
	}

	@Override
	public NetResource clone() {
		NetResource clone = null;
		// A shallow copy is enough here because every field is an int or a String; returns null if
		// cloning is refused.
		try {
			clone = (NetResource) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return clone;
	}

	public String getFileSizeFormat() {
		return PublicFunction.formatSize(filesize);
	}

	public boolean isFLAC() {
		return TextUtils.equals(format, MusicFormat.FLAC);
	}

	public boolean isAAC() {
		return TextUtils.equals(format, MusicFormat.AAC);
	}

	public int getBitrate() {
		return bitrate;
	}

	/**
	 * Integer.parseInt throws NumberFormatException on non-numeric text, so parseResourceString
	 * throws on a bad bitrate piece.
	 */
	public void setBitrate(String bitrate) {
		this.bitrate = Integer.parseInt(bitrate);
	}

	public String getFormat() {
		return StringUtils.nullToEmpty(format);
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getMid() {
		return StringUtils.nullToEmpty(mid);
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getDuration() {
		return StringUtils.nullToEmpty(duration);
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getFilepath() {
		return StringUtils.nullToEmpty(filepath);
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public int getFilesize() {
		return filesize;
	}

	/**
	 * Like the String setBitrate, this throws NumberFormatException when the text is not an int.
	 */
	public void setFilesize(String fileSize) {
		this.filesize = Integer.parseInt(fileSize);
	}

	public String getBitprecision() {
		return StringUtils.nullToEmpty(bitprecision);
	}

	public void setBitprecision(String bitprecision) {
		this.bitprecision = bitprecision;
	}

	public String getSamplerate() {
		return StringUtils.nullToEmpty(samplerate);
	}

	public void setSamplerate(String samplerate) {
		this.samplerate = samplerate;
	}

	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	public String getCdnpre() {
		return StringUtils.nullToEmpty(cdnpre);
	}

	public void setCdnpre(String cdnpre) {
		this.cdnpre = cdnpre;
	}

	public String toResourceString() {
		StringBuilder builder = new StringBuilder();
		// The order is mid, duration, filepath, filesize, bitprecision, samplerate, bitrate,
		// format, cdnpre; the int fields print as digits, so they parse back with
		// Integer.parseInt.
		builder.append(getMid()).append('_').append(getDuration()).append('_').append(getFilepath()).append('_')
				.append(getFilesize()).append('_').append(getBitprecision()).append('_').append(getSamplerate())
				.append('_').append(getBitrate()).append('_').append(getFormat()).append('_').append(getCdnpre());
		return builder.toString();
	}

	/**
	 * 解析资源串
	 */
	public static NetResource parseResourceString(String line) {
		String[] fields = StringUtils.split(line, '_');
		NetResource resource = null;

		// Any other piece count returns null; with nine pieces, indices 0 to 8 are read in the
		// order toResourceString writes them.
		if (fields != null && fields.length == FIELD_COUNT) {
			resource = new NetResource();
			resource.setMid(fields[0]);
			resource.setDuration(fields[1]);
			resource.setFilepath(fields[2]);
			resource.setFilesize(fields[3]);
			resource.setBitprecision(fields[4]);
			resource.setSamplerate(fields[5]);
			resource.setBitrate(fields[6]);
			resource.setFormat(fields[7]);
			resource.setCdnpre(fields[8]);
		}
		return resource;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		NetResource netResource = (NetResource) o;

		if (getFilesize() != netResource.getFilesize())
			return false;
		if (getBitrate() != netResource.getBitrate())
			return false;
		if (getMid() != null ? !getMid().equals(netResource.getMid()) : netResource.getMid() != null)
			return false;
		if (getDuration() != null ? !getDuration().equals(netResource.getDuration()) : netResource.getDuration() != null)
			return false;
		if (getFilepath() != null ? !getFilepath().equals(netResource.getFilepath()) : netResource.getFilepath() != null)
			return false;
		if (getBitprecision() != null ? !getBitprecision().equals(netResource.getBitprecision()) : netResource.getBitprecision() != null)
			return false;
		if (getSamplerate() != null ? !getSamplerate().equals(netResource.getSamplerate()) : netResource.getSamplerate() != null)
			return false;
		if (getFormat() != null ? !getFormat().equals(netResource.getFormat()) : netResource.getFormat() != null)
			return false;
		return getCdnpre() != null ? getCdnpre().equals(netResource.getCdnpre()) : netResource.getCdnpre() == null;

	}

	@Override
	public int hashCode() {
		// Folds with a multiplier of 31 over the same nine values equals compares, so equal
		// objects get equal hashes.
		int result = getMid() != null ? getMid().hashCode() : 0;
		result = 31 * result + (getDuration() != null ? getDuration().hashCode() : 0);
		result = 31 * result + (getFilepath() != null ? getFilepath().hashCode() : 0);
		result = 31 * result + getFilesize();
		result = 31 * result + (getBitprecision() != null ? getBitprecision().hashCode() : 0);
		result = 31 * result + (getSamplerate() != null ? getSamplerate().hashCode() : 0);
		result = 31 * result + getBitrate();
		result = 31 * result + (getFormat() != null ? getFormat().hashCode() : 0);
		result = 31 * result + (getCdnpre() != null ? getCdnpre().hashCode() : 0);
		return result;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so there are no content flags.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the Parcel constructor's read order exactly; moving one field
		// on either side misreads every later field.
		dest.writeString(this.mid);
		dest.writeString(this.duration);
		dest.writeString(this.filepath);
		dest.writeInt(this.filesize);
		dest.writeString(this.bitprecision);
		dest.writeString(this.samplerate);
		dest.writeInt(this.bitrate);
		dest.writeString(this.format);
		dest.writeString(this.cdnpre);
	}

	/**
	 * Called by CREATOR; reads the fields back in writeToParcel's order.
	 */
	protected NetResource(Parcel in) {
		this.mid = in.readString();
		this.duration = in.readString();
		this.filepath = in.readString();
		this.filesize = in.readInt();
		this.bitprecision = in.readString();
		this.samplerate = in.readString();
		this.bitrate = in.readInt();
		this.format = in.readString();
		this.cdnpre = in.readString();
	}

}
