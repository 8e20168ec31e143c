package com.evnonor.pro.cachelist;

import com.google.gson.Gson;
import com.evnonor.pro.model.PlaylistQueue;
import com.evnonor.pro.singleton.Cache;

import java.util.List;

/**
 * Keeps the queue ids as PlaylistQueue JSON under the key "queuelist".
 */
public class QueuelistCache {

    /*
     * This method is used to add data into cache memory. */
    public void putArray(List<String> list){
        Gson gson = new Gson();
        String playlistQueueString = pullArray();
        if(!playlistQueueString.isEmpty()) {
            PlaylistQueue playlistQueue = gson.fromJson(playlistQueueString, PlaylistQueue.class);
            List<String> queue = playlistQueue.getList();
            for (String item : list) {
                queue.add(item);
            }
            PlaylistQueue p = new PlaylistQueue();
            p.setList(queue);
            String jsonPlaylistCache = gson.toJson(p);
            Cache.getInstance().set(key, jsonPlaylistCache);
        }else {
            PlaylistQueue p = new PlaylistQueue();
            p.setList(list);
            String jsonPlaylistCache = gson.toJson(p);
            Cache.getInstance().set(key, jsonPlaylistCache);
        }
    }

    /*
     * This method is used to get the cached JSON string. */
    public String pullArray(){
        return Cache.getInstance().getString(key,"");
    }

    /*
     * This method is used to convert array into object. */
    public PlaylistQueue pullObject(){
        String playlistCacheString = pullArray();
        Gson gson = new Gson();
        // Unlike the playlist caches, there is no empty check here. Gson returns null for an empty
        // string, so an empty cache yields null, and removeArrayIndex then throws
        // NullPointerException.
        PlaylistQueue playlistQueue  = gson.fromJson(playlistCacheString, PlaylistQueue.class);
        return playlistQueue;
    }

    /*
     * This method is used to remove item from cache memory */
    public void removeArrayIndex(int index){
        List<String> queue = pullObject().getList();
        queue.remove(index);
        // Cleared first so putArray stores exactly this list instead of appending to the old one.
        Cache.getInstance().remove(key);
        putArray(queue);
    }

    /* Global variable declaration */
    private String key = "queuelist";
}
