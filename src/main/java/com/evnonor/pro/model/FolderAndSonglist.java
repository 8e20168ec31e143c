/*
 * A mutable holder with no logic of its own. FolderAndSonglistRecyclerModel copies name, album,
 * artist, time, path, filecount and isFolder from it, and leaves artist_ and parentFolder behind.
 */
package com.evnonor.pro.model;

/**
 * An entry of the folder tree: either a subfolder (isFolder, name, filecount) or a song lying in
 * parentFolder.
 */
public class FolderAndSonglist {

    private String name;
    private String album;
    private String artist;
    /**
     * Never set by the tree builder, so it stays "".
     */
    private String artist_ = "";
    private String time;
    private String path;
    private String parentFolder;
    /**
     * Stays 0 for a song entry unless set, so a copied song row carries the count text "0".
     */
    private int filecount;
    /**
     * Defaults to false, so an entry counts as a song until setIsFolder(true) is called.
     */
    private boolean isFolder = false;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getAlbum() { return album; }
    public void setAlbum(String album) { this.album = album; }

    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }

    public String getArtist_() { return artist_; }
    public void setArtist_(String artist_) { this.artist_ = artist_; }

    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }

    public String getParentFolder() { return parentFolder; }
    public void setParentFolder(String parentFolder) { this.parentFolder = parentFolder; }

    public int getFilecount() { return filecount; }
    public void setFilecount(int filecount) { this.filecount = filecount; }

    public boolean getIsFolder() { return isFolder; }
    public void setIsFolder(boolean isFolder) { this.isFolder = isFolder; }
}
