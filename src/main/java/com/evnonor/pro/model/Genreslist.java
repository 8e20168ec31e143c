package com.evnonor.pro.model;

/**
 * Класс Genreslist
 * Интерфейс хранения данных для взаимодействия со списком Жанров
 */
public class Genreslist {

    private String name;
    /**
     * The song count is held as a String exactly as the caller sets it; no number parsing happens
     * here.
     */
    private String songcount;


    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getSongcount() {  return songcount; }
    public void setSongcount(String songcount) {  this.songcount = songcount; }


}
