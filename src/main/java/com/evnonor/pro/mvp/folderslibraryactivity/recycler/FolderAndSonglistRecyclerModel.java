package com.evnonor.pro.mvp.folderslibraryactivity.recycler;

import android.graphics.Bitmap;

import com.evnonor.pro.model.FolderAndSonglist;

/**
 * One row of the folder tree list, either a subfolder or a song, copied from a FolderAndSonglist.
 */
public class FolderAndSonglistRecyclerModel {

    private String name, album, artist, time, path, count;

    private boolean isFolder;

    public FolderAndSonglistRecyclerModel(FolderAndSonglist folderAndSonglist) {
        this.name = folderAndSonglist.getName();
        this.album = folderAndSonglist.getAlbum();
        this.artist = folderAndSonglist.getArtist();
        this.time = folderAndSonglist.getTime();
        this.path = folderAndSonglist.getPath();
        this.count = String.valueOf(folderAndSonglist.getFilecount());
        this.isFolder = folderAndSonglist.getIsFolder();
    }

    public boolean getIsFolder() {
        return isFolder;
    }

    /**
     * For a folder row this is the subfolder's key in the folder map.
     */
    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    /**
     * Tree entries carry no image, so the row keeps the layout's own icon.
     */
    public Bitmap getSongImage() {
        return null;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getTime() {
        return time;
    }

    public String getPath() {
        return path;
    }
}
