/*
 * Reads the device's audio library from MediaStore's external audio and album tables and turns the
 * rows into the app's list models for the folder, artist, album, queue and search screens. Each
 * method makes its own ContentResolver query through Qamp's application context, walks the cursor,
 * maps each row through Func's metadata helpers, and then closes the cursor. Only the static
 * instance is kept between calls, so every call scans the library again. The artist, album and
 * folder lists make one extra counting query for each entry. getFolderAndSonglist builds a nested
 * map from a folder name to a child folder name to songs, and getFolderInSonglist reads from that
 * map.
 */
package com.evnonor.pro.singleton;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.evnonor.pro.cachelist.QueuelistCache;
import com.evnonor.pro.components.Func;
import com.evnonor.pro.model.Albumlist;
import com.evnonor.pro.model.Artistlist;
import com.evnonor.pro.model.FolderAndSonglist;
import com.evnonor.pro.model.Folderlist;
import com.evnonor.pro.model.Foldersonglist;
import com.evnonor.pro.model.PlaylistQueue;
import com.evnonor.pro.model.Songmetadata;
import com.evnonor.pro.mvp.searchactivtiy.recycler.SearchRecyclerModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Besides the single static instance there are no fields. The private constructor leaves
 * getInstance as the only way to reach the object, and every query takes its ContentResolver from
 * Qamp rather than from this object.
 */
public class Mp extends Application {

    private final static Mp ourInstance = new Mp();

    /**
     * Returns the instance built by the static initializer, which is the only place the private
     * constructor is called.
     */
    public static Mp getInstance() {
        return ourInstance;
    }

    private Mp() {
    }

    //  Folder and Song

    public ArrayList<Foldersonglist> getFolderInSonglist(String key) {
        // Rebuilds the whole folder map on every call, then keeps only the inner entry keyed by
        // the empty string. That entry holds the songs stored directly in the folder named key:
        // for /Music/Rock/a.mp3 the song sits in model["Rock"][""], so key "Rock" returns it. The
        // loop needs model.get(key) to be non-null, and songs at the storage root are found with
        // key "".
        HashMap<String, HashMap<String, ArrayList<FolderAndSonglist>>> model = getFolderAndSonglist();
        HashMap<String, ArrayList<FolderAndSonglist>> songlist = model.get(key);
        ArrayList<Foldersonglist> m = new ArrayList<Foldersonglist>();

        // An inner map has at most one empty key, so at most one list is copied; the other entries
        // are subfolders.
        for (Map.Entry<String, ArrayList<FolderAndSonglist>> item : songlist.entrySet()) {
            if (item.getKey().equals("")) {
                for (FolderAndSonglist inneritem : item.getValue()) {
                    Foldersonglist fsonglist = new Foldersonglist();
                    fsonglist.setAlbum(inneritem.getAlbum());
                    fsonglist.setArtist(inneritem.getArtist());
                    fsonglist.setArtist_(inneritem.getArtist_());
                    fsonglist.setName(inneritem.getName());
                    fsonglist.setPath(inneritem.getPath());
                    fsonglist.setTime(inneritem.getTime());
                    m.add(fsonglist);
                }
            }
        }

        return m;
    }


