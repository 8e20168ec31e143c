/*
 * Reads video rows from the external MediaStore video table, through the content resolver of the
 * Qamp application, and turns them into folder, song and search models. getDeviceFolder groups the
 * rows by parent folder and asks getFilesCountAndPic for each folder's count. getFolderSonglist
 * and getFolderAllSonglist list rows, and the getFolderSong variants look up a single row by its
 * exact file path. getQueueList joins the cached play queue with those single-row lookups. Each
 * query opens its own cursor and closes it before returning, and no query result is kept between
 * calls.
 */
package com.evnonor.pro.singleton;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import com.evnonor.pro.cachelist.QueuelistCache;
import com.evnonor.pro.components.Func;
import com.evnonor.pro.model.Folderlist;
import com.evnonor.pro.model.Foldersonglist;
import com.evnonor.pro.model.PlaylistQueue;
import com.evnonor.pro.model.Songmetadata;
import com.evnonor.pro.mvp.searchactivtiy.recycler.SearchRecyclerModel;

import java.io.File;
import java.util.ArrayList;

/**
 * One shared instance is built eagerly through the private constructor and reached through
 * getInstance. Queries do not use this object's own Application context; they go through Qamp's
 * context.
 */
public class MpVideo extends Application {
    private static final MpVideo ourInstance = new MpVideo();
    MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();

    public static MpVideo getInstance() {
        return ourInstance;
    }

    private MpVideo() {
    }

    /**
     * Appends one Folderlist for each distinct parent folder of the video rows to the caller's
     * list and returns that same list. Folders are deduplicated by absolute path only among the
     * paths seen in this call, so entries already in the list are not checked. For
     * /sdcard/Movies/a.mp4 and /sdcard/Movies/b.mp4, one entry named Movies with url
     * /sdcard/Movies is added, and its count comes from a second query for that folder.
     */
    public ArrayList<Folderlist> getDeviceFolder(ArrayList<Folderlist> folderlistList) {
        Cursor cursor = Qamp.getInstance().getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);

        ArrayList<String> parsefile = new ArrayList();

        // With no cursor or no rows, the list comes back unchanged.
        if (cursor != null && cursor.moveToFirst()) {
            int fileColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            do {
                String data = cursor.getString(fileColumn);
                File file = new File(data);
                // parsefile is a plain list, so each row costs a linear scan over the folders
                // found so far.
                if (!parsefile.contains(file.getParentFile().getAbsolutePath())) {
                    parsefile.add(file.getParentFile().getAbsolutePath());
                    String foldername = file.getParentFile().getName();
                    Folderlist folderlist = new Folderlist();
                    folderlist.setName(foldername);
                    folderlist.setUrl(file.getParentFile().getAbsolutePath());

                    String path = file.getParentFile().getAbsolutePath();
                    ReturnCallBackSongCountPic returnCallBackSongCountPic = getFilesCountAndPic(path);
                    folderlist.setFilecount(returnCallBackSongCountPic.fileCount);
                    folderlist.setSongImage(returnCallBackSongCountPic.songImage);

                    folderlistList.add(folderlist);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();

        return folderlistList;
    }

    /**
     * Counts the videos stored directly in the folder path. songImage is not set here, so callers
     * receive null for it. Any exception returns the count reached so far.
     */
    ReturnCallBackSongCountPic getFilesCountAndPic(String path) {
        ReturnCallBackSongCountPic returncallback = new ReturnCallBackSongCountPic();

        try {
            // DATA must start with path + "/" and hold no further "/", so files in subfolders and
            // in folders sharing the prefix, such as /sdcard/Movies2/a.mp4 for /sdcard/Movies, are
            // left out. A % or _ in the path still acts as a wildcard.
            String where = MediaStore.Files.FileColumns.DATA + " LIKE ? AND " + MediaStore.Files.FileColumns.DATA + " NOT LIKE ?";
            Cursor c = Qamp.getInstance().getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, where, new String[]{path + "/%", path + "/%/%"}, MediaStore.Audio.Media.TITLE);
            // The count is the number of rows the cursor walks, and a null cursor leaves it at 0.
            if (c != null && c.moveToFirst()) {
                do {
                    returncallback.fileCount += 1;
                } while (c.moveToNext());
            }
            if (c != null) c.close();
        } catch (Exception e) {

        }


        return returncallback;
    }

    /**
     * Uses the same folder match as getFilesCountAndPic and appends the rows to the given list
     * in TITLE order.
     */
    public ArrayList<Foldersonglist> getFolderSonglist(String path, ArrayList<Foldersonglist> folderSonglist) {
        String where = MediaStore.Files.FileColumns.DATA + " LIKE ? AND " + MediaStore.Files.FileColumns.DATA + " NOT LIKE ?";
        Cursor c = Qamp.getInstance().getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, where, new String[]{path + "/%", path + "/%/%"}, MediaStore.Audio.Media.TITLE);

        if (c != null && c.moveToFirst()) {
            do {

                // Each row becomes a Foldersonglist holding the title, album, artist, the duration
                // formatted by Func.setTime and the file's absolute path.
                Songmetadata songmetadata = Func.getSongMetaDataFastVideo(c);

                Foldersonglist obj = new Foldersonglist();

                obj.setName(songmetadata.getTitle());
                obj.setAlbum(songmetadata.getAlbum());
                obj.setArtist(songmetadata.getArtist());
                obj.setTime(Func.setTime(songmetadata.getDuration()));
                obj.setPath(songmetadata.getFile().getAbsolutePath());
                folderSonglist.add(obj);

            } while (c.moveToNext());
        }
        if (c != null) c.close();
        return folderSonglist;
    }

