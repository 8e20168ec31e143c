/*
 * Keeps lists of song ids in Cache, each stored as a JSON Playlist under a key the caller gives.
 * putArray appends to whatever the key already holds, and pullArray returns the raw JSON, or an
 * empty string when nothing is stored. pullObject parses that JSON, and getPlaylistFolderList
 * turns each id into a Foldersonglist through Mp.
 */
package com.evnonor.pro.cachelist;

import com.google.gson.Gson;
import com.evnonor.pro.model.Foldersonglist;
import com.evnonor.pro.model.Playlist;
import com.evnonor.pro.singleton.Cache;
import com.evnonor.pro.singleton.Mp;

import java.util.ArrayList;
import java.util.List;

public class PlaylistQueueCache {

    /*
     * This method is used to add data into cache memory. */
    public void putArray(String key, List<String> list){
        Gson gson = new Gson();
        String playListString = pullArray(key);
        // Stored items come first and new ones follow, so stored [a,b] plus [c] becomes [a,b,c];
        // duplicates are kept.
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
        } else {
            Playlist p = new Playlist();
            p.setList(list);
            String jsonPlaylistCache = gson.toJson(p);
            Cache.getInstance().set(key, jsonPlaylistCache);
        }
    }

    /*
     * This method is used to get the cached JSON string. */
    public String pullArray(String key){
        return Cache.getInstance().getString(key,"");
    }

    /*
     *  This method is used convert array into object. */
    public Playlist pullObject(String key){
        String playlistCacheString = pullArray(key);
        Gson gson = new Gson();
        Playlist playlistCache;
        // An empty string means the key is missing, and a new Playlist is returned instead of
        // parsing.
        if(!playlistCacheString.equals("")) {
            playlistCache = gson.fromJson(playlistCacheString, Playlist.class);
        }else{
            playlistCache  = new Playlist();
        }
        return playlistCache;
    }

    /*
     * This method is used remove item from cache memory */
    public void removeArrayIndex(String key, int index){
        List<String> playlistCache = pullObject(key).getList();
        // For example, index 1 of [a,b,c] leaves [a,c]; an index outside the list throws.
        playlistCache.remove(index);
        // The key is cleared first because putArray appends to any stored list. Without this, the
        // remaining items would be appended after the old ones and duplicated.
        Cache.getInstance().remove(key);
        putArray(key, playlistCache);
    }

    /*
     * This method is used get Playlist queue list */
    public ArrayList<Foldersonglist> getPlaylistFolderList(String key){
        ArrayList<Foldersonglist> foldersonglists = new ArrayList<>();
        Playlist playlistCache = pullObject(key);
        // A new Playlist from pullObject may hold no list, so the result is then empty.
        if(playlistCache.getList() != null) {
            for (String id : playlistCache.getList()) {
                // Entries keep the order of the stored ids.
                Foldersonglist foldersonglist = Mp.getInstance().getFolderSong(id);
                foldersonglists.add(foldersonglist);
            }
        }
        return foldersonglists;
    }
}
