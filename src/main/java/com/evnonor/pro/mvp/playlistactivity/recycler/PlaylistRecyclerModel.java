/*
 * Wraps one playlist name, set once by the constructor and only read afterwards.
 */
package com.evnonor.pro.mvp.playlistactivity.recycler;

/**
 * One playlist row, by name.
 */
public class PlaylistRecyclerModel {

    private String name;

    public PlaylistRecyclerModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
