package cn.zenrevik.hifi.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "download_music_list".
*/
public class DownloadEntityDao extends AbstractDao<DownloadEntity, Long> {

    /**
     * Table name shared with the CREATE and DROP statements below; renaming it here alone would
     * leave them pointing at the old table.
     */
    public static final String TABLENAME = "download_music_list";

    /**
     * Properties of entity DownloadEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property order is the column order: the first constructor argument is the cursor offset
         * used by readEntity and one less than the bind index in bindValues. The Java field name
         * and the stored property name differ for most entries, so QueryBuilder conditions hit the
         * column named in the last argument.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property rid = new Property(1, long.class, "rid", false, "RID");
        /**
         * Boxed Long because SONG_LIST_ID is the only nullable integer column besides the key;
         * null stays null on read.
         */
        public final static Property taskId = new Property(2, Long.class, "songListId", false, "SONG_LIST_ID");
        public final static Property totalSize = new Property(3, long.class, "userid", false, "USERID");
        public final static Property path = new Property(4, String.class, "name", false, "NAME");
        public final static Property url = new Property(5, String.class, "artist", false, "ARTIST");
        public final static Property downloadedSize = new Property(6, long.class, "artistid", false, "ARTISTID");
        public final static Property name = new Property(7, String.class, "album", false, "ALBUM");
        public final static Property status = new Property(8, long.class, "albumid", false, "ALBUMID");
        public final static Property album = new Property(9, String.class, "resource", false, "RESOURCE");
        public final static Property createTime = new Property(10, long.class, "downsize", false, "DOWNSIZE");
        public final static Property fileName = new Property(11, String.class, "filepath", false, "FILEPATH");
        public final static Property quality = new Property(12, String.class, "fileformat", false, "FILEFORMAT");
        public final static Property finishTime = new Property(13, long.class, "filesize", false, "FILESIZE");
        public final static Property md5 = new Property(14, String.class, "bkpicurl", false, "BKPICURL");
        public final static Property length = new Property(15, long.class, "createtime", false, "CREATETIME");
    }


    public DownloadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL on NAME and ARTIST means path and url must be non-null on insert; bindValues
        // binds them without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"download_music_list\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RID\" INTEGER NOT NULL ," + // 1: rid
                "\"SONG_LIST_ID\" INTEGER," + // 2: taskId
                "\"USERID\" INTEGER NOT NULL ," + // 3: totalSize
                "\"NAME\" TEXT NOT NULL ," + // 4: path
                "\"ARTIST\" TEXT NOT NULL ," + // 5: url
                "\"ARTISTID\" INTEGER NOT NULL ," + // 6: downloadedSize
                "\"ALBUM\" TEXT," + // 7: name
                "\"ALBUMID\" INTEGER NOT NULL ," + // 8: status
                "\"RESOURCE\" TEXT," + // 9: album
                "\"DOWNSIZE\" INTEGER NOT NULL ," + // 10: createTime
                "\"FILEPATH\" TEXT," + // 11: fileName
                "\"FILEFORMAT\" TEXT," + // 12: quality
                "\"FILESIZE\" INTEGER NOT NULL ," + // 13: finishTime
                "\"BKPICURL\" TEXT," + // 14: md5
                "\"CREATETIME\" INTEGER NOT NULL );"); // 15: length
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"download_music_list\"";
        db.execSQL(sql);
    }

    /**
     * Binds 16 parameters in column order; index n here is column n-1 in createTable and in
     * readEntity.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadEntity entity) {
        // Nullable fields are skipped rather than bound to null, so clearing first keeps a value
        // from the previous entity out of a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite's AUTOINCREMENT assigns the row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRid());
 
        Long taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(3, taskId);
        }
        stmt.bindLong(4, entity.getTotalSize());
        // bindString with a null path or url throws before the statement runs, matching the NOT
        // NULL columns.
        stmt.bindString(5, entity.getPath());
        stmt.bindString(6, entity.getUrl());
        stmt.bindLong(7, entity.getDownloadedSize());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        stmt.bindLong(9, entity.getStatus());
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(10, album);
        }
        stmt.bindLong(11, entity.getCreateTime());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(12, fileName);
        }
 
        String quality = entity.getQuality();
        if (quality != null) {
            stmt.bindString(13, quality);
        }
        stmt.bindLong(14, entity.getFinishTime());
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(15, md5);
        }
        stmt.bindLong(16, entity.getLength());
    }

    /**
     * Same binding as the DatabaseStatement overload; any column change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRid());
 
        Long taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(3, taskId);
        }
        stmt.bindLong(4, entity.getTotalSize());
        stmt.bindString(5, entity.getPath());
        stmt.bindString(6, entity.getUrl());
        stmt.bindLong(7, entity.getDownloadedSize());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        stmt.bindLong(9, entity.getStatus());
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(10, album);
        }
        stmt.bindLong(11, entity.getCreateTime());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(12, fileName);
        }
 
        String quality = entity.getQuality();
        if (quality != null) {
            stmt.bindString(13, quality);
        }
        stmt.bindLong(14, entity.getFinishTime());
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(15, md5);
        }
        stmt.bindLong(16, entity.getLength());
    }

    /**
     * The key is the first column of the row, read at offset + 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DownloadEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the DownloadEntity constructor order, which must match the Properties
        // order; only the columns declared without NOT NULL are checked with isNull.
        DownloadEntity entity = new DownloadEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // rid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // taskId
            cursor.getLong(offset + 3), // totalSize
            cursor.getString(offset + 4), // path
            cursor.getString(offset + 5), // url
            cursor.getLong(offset + 6), // downloadedSize
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.getLong(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // album
            cursor.getLong(offset + 10), // createTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fileName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // quality
            cursor.getLong(offset + 13), // finishTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // md5
            cursor.getLong(offset + 15) // length
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place; the column offsets must stay in step with the
     * constructor variant above.
     */
    @Override
    public void readEntity(Cursor cursor, DownloadEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRid(cursor.getLong(offset + 1));
        entity.setTaskId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTotalSize(cursor.getLong(offset + 3));
        entity.setPath(cursor.getString(offset + 4));
        entity.setUrl(cursor.getString(offset + 5));
        entity.setDownloadedSize(cursor.getLong(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.getLong(offset + 8));
        entity.setAlbum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreateTime(cursor.getLong(offset + 10));
        entity.setFileName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setQuality(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFinishTime(cursor.getLong(offset + 13));
        entity.setMd5(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLength(cursor.getLong(offset + 15));
     }
    
    /**
     * Copies the SQLite row id into the entity so a later update or delete finds the same row.
     */
    @Override
    protected final Long updateKeyAfterInsert(DownloadEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DownloadEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(DownloadEntity entity) {
        // Throws if entity is null, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
