/*
 * Reads the device's videos from the MediaStore external video table through Qamp's application
 * context and turns rows into the app's list and metadata models. getDeviceFolder walks every
 * video to build one Folderlist per distinct parent folder, and asks getFilesCountAndPic for each
 * folder's direct count. The list, single-path and search methods convert rows through Func
 * helpers, with Func.setTime for durations. getQueueList rebuilds the saved queue by looking up
 * each stored path with getFolderSong2. getDeviceFolder, getFolderSonglist and
 * getFolderAllSonglist append to the list the caller passes and return that same list, and each
 * query method closes its cursor once it has read it.
 */
package com.evnonor.singleton;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.evnonor.cachelist.QueuelistCache;
import com.evnonor.components.Func;
import com.evnonor.model.Folderlist;
import com.evnonor.model.Foldersonglist;
import com.evnonor.model.PlaylistQueue;
import com.evnonor.model.Songmetadata;
import com.evnonor.mvp.searchactivtiy.recycler.SearchRecyclerModel;

import java.io.File;
import java.util.ArrayList;

public class MpVideo extends Application {
    /**
     * The one object is built here at class load with the private constructor, and getInstance
     * always returns it. Because it is created with new rather than by the system, its methods
     * take their context from Qamp instead of from this object.
     */
    private static final MpVideo ourInstance = new MpVideo();

    public static MpVideo getInstance() {
        return ourInstance;
    }

    private MpVideo() {
    }
    MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();

    /**
     * Folders appear in the order the unsorted query first meets them, and folderispresent records
     * each parent's absolute path so that later rows from the same folder are skipped. For rows
     * /sdcard/A/x.mp4, /sdcard/B/y.mp4 and /sdcard/A/z.mp4, entries A and B are added and the
     * third row is passed over. Each new folder costs one extra count query.
     */
    public ArrayList<Folderlist> getDeviceFolder(ArrayList<Folderlist> folderList) {
        Context context = Qamp.getInstance().getApplicationContext();
        ContentResolver musicResolver = context.getContentResolver();
        Uri musicUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor musicCursor = musicResolver.query(musicUri, null, null, null, null);
        ArrayList<String> folderispresent = new ArrayList<String>();
        // An empty or failed query leaves the caller's list unchanged.
        if (musicCursor != null && musicCursor.moveToFirst()) {
            // getColumnIndexOrThrow throws if the DATA column is absent, so that error reaches the
            // caller.
            int pathcolumn = musicCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            //add each distinct parent folder to list
            do {
                String path = musicCursor.getString(pathcolumn);
                File file = new File(path);
                if (!folderispresent.contains(file.getParentFile().getAbsolutePath()) ) {
                    folderispresent.add(file.getParentFile().getAbsolutePath());
                    String fname=file.getParentFile().getName();
                    Folderlist item = new Folderlist();
                    item.setName(fname);
                    item.setUrl(file.getParentFile().getAbsolutePath());
                    // The count covers the videos directly in this folder, not nested folders.
                    ReturnCallBackSongCountPic videoc = getFilesCountAndPic(file.getParentFile().getAbsolutePath());
                    item.setFilecount(videoc.fileCount);
                    item.setSongImage(videoc.songImage);
                    folderList.add(item);
                }

            }
            while (musicCursor.moveToNext());
        }
        if (musicCursor != null) musicCursor.close();
        return folderList;
    }
    /**
     * Counts the videos stored directly in the given folder path. Any exception is swallowed and
     * the count reached so far is returned, which is 0 if the query failed.
     */
    ReturnCallBackSongCountPic getFilesCountAndPic(String path) {
        // fileCount starts at 0, so a folder with no matching rows reports 0.
        ReturnCallBackSongCountPic cb=new ReturnCallBackSongCountPic();
        try {
            // DATA must be the path, a "/" and a file name, so nested folders and folders sharing
            // the prefix, such as /sdcard/Movies2 for /sdcard/Movies, are left out.
            String mSelectionClause = MediaStore.Video.Media.DATA + " LIKE ? AND " + MediaStore.Video.Media.DATA + " NOT LIKE ?";
            // For /sdcard/Movies, the row /sdcard/Movies/a.mp4 matches the first pattern but not
            // the second, so it is counted. The row /sdcard/Movies/sub/b.mp4 matches both patterns
            // and is dropped.
            String[] selectionArgs = {path + "/%", path + "/%/%"};
            Context context = Qamp.getInstance().getApplicationContext();
            ContentResolver musicResolver = context.getContentResolver();
            Uri musicUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            Cursor musicCursor = musicResolver.query(musicUri, null, mSelectionClause, selectionArgs, MediaStore.Video.Media.TITLE);
            if (musicCursor != null && musicCursor.moveToFirst()) {
                // Rows are counted by stepping through them one by one, and the title sort order
                // has no effect on the count.
                do {
                    cb.fileCount++;
                } while (musicCursor.moveToNext());
            }
            if (musicCursor != null) musicCursor.close();
        } catch (Exception e) {
        }
        return  cb;
    }