    /**
     * Scans every audio row in case-insensitive title order and files each song under pairs of
     * folder names taken from its path below the external storage root. The outer key is a folder
     * and the inner key is one of its children, and the song's own folder also gets an inner entry
     * keyed by the empty string. Folders are keyed by name alone, so same-named folders in
     * different places share one entry, and a song is added once for each level of its path.
     */
    public HashMap<String, HashMap<String, ArrayList<FolderAndSonglist>>> getFolderAndSonglist() {
        HashMap<String, HashMap<String, ArrayList<FolderAndSonglist>>> s = new HashMap<>();
        // This prefix is stripped from each path so the split starts at the first folder below
        // storage. A path outside this root keeps its full prefix and therefore yields more
        // levels.
        String root_sd = Environment.getExternalStorageDirectory().toString();
        ContentResolver musicResolver = Qamp.getInstance().getApplicationContext().getContentResolver();
        Uri musicUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // A null projection returns every column, whatever Func.getSongMetaDataFast reads from the
        // row.
        Cursor musicCursor = musicResolver.query(musicUri, null, null, null, "LOWER(title)");

        // When moveToFirst is false the library is empty and the empty map is returned.
        if (musicCursor != null && musicCursor.moveToFirst()) {
            int datacol = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            do {
                Songmetadata d = Func.getSongMetaDataFast(musicCursor);
                String songpath = musicCursor.getString(datacol);

                //  split the path relative to the storage root into folder names
                File f1 = new File(songpath);
                String path = f1.getAbsolutePath();
                path = path.replace(root_sd, "");
                // The leading slash makes element 0 empty. For example, /Music/Rock/a.mp3 splits
                // into "", Music, Rock, a.mp3 (length 4), with the file name last.
                String spaths[] = path.split("/");

                // Walks from the deepest level upward. At each k, temp is the folder at index k-2
                // and temp2 is its parent at k-3, or empty above the root. For the length-4
                // example, k=4 gives (Rock, Music), k=3 gives (Music, ""), k=2 gives ("", "") and
                // is skipped, and k=1 and k=0 continue at once.
                for (int k = spaths.length; k >= 0; k--) {
                    String temp = "", temp2 = "";
                    if (k - 2 >= 0) {
                        temp = spaths[k - 2];
                    } else {
                        continue;
                    }
                    if (k - 3 >= 0) {
                        temp2 = spaths[k - 3];
                    }

                    // A pair passes unless both names are empty. The exception is the deepest
                    // level, where an all-empty pair means the file sits at the root itself:
                    // /a.mp3 splits to "", a.mp3 and lands in model[""][""].
                    if (!temp.concat(temp2).equals("") || (temp.concat(temp2).equals("") && spaths.length == k)) {
                        // At the deepest level temp is the song's own folder. The song goes under
                        // its parent (Music -> Rock) and, for a non-root folder, also under Rock
                        // -> "" so that getFolderInSonglist can find it.
                        if (spaths.length == k) {
                            s = addFolderSong(false, temp, temp2, d, s);
                            if (!temp.equals("")) {
                                s = addFolderSong(true, "", temp, d, s);
                            }
                        } else {
                            // Higher levels record the song under each ancestor pair, such as ""
                            // -> Music in the example. This way an outer folder's inner map also
                            // lists its subfolders.
                            s = addFolderSong(true, temp, temp2, d, s);
                        }
                    }
                }

            } while (musicCursor.moveToNext());

        }
        // The cursor is closed even when it had no rows, since only a null cursor skips this.
        if (musicCursor != null) musicCursor.close();
        return s;
    }


