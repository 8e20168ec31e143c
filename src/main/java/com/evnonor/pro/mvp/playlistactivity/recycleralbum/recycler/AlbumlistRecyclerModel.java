/*
 * Holds an album's name, artist and song count as strings set by the constructor; the count is
 * shown exactly as given and is never checked to be a number.
 */
package com.evnonor.pro.mvp.playlistactivity.recycleralbum.recycler;

/**
 * One album row: album name, artist and song count.
 */
public class AlbumlistRecyclerModel {

    private String name, artist, songcount;

    public AlbumlistRecyclerModel(String name, String artist, String songcount) {
        this.name = name;
        this.artist = artist;
        this.songcount = songcount;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public String getSongcount() {
        return songcount;
    }
}
