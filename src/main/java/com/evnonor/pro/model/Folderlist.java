package com.evnonor.pro.model;

import android.graphics.Bitmap;

/**
 * A device folder that holds media: its name, full path, file count and an optional image.
 */
public class Folderlist {

    private String name;
    private String url;
    private int filecount;
    private Bitmap songImage;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public int getFilecount() { return filecount; }
    public void setFilecount(int filecount) { this.filecount = filecount; }

    public Bitmap getSongImage() { return songImage; }
    public void setSongImage(Bitmap songImage) { this.songImage = songImage; }
}
