package com.evnonor.pro.model;

/**
 * An album of the media library with its artist and song count.
 */
public class Albumlist {

    private String name;
    private String artist;
    /**
     * The song count is held as a String exactly as the caller sets it.
     */
    private String songcount;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getArtist() {
        return artist;
    }
    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getSongcount() {  return songcount; }
    public void setSongcount(String songcount) {  this.songcount = songcount; }
}
