// Stand-in for the device's media scanner, used under Robolectric: scanFile reads each file and
// writes its row into the media store (MediaStoreProvider) synchronously, as a device would.
package com.dorsalia.videotomp3.device;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.File;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Stands in for MediaScannerConnection.scanFile. The callback runs before scanFile returns, while
 * a device scans in its scanner service and calls back later on another thread. The MIME type
 * comes only from the file extension through a short table, and the mimeTypes argument is ignored.
 * Each scanned file is also registered with ShadowMediaPlayer, which a device's scanner plays no
 * part in.
 */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScannerConnection {

    private static final Uri AUDIO_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    private static final Uri VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    @Implementation
    public static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        if (paths == null) {
            return;
        }
        // Without our provider under "media" (none, or Robolectric's own fake) nothing is written.
        boolean hasStore = ShadowContentResolver.getProvider(AUDIO_URI) instanceof MediaStoreProvider;
        ContentResolver resolver = context.getContentResolver();
        for (String path : paths) {
            if (path == null) {
                // nothing to scan: a device's scanner drops it without calling back
                continue;
            }
            Uri uri = scan(resolver, hasStore, new File(path));
            if (callback != null) {
                callback.onScanCompleted(path, uri);
            }
        }
    }

    /** Returns the content URI of the file's row, or null when it has none. */
    private static Uri scan(ContentResolver resolver, boolean hasStore, File file) {
        String path = file.getAbsolutePath();
        String[] byPath = {path};
        if (!file.exists()) {
            if (hasStore) {
                resolver.delete(AUDIO_URI, "_data=?", byPath);
                resolver.delete(VIDEO_URI, "_data=?", byPath);
            }
            return null;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String mimeType = mimeType(dot < 0 ? "" : name.substring(dot + 1).toLowerCase());
        if (mimeType == null) {
            return null;
        }
        boolean video = mimeType.startsWith("video/");
        long durationMs = durationMs(path);
        Uri row = null;
        if (hasStore) {
            long modified = file.lastModified();
            ContentValues values = new ContentValues();
            values.put("_data", path);
            values.put("_display_name", name);
            values.put("title", dot < 0 ? name : name.substring(0, dot));
            values.put("_size", file.length());
            values.put("mime_type", mimeType);
            values.put("date_added", modified / 1000);
            values.put("date_modified", modified / 1000);
            values.put("datetaken", modified);
            values.put("duration", durationMs);
            if (video) {
                File folder = file.getParentFile();
                values.put("bucket_id", folder.getAbsolutePath().toLowerCase().hashCode());
                values.put("bucket_display_name", folder.getName());
            }
            row = write(resolver, video ? VIDEO_URI : AUDIO_URI, values, byPath);
        }
        // Lets Robolectric's MediaPlayer play the file by path, file:// URI or content URI.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo((int) durationMs, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(file).toString()), info);
        if (row != null) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(row.toString()), info);
        }
        return row;
    }

    private static Uri write(ContentResolver resolver, Uri table, ContentValues values,
            String[] byPath) {
        long id = -1;
        Cursor cursor = resolver.query(table, new String[]{"_id"}, "_data=?", byPath, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    id = cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        if (id == -1) {
            return resolver.insert(table, values);
        }
        resolver.update(table, values, "_data=?", byPath);
        return ContentUris.withAppendedId(table, id);
    }

    private static String mimeType(String extension) {
        switch (extension) {
            case "mp3": return "audio/mpeg";
            case "m4a": return "audio/mp4";
            case "aac": return "audio/aac";
            case "wav": return "audio/x-wav";
            case "ogg": return "audio/ogg";
            case "flac": return "audio/flac";
            case "mp4": return "video/mp4";
            case "3gp": return "video/3gpp";
            case "mkv": return "video/x-matroska";
            case "webm": return "video/webm";
            case "avi": return "video/avi";
            case "mov": return "video/quicktime";
            default: return null;
        }
    }

    /** Duration read with FFmpeg, 0 when the file can't be read or has no known length. */
    private static long durationMs(String path) {
        FFmpegFrameGrabber grabber = null;
        try {
            grabber = new FFmpegFrameGrabber(path);
            grabber.start();
            long ms = grabber.getLengthInTime() / 1000;
            grabber.stop();
            return Math.max(ms, 0);
        } catch (Throwable e) {
            // Throwable, because a missing native library shows up as an Error.
            return 0;
        } finally {
            if (grabber != null) {
                try {
                    grabber.release();
                } catch (Throwable ignored) {
                    // already failed or released; the duration is decided above
                }
            }
        }
    }
}