    /**
     * Appends one song to model[key2][key], creating the inner map or the list when missing. The
     * map is changed in place; the puts back only re-store the same objects.
     * issub only decides whether parentFolder is set when key2 has no entry yet.
     */
    private HashMap<String, HashMap<String, ArrayList<FolderAndSonglist>>> addFolderSong(boolean issub, String key, String key2, Songmetadata data, HashMap<String, HashMap<String, ArrayList<FolderAndSonglist>>> model) {
        // model is the caller's own map, so returning it only lets the scan reassign s to the same
        // object.
        HashMap<String, ArrayList<FolderAndSonglist>> temphashmap2 = model.get(key2);

        // There are no braces here, so the whole inner if/else is the body of if (issub), and the
        // else further down pairs with issub, not with the null check.
        if (issub)
            //  if subparent true then this search is for subparent
            if (temphashmap2 != null) {
                ArrayList<FolderAndSonglist> tempdata = temphashmap2.get(key);
                if (tempdata != null) {
                    //  add into subitem into arraylist
                    //  and add into hashmap and return
                    FolderAndSonglist f = new FolderAndSonglist();
                    f.setName(data.getTitle());
                    f.setAlbum(data.getAlbum());

                    f.setArtist(data.getArtist());
                    String time = Func.setTime(data.getDuration());
                    f.setTime(time);
                    String path = data.getFile().getAbsolutePath();
                    f.setPath(path);
                    // Records the outer key under which this entry was filed.
                    f.setParentFolder(key2);

                    tempdata.add(f);
                    HashMap<String, ArrayList<FolderAndSonglist>> temphashmodel = model.get(key2);
                    temphashmodel.put(key, tempdata);
                    model.put(key2, temphashmodel);
                } else {
                    //  create a new subitem list
                    ArrayList<FolderAndSonglist> tempdata2 = new ArrayList<>();
                    //  add into subitem into arraylist
                    //  and add into hashmap and return
                    FolderAndSonglist f = new FolderAndSonglist();
                    f.setName(data.getTitle());
                    f.setAlbum(data.getAlbum());

                    f.setArtist(data.getArtist());
                    String time = Func.setTime(data.getDuration());
                    f.setTime(time);
                    String path = data.getFile().getAbsolutePath();
                    f.setPath(path);
                    f.setParentFolder(key2);
                    tempdata2.add(f);
                    HashMap<String, ArrayList<FolderAndSonglist>> temphashmodel = model.get(key2);

                    if (temphashmodel == null) {
                        temphashmodel = new HashMap<>();
                        temphashmodel.put(key, tempdata2);
                    } else {
                        temphashmodel.put(key, tempdata2);
                    }
                    model.put(key2, temphashmodel);
                    // The early returns and the final return all hand back the same model object.
                    return model;
                }
            } else {
                //  create a new parent subitem hashmap
                ArrayList<FolderAndSonglist> tempdata2 = new ArrayList<>();
                //  add into subitem into arraylist
                //  and add into hashmap and return
                FolderAndSonglist f = new FolderAndSonglist();
                f.setName(data.getTitle());
                f.setAlbum(data.getAlbum());

                f.setArtist(data.getArtist());
                String time = Func.setTime(data.getDuration());
                f.setTime(time);
                String path = data.getFile().getAbsolutePath();
                f.setPath(path);
                f.setParentFolder(key2);

                tempdata2.add(f);
                HashMap<String, ArrayList<FolderAndSonglist>> t4 = new HashMap<>();
                t4.put(key, tempdata2);
                model.put(key2, t4);
                return model;
            }
        else {
            // The non-sub case handles the same three situations in order: appending to an
            // existing list, adding a new list to an existing inner map, or creating the inner
            // map.
            if (temphashmap2 != null && temphashmap2.get(key) != null) {
                ArrayList<FolderAndSonglist> tempdata = temphashmap2.get(key);
                //  add into subitem into arraylist
                //  and add into hashmap and return
                FolderAndSonglist f = new FolderAndSonglist();
                f.setName(data.getTitle());
                f.setAlbum(data.getAlbum());

                f.setArtist(data.getArtist());
                String time = Func.setTime(data.getDuration());
                f.setTime(time);
                String path = data.getFile().getAbsolutePath();
                f.setPath(path);
                f.setParentFolder(key2);
                tempdata.add(f);
                HashMap<String, ArrayList<FolderAndSonglist>> temphashmodel = model.get(key2);

                temphashmodel.put(key, tempdata);
                model.put(key2, temphashmodel);
            } else {
                if (temphashmap2 != null) {
                    //  create a new subitem list
                    ArrayList<FolderAndSonglist> tempdata2 = new ArrayList<>();
                    //  add into subitem into arraylist
                    //  and add into hashmap and return
                    FolderAndSonglist f = new FolderAndSonglist();
                    f.setName(data.getTitle());
                    f.setAlbum(data.getAlbum());

                    f.setArtist(data.getArtist());
                    String time = Func.setTime(data.getDuration());
                    f.setTime(time);
                    String path = data.getFile().getAbsolutePath();
                    f.setPath(path);
                    f.setParentFolder(key2);
                    tempdata2.add(f);
                    temphashmap2.put(key, tempdata2);
                    model.put(key2, temphashmap2);
                } else {
                    //  create a new parent subitem hashmap
                    ArrayList<FolderAndSonglist> tempdata2 = new ArrayList<>();
                    //  add into subitem into arraylist
                    //  and add into hashmap and return
                    FolderAndSonglist f = new FolderAndSonglist();
                    f.setName(data.getTitle());
                    f.setAlbum(data.getAlbum());

                    f.setArtist(data.getArtist());
                    String time = Func.setTime(data.getDuration());
                    f.setTime(time);
                    String path = data.getFile().getAbsolutePath();
                    f.setPath(path);

                    tempdata2.add(f);
                    HashMap<String, ArrayList<FolderAndSonglist>> t2 = new HashMap<>();
                    t2.put(key, tempdata2);
                    model.put(key2, t2);
                    return model;
                }
            }

        }
        // Reached after appending to an existing list in either mode.
        return model;
    }

