package cn.zenrevik.hifi.request.bean.album;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 专辑的推荐专栏；content 是 html
 */
public class ColumInfo implements Parcelable, Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads title then content; keep both in the same order.
        dest.writeString(title);
        dest.writeString(content);
    }

    /**
     * Gson builds instances without this constructor; CREATOR uses it.
     */
    protected ColumInfo(Parcel in) {
        title = in.readString();
        content = in.readString();
    }

    public static final Creator<ColumInfo> CREATOR = new Creator<ColumInfo>() {
        @Override
        public ColumInfo createFromParcel(Parcel source) {
            return new ColumInfo(source);
        }

        @Override
        public ColumInfo[] newArray(int size) {
            return new ColumInfo[size];
        }
    };
}
