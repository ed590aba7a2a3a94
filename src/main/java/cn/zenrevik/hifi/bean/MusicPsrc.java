/*
 * Maps one database row with id, rid, psrc and date columns onto an object; getInfoFromDatabase
 * reads the cursor's current row, so the caller must position the cursor first.
 */
package cn.zenrevik.hifi.bean;

import android.database.Cursor;
import android.database.SQLException;

import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.common.utils.StringUtils;

public class MusicPsrc {

    private long   storageId; // 数据库中存储时的id
    public long    rid;
    public String  psrc;
    public String  date;

    public long getStorageId() {
        return storageId;
    }

    public void setStorageId(long id) {
        this.storageId = id;
    }

    /**
     * 从游标当前所在的一行读取数据到当前对象
     */
    public boolean getInfoFromDatabase(Cursor cursor) {
        // Returns true only after all four columns are read; an SQLException keeps any fields
        // already set and returns false.
        boolean ret = false;
        try {
            setStorageId(cursor.getLong(cursor.getColumnIndex("id")));
            rid = cursor.getLong(cursor.getColumnIndex("rid"));
            psrc = StringUtils.nullToEmpty(cursor.getString(cursor.getColumnIndex("psrc")));
            date = StringUtils.nullToEmpty(cursor.getString(cursor.getColumnIndex("date")));
            ret = true;
        } catch (SQLException e) {
            e.printStackTrace();
            KwDebug.assertTrue(false);
        }
        return ret;
    }

}