    /**
     * Pairs a count with a bitmap; getFilesCountAndPic fills only fileCount, and getDeviceFolder
     * copies both fields into each Folderlist.
     */
    class ReturnCallBackSongCountPic {
        public int fileCount=0;
        public Bitmap songImage;
    }

    /**
     * Appends every video stored directly in folderUrl to the caller's list, sorted by title, and
     * returns that list. The folder is matched as in getFilesCountAndPic. Unlike that method,
     * nothing is caught here, so a failing query or row throws to the caller.
     */
    public ArrayList<Foldersonglist> getFolderSonglist(String folderUrl, ArrayList<Foldersonglist> songArrayList) {
        String mSelectionClause = MediaStore.Video.Media.DATA + " LIKE ? AND " + MediaStore.Video.Media.DATA + " NOT LIKE ?";
        String[] selectionArgs = {folderUrl + "/%", folderUrl + "/%/%"};
        Context context = Qamp.getInstance().getApplicationContext();
        ContentResolver musicResolver = context.getContentResolver();
        Uri musicUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor musicCursor = musicResolver.query(musicUri, null, mSelectionClause, selectionArgs, MediaStore.Video.Media.TITLE);

        if (musicCursor != null && musicCursor.moveToFirst()) {
            do {
                // getSongMetaDataFastVideo maps the current row, and only the title, album,
                // artist, formatted duration and absolute path are copied into the item.
                final Songmetadata currentFileMetaData = Func.getSongMetaDataFastVideo(musicCursor);
                Foldersonglist item = new Foldersonglist();
                item.setName(currentFileMetaData.getTitle());
                item.setAlbum(currentFileMetaData.getAlbum());
                item.setArtist(currentFileMetaData.getArtist());
                // Func.setTime turns the row's duration into the display string stored on the
                // item.
                item.setTime(Func.setTime(currentFileMetaData.getDuration()));
                item.setPath(currentFileMetaData.getFile().getAbsolutePath());
                songArrayList.add(item);
            }
            while (musicCursor.moveToNext());
        }
        if (musicCursor != null) musicCursor.close();
        return songArrayList;
    }

    /**
     * Fills the caller's item from the row whose DATA equals the exact path, using the fuller
     * getSongMetaDataVideo mapping, which also supplies artist_. When no row matches, the item
     * comes back untouched. When several rows match, only the first in title order is used.
     */
    public Foldersonglist getFolderSong(String filepathid, Foldersonglist item) {
        String mSelectionClause = MediaStore.Video.Media.DATA + " = ?";
        String[] selectionArgs = {filepathid};
        Context context = Qamp.getInstance().getApplicationContext();
        ContentResolver musicResolver = context.getContentResolver();
        Uri musicUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor musicCursor = musicResolver.query(musicUri, null, mSelectionClause, selectionArgs, MediaStore.Video.Media.TITLE);

        if (musicCursor != null && musicCursor.moveToFirst()) {
                final Songmetadata currentFileMetaData = Func.getSongMetaDataVideo(musicCursor);
                item.setName(currentFileMetaData.getTitle());
                item.setAlbum(currentFileMetaData.getAlbum());
                item.setAlbum(currentFileMetaData.getAlbum());
                item.setArtist(currentFileMetaData.getArtist());
                item.setArtist_(currentFileMetaData.getArtist_());
                item.setTime(Func.setTime(currentFileMetaData.getDuration()));
                item.setPath(currentFileMetaData.getFile().getAbsolutePath());
        }
        if (musicCursor != null) musicCursor.close();
        return item;
    }

