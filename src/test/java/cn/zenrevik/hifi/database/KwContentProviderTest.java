package cn.zenrevik.hifi.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Job 14: the manifest's provider answers the temporary_play_list URI.
 */
@RunWith(RobolectricTestRunner.class)
public class KwContentProviderTest {

    /**
     * The list's URI; a row's URI is this with the row's _id appended, as built further down.
     */
    private static final Uri LIST = Uri.parse("content://cn.zenrevik.hifi.kwcontentprovider/temporary_play_list");

    /**
     * Fills every column a row is given here, all for user 7; removing USERID from one row is what
     * makes it refused below.
     */
    private static ContentValues song(long rid, String name) {
        ContentValues values = new ContentValues();
        values.put("RID", rid);
        values.put("USERID", 7L);
        values.put("NAME", name);
        values.put("ARTISTID", 0L);
        values.put("ALBUMID", 0L);
        values.put("DOWNSIZE", 0L);
        values.put("FILESIZE", 0L);
        values.put("CREATETIME", 0L);
        return values;
    }

    @Test
    public void insertsQueriesUpdatesAndDeletesRows() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The URI an insert returns names the new row.
        Cursor cursor = resolver.query(resolver.insert(LIST, song(1, "a")), new String[]{"NAME"}, null, null, null);
        cursor.moveToFirst();
        assertEquals("a", cursor.getString(0));
        cursor.close();
        // A row without its user is refused and not counted.
        ContentValues noUser = song(4, "e");
        noUser.remove("USERID");
        assertEquals(2, resolver.bulkInsert(LIST, new ContentValues[]{song(2, "b"), noUser, song(3, "c")}));

        // Sorted by RID, so the last row is RID 3, "c": rows 1 and 3 from the bulk insert plus row
        // 1 make the 3.
        cursor = resolver.query(LIST, new String[]{"_id", "NAME"}, null, null, "RID");
        assertEquals(3, cursor.getCount());
        cursor.moveToLast();
        assertEquals("c", cursor.getString(1));
        long id = cursor.getLong(0);
        cursor.close();

        ContentValues rename = new ContentValues();
        rename.put("NAME", "d");
        // Update and query on the row URI touch that row alone, hence the count of 1.
        Uri row = Uri.withAppendedPath(LIST, String.valueOf(id));
        assertEquals(1, resolver.update(row, rename, null, null));
        cursor = resolver.query(row, new String[]{"NAME"}, null, null, null);
        cursor.moveToFirst();
        assertEquals("d", cursor.getString(0));
        cursor.close();

        // A selection on the list URI: only RID 1 ("a") goes, leaving RID 2 and the renamed RID 3.
        assertEquals(1, resolver.delete(LIST, "RID = ?", new String[]{"1"}));
        cursor = resolver.query(LIST, null, null, null, null);
        assertEquals(2, cursor.getCount());
        cursor.close();
    }
}
