/*
 * Holds the list of VIP card types, where each VipType has a type, a length in days and a price,
 * formats them for display, builds an order-info string and can travel in an Android Parcel.
 */
package cn.zenrevik.hifi.request.bean.vip;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zenrevik.common.utils.StringUtils;

import java.util.List;

public class VipTypeResult {
    private List<VipType> list;

    public static class VipType implements Parcelable {
        private int type;// 卡种类型
        private int time;
        private float price;

        public VipType(int type, int time, float price) {
            this.type = type;
            this.time = time;
            this.price = price;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTime() {
            return time;
        }

        /**
         * Appends the day unit, so a time of 30 gives "30天".
         */
        public String getTimeFormat() {
            return time + "天";
        }

        public void setTime(int time) {
            this.time = time;
        }

        public float getPrice() {
            return price;
        }

        public String getPriceFormat() {
            return StringUtils.formatFloat(price);
        }


        public void setPrice(float price) {
            this.price = price;
        }


        /**
         * A fixed label followed by getTimeFormat(), so a time of 90 ends with "90天".
         */
        public String getOrderInfo() {
            return "2496VIP会员服务" + getTimeFormat();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is type, time, price, and the Parcel constructor must read in that
            // same order or the fields come back swapped.
            dest.writeInt(this.type);
            dest.writeInt(this.time);
            dest.writeFloat(this.price);
        }

        protected VipType(Parcel in) {
            this.type = in.readInt();
            this.time = in.readInt();
            this.price = in.readFloat();
        }

        /**
         * Android uses this Creator to rebuild VipType objects and arrays from a Parcel.
         */
        public static final Creator<VipType> CREATOR = new Creator<VipType>() {
            @Override
            public VipType createFromParcel(Parcel source) {
                return new VipType(source);
            }

            @Override
            public VipType[] newArray(int size) {
                return new VipType[size];
            }
        };
    }

    public List<VipType> getList() {
        return list;
    }

    public void setList(List<VipType> list) {
        this.list = list;
    }

}
