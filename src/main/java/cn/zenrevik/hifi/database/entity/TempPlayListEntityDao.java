package cn.zenrevik.hifi.database.entity;

import org.greenrobot.greendao.database.Database;

/**
 * Table "temporary_play_list" of TempPlayListEntity, read and written through KwContentProvider.
 */
public class TempPlayListEntityDao {

    public static final String TABLENAME = "temporary_play_list";

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True adds IF NOT EXISTS so a repeated call does nothing; false makes it fail when the
        // table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order 0 to 14 is fixed; reading columns by index depends on it. AUTOINCREMENT
        // keeps ids of deleted rows from coming back.
        db.execSQL("CREATE TABLE " + constraint + "\"temporary_play_list\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RID\" INTEGER NOT NULL ," + // 1: rid
                "\"USERID\" INTEGER NOT NULL ," + // 2: userid
                "\"NAME\" TEXT," + // 3: name
                "\"ARTIST\" TEXT," + // 4: artist
                "\"ARTISTID\" INTEGER NOT NULL ," + // 5: artistid
                "\"ALBUM\" TEXT," + // 6: album
                "\"ALBUMID\" INTEGER NOT NULL ," + // 7: albumid
                "\"DOWNSIZE\" INTEGER NOT NULL ," + // 8: downsize
                "\"FILEPATH\" TEXT," + // 9: filepath
                "\"FILEFORMAT\" TEXT," + // 10: fileformat
                "\"FILESIZE\" INTEGER NOT NULL ," + // 11: filesize
                "\"BKPICURL\" TEXT," + // 12: bkpicurl
                "\"CREATETIME\" INTEGER NOT NULL ," + // 13: createtime
                "\"RESOURCE\" TEXT);"); // 14: resource
    }
}
