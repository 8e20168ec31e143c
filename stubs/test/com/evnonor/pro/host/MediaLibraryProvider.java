// Stand-in for the device's media library provider (MediaStore, authority "media"): audio, albums and video over SQLite.
package com.evnonor.pro.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.net.URLConnection;
import java.util.List;

/**
 * Answers content://media/VOLUME/audio/media[/ID], .../audio/albums and .../video/media[/ID].
 * Every volume (external, external_primary, internal, ...) shares one table per media type. The
 * callers' projection, selection, arguments and sort order go to SQLite as given; albums are
 * computed from the audio rows.
 */
public class MediaLibraryProvider extends ContentProvider {

    private static final String AUDIO = "audio";
    private static final String VIDEO = "video";
    private static final String ALBUMS = "albums";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The tables live in an in-memory database, so every row is lost with this provider
        // instance, while the platform's media library keeps its rows on disk.
        db = SQLiteDatabase.create(null);
        // Only these columns exist, so a projection, selection or sort order naming another
        // platform column, such as date_added or track, makes SQLite throw here where the
        // platform's provider would answer.
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                + " artist TEXT, album TEXT, album_id INTEGER, duration INTEGER, mime_type TEXT,"
                + " year INTEGER, _size INTEGER, is_music INTEGER, is_ringtone INTEGER,"
                + " is_notification INTEGER, is_alarm INTEGER)");
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                + " artist TEXT, album TEXT, duration INTEGER, mime_type TEXT, year INTEGER, _size INTEGER)");
        db.execSQL("CREATE VIEW albums AS SELECT MIN(album_id) AS _id, album, MIN(artist) AS artist,"
                + " NULL AS album_art, COUNT(*) AS numsongs FROM audio GROUP BY album");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor c = db.query(table(uri), projection, where(uri, selection), args(uri, selectionArgs),
                null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        String table = table(uri);
        String id = id(uri);
        if (id == null) {
            return "vnd.android.cursor.dir/" + table;
        }
        if (ALBUMS.equals(table)) {
            return "vnd.android.cursor.item/album";
        }
        Cursor c = db.query(table, new String[]{MediaStore.MediaColumns.MIME_TYPE}, "_id = ?",
                new String[]{id}, null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = writable(uri);
        ContentValues v = new ContentValues(values);
        scan(table, v);
        long id = db.insertOrThrow(table, null, v);
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only rows are removed and the files at their _data paths stay on disk, whereas the
        // platform's provider also deletes the file of each media row it removes.
        int count = db.delete(writable(uri), where(uri, selection), args(uri, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = writable(uri);
        ContentValues v = new ContentValues(values);
        if (AUDIO.equals(table) && v.containsKey(MediaStore.Audio.AudioColumns.ALBUM)
                && !v.containsKey(MediaStore.Audio.AudioColumns.ALBUM_ID)) {
            v.put(MediaStore.Audio.AudioColumns.ALBUM_ID,
                    albumId(v.getAsString(MediaStore.Audio.AudioColumns.ALBUM)));
        }
        int count = db.update(table, v, where(uri, selection), args(uri, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    private static String table(Uri uri) {
        List<String> s = uri.getPathSegments();
        if (s.size() == 3 || s.size() == 4) {
            if (AUDIO.equals(s.get(1)) && "media".equals(s.get(2))) {
                return AUDIO;
            }
            if (AUDIO.equals(s.get(1)) && ALBUMS.equals(s.get(2))) {
                return ALBUMS;
            }
            if (VIDEO.equals(s.get(1)) && "media".equals(s.get(2))) {
                return VIDEO;
            }
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    private static String writable(Uri uri) {
        String table = table(uri);
        if (ALBUMS.equals(table)) {
            throw new UnsupportedOperationException("Albums are computed from the songs: " + uri);
        }
        return table;
    }

    private static String id(Uri uri) {
        return uri.getPathSegments().size() == 4 ? uri.getLastPathSegment() : null;
    }

    private static String where(Uri uri, String selection) {
        return id(uri) == null ? selection : DatabaseUtils.concatenateWhere("_id = ?", selection);
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (id(uri) == null) {
            return selectionArgs;
        }
        return selectionArgs == null ? new String[]{id(uri)}
                : DatabaseUtils.appendSelectionArgs(new String[]{id(uri)}, selectionArgs);
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    /**
     * Fills the columns a row inserted without them would get from the platform's scanner: tags
     * from the file through MediaMetadataRetriever, the file name as title, "<unknown>" for a
     * missing artist or album, the size, the type from the name, and for audio the album id.
     */
    private void scan(String table, ContentValues v) {
        String path = v.getAsString(MediaStore.MediaColumns.DATA);
        if (path != null) {
            File file = new File(path);
            String name = file.getName();
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(path);
            } catch (RuntimeException e) {
                r = null;
            }
            fill(v, MediaStore.MediaColumns.TITLE, r, MediaMetadataRetriever.METADATA_KEY_TITLE,
                    name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
            fill(v, MediaStore.Audio.AudioColumns.ARTIST, r, MediaMetadataRetriever.METADATA_KEY_ARTIST,
                    MediaStore.UNKNOWN_STRING);
            fill(v, MediaStore.Audio.AudioColumns.ALBUM, r, MediaMetadataRetriever.METADATA_KEY_ALBUM,
                    MediaStore.UNKNOWN_STRING);
            fill(v, MediaStore.Audio.AudioColumns.DURATION, r,
                    MediaMetadataRetriever.METADATA_KEY_DURATION, null);
            fill(v, MediaStore.MediaColumns.MIME_TYPE, r, MediaMetadataRetriever.METADATA_KEY_MIMETYPE,
                    URLConnection.guessContentTypeFromName(name));
            if (!v.containsKey(MediaStore.MediaColumns.SIZE) && file.exists()) {
                v.put(MediaStore.MediaColumns.SIZE, file.length());
            }
            if (r != null) {
                try {
                    r.release();
                } catch (Exception e) {
                }
            }
        }
        if (AUDIO.equals(table) && !v.containsKey(MediaStore.Audio.AudioColumns.ALBUM_ID)) {
            v.put(MediaStore.Audio.AudioColumns.ALBUM_ID,
                    albumId(v.getAsString(MediaStore.Audio.AudioColumns.ALBUM)));
        }
    }

    private static void fill(ContentValues v, String column, MediaMetadataRetriever r, int key,
                             String fallback) {
        if (v.containsKey(column)) {
            return;
        }
        String value = r != null ? r.extractMetadata(key) : null;
        if (value == null) {
            value = fallback;
        }
        if (value != null) {
            v.put(column, value);
        }
    }

    /** The id of the album with this name, or a new one. */
    private long albumId(String album) {
        return DatabaseUtils.longForQuery(db, "SELECT IFNULL((SELECT album_id FROM audio WHERE album = ?"
                + " LIMIT 1), (SELECT IFNULL(MAX(album_id), 0) + 1 FROM audio))",
                new String[]{album == null ? "" : album});
    }
}