    /**
     * Performs the same lookup as getFolderSong, but into a new Foldersonglist, so an unknown path
     * yields an item whose fields were never set. getQueueList adds that item as it is.
     */
    public Foldersonglist getFolderSong2(String filepathid) {
        Foldersonglist item = new Foldersonglist();
        String mSelectionClause = MediaStore.Video.Media.DATA + " = ?";
        String[] selectionArgs = {filepathid};
        Context context = Qamp.getInstance().getApplicationContext();
        ContentResolver musicResolver = context.getContentResolver();
        Uri musicUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor musicCursor = musicResolver.query(musicUri, null, mSelectionClause, selectionArgs, MediaStore.Video.Media.TITLE);

        if (musicCursor != null && musicCursor.moveToFirst()) {
            final Songmetadata currentFileMetaData = Func.getSongMetaDataVideo(musicCursor);
            item.setName(currentFileMetaData.getTitle());
            item.setAlbum(currentFileMetaData.getAlbum());
            item.setAlbum(currentFileMetaData.getAlbum());
            item.setArtist(currentFileMetaData.getArtist());
            item.setArtist_(currentFileMetaData.getArtist_());
            item.setTime(Func.setTime(currentFileMetaData.getDuration()));
            item.setPath(currentFileMetaData.getFile().getAbsolutePath());
        }
        if (musicCursor != null) musicCursor.close();
        return item;
    }

    /**
     * Returns the metadata of the row matching the exact path, marked as video. With no match it
     * returns a fresh Songmetadata on which setIsvideo was never called.
     */
    public Songmetadata getFolderSongMetadata(String filepathid) {
        Songmetadata currentFileMetaData = new Songmetadata();
        String mSelectionClause = MediaStore.Video.Media.DATA + " = ?";
        String[] selectionArgs = {filepathid};
        Context context = Qamp.getInstance().getApplicationContext();
        ContentResolver musicResolver = context.getContentResolver();
        Uri musicUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor musicCursor = musicResolver.query(musicUri, null, mSelectionClause, selectionArgs, MediaStore.Video.Media.TITLE);

        if (musicCursor != null && musicCursor.moveToFirst()) {
            currentFileMetaData = Func.getSongMetaDataVideo(musicCursor);
            currentFileMetaData.setIsvideo(true);
        }
        if (musicCursor != null) musicCursor.close();
        return currentFileMetaData;
    }

    /**
     * Returns the first row whose MIME type is video/mp4, in title order, marked as video; for mp4
     * titles "b" and "a" it picks "a". Rows of other types are filtered out, and with no mp4 row a
     * fresh Songmetadata comes back.
     */
    public Songmetadata getFolderOneSongMetadata() {
        Songmetadata currentFileMetaData = new Songmetadata();
        String mSelectionClause = MediaStore.Video.Media.MIME_TYPE + " = ?";
        String[] selectionArgs = {"video/mp4"};
        Context context = Qamp.getInstance().getApplicationContext();
        ContentResolver musicResolver = context.getContentResolver();
        Uri musicUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor musicCursor = musicResolver.query(musicUri, null, mSelectionClause, selectionArgs, MediaStore.Video.Media.TITLE);
        if (musicCursor != null && musicCursor.moveToFirst()) {
            currentFileMetaData = Func.getSongMetaDataVideo(musicCursor);
            currentFileMetaData.setIsvideo(true);
        }
        if (musicCursor != null) musicCursor.close();
        return currentFileMetaData;
    }

