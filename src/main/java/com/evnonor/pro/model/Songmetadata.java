package com.evnonor.pro.model;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Metadata of one track, filled from MediaStore and the file itself. Kept in memory only.
 */
public class Songmetadata {

    private String title;
    /**
     * album and artist_ start as "" so callers that test for "" treat an unset value as empty.
     */
    private String album = "";
    private String artist;
    /**
     * The artist as read, without the "Unknown artist" fallback that artist may get.
     */
    private String artist_ = "";
    private String artistAlbum;
    /**
     * Bits per second as text, e.g. "320000".
     */
    private String bitrate;
    private String bitratestr;
    /**
     * In seconds.
     */
    private int currentDuration;
    /**
     * In milliseconds.
     */
    private int duration;
    private File file;
    private String genre;
    private boolean isVideo = false;
    private String mimetype;
    private Bitmap picture;
    /**
     * Index of the track in the list it plays from.
     */
    private int position;
    private String year;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getAlbum() { return album; }
    public void setAlbum(String album) { this.album = album; }

    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }

    public String getArtist_() { return artist_; }
    public void setArtist_(String artist_) { this.artist_ = artist_; }

    public String getArtistAlbum() { return artistAlbum; }
    public void setArtistAlbum(String artistAlbum) { this.artistAlbum = artistAlbum; }

    public String getBitrate() { return bitrate; }
    public void setBitrate(String bitrate) { this.bitrate = bitrate; }

    public String getBitratestr() { return bitratestr; }
    public void setBitratestr(String bitratestr) { this.bitratestr = bitratestr; }

    public int getCurrentDuration() { return currentDuration; }
    public void setCurrentDuration(int currentDuration) { this.currentDuration = currentDuration; }

    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }

    public File getFile() { return file; }
    public void setFile(File file) { this.file = file; }

    public String getGenre() { return genre; }
    public void setGenre(String genre) { this.genre = genre; }

    public boolean getIsVideo() { return isVideo; }
    public void setIsvideo(boolean isVideo) { this.isVideo = isVideo; }

    public String getMimetype() { return mimetype; }
    public void setMimetype(String mimetype) { this.mimetype = mimetype; }

    public Bitmap getPicture() { return picture; }
    public void setPicture(Bitmap picture) { this.picture = picture; }

    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }

    public String getYear() { return year; }
    public void setYear(String year) { this.year = year; }
}
