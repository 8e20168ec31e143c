package com.evnonor.pro.model;

/**
 * One song of a play list. Sent to the service as Gson JSON, so it holds plain String fields only.
 */
public class Foldersonglist {

    private String name;
    private String album;
    private String artist;
    private String artist_;
    private String path;
    /**
     * Length as "mm:ss".
     */
    private String time;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getAlbum() { return album; }
    public void setAlbum(String album) { this.album = album; }

    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }

    public String getArtist_() { return artist_; }
    public void setArtist_(String artist_) { this.artist_ = artist_; }

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }

    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
