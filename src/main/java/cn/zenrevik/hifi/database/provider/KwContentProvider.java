/*
 * Exposes the temporary_play_list table of the greenDAO database through content URIs. The
 * collection path matches code 0 and a numeric id path matches code 1. Every operation fetches the
 * SQLiteDatabase from the shared DaoSession, so the session must exist before any call, or an
 * IllegalStateException follows. Writes that change rows notify observers of the given URI, and
 * queries register that URI on their cursor. bulkInsert and applyBatch wrap their per-item work in
 * one transaction on that same database.
 */
package cn.zenrevik.hifi.database.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import cn.zenrevik.hifi.database.GreenDaoManager;

import java.util.ArrayList;

import org.greenrobot.greendao.database.StandardDatabase;

public class KwContentProvider extends ContentProvider{

    public KwContentProvider() {
    }

    private static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Code 0 is the whole table; code 1 adds a path segment of digits that is used as the row
        // id.
        uriMatcher.addURI("cn.zenrevik.hifi.kwcontentprovider", "temporary_play_list", 0);
        uriMatcher.addURI("cn.zenrevik.hifi.kwcontentprovider", "temporary_play_list/#", 1);
    }

    public static final Uri CONTENT_URI = Uri.parse("content://cn.zenrevik.hifi.kwcontentprovider");

    /**
     * Reads use this method too. The database belongs to the DaoSession rather than to a helper
     * opened by the provider.
     */
    protected SQLiteDatabase getWritableDatabase(){
        if(GreenDaoManager.getDaoSession() == null){
            throw new IllegalStateException("DaoSession must be not null");
        }

        StandardDatabase db = (StandardDatabase) GreenDaoManager.getDaoSession().getDatabase();

        return db.getSQLiteDatabase();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        // An unmatched URI returns null here, whereas update throws.
        switch (uriMatcher.match(uri)){
            case 0:
                builder.setTables("temporary_play_list");
                break;
            case 1:
                builder.setTables("temporary_play_list");
                appendIdWhere(uri, builder);
                break;
            default:
                return cursor;
        }

        cursor = builder.query(getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
        // Registering the URI means a later notifyChange on it reaches this cursor's observers.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    private void appendIdWhere(Uri uri, SQLiteQueryBuilder builder){
        // For temporary_play_list/5 the path segments are temporary_play_list and 5, so index 1 is
        // the id. The # pattern in the matcher guarantees that it is digits.
        builder.appendWhere("(" + BaseColumns._ID + " = " + uri.getPathSegments().get(1) + ")");
    }

    private String buildIdSelection(Uri uri, String selection){
        // For example, temporary_play_list/7 with the selection name=? gives (_id=7) AND (name=?).
        // A digit string too long for an int makes parseInt throw, which delete catches, returning
        // 0.
        selection = combineSelections(BaseColumns._ID + "="+Integer.parseInt(uri.getPathSegments().get(1)), selection);
        return selection;
    }

    private String getIdSelection(Uri uri){
        return BaseColumns._ID + "=" + uri.getPathSegments().get(1);
    }

    private void notifyChange(Uri uri){
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri newUri = null;
        // Null values and id URIs both fall through without inserting and return null.
        if(values != null){
            switch (uriMatcher.match(uri)){
                case 0:

                    long rowId = getWritableDatabase().insert("temporary_play_list", null, values);
                    // SQLiteDatabase.insert returns -1 on failure, so only a positive row id gives
                    // a result. For example, row 12 yields the original URI with /12 appended.
                    if(rowId > 0){
                        newUri = Uri.withAppendedPath(uri, String.valueOf(rowId));
                        notifyChange(uri);
                    }
                    break;
            }
        }
        return newUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int cnt = 0;
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Exceptions are printed and swallowed; cnt stays 0, so no notification is sent.
        try {
            switch (uriType){
                case 0:
                    cnt = sqLiteDatabase.delete("temporary_play_list", selection, selectionArgs);
                    break;
                case 1:
                    cnt = sqLiteDatabase.delete("temporary_play_list", buildIdSelection(uri, selection), selectionArgs);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if(cnt>0){
            notifyChange(uri);
        }
        return cnt;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        String extendWhere = null;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        int cnt = 0;
        // Code 1 falls through into code 0 with the id clause added after the caller's selection.
        // With a null selection and id 3, the where clause is just _id=3.
        switch (uriMatcher.match(uri)){
            case 1:
                extendWhere = getIdSelection(uri);
                // to continue
            case 0:
                cnt = sqLiteDatabase.update("temporary_play_list", values, combineSelections(selection, extendWhere), selectionArgs);
                break;
            default:
                // Here an unknown URI throws, whereas query, insert and delete give an empty
                // result.
                throw new IllegalArgumentException("Unknown uri: " + uri);
        }
        if(cnt>0){
            notifyChange(uri);
        }
        return cnt;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values){
        int count = 0;
        if(values == null || values.length == 0)
            return count;

        SQLiteDatabase db = getWritableDatabase();
        try {
            // insert takes the same database from the DaoSession, so each row joins this
            // transaction. Only inserts that returned a URI are counted, which means an id URI
            // counts 0.
            db.beginTransaction();
            for (int i = 0; i < values.length; i++) {
                if (insert(uri, values[i]) != null) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try {
                // endTransaction commits only if setTransactionSuccessful was reached; otherwise
                // the inserts are rolled back.
                db.endTransaction();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return count;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations){
        ContentProviderResult[] results;
        if(operations == null || operations.size() ==0){
            results = new ContentProviderResult[0];
            return results;
        }

        SQLiteDatabase db = getWritableDatabase();

        // super.applyBatch runs each operation through this provider's own insert, update and
        // delete, which all use this database, so the whole batch shares one transaction.
        db.beginTransaction();
        try{
            results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try{
                db.endTransaction();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Reached only after an exception, when the transaction has been rolled back; an empty
        // array signals that nothing was applied.
        results = new ContentProviderResult[0];
        return results;
    }

    /**
     * TextUtils.isEmpty treats null and the empty string alike. When both inputs are empty,
     * extendSelection is returned as it is, so the result may be null.
     */
    public static String combineSelections (String originalSelection, String extendSelection) {
        if (!TextUtils.isEmpty(originalSelection)) {
            if (TextUtils.isEmpty(extendSelection)) {
                return originalSelection;
            } else {
                return "(" + originalSelection + ") AND (" + extendSelection + ")";
            }
        } else {
            return extendSelection;
        }
    }
}
