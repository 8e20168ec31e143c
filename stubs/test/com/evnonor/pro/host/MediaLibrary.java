// Stand-in for the device's media scanner: files made for a run go into MediaLibraryProvider and Robolectric's MediaPlayer and MediaMetadataRetriever shadows.
package com.evnonor.pro.host;

import android.content.ContentValues;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;

/**
 * Call register() once per test (Robolectric resets the shadows' tables and the application
 * between tests), then addSong/addVideo for each file.
 */
public final class MediaLibrary {

    /** Nominal bit rate every file reports, in bits per second. */
    private static final String BITRATE = "128000";

    private MediaLibrary() {
    }

    /** Installs MediaLibraryProvider for authority "media" in the current application. */
    public static MediaLibraryProvider register() {
        return Robolectric.setupContentProvider(MediaLibraryProvider.class, MediaStore.AUTHORITY);
    }

    /** Writes dir/fileName, adds it as a song and returns its absolute path. */
    public static String addSong(File dir, String fileName, String title, String artist, String album,
                                 int durationMs) {
        String path = write(dir, fileName);
        String mime = URLConnection.guessContentTypeFromName(fileName);
        tell(path, mime, title, artist, album, durationMs);
        ContentValues v = row(path, mime, title, durationMs);
        v.put(MediaStore.Audio.AudioColumns.ARTIST, artist);
        v.put(MediaStore.Audio.AudioColumns.ALBUM, album);
        v.put(MediaStore.Audio.AudioColumns.IS_MUSIC, true);
        insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
        return path;
    }

    /** Writes dir/fileName, adds it as a video and returns its absolute path. */
    public static String addVideo(File dir, String fileName, String title, int durationMs) {
        String path = write(dir, fileName);
        String mime = URLConnection.guessContentTypeFromName(fileName);
        tell(path, mime, title, null, null, durationMs);
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row(path, mime, title, durationMs));
        return path;
    }

    private static String write(File dir, String fileName) {
        File file = new File(dir, fileName);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
        return file.getAbsolutePath();
    }

    private static void tell(String path, String mime, String title, String artist, String album,
                             int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        tag(path, MediaMetadataRetriever.METADATA_KEY_TITLE, title);
        tag(path, MediaMetadataRetriever.METADATA_KEY_ARTIST, artist);
        tag(path, MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST, artist);
        tag(path, MediaMetadataRetriever.METADATA_KEY_ALBUM, album);
        tag(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        tag(path, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, mime);
        tag(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, BITRATE);
    }

    private static void tag(String path, int key, String value) {
        if (value != null) {
            ShadowMediaMetadataRetriever.addMetadata(path, key, value);
        }
    }

    private static ContentValues row(String path, String mime, String title, int durationMs) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, path);
        v.put(MediaStore.MediaColumns.TITLE, title);
        v.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        v.put(MediaStore.MediaColumns.DURATION, durationMs);
        return v;
    }

    private static void insert(Uri uri, ContentValues v) {
        if (RuntimeEnvironment.getApplication().getContentResolver().insert(uri, v) == null) {
            throw new IllegalStateException("No media library: call MediaLibrary.register() first");
        }
    }
}
