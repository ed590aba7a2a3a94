/*
 * Maps ListEntity objects to the list SQLite table through greenDAO's AbstractDao, keyed by a Long
 * _id. createTable builds the table plus an index on _id; the two bindValues overloads fill insert
 * and update statements, readKey and the readEntity overloads rebuild entities from cursor rows,
 * and updateKeyAfterInsert stores the new row id on the entity. Property offsets, the column order
 * in createTable, the bind indexes (offset plus one) and the cursor offsets all have to stay
 * aligned. Besides _id, only LISTSOURCE, extends and CREATETIME may be NULL.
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
 * DAO for table "list".
*/
public class ListEntityDao extends AbstractDao<ListEntity, Long> {

    /**
     * The SQL strings below repeat this table name literally, so a rename has to change them too.
     */
    public static final String TABLENAME = "list";

    /**
     * Properties of entity ListEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Property names here are lower case, e.g. cloudid, while ListEntity spells the field
         * cloudId; only the column name, CLOUDID, appears in SQL.
         */
        public final static Property cloudid = new Property(1, long.class, "cloudid", false, "CLOUDID");
        public final static Property radioid = new Property(2, long.class, "radioid", false, "RADIOID");
        public final static Property name = new Property(3, String.class, "name", false, "NAME");
        public final static Property showname = new Property(4, String.class, "showname", false, "SHOWNAME");
        public final static Property uid = new Property(5, long.class, "uid", false, "UID");
        public final static Property username = new Property(6, String.class, "username", false, "USERNAME");
        public final static Property type = new Property(7, String.class, "type", false, "TYPE");
        public final static Property picture = new Property(8, String.class, "picture", false, "PICTURE");
        public final static Property listpath = new Property(9, String.class, "listpath", false, "LISTPATH");
        public final static Property version = new Property(10, int.class, "version", false, "VERSION");
        public final static Property syncflag = new Property(11, int.class, "syncflag", false, "SYNCFLAG");
        public final static Property listsource = new Property(12, String.class, "listsource", false, "LISTSOURCE");
        public final static Property iswifidownflag = new Property(13, int.class, "iswifidownflag", false, "ISWIFIDOWNFLAG");
        /**
         * This column is the lower-case, quoted extends, unlike every other upper-case column, so
         * SQL that names it must use extends, not EXTEND.
         */
        public final static Property extend = new Property(14, String.class, "extend", false, "extends");
        public final static Property createtime = new Property(15, String.class, "createtime", false, "CREATETIME");
    }


    public ListEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the index statement below, so a repeated call with
        // ifNotExists true fails on neither the table nor LIST_INDEX.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"list\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLOUDID\" INTEGER NOT NULL ," + // 1: cloudid
                "\"RADIOID\" INTEGER NOT NULL ," + // 2: radioid
                "\"NAME\" TEXT NOT NULL ," + // 3: name
                "\"SHOWNAME\" TEXT NOT NULL ," + // 4: showname
                "\"UID\" INTEGER NOT NULL ," + // 5: uid
                "\"USERNAME\" TEXT NOT NULL ," + // 6: username
                "\"TYPE\" TEXT NOT NULL ," + // 7: type
                "\"PICTURE\" TEXT NOT NULL ," + // 8: picture
                "\"LISTPATH\" TEXT NOT NULL ," + // 9: listpath
                "\"VERSION\" INTEGER NOT NULL ," + // 10: version
                "\"SYNCFLAG\" INTEGER NOT NULL ," + // 11: syncflag
                "\"LISTSOURCE\" TEXT," + // 12: listsource
                "\"ISWIFIDOWNFLAG\" INTEGER NOT NULL ," + // 13: iswifidownflag
                "\"extends\" TEXT," + // 14: extend
                "\"CREATETIME\" TEXT);"); // 15: createtime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "LIST_INDEX ON \"list\"" +
                " (\"_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes LIST_INDEX together with its table, so no separate index drop is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"list\"";
        db.execSQL(sql);
    }

    /**
     * Binds parameters 1 to 16 in column order; name through listPath go through bindString
     * unchecked, so a null in any of them throws before the statement runs, matching their NOT
     * NULL columns.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ListEntity entity) {
        // greenDAO reuses the statement, so a null listSource, extend or createTime, left unbound
        // below, must come out as NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns a fresh row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCloudId());
        stmt.bindLong(3, entity.getRadioId());
        stmt.bindString(4, entity.getName());
        stmt.bindString(5, entity.getShowName());
        stmt.bindLong(6, entity.getUid());
        stmt.bindString(7, entity.getUserName());
        stmt.bindString(8, entity.getType());
        stmt.bindString(9, entity.getPicture());
        stmt.bindString(10, entity.getListPath());
        // version and syncFlag are ints widened to long for binding and read back with getInt.
        stmt.bindLong(11, entity.getVersion());
        stmt.bindLong(12, entity.getSyncFlag());
 
        String listsource = entity.getListSource();
        if (listsource != null) {
            stmt.bindString(13, listsource);
        }
        stmt.bindLong(14, entity.getIsWifiDownFlag());
 
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(15, extend);
        }
 
        String createtime = entity.getCreateTime();
        if (createtime != null) {
            stmt.bindString(16, createtime);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for the SQLiteStatement path; both must bind the
     * same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ListEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCloudId());
        stmt.bindLong(3, entity.getRadioId());
        stmt.bindString(4, entity.getName());
        stmt.bindString(5, entity.getShowName());
        stmt.bindLong(6, entity.getUid());
        stmt.bindString(7, entity.getUserName());
        stmt.bindString(8, entity.getType());
        stmt.bindString(9, entity.getPicture());
        stmt.bindString(10, entity.getListPath());
        stmt.bindLong(11, entity.getVersion());
        stmt.bindLong(12, entity.getSyncFlag());
 
        String listsource = entity.getListSource();
        if (listsource != null) {
            stmt.bindString(13, listsource);
        }
        stmt.bindLong(14, entity.getIsWifiDownFlag());
 
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(15, extend);
        }
 
        String createtime = entity.getCreateTime();
        if (createtime != null) {
            stmt.bindString(16, createtime);
        }
    }

    /**
     * Reads _id from the first column of this entity's block in the cursor, as null when it is
     * NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Passes the 16 columns positionally to the ListEntity constructor, so their order must match
     * its parameters; e.g. at offset 0, column 3 becomes name and column 4 showName. Only id and
     * the three nullable text columns go through isNull.
     */
    @Override
    public ListEntity readEntity(Cursor cursor, int offset) {
        ListEntity entity = new ListEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // cloudid
            cursor.getLong(offset + 2), // radioid
            cursor.getString(offset + 3), // name
            cursor.getString(offset + 4), // showname
            cursor.getLong(offset + 5), // uid
            cursor.getString(offset + 6), // username
            cursor.getString(offset + 7), // type
            cursor.getString(offset + 8), // picture
            cursor.getString(offset + 9), // listpath
            cursor.getInt(offset + 10), // version
            cursor.getInt(offset + 11), // syncflag
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // listsource
            cursor.getInt(offset + 13), // iswifidownflag
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // extend
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // createtime
        );
        return entity;
    }
     
    /**
     * Refreshes an existing instance in place with the same column mapping as the constructing
     * variant.
     */
    @Override
    public void readEntity(Cursor cursor, ListEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCloudId(cursor.getLong(offset + 1));
        entity.setRadioId(cursor.getLong(offset + 2));
        entity.setName(cursor.getString(offset + 3));
        entity.setShowName(cursor.getString(offset + 4));
        entity.setUid(cursor.getLong(offset + 5));
        entity.setUserName(cursor.getString(offset + 6));
        entity.setType(cursor.getString(offset + 7));
        entity.setPicture(cursor.getString(offset + 8));
        entity.setListPath(cursor.getString(offset + 9));
        entity.setVersion(cursor.getInt(offset + 10));
        entity.setSyncFlag(cursor.getInt(offset + 11));
        entity.setListSource(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsWifiDownFlag(cursor.getInt(offset + 13));
        entity.setExtend(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCreateTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /**
     * Writes the row id from the insert into the entity so a later save updates that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(ListEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity or for one without an id.
     */
    @Override
    public Long getKey(ListEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity directly, so a null argument throws a NullPointerException.
     */
    @Override    
    public boolean hasKey(ListEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true enables update operations for this table.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
