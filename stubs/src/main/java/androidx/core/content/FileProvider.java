/*
 * Stand-in for androidx.core's FileProvider (androidx.core is not on Maven Central), kept in
 * stubs/: a small working provider for the files the project shares.
 */
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves files under the app's files and cache folders as content://authority/files/... and
 * content://authority/cache/....
 */
public class FileProvider extends ContentProvider {
    private static final String FILES = "files";
    private static final String CACHE = "cache";

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = canonical(file);
        // Unlike androidx, which reads its roots and their path names from the provider's XML
        // meta-data, this stub always maps the files folder to "files" and the cache folder to
        // "cache".
        String[][] roots = {{FILES, canonical(context.getFilesDir())}, {CACHE, canonical(context.getCacheDir())}};
        for (String[] root : roots) {
            if (path.startsWith(root[1] + File.separator)) {
                return new Uri.Builder().scheme("content").authority(authority)
                        .appendPath(root[0]).appendEncodedPath(Uri.encode(path.substring(root[1].length() + 1), "/")).build();
            }
        }
        throw new IllegalArgumentException("Not under the files or cache folder: " + path);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = getFile(uri);
        // Unlike androidx, which drops every requested column other than display name and size,
        // this stub keeps the other columns and leaves their values null.
        String[] columns = projection != null ? projection : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            if (OpenableColumns.DISPLAY_NAME.equals(columns[i])) row[i] = file.getName();
            else if (OpenableColumns.SIZE.equals(columns[i])) row[i] = file.length();
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = getFile(uri).getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return getFile(uri).delete() ? 1 : 0;
    }

    /**
     * The file a content URI names; a path that leaves its root folder is refused.
     */
    private File getFile(Uri uri) {
        String root = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        File dir;
        if (FILES.equals(root)) dir = getContext().getFilesDir();
        else if (CACHE.equals(root)) dir = getContext().getCacheDir();
        else throw new IllegalArgumentException("Unknown root: " + uri);

        File file = new File(dir, uri.getPath().substring(root.length() + 2));
        if (!canonical(file).startsWith(canonical(dir) + File.separator)) {
            throw new SecurityException("Outside " + root + ": " + uri);
        }
        return file;
    }

    private static String canonical(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
