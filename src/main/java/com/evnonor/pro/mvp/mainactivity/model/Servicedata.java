/*
 * Plain data object that Gson maps to and from JSON describing the current media item: its text
 * fields, a video flag and integer playback values. Every field carries @SerializedName with its
 * JSON key and @Expose, so a Gson built to skip fields without that annotation still keeps it. The
 * accessors only read and write the fields.
 */
package com.evnonor.pro.mvp.mainactivity.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Servicedata {

    /**
     * A primitive, so a message without this key reads as false, the same as an explicit false.
     */
    @SerializedName("isvideo")
    @Expose
    private boolean isvideo;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("artistalbum")
    @Expose
    private String artistalbum;

    @SerializedName("bitrate")
    @Expose
    private String bitrate;

    @SerializedName("mpath")
    @Expose
    private String mpath;

    /**
     * The Integer fields stay null when their key is absent, and unboxing such a value into an int
     * throws NullPointerException.
     */
    @SerializedName("duration")
    @Expose
    private Integer duration;

    @SerializedName("position")
    @Expose
    private Integer position;

    @SerializedName("percent")
    @Expose
    private Integer percent;

    /**
     * Autoboxed from the primitive field, so this never returns null.
     */
    public Boolean getIsVideo() {
        return isvideo;
    }

    public void setIsVideo(boolean isvideo) {
        this.isvideo = isvideo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtistalbum() {
        return artistalbum;
    }

    public void setArtistalbum(String artistalbum) {
        this.artistalbum = artistalbum;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public String getMpath() {
        return mpath;
    }

    public void setMpath(String mpath) {
        this.mpath = mpath;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getPercent() {
        return percent;
    }

    public void setPercent(Integer percent) {
        this.percent = percent;
    }

}
