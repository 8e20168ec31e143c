package com.evnonor.pro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The song paths of the play queue, stored in Cache as Gson JSON.
 */
public class PlaylistQueue {

    private List<String> list = new ArrayList<>();

    public List<String> getList() {
        return list;
    }
    public void setList(List<String> list) {
        this.list = list;
    }
}
