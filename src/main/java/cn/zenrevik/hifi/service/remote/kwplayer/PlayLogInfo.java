/*
 * Carries one playback event (an event type code, detail text, success flag and duration in ms)
 * through an Android Parcel. writeToParcel and the creator's readFromParcel are mirror images, so
 * the field order must stay identical in both.
 */
package cn.zenrevik.hifi.service.remote.kwplayer;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayLogInfo implements Parcelable {
    public static final Creator<PlayLogInfo> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public PlayLogInfo[] createArray(int size) {
            return new PlayLogInfo[size];
        }

        // Reads eventType, detail, succeeded, durationMs in exactly the order writeToParcel writes
        // them; changing one side alone shifts every later field.
        public PlayLogInfo readFromParcel(Parcel p) {
            PlayLogInfo data = new PlayLogInfo();
            data.eventType = p.readInt();
            data.detail = p.readString();
            // The flag travels as an int, 1 for true and 0 for false; any non-zero value reads
            // back as true.
            data.succeeded = p.readInt() != 0;
            data.durationMs = p.readInt();
            return data;
        }
    };
    public String detail;
    public int durationMs;
    public int eventType;
    public boolean succeeded;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.eventType);
        dest.writeString(this.detail);
        dest.writeInt(this.succeeded ? 1 : 0);
        dest.writeInt(this.durationMs);
    }
}
