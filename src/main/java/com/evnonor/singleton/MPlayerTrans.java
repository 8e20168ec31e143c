/*
 * Holds shared browsing state in one eagerly created instance: playlist keys, a device folder song
 * list, static current-song metadata, and song list id and type strings. setFolder derives both
 * the folder name and the absolute path from one path. setFolderName replaces only the name and
 * leaves the path as it was.
 */
package com.evnonor.singleton;

import com.evnonor.model.Foldersonglist;
import com.evnonor.model.Songmetadata;

import java.io.File;
import java.util.ArrayList;

// bellekten geçen verilere ait singleton sınıfıdır.
public class MPlayerTrans {
    static final MPlayerTrans ourInstance = new MPlayerTrans();

    public String playlistkey;
    public String song_playlistkey;
    public ArrayList<Foldersonglist> devicefoldersongList;
    public static Songmetadata OnMusicCache;
    String mFolderPath;

    String mFolderName;
    public static MPlayerTrans getInstance() {
        if (ourInstance == null) {
            return new MPlayerTrans();
        }
        return ourInstance;
    }
    public void setFolder(String path) {
        // File only parses the string, so the folder need not exist, e.g. /sdcard/Music gives the
        // name Music.
        File folder = new File(path);
        mFolderName = folder.getName();
        mFolderPath = folder.getAbsolutePath();
    }

    public void setFolderName(String folderName) {
        mFolderName = folderName;
    }

    public String getFolderName() {
        return mFolderName;
    }

    public String getFolderPath() {
        return mFolderPath;
    }

    public String songlistid = "";
    public String songlisttype = "";
    public String songlisttype2 = "";
}