    /**
     * Fills the caller's object from the first row whose DATA equals url exactly, and returns the
     * object untouched when nothing matches. Unlike the list methods, it also copies getArtist_.
     */
    public Foldersonglist getFolderSong(String url, Foldersonglist folderSong) {
        Cursor c = Qamp.getInstance().getApplicationContext().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Files.FileColumns.DATA + " = ?",
                new String[]{url},
                MediaStore.Audio.Media.TITLE);

        if (c != null && c.moveToFirst()) {
            Songmetadata songmetadata = Func.getSongMetaDataVideo(c);

            folderSong.setName(songmetadata.getTitle());
            folderSong.setAlbum(songmetadata.getAlbum());
            folderSong.setAlbum(songmetadata.getAlbum());
            folderSong.setArtist(songmetadata.getArtist());
            folderSong.setArtist_(songmetadata.getArtist_());
            folderSong.setTime(Func.setTime(songmetadata.getDuration()));
            folderSong.setPath(songmetadata.getFile().getAbsolutePath());
        }
        if (c != null) c.close();

        return folderSong;
    }

    /**
     * Does the same lookup as getFolderSong but on a new object, so a path with no row yields an
     * empty Foldersonglist rather than null.
     */
    public Foldersonglist getFolderSong2(String url) {
        Foldersonglist folderSong = new Foldersonglist();
        Cursor c = Qamp.getInstance().getApplicationContext().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Files.FileColumns.DATA + " = ?",
                new String[]{url},
                MediaStore.Audio.Media.TITLE);

        if (c != null && c.moveToFirst()) {
            Songmetadata songmetadata = Func.getSongMetaDataVideo(c);

            folderSong.setName(songmetadata.getTitle());
            folderSong.setAlbum(songmetadata.getAlbum());
            folderSong.setAlbum(songmetadata.getAlbum());
            folderSong.setArtist(songmetadata.getArtist());
            folderSong.setArtist_(songmetadata.getArtist_());
            folderSong.setTime(Func.setTime(songmetadata.getDuration()));
            folderSong.setPath(songmetadata.getFile().getAbsolutePath());
        }
        if (c != null) c.close();

        return folderSong;
    }

    /**
     * Returns a fresh, unflagged Songmetadata when no row matches; only a found row is marked as
     * video.
     */
    public Songmetadata getFolderSongMetadata(String url) {
        Songmetadata songmetadata = new Songmetadata();
        Cursor c = Qamp.getInstance().getApplicationContext().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Files.FileColumns.DATA + " = ?",
                new String[]{url},
                MediaStore.Audio.Media.TITLE);

        if (c != null && c.moveToFirst()) {
            songmetadata = Func.getSongMetaDataVideo(c);
            songmetadata.setIsvideo(true);
        }
        if (c != null) c.close();

        return songmetadata;
    }

    /**
     * Filters the video table by MIME type "video/mp4" and takes the first row by title. It
     * returns blank metadata when nothing matches.
     */
    public Songmetadata getFolderOneSongMetadata() {
        Songmetadata songmetadata = new Songmetadata();
        Cursor c = Qamp.getInstance().getApplicationContext().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Audio.Media.MIME_TYPE + " = ?",
                new String[]{"video/mp4"},
                MediaStore.Audio.Media.TITLE);

        if (c != null && c.moveToFirst()) {
            songmetadata = Func.getSongMetaDataVideo(c);
            songmetadata.setIsvideo(true);
        }
        if (c != null) c.close();

        return songmetadata;
    }

    /**
     * Appends every row of the video table, in TITLE order, to the caller's list, with the same
     * fields as getFolderSonglist.
     */
    public ArrayList<Foldersonglist> getFolderAllSonglist(ArrayList<Foldersonglist> folderSonglist) {
        Cursor c = Qamp.getInstance().getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.TITLE);

        if (c != null && c.moveToFirst()) {
            do {

                Songmetadata songmetadata = Func.getSongMetaDataFastVideo(c);

                Foldersonglist obj = new Foldersonglist();

                obj.setName(songmetadata.getTitle());
                obj.setAlbum(songmetadata.getAlbum());
                obj.setArtist(songmetadata.getArtist());
                obj.setTime(Func.setTime(songmetadata.getDuration()));
                obj.setPath(songmetadata.getFile().getAbsolutePath());
                folderSonglist.add(obj);

            } while (c.moveToNext());
        }
        if (c != null) c.close();
        return folderSonglist;
    }

    /**
     * Rebuilds the cached queue in its stored order with one query per path through
     * getFolderSong2. A path missing from the store still takes a slot as an empty entry, and with
     * no cached queue the list is empty.
     */
    public ArrayList<Foldersonglist> getQueueList() {

        ArrayList<Foldersonglist> queue = new ArrayList<>();

        PlaylistQueue playlistQueue = new QueuelistCache().pullObject();
        if (playlistQueue != null) {
            for (String url : playlistQueue.getList()) {
                queue.add(getFolderSong2(url));
            }
        }

        return queue;
    }


    public ArrayList<SearchRecyclerModel> searchSong(String keyword) {
        // Doubling single quotes lets the keyword sit inside the quoted SQL literals below, so
        // Rock'n becomes Rock''n. A % or _ in the keyword still acts as a LIKE wildcard.
        keyword = keyword.replaceAll("'", "''");
        ArrayList<SearchRecyclerModel> data = new ArrayList<>();
        // Matches the keyword anywhere in the title, album or artist. The rows are read with
        // getSongMetaDataFast, not the video variant used by the other methods here.
        String where = MediaStore.Audio.Media.TITLE + " LIKE '%" + keyword + "%' or " + MediaStore.Audio.Media.ALBUM + " LIKE '%" + keyword + "%' or " + MediaStore.Audio.Media.ARTIST + " LIKE '%" + keyword + "%'" ;
        Cursor c = Qamp.getInstance().getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, where, null, MediaStore.Audio.Media.TITLE);

        if (c != null && c.moveToFirst()) {
            do {


                Songmetadata songmetadata = Func.getSongMetaDataFast(c);

                SearchRecyclerModel obj = new SearchRecyclerModel();

                obj.setName(songmetadata.getTitle());
                obj.setAlbum(songmetadata.getAlbum());
                obj.setArtist(songmetadata.getArtist());
                obj.setTime(Func.setTime(songmetadata.getDuration()));
                obj.setPath(songmetadata.getFile().getAbsolutePath());
                data.add(obj);

            } while (c.moveToNext());
        }
        if (c != null) c.close();
        return data;
    }


    public void delete(String url) {
        // Removes the store rows whose DATA equals url; the number of deleted rows that delete
        // returns is not used.
        Qamp.getInstance().getApplicationContext().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.DATA + " = ?", new String[]{url});
    }

    /**
     * Pairs a folder's count with an image so getFilesCountAndPic can return both at once.
     */
    class ReturnCallBackSongCountPic {
        public int fileCount = 0;
        public Bitmap songImage;
    }
}
