/*
 * Maps DownloadEntity objects to rows of the download_music_list SQLite table through greenDAO's
 * AbstractDao, with a Long _id primary key. createTable and dropTable manage the schema. The
 * framework calls the two bindValues overloads to fill insert and update statements from an
 * entity, and readKey and the readEntity overloads to turn cursor rows back into entities. After
 * an insert, updateKeyAfterInsert writes SQLite's row id back into the entity, so getKey and
 * hasKey then see it. The Properties offsets, the CREATE TABLE column order, the bind indexes and
 * the cursor offsets must all agree; changing one without the others shifts every later column.
 */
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
     * The SQL strings below spell this table name out literally, so a rename has to change them as
     * well.
     */
    public static final String TABLENAME = "download_music_list";

    /**
     * Properties of entity DownloadEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property order is the column order: the first constructor argument is the cursor offset
         * used by readEntity and one less than the bind index in bindValues.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property rid = new Property(1, long.class, "rid", false, "RID");
        /**
         * songListId is the only numeric column besides _id declared with a boxed Long and without
         * NOT NULL, so bindValues and readEntity handle it like the nullable text columns, while
         * every other numeric value is bound and read unconditionally.
         */
        public final static Property songListId = new Property(2, Long.class, "songListId", false, "SONG_LIST_ID");
        public final static Property userid = new Property(3, long.class, "userid", false, "USERID");
        public final static Property name = new Property(4, String.class, "name", false, "NAME");
        public final static Property artist = new Property(5, String.class, "artist", false, "ARTIST");
        public final static Property artistid = new Property(6, long.class, "artistid", false, "ARTISTID");
        public final static Property album = new Property(7, String.class, "album", false, "ALBUM");
        public final static Property albumid = new Property(8, long.class, "albumid", false, "ALBUMID");
        public final static Property resource = new Property(9, String.class, "resource", false, "RESOURCE");
        public final static Property downsize = new Property(10, long.class, "downsize", false, "DOWNSIZE");
        public final static Property filepath = new Property(11, String.class, "filepath", false, "FILEPATH");
        public final static Property fileformat = new Property(12, String.class, "fileformat", false, "FILEFORMAT");
        public final static Property filesize = new Property(13, long.class, "filesize", false, "FILESIZE");
        public final static Property bkpicurl = new Property(14, String.class, "bkpicurl", false, "BKPICURL");
        public final static Property createtime = new Property(15, long.class, "createtime", false, "CREATETIME");
    }


    /**
     * Hands the config and session to AbstractDao, which builds and caches its SQL statements from
     * the config's column list.
     */
    public DownloadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and leaves an
        // existing table and its rows untouched; with false it fails when the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL on NAME and ARTIST means name and artist must be non-null on insert; bindValues
        // binds them without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"download_music_list\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RID\" INTEGER NOT NULL ," + // 1: rid
                "\"SONG_LIST_ID\" INTEGER," + // 2: songListId
                "\"USERID\" INTEGER NOT NULL ," + // 3: userid
                "\"NAME\" TEXT NOT NULL ," + // 4: name
                "\"ARTIST\" TEXT NOT NULL ," + // 5: artist
                "\"ARTISTID\" INTEGER NOT NULL ," + // 6: artistid
                "\"ALBUM\" TEXT," + // 7: album
                "\"ALBUMID\" INTEGER NOT NULL ," + // 8: albumid
                "\"RESOURCE\" TEXT," + // 9: resource
                "\"DOWNSIZE\" INTEGER NOT NULL ," + // 10: downsize
                "\"FILEPATH\" TEXT," + // 11: filepath
                "\"FILEFORMAT\" TEXT," + // 12: fileformat
                "\"FILESIZE\" INTEGER NOT NULL ," + // 13: filesize
                "\"BKPICURL\" TEXT," + // 14: bkpicurl
                "\"CREATETIME\" INTEGER NOT NULL );"); // 15: createtime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"download_music_list\"";
        db.execSQL(sql);
    }

    /**
     * Bind index is the property offset plus one, so _id is parameter 1 and CREATETIME is
     * parameter 16; a nullable value that is null is simply not bound.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadEntity entity) {
        // greenDAO reuses statements, so without this reset a null field of this entity would
        // leave the previous entity's value bound instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite's AUTOINCREMENT assigns the next row id on insert;
        // a set id makes the statement target that exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRid());
 
        Long songListId = entity.getSongListId();
        if (songListId != null) {
            stmt.bindLong(3, songListId);
        }
        stmt.bindLong(4, entity.getUserid());
        // bindString with a null name or artist throws before the statement runs, matching the NOT
        // NULL columns.
        stmt.bindString(5, entity.getName());
        stmt.bindString(6, entity.getArtist());
        stmt.bindLong(7, entity.getArtistid());
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(8, album);
        }
        stmt.bindLong(9, entity.getAlbumid());
 
        String resource = entity.getResource();
        if (resource != null) {
            stmt.bindString(10, resource);
        }
        stmt.bindLong(11, entity.getDownsize());
 
        String filepath = entity.getFilepath();
        if (filepath != null) {
            stmt.bindString(12, filepath);
        }
 
        String fileformat = entity.getFileformat();
        if (fileformat != null) {
            stmt.bindString(13, fileformat);
        }
        stmt.bindLong(14, entity.getFilesize());
 
        String bkpicurl = entity.getBkpicurl();
        if (bkpicurl != null) {
            stmt.bindString(15, bkpicurl);
        }
        stmt.bindLong(16, entity.getCreatetime());
    }

    /**
     * Same binding as the DatabaseStatement overload, for the path through Android's
     * SQLiteStatement; both must change together or the two paths write different values.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRid());
 
        Long songListId = entity.getSongListId();
        if (songListId != null) {
            stmt.bindLong(3, songListId);
        }
        stmt.bindLong(4, entity.getUserid());
        stmt.bindString(5, entity.getName());
        stmt.bindString(6, entity.getArtist());
        stmt.bindLong(7, entity.getArtistid());
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(8, album);
        }
        stmt.bindLong(9, entity.getAlbumid());
 
        String resource = entity.getResource();
        if (resource != null) {
            stmt.bindString(10, resource);
        }
        stmt.bindLong(11, entity.getDownsize());
 
        String filepath = entity.getFilepath();
        if (filepath != null) {
            stmt.bindString(12, filepath);
        }
 
        String fileformat = entity.getFileformat();
        if (fileformat != null) {
            stmt.bindString(13, fileformat);
        }
        stmt.bindLong(14, entity.getFilesize());
 
        String bkpicurl = entity.getBkpicurl();
        if (bkpicurl != null) {
            stmt.bindString(15, bkpicurl);
        }
        stmt.bindLong(16, entity.getCreatetime());
    }

    /**
     * offset is where this entity's columns start in the cursor; the key is the first of them,
     * returned as null when _id is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from 16 consecutive columns starting at offset; e.g. with offset 16, for
     * a cursor that holds another entity's columns first, name is read from column 20. Only
     * nullable columns are tested with isNull; NOT NULL columns are read directly.
     */
    @Override
    public DownloadEntity readEntity(Cursor cursor, int offset) {
        DownloadEntity entity = new DownloadEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // rid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // songListId
            cursor.getLong(offset + 3), // userid
            cursor.getString(offset + 4), // name
            cursor.getString(offset + 5), // artist
            cursor.getLong(offset + 6), // artistid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // album
            cursor.getLong(offset + 8), // albumid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // resource
            cursor.getLong(offset + 10), // downsize
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // filepath
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fileformat
            cursor.getLong(offset + 13), // filesize
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // bkpicurl
            cursor.getLong(offset + 15) // createtime
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row instead of allocating one, so a
     * cached instance can be refreshed in place; offsets match the constructing variant.
     */
    @Override
    public void readEntity(Cursor cursor, DownloadEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRid(cursor.getLong(offset + 1));
        entity.setSongListId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUserid(cursor.getLong(offset + 3));
        entity.setName(cursor.getString(offset + 4));
        entity.setArtist(cursor.getString(offset + 5));
        entity.setArtistid(cursor.getLong(offset + 6));
        entity.setAlbum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAlbumid(cursor.getLong(offset + 8));
        entity.setResource(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDownsize(cursor.getLong(offset + 10));
        entity.setFilepath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFileformat(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFilesize(cursor.getLong(offset + 13));
        entity.setBkpicurl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCreatetime(cursor.getLong(offset + 15));
     }
    
    /**
     * Called with SQLite's row id after an insert; storing it lets a later save of the same object
     * update that row instead of inserting a second one.
     */
    @Override
    protected final Long updateKeyAfterInsert(DownloadEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one whose id was never set.
     */
    @Override
    public Long getKey(DownloadEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity without a null check, so a null argument throws
     * a NullPointerException.
     */
    @Override    
    public boolean hasKey(DownloadEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao run update and refresh operations for this table.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
