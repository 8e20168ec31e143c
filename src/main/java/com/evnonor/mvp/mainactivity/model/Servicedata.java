package com.evnonor.mvp.mainactivity.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class Servicedata {
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * This is a primitive, so a missing key leaves false and getIsVideo never returns null.
     */
    @SerializedName("isvideo")
    @Expose
    private boolean isvideo;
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
     * The Integer fields stay null when their key is missing, so callers that unbox must check
     * them first.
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
     * @return The isvideo
     */
    public Boolean getIsVideo() { return isvideo; }

    /**
     * @param isVideo The isvideo
     */
    public void setIsVideo(boolean isVideo) {
        this.isvideo = isVideo;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The artistalbum
     */
    public String getArtistalbum() {
        return artistalbum;
    }

    /**
     * @param artistalbum The artistalbum
     */
    public void setArtistalbum(String artistalbum) {
        this.artistalbum = artistalbum;
    }

    /**
     * @return The bitrate
     */
    public String getBitrate() {
        return bitrate;
    }

    /**
     * @param bitrate The bitrate
     */
    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * @return The duration
     */
    public Integer getDuration() {
        return duration;
    }

    /**
     * @return The mpath
     */
    public String getMpath() {
        return mpath;
    }

    /**
     * @param mpath the mpath
     */
    public void setMpath(String mpath) {
        this.mpath = mpath;
    }

    /**
     * @param duration The duration
     */
    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
     * @return The position
     */
    public Integer getPosition() {
        return position;
    }

    /**
     * @param position The position
     */
    public void setPosition(Integer position) {
        this.position = position;
    }

    /**
     * @return The percent
     */
    public Integer getPercent() {
        return percent;
    }

    /**
     * @param percent The percent
     */
    public void setPercent(Integer percent) {
        this.percent = percent;
    }
}
