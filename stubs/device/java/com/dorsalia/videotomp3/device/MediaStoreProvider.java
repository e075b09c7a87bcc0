// Stand-in for the device's media store, used under Robolectric: the "media" content provider,
// backed by an in-memory SQLite database with one video table and one audio table.
package com.dorsalia.videotomp3.device;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import java.util.List;

/**
 * Serves video and audio rows for any volume name from a SQLite database made in memory by
 * onCreate. The rows last only as long as this provider object and are gone once shutdown closes
 * it, unlike a device's media store, which keeps them on disk. Only these two media tables exist,
 * and other media paths are rejected.
 */
public class MediaStoreProvider extends ContentProvider {

    public static final String AUTHORITY = "media";

    // _id must stay the first column: the app reads column 0 of a null projection as the row id.
    private static final String COMMON_COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "_data TEXT UNIQUE, _display_name TEXT, title TEXT, _size INTEGER, mime_type TEXT, "
            + "date_added INTEGER, date_modified INTEGER, datetaken INTEGER, duration INTEGER";

    private static final int VIDEO_DIR = 1;
    private static final int VIDEO_ROW = 2;
    private static final int AUDIO_DIR = 3;
    private static final int AUDIO_ROW = 4;

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteDatabase db;

    public MediaStoreProvider() {
        // The first segment is the volume (external, internal, external_primary, ...); every
        // volume shares the same two tables.
        matcher.addURI(AUTHORITY, "*/video/media", VIDEO_DIR);
        matcher.addURI(AUTHORITY, "*/video/media/#", VIDEO_ROW);
        matcher.addURI(AUTHORITY, "*/audio/media", AUDIO_DIR);
        matcher.addURI(AUTHORITY, "*/audio/media/#", AUDIO_ROW);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (" + COMMON_COLUMNS
                + ", bucket_id INTEGER, bucket_display_name TEXT)");
        db.execSQL("CREATE TABLE audio (" + COMMON_COLUMNS
                + ", is_ringtone INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0"
                + ", is_notification INTEGER DEFAULT 0, is_music INTEGER DEFAULT 0)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        int match = match(uri);
        Cursor cursor = db.query(table(match), projection, selection(match, selection),
                args(match, uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        if (isRow(match)) {
            throw new IllegalArgumentException("Cannot insert into a row URI: " + uri);
        }
        long rowId = db.insertOrThrow(table(match), null, values);
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = db.update(table(match), values, selection(match, selection),
                args(match, uri, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = db.delete(table(match), selection(match, selection),
                args(match, uri, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // This stub always returns null, while a device's media store answers dir and row URIs
        // with their cursor MIME types.
        return null;
    }

    @Override
    public void shutdown() {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    private int match(Uri uri) {
        int match = matcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown media URI: " + uri);
        }
        return match;
    }

    private static String table(int match) {
        return match == VIDEO_DIR || match == VIDEO_ROW ? "video" : "audio";
    }

    private static boolean isRow(int match) {
        return match == VIDEO_ROW || match == AUDIO_ROW;
    }

    // For a row URI the row id is added as the first SQL parameter.
    private static String selection(int match, String selection) {
        if (!isRow(match)) {
            return selection;
        }
        return selection == null || selection.isEmpty()
                ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    private static String[] args(int match, Uri uri, String[] selectionArgs) {
        if (!isRow(match)) {
            return selectionArgs;
        }
        int extra = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[extra + 1];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        for (int i = 0; i < extra; i++) {
            args[i + 1] = selectionArgs[i];
        }
        return args;
    }

    // Like a device, a change on any volume is also announced on the "external" volume URI.
    private void notifyChange(Uri uri) {
        ContentResolver resolver = getContext().getContentResolver();
        resolver.notifyChange(uri, null);
        List<String> segments = uri.getPathSegments();
        if (!"external".equals(segments.get(0))) {
            Uri.Builder external = uri.buildUpon().path("external");
            for (String segment : segments.subList(1, segments.size())) {
                external.appendPath(segment);
            }
            resolver.notifyChange(external.build(), null);
        }
    }
}