    /**
     * Appends every video in the store, with no folder filter and in title order, mapping rows the
     * same way as getFolderSonglist.
     */
    public ArrayList<Foldersonglist> getFolderAllSonglist(ArrayList<Foldersonglist> songArrayList) {
        ContentResolver musicResolver = Qamp.getInstance().getApplicationContext().getContentResolver();
        Uri musicUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor musicCursor = musicResolver.query(musicUri, null, null, null, MediaStore.Video.Media.TITLE);
        if (musicCursor != null && musicCursor.moveToFirst()) {
            do {
                final Songmetadata currentFileMetaData = Func.getSongMetaDataFastVideo(musicCursor);
                Foldersonglist item = new Foldersonglist();
                item.setName(currentFileMetaData.getTitle());
                item.setAlbum(currentFileMetaData.getAlbum());
                item.setArtist(currentFileMetaData.getArtist());
                item.setTime(Func.setTime(currentFileMetaData.getDuration()));
                item.setPath(currentFileMetaData.getFile().getAbsolutePath());
                songArrayList.add(item);
            }
            while (musicCursor.moveToNext());
        }
        if (musicCursor != null) musicCursor.close();
        return songArrayList;
    }

    /**
     * QueuelistCache.pullObject supplies the saved queue, and a null result gives an empty list.
     */
    public ArrayList<Foldersonglist> getQueueList() {
        ArrayList<Foldersonglist> queue = new ArrayList<>();
        QueuelistCache queuelistCache = new QueuelistCache();
        PlaylistQueue playlistHelper = queuelistCache.pullObject();
        if (playlistHelper != null) {
            // Each stored path costs one query. The output keeps the queue's order, and includes
            // an entry for each path no longer in the store.
            for (String url : playlistHelper.getList()) {
                queue.add(getFolderSong2(url));
            }
        }
        return queue;
    }

    /**
     * Matches videos whose title, album or artist contains the keyword anywhere, in title order. A
     * null keyword throws at replaceAll.
     */
    public ArrayList<SearchRecyclerModel> searchSong(String keyword) {
        // The keyword is written into the clause itself rather than passed as a selection
        // argument, so each single quote is doubled to stay inside the SQL string literal. For
        // example, Don't becomes Don''t and the clause reads '%Don''t%'.
        keyword=keyword.replaceAll("'", "''");
        ArrayList<SearchRecyclerModel> searchlist = new ArrayList<> ();
        String mSelectionClause = MediaStore.Video.Media.TITLE + " LIKE " + "'%" + keyword + "%'" + " or " +
                MediaStore.Video.Media.ALBUM + " LIKE " + "'%" + keyword + "%'" + " or " +
                MediaStore.Video.Media.ARTIST + " LIKE " + "'%" + keyword + "%'";
         ContentResolver musicResolver = Qamp.getInstance().getApplicationContext().getContentResolver();
        Uri musicUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor musicCursor = musicResolver.query(musicUri, null, mSelectionClause, null, MediaStore.Video.Media.TITLE);
        if (musicCursor != null && musicCursor.moveToFirst()) {
            do {
                // Each row becomes a SearchRecyclerModel with the same five fields the folder
                // lists use.
                final Songmetadata currentFileMetaData = Func.getSongMetaDataFast(musicCursor);
                SearchRecyclerModel item = new SearchRecyclerModel();
                item.setName(currentFileMetaData.getTitle());
                item.setAlbum(currentFileMetaData.getAlbum());
                item.setArtist(currentFileMetaData.getArtist());
                item.setTime(Func.setTime(currentFileMetaData.getDuration()));
                item.setPath(currentFileMetaData.getFile().getAbsolutePath());
                searchlist.add(item);
            }
            while (musicCursor.moveToNext());
        }
        if (musicCursor != null) musicCursor.close();
        return searchlist;

    }


    /**
     * Removes the store row whose DATA equals the given path. The count of deleted rows is
     * discarded, so a path with no row passes silently.
     */
    public void delete(String fileUri) {
        String mSelectionClause = MediaStore.Video.Media.DATA + " = ?";
        String[] selectionArgs = {fileUri};
        Qamp.getInstance().getApplicationContext().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,mSelectionClause, selectionArgs);
    }
}
