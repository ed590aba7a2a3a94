package cn.zenrevik.hifi.request.bean.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索热词
 */
public class HotWord implements Parcelable {
    private String word;

    public String getWord() {
        return word;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only word is written; the Parcel constructor must read the same fields in the same
        // order.
        dest.writeString(word);
    }

    /**
     * Used by CREATOR; Gson builds instances without this constructor.
     */
    protected HotWord(Parcel in) {
        word = in.readString();
    }

    public static final Creator<HotWord> CREATOR = new Creator<HotWord>() {
        @Override
        public HotWord createFromParcel(Parcel source) {
            return new HotWord(source);
        }

        @Override
        public HotWord[] newArray(int size) {
            return new HotWord[size];
        }
    };
}
