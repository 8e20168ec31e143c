/*
 * Holds a name and a song count, both kept as strings rather than numbers, through getters and
 * setters that do no checking.
 */
package com.evnonor.model;

public class Genreslist {

    private String name;
    private String songcount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSongcount() {
        return songcount;
    }

    public void setSongcount(String songcount) {
        this.songcount = songcount;
    }
}
