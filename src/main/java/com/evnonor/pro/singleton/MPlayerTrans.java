/*
 * Shares the current song list selection (id, type and playlist keys), the device folder song list
 * and a chosen folder between screens through one eagerly created instance.
 */
package com.evnonor.pro.singleton;

import com.evnonor.pro.model.Foldersonglist;
import com.evnonor.pro.model.Songmetadata;

import java.io.File;
import java.util.ArrayList;

public class MPlayerTrans
{
    static final MPlayerTrans ourInstance = new MPlayerTrans();

    public String songlistid = "";
    public String songlisttype = "";
    public String songlisttype2 = "";
    public String playlistkey;
    public String song_playlistkey;
    public static Songmetadata OnMusicCache;
    String mFolderName;
    String mFolderPath;
    public ArrayList<Foldersonglist> devicefoldersongList;


    public static MPlayerTrans getInstance()
    {
        if(ourInstance == null)
            return new MPlayerTrans();
        return ourInstance;
    }
    public void setFolder(String folderPath)
    {
        // Stores both the last path element as the folder name and the absolute path, so
        // setFolderName can later change the name without touching the path.
        File folder = new File(folderPath);
        mFolderName = folder.getName();
        mFolderPath = folder.getAbsolutePath();
    }
    public void setFolderName(String folderName)
    {
        mFolderName = folderName;
    }

    public String getFolderName()
    {
        return mFolderName;
    }

    public String getFolderPath()
    {
        return mFolderPath;
    }
}
