/*
 * Plays another app's content provider for tests. Any query returns one row holding the requested
 * columns' values from the static map, and any openFile opens the static file read-only, whatever
 * the URI. Inserts, updates, deletes and type lookups do nothing.
 */
package testsupport;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/** A provider of another app (the gallery, the contacts): one row of columns, and one file. */
public class RowProvider extends ContentProvider {
    /**
     * Static, so a test can fill it before the code under test reaches a provider instance the
     * test never holds; columns missing from it come back as null.
     */
    public static final Map<String, String> row = new HashMap<>();
    public static File file;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The cursor has exactly the projection's columns, in that order, and one row, so moving
        // to the first row succeeds even when no value is set.
        MatrixCursor cursor = new MatrixCursor(projection);
        Object[] values = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            values[i] = row.get(projection[i]);
        }
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The URI and mode are ignored; file must be set first, and it is always opened read-only.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
