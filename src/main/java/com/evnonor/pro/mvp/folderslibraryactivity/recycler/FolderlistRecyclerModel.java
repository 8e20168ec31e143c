package com.evnonor.pro.mvp.folderslibraryactivity.recycler;

import android.graphics.Bitmap;

/**
 * One folder row: name, full path, count label and an optional image.
 */
public class FolderlistRecyclerModel {

    private String name, url, count;

    private Bitmap songImage;

    public FolderlistRecyclerModel(String name, String url, String count, Bitmap songImage) {
        this.name = name;
        // The adapter shortens the path with replace, so it must not be null.
        this.url = url != null ? url : "";
        this.count = count;
        this.songImage = songImage;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getCount() {
        return count;
    }

    public Bitmap getSongImage() {
        return songImage;
    }
}
