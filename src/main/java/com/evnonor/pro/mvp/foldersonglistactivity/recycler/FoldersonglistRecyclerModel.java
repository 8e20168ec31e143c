/*
 * Holds one song row's path, name, artist, album and time as strings; the constructor sets them
 * and there are no setters, so a row keeps its values once built.
 */
package com.evnonor.pro.mvp.foldersonglistactivity.recycler;

/**
 * One song row of the folder song list.
 */
public class FoldersonglistRecyclerModel {

    private String path, name, artist, album, time;

    /**
     * All five parameters are strings, so passing them out of order still compiles; keep the order
     * path, name, artist, album, time.
     */
    public FoldersonglistRecyclerModel(String path, String name, String artist, String album, String time) {
        this.path = path;
        this.name = name;
        this.artist = artist;
        this.album = album;
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getTime() {
        return time;
    }
}
