/*
 * Stand-in for the device's media provider (authority "media"), test only; HostRunner registers it for every test.
 * The host has none, and SDK 35 turns the file:// output of a camera intent from an app that targets below 30 into a
 * content URI through MediaStore.scanFile, which reads it from this provider's "scan_file" call (under EXTRA_STREAM).
 * It answers content://media/external/file/<n>, one per file, and opens that URI onto the file, as the camera writes it.
 */
package stubs.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MediaProviderStandIn extends ContentProvider {

    private final List<File> files = new ArrayList<>(); // file n is at n - 1

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) {
            return null;
        }
        File file = new File(arg);
        if (!files.contains(file)) {
            files.add(file);
        }
        Bundle answer = new Bundle();
        answer.putParcelable(Intent.EXTRA_STREAM,
                ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), files.indexOf(file) + 1));
        return answer;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int n = (int) ContentUris.parseId(uri);
        if (n < 1 || n > files.size()) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(files.get(n - 1), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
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
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
