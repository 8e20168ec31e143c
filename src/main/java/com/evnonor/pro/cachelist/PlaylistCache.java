package com.evnonor.pro.cachelist;

import android.view.View;

import com.google.gson.Gson;
import com.evnonor.pro.model.Playlist;
import com.evnonor.pro.singleton.Cache;

import java.util.List;

/**
 * Keeps playlist ids as Playlist JSON under the key "playlist" in Cache.
 */
public class PlaylistCache {

    /* Global variable declaration */
    private String key = "playlist";
    public int playlistSelectId;
    public View playlistRecyclerSelectView;

    /**
     * This method is used to add data into cache memory. */
    public void putArray(List<String> list){
        Gson gson = new Gson();
        String playListString = pullArray();
        if(!playListString.isEmpty()) {
            Playlist playlist = gson.fromJson(playListString, Playlist.class);
            List<String> playlistCache = playlist.getList();
            for (String item : list) {
                playlistCache.add(item);
            }
            Playlist p = new Playlist();
            p.setList(playlistCache);
            String jsonPlaylist = gson.toJson(p);
            Cache.getInstance().set(key, jsonPlaylist);
        }
        else {
            Playlist p = new Playlist();
            p.setList(list);
            String jsonPlaylistCache = gson.toJson(p);
            Cache.getInstance().set(key, jsonPlaylistCache);
        }
    }

    /**
     * This method is used to get the cached JSON string. */
    public String pullArray(){
        return Cache.getInstance().getString(key,"");
    }

    /**
     *  This method is used convert array into object. */
    public Playlist pullObject(){
        String playlistCacheString = pullArray();
        Gson gson = new Gson();
        Playlist playlistCache;
        // An empty cache gives a new Playlist instead of null.
        if(playlistCacheString.equals("")){
            playlistCache  = new Playlist();
        }else{
            playlistCache  = gson.fromJson(playlistCacheString, Playlist.class);
        }
        return playlistCache;
    }

    /**
     * This method is used remove item from cache memory */
    public void removeArrayIndex(int index){
        List<String> playlistCache = pullObject().getList();
        // Removes by position, not by value. An index out of range throws
        // IndexOutOfBoundsException.
        String name = playlistCache.remove(index);
        // Songs are kept under "<index>_<name>": the removed playlist's go with it, and each later
        // playlist's move down one index with it.
        Cache.getInstance().remove(index + "_" + name);
        for (int i = index; i < playlistCache.size(); i++) {
            String oldKey = (i + 1) + "_" + playlistCache.get(i);
            Cache.getInstance().set(i + "_" + playlistCache.get(i), Cache.getInstance().getString(oldKey, ""));
            Cache.getInstance().remove(oldKey);
        }
        // Clearing first makes putArray store exactly this list. For example, removing index 1
        // from a, b, c stores a, c. Without the clear, it would store a, b, c, a, c.
        Cache.getInstance().remove(key);
        putArray(playlistCache);
    }
}
