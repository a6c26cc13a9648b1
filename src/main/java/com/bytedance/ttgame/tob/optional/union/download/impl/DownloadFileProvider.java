/*
 * ContentProvider that exposes files by their absolute path. uriOf puts a file's full path into a
 * content URI under AUTHORITY, and openFile turns that path back into a File and opens it
 * read-only. Every URI reports the APK MIME type, and query, insert, delete and update change
 * nothing.
 */
package com.bytedance.ttgame.tob.optional.union.download.impl;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands the installer a downloaded file, in whichever folder it was downloaded to
 * (content://AUTHORITY/path), read-only: an app may not pass file:// URIs on.
 */
public class DownloadFileProvider extends ContentProvider {
    public static final String AUTHORITY = "jaldalix.plugin.union.download";

    static Uri uriOf(File file) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).path(file.getAbsolutePath()).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode argument is ignored and the file always opens read-only; a file that cannot be
        // opened throws FileNotFoundException.
        File file = new File(uri.getPath());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // The same type is returned for any URI, whatever the file actually holds.
        return DownloadService.APK_MIME_TYPE;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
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
