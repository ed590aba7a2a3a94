/*
 * Carries a file path and a progress value across a Parcel; writeToParcel and the Parcel
 * constructor must handle the fields in the same order, path first and then progress.
 */
package cn.zenrevik.hifi.service.remote.downloader;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadSongInfo implements Parcelable {
    public String filePath;
    public int progress;

    public static final Creator<DownloadSongInfo> CREATOR = new Creator<DownloadSongInfo>() {
        @Override
        public DownloadSongInfo createFromParcel(Parcel in) {
            return new DownloadSongInfo(in);
        }

        @Override
        public DownloadSongInfo[] newArray(int size) {
            return new DownloadSongInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because neither field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeInt(progress);
    }

    public DownloadSongInfo() {
    }

    protected DownloadSongInfo(Parcel in) {
        filePath = in.readString();
        progress = in.readInt();
    }
}
