package com.evnonor.pro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of entries (playlist names or song paths), stored in Cache as Gson JSON.
 */
public class Playlist {

    private List<String> list = new ArrayList<>();

    public List<String> getList() {
        return list;
    }
    public void setList(List<String> list) {
        this.list = list;
    }
}