    //  Artist

    public ArrayList<Artistlist> getArtistlist() {
        // Builds one Artistlist for each distinct artist name found on album rows, in ascending
        // artist order, each with a song count from a separate query.
        ArrayList<Artistlist> artistlist = new ArrayList<Artistlist>();
        ContentResolver musicResolver = Qamp.getInstance().getApplicationContext().getContentResolver();
        Uri musicUri = android.provider.MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        // The projection names the column through Media.ARTIST, which has the same column name as
        // the album table's artist. As a result, artists come from album rows, and an artist
        // appears only if some album row names it.
        Cursor musicCursor = musicResolver.query(musicUri, new String[]{MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Media.ARTIST}, null, null, MediaStore.Audio.Media.ARTIST + " ASC");


        //  get artist list
        if (musicCursor != null && musicCursor.moveToFirst()) {
            // Holds the names seen so far. contains compares by equals, so a name shared by
            // several albums is listed once, at its first row. A null artist is also kept once,
            // and getArtistSongCount reports 0 for it.
            ArrayList<String> tempart = new ArrayList<>();
            do {
                String artist = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                if (!tempart.contains(artist)) {
                    Artistlist temp = new Artistlist();
                    temp.setName(artist);
                    tempart.add(artist);
                    // Counts the songs whose artist is exactly this name.
                    temp.setSongcount(getArtistSongCount(musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST))).toString());

                    artistlist.add(temp);
                }

            } while (musicCursor.moveToNext());

        }
        if (musicCursor != null) musicCursor.close();

        return artistlist;

    }


    public Integer getArtistSongCount(String key) {
        // A null name counts as no songs, and no query is made.
        if (key == null) {
            return 0;
        }
        int count = 0;
        ContentResolver musicResolver = Qamp.getInstance().getApplicationContext().getContentResolver();
        // The name is a bound argument and must match the whole field.
        String where = MediaStore.Audio.Media.ARTIST + " = ?";
        // The loop counts the matching rows one at a time, so the result equals the number of
        // audio rows whose artist is exactly key.
        Cursor musicCursor = musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, where, new String[]{key}, null);
        if (musicCursor != null && musicCursor.moveToFirst()) {
            do {
                count++;
            } while (musicCursor.moveToNext());
        }
        if (musicCursor != null) musicCursor.close();

        return count;

    }

    /**
     * key must not be null. As in getArtistSongCount, only songs whose artist is exactly key are
     * listed.
     */
    public ArrayList<Foldersonglist> getArtistSongList(String key) {
        // Each matching row becomes a Foldersonglist with title, album, artist, formatted duration
        // and absolute path. No sort order is given, so rows come in the provider's default order.
        ArrayList<Foldersonglist> songlist = new ArrayList<Foldersonglist>();

        ContentResolver musicResolver = Qamp.getInstance().getApplicationContext().getContentResolver();
        String where = MediaStore.Audio.Media.ARTIST + " = ?";
        Cursor musicCursor = musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, where, new String[]{key}, null);

        if (musicCursor != null && musicCursor.moveToFirst()) {
            do {
                Songmetadata metadata = Func.getSongMetaDataFast(musicCursor);
                Foldersonglist m = new Foldersonglist();
                m.setName(metadata.getTitle());
                m.setAlbum(metadata.getAlbum());
                m.setArtist(metadata.getArtist());
                String duration = Func.setTime(metadata.getDuration());
                m.setTime(duration);
                m.setPath(metadata.getFile().getAbsolutePath());
                songlist.add(m);

            } while (musicCursor.moveToNext());
        }
        if (musicCursor != null) musicCursor.close();
        return songlist;

    }

    //  Album

    public ArrayList<Albumlist> getAlbumlist() {
        // Album rows are sorted by title, and titles are deduplicated. Two albums with the same
        // title by different artists therefore appear once, showing the artist of the first row,
        // and the count covers both because getAlbumSongCount matches on title alone.
        ArrayList<Albumlist> albumlist = new ArrayList<Albumlist>();
        ContentResolver musicResolver = Qamp.getInstance().getApplicationContext().getContentResolver();
        Uri musicUri = android.provider.MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        Cursor musicCursor = musicResolver.query(musicUri, new String[]{
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.ALBUM_ART,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS
        }, null, null, MediaStore.Audio.Media.ALBUM + " ASC");

        //  get album list
        if (musicCursor != null && musicCursor.moveToFirst()) {
            ArrayList<String> tempart = new ArrayList<>();
            do {
                String album = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                if (!tempart.contains(album)) {
                    Albumlist temp = new Albumlist();
                    temp.setName(album);
                    tempart.add(album);
                    // The artist is taken from the first row that carries this title.
                    temp.setArtist(musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                    // Counts the songs whose album is exactly this title, as the artist count does.
                    temp.setSongcount(getAlbumSongCount(musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM))).toString());

                    albumlist.add(temp);
                }

            } while (musicCursor.moveToNext());

        }
        if (musicCursor != null) musicCursor.close();

        return albumlist;

    }

    public Integer getAlbumSongCount(String key) {
        // A null album title is listed once by getAlbumlist with a count of 0, and no query is
        // made.
        if (key == null) {
            return 0;
        }
        int count = 0;
        ContentResolver musicResolver = Qamp.getInstance().getApplicationContext().getContentResolver();
        String where = MediaStore.Audio.Media.ALBUM + " = ?";
        Cursor musicCursor = musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, where, new String[]{key}, null);
        if (musicCursor != null && musicCursor.moveToFirst()) {
            do {
                count++;
            } while (musicCursor.moveToNext());
        }
        if (musicCursor != null) musicCursor.close();

        return count;

    }

    /**
     * key must not be null; the album must match key exactly, as in getAlbumSongCount.
     */
    public ArrayList<Foldersonglist> getAlbumSongList(String key) {
        // Uses the same mapping as getArtistSongList, filtered on the album column, so songs from
        // different albums that share the title are all returned.
        ArrayList<Foldersonglist> songlist = new ArrayList<Foldersonglist>();

        ContentResolver musicResolver = Qamp.getInstance().getApplicationContext().getContentResolver();
        String where = MediaStore.Audio.Media.ALBUM + " = ?";
        Cursor musicCursor = musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, where, new String[]{key}, null);

        if (musicCursor != null && musicCursor.moveToFirst()) {
            do {
                Songmetadata metadata = Func.getSongMetaDataFast(musicCursor);
                Foldersonglist m = new Foldersonglist();
                m.setName(metadata.getTitle());
                m.setAlbum(metadata.getAlbum());
                m.setArtist(metadata.getArtist());
                String duration = Func.setTime(metadata.getDuration());
                m.setTime(duration);
                m.setPath(metadata.getFile().getAbsolutePath());
                songlist.add(m);

            } while (musicCursor.moveToNext());
        }
        if (musicCursor != null) musicCursor.close();
        return songlist;

    }

    //  Folder


    public ArrayList<Folderlist> getDeviceFolder() {
        // Lists each distinct directory that holds at least one audio file, with its name,
        // absolute path and direct song count, sorted by name ignoring case.
        ArrayList<Folderlist> folderlist = new ArrayList<Folderlist>();

        ContentResolver musicResolver = Qamp.getInstance().getApplicationContext().getContentResolver();
        Uri musicUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = musicResolver.query(musicUri, null, null, null, null);

        ArrayList<String> flist = new ArrayList<String>();

        if (cursor != null && cursor.moveToFirst()) {
            // getColumnIndexOrThrow throws at once if the DATA column is absent, instead of
            // returning -1.
            int datacol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            do {
                String songpath = cursor.getString(datacol);

                File f = new File(songpath);
                // Deduplication is by absolute path, so same-named folders in different places
                // each get their own entry, unlike the name-keyed map of getFolderAndSonglist.
                if (!flist.contains(f.getParentFile().getAbsolutePath())) {
                    flist.add(f.getParentFile().getAbsolutePath());
                    String foldername = f.getParentFile().getName();
                    Folderlist fl = new Folderlist();
                    fl.setName(foldername);
                    fl.setUrl(f.getParentFile().getAbsolutePath());

                    //  get count
                    ReturnCallBackSongCountPic songcountandpic = getFilesCountAndPic(f.getParentFile().getAbsolutePath());

                    // The count covers the songs directly in this folder, not its subfolders.
                    fl.setFilecount(songcountandpic.fileCount);
                    fl.setSongImage(songcountandpic.songImage);

                    folderlist.add(fl);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();

        // Both names are lowercased before comparing. For example, Rock and alternative sort as
        // alternative, then Rock.
        Collections.sort(folderlist, new Comparator<Folderlist>() {
            public int compare(Folderlist p1, Folderlist p2) {
                return p1.getName().toLowerCase().compareTo(p2.getName().toLowerCase()); // Ascending
            }
        });

        return folderlist;
    }


    /**
     * Counts the songs stored directly in the folder path, as getFolderSonglist lists them. Any
     * exception is swallowed and the count reached so far is returned, which is 0 if the query
     * itself failed.
     */
    ReturnCallBackSongCountPic getFilesCountAndPic(String path) {
        // Starts with fileCount 0 and no image, which is exactly what comes back if the query
        // throws before any row is counted.
        ReturnCallBackSongCountPic returnCallBackSongCountPic = new ReturnCallBackSongCountPic();
        try {
            ContentResolver musicResolver = Qamp.getInstance().getApplicationContext().getContentResolver();
            String where = MediaStore.Audio.Media.DATA + " LIKE ? AND " + MediaStore.Audio.Media.DATA + " NOT LIKE ?";

            // For path /s/Music, /s/Music/a.mp3 matches the first pattern and not the second.
            // /s/Music/Rock/b.mp3 matches both patterns and is therefore excluded.
            Cursor musicCursor = musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, where, new String[]{path + "/%", path + "/%/%"}, "LOWER(title)");

            if (musicCursor != null && musicCursor.moveToFirst()) {
                do {
                    returnCallBackSongCountPic.fileCount++;

                } while (musicCursor.moveToNext());
            }
            if (musicCursor != null) musicCursor.close();
        } catch (Exception e) {

        }
        return returnCallBackSongCountPic;
    }


    /**
     * A plain holder for a song count and a bitmap. As an inner class, each instance keeps a
     * reference to the enclosing Mp.
     */
    class ReturnCallBackSongCountPic {
        public int fileCount = 0;
        public Bitmap songImage;
    }


    /**
     * Lists the songs stored directly in the folder path, not those of its subfolders, in
     * case-insensitive title order. A % or _ in the path still acts as a LIKE wildcard.
     */
    public ArrayList<Foldersonglist> getFolderSonglist(String path) {
        // Each row is mapped as in getArtistSongList. The patterns are the same as in
        // getFilesCountAndPic, so the list length matches that folder's count when both queries
        // see the same rows.
        ArrayList<Foldersonglist> songlist = new ArrayList<Foldersonglist>();

        ContentResolver musicResolver = Qamp.getInstance().getApplicationContext().getContentResolver();
        String where = MediaStore.Audio.Media.DATA + " LIKE ? AND " + MediaStore.Audio.Media.DATA + " NOT LIKE ?";

        Cursor musicCursor = musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, where, new String[]{path + "/%", path + "/%/%"}, "LOWER(title)");

        if (musicCursor != null && musicCursor.moveToFirst()) {
            do {
                Songmetadata metadata = Func.getSongMetaDataFast(musicCursor);
                Foldersonglist m = new Foldersonglist();
                m.setName(metadata.getTitle());
                m.setAlbum(metadata.getAlbum());
                m.setArtist(metadata.getArtist());
                String duration = Func.setTime(metadata.getDuration());
                m.setTime(duration);
                m.setPath(metadata.getFile().getAbsolutePath());
                songlist.add(m);

            } while (musicCursor.moveToNext());
        }
        if (musicCursor != null) musicCursor.close();
        return songlist;

    }

    public Foldersonglist getFolderSong(String path) {
        // Starts empty and is returned unfilled when no row has exactly this path, so callers get
        // a blank entry rather than null.
        Foldersonglist m = new Foldersonglist();
        String where = MediaStore.Audio.Media.DATA + " = ?";

        ContentResolver musicResolver = Qamp.getInstance().getApplicationContext().getContentResolver();


        // DATA is matched exactly and only the first row is read. The sort only decides which row
        // that is if several rows share the path.
        Cursor musicCursor = musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, where, new String[]{path}, "LOWER(title)");

        if (musicCursor != null && musicCursor.moveToFirst()) {
            // Uses Func.getSongMetaData rather than the fast variant, and additionally fills
            // artist_.
            Songmetadata metadata = Func.getSongMetaData(musicCursor);
            m.setName(metadata.getTitle());
            m.setAlbum(metadata.getAlbum());

            m.setAlbum(metadata.getAlbum());
            m.setArtist(metadata.getArtist());
            m.setArtist_(metadata.getArtist_());
            String duration = Func.setTime(metadata.getDuration());
            m.setTime(duration);
            m.setPath(metadata.getFile().getAbsolutePath());
        }
        if (musicCursor != null) musicCursor.close();

        return m;

    }

    public Songmetadata getFolderSongMetadata(String path) {
        // A fresh empty object is returned when no row matches or when anything in the try block
        // throws, since exceptions are swallowed.
        Songmetadata metadata = new Songmetadata();
        try {
            String where = MediaStore.Audio.Media.DATA + " = ?";

            ContentResolver musicResolver = Qamp.getInstance().getApplicationContext().getContentResolver();

            Cursor musicCursor = musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, where, new String[]{path}, "LOWER(title)");

            if (musicCursor != null && musicCursor.moveToFirst()) {
                metadata = Func.getSongMetaData(musicCursor);

                // Marks the result as audio, because it was read from the audio table.
                metadata.setIsvideo(false);
            }
            if (musicCursor != null) musicCursor.close();
        } catch (Exception e) {

        }

        return metadata;

    }

    public Songmetadata getFolderOneSongMetadata() {
        // Takes the first audio/mpeg row in lowercased title order as a sample song. If there is
        // no such row, an empty Songmetadata is returned.
        Songmetadata m = new Songmetadata();
        String where = MediaStore.Audio.Media.MIME_TYPE + " = ?";

        ContentResolver musicResolver = Qamp.getInstance().getApplicationContext().getContentResolver();


        Cursor musicCursor = musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, where, new String[]{"audio/mpeg"}, "LOWER(title)");

        if (musicCursor != null && musicCursor.moveToFirst()) {
            m = Func.getSongMetaData(musicCursor);

            m.setIsvideo(false);
        }
        if (musicCursor != null) musicCursor.close();

        return m;

    }

    //  for Folderalllist fragment

    public ArrayList<Foldersonglist> getFolderAllSonglist() {
        // Returns every audio row, mapped like the folder lists, in lowercased title order.
        ArrayList<Foldersonglist> songlist = new ArrayList<Foldersonglist>();

        ContentResolver musicResolver = Qamp.getInstance().getApplicationContext().getContentResolver();
        Cursor musicCursor = musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "LOWER(title)");

        if (musicCursor != null && musicCursor.moveToFirst()) {
            do {
                Songmetadata metadata = Func.getSongMetaDataFast(musicCursor);
                Foldersonglist m = new Foldersonglist();
                m.setName(metadata.getTitle());
                m.setAlbum(metadata.getAlbum());
                m.setArtist(metadata.getArtist());
                String duration = Func.setTime(metadata.getDuration());
                m.setTime(duration);
                m.setPath(metadata.getFile().getAbsolutePath());
                songlist.add(m);

            } while (musicCursor.moveToNext());
        }
        if (musicCursor != null) musicCursor.close();
        return songlist;

    }


    public ArrayList<Foldersonglist> getQueueList() {
        // Resolves each cached queue path with its own getFolderSong query, keeping order and
        // duplicates. A path that is no longer in the library still adds a blank entry, and a
        // missing cache gives an empty list.
        ArrayList<Foldersonglist> queue = new ArrayList<Foldersonglist>();
        PlaylistQueue playlistQueue = new QueuelistCache().pullObject();
        if (playlistQueue != null) {
            for (String p : playlistQueue.getList()) {
                Foldersonglist song = getFolderSong(p);
                queue.add(song);
            }

        }
        return queue;
    }


    //  search

    public ArrayList<SearchRecyclerModel> searchSong(String key) {
        // Doubling single quotes keeps key inside the quoted literals below: Don't becomes Don''t.
        // key must not be null, and % or _ in key still act as LIKE wildcards.
        key = key.replaceAll("'", "''");
        ArrayList<SearchRecyclerModel> searchlist = new ArrayList<SearchRecyclerModel>();

        ContentResolver musicResolver = Qamp.getInstance().getApplicationContext().getContentResolver();
        // Matches key anywhere in the title, album or artist. A song that matches several fields
        // is still a single row, so it appears once.
        String where = MediaStore.Audio.Media.TITLE + " LIKE '%" + key + "%' or " + MediaStore.Audio.Media.ALBUM + " LIKE '%" + key + "%' or " + MediaStore.Audio.Media.ARTIST + " LIKE '%" + key + "%'";
        Cursor musicCursor = musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, where, null, "LOWER(title)");
        if (musicCursor != null && musicCursor.moveToFirst()) {

            do {
                Songmetadata metadata = Func.getSongMetaDataFast(musicCursor);
                SearchRecyclerModel m = new SearchRecyclerModel();
                m.setName(metadata.getTitle());
                m.setAlbum(metadata.getAlbum());
                m.setArtist(metadata.getArtist());
                String duration = Func.setTime(metadata.getDuration());
                m.setTime(duration);
                m.setPath(metadata.getFile().getAbsolutePath());
                searchlist.add(m);
            } while (musicCursor.moveToNext());
        }
        if (musicCursor != null) musicCursor.close();

        return searchlist;

    }

    public void delete(String path_url) {
        //for deleting song
        String where = MediaStore.Audio.Media.DATA + " = ?";

        ContentResolver musicResolver = Qamp.getInstance().getApplicationContext().getContentResolver();
        // Removes the rows of the external audio table whose DATA equals path_url exactly. The
        // number of deleted rows that delete returns is discarded, so a path that matched nothing
        // is not reported.
        musicResolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, where, new String[]{path_url});


    }

}
