package com.evnonor.pro.mvp.folderslibraryactivity.recycler;

/**
 * One entry of the library menu: a name and a drawable resource id.
 */
public class LibrarylistRecyclerModel {

    private String name;

    private int image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
