/*
 * Holds an equalizer preset: its type, names, level range and a list of bands, each with a centre
 * frequency and a level. createJSONString writes the preset with single-quoted keys, which
 * org.json's lenient parser accepts, so parseJSONString can read it back. copy makes an
 * independent copy through that string round trip, and the Parcelable methods write and read the
 * same string. Band parsing sits in parseBandsJSONString so that one bad band entry is skipped
 * while the rest are kept.
 */
package cn.zenrevik.hifi.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EqualizerItem implements Parcelable {
    public int type;
    public String showName;
    public String name;
    public List<EQBand> eqBands;// EQ band details
    public short minLevel;      //min value of all bands' level
    public short maxLevel;      //max value of all bands' level


    public EqualizerItem() {
        type = 0x0;
        showName = null;
        name = null;
        eqBands = null;
        minLevel = 0;
        maxLevel = 0;
    }

    public EQBand createEQBand() {
        return new EQBand();
    }

    /**
     * Returns null when there are no bands or the index is outside 0..size-1, rather than
     * throwing.
     */
    public EQBand getEQBand(int index) {
        if (eqBands != null) {
            if (index >= 0 && eqBands.size() > index) {
                return eqBands.get(index);
            }
        }
        return null;
    }

    /**
     * Gives 0 when eqBands is null.
     */
    public short getNumberOfBands() {
        return (eqBands == null ? (short) 0 : (short) eqBands.size());
    }

    public String createJSONString() {
        StringBuilder str = new StringBuilder();
        str.append("{");
        createJSONString(str);
        str.append("}");
        return str.toString();
    }

    /**
     * Writes the body without braces, so the public overload or a subclass can wrap or extend it.
     * A null showName or name is written as 'null' and parses back as the text "null", not as
     * null.
     */
    protected void createJSONString(StringBuilder str) {
        str.append("'type':").append(type);
        str.append(", 'showName':'").append(showName).append("'");
        str.append(", 'name':'").append(name).append("'");
        str.append(", 'minLevel':").append(minLevel);
        str.append(", 'maxLevel':").append(maxLevel);
        // With no bands, no eqBands key is written. A copy of an item whose list is empty
        // therefore has eqBands null.
        if (eqBands == null || eqBands.isEmpty()) {
            return;
        }
        str.append(", 'eqBands':[");
        boolean first = true;
        for (EQBand band : eqBands) {
            // The first flag puts ", " before every band but the first, giving [{'centerFreq':60,
            // 'level':300}, {'centerFreq':230, 'level':-200}].
            if (first) {
                str.append("{'centerFreq':").append(band.centerFreq);
                first = false;
            } else {
                str.append(", {'centerFreq':").append(band.centerFreq);
            }
            str.append(", 'level':").append(band.level).append("}");
        }
        str.append("]");
    }

    /**
     * Returns null for empty input, text that is not a JSON object, or a missing or mistyped type,
     * showName, name, minLevel or maxLevel.
     */
    public static EqualizerItem parseJSONString(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        JSONObject presetJson = null;
        JSONArray bandsJson = null;
        try {
            presetJson = new JSONObject(json);
            // A preset with no eqBands key, as written for null or empty bands, is read with no
            // bands.
            bandsJson = presetJson.optJSONArray("eqBands");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        EqualizerItem eqItem = new EqualizerItem();
        try {
            eqItem.type = presetJson.getInt("type");
            eqItem.showName = presetJson.getString("showName");
            eqItem.name = presetJson.getString("name");
            // The int is narrowed to short, so out-of-range values wrap; 40000 becomes -25536.
            eqItem.minLevel = (short) presetJson.getInt("minLevel");
            eqItem.maxLevel = (short) presetJson.getInt("maxLevel");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        // Bands are read only after every top-level field has parsed.
        parseBandsJSONString(eqItem, bandsJson);
        return eqItem;
    }

    /**
     * A null array leaves eqBands untouched. Otherwise eqBands is replaced with a new list, which
     * stays empty for an empty array, and any entry that fails to parse is logged and skipped.
     */
    public static void parseBandsJSONString(EqualizerItem eqItem, JSONArray bandsJson) {
        if (bandsJson == null || eqItem == null) {
            return;
        }
        eqItem.eqBands = new ArrayList<>();
        for (int i = 0; i < bandsJson.length(); i++) {
            try {
                JSONObject obj = bandsJson.getJSONObject(i);
                if (obj != null) {
                    EQBand band = eqItem.createEQBand();
                    band.centerFreq = obj.getInt("centerFreq");
                    band.level = (short) obj.getInt("level");
                    eqItem.eqBands.add(band);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives a copy with its own band list and band objects, or null when the input is null or the
     * round trip fails. Exceptions are swallowed.
     */
    public static EqualizerItem copy(EqualizerItem eqItem) {
        EqualizerItem eqItemCopy = null;
        try {
            if (eqItem != null) {
                eqItemCopy = EqualizerItem.parseJSONString(eqItem.createJSONString());
            }
        } catch (Exception e) {

        }
        return eqItemCopy;
    }

    /**
     * Takes the other item's list object itself, so later edits to the bands show in both items.
     * type, showName and name are left unchanged.
     */
    public void modifyBandsInfo(EqualizerItem equalizerData) {
        if (equalizerData == null) {
            return;
        }
        minLevel = equalizerData.minLevel;
        maxLevel = equalizerData.maxLevel;
        eqBands = equalizerData.eqBands;
    }

    /**
     * An inner, non-static class needs an enclosing EqualizerItem to construct it, which
     * createEQBand provides.
     */
    public class EQBand {
        public int centerFreq;
        public short level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the JSON string is written; CREATOR parses it back and yields null if parsing
        // fails.
        dest.writeString(createJSONString());
    }

    public static final Creator<EqualizerItem> CREATOR=new Creator<EqualizerItem>() {
        @Override
        public EqualizerItem createFromParcel(Parcel source) {
            return parseJSONString(source.readString());
        }

        @Override
        public EqualizerItem[] newArray(int size) {
            return new EqualizerItem[size];
        }
    };
}
