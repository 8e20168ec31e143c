/*
 * Holds an artist name and its song count as strings fixed by the constructor; the adapter shows
 * the count after the songcount label.
 */
package com.evnonor.pro.mvp.playlistactivity.recylerartist.recycler;

/**
 * One artist row: artist name and song count.
 */
public class ArtistlistRecyclerModel {

    private String name, songcount;

    public ArtistlistRecyclerModel(String name, String songcount) {
        this.name = name;
        this.songcount = songcount;
    }

    public String getName() {
        return name;
    }

    public String getSongcount() {
        return songcount;
    }
}
