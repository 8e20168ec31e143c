/*
 * Carries one search hit's name, album, artist, time and path as plain mutable strings filled
 * through setters.
 */
package com.evnonor.pro.mvp.searchactivtiy.recycler;

/**
 * One search result row.
 */
public class SearchRecyclerModel {

    /**
     * No constructor sets these, so each stays null until its setter runs; a row built without
     * setPath has no path to play or use.
     */
    private String name, album, artist, time, path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    /**
     * Length as "mm:ss".
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
