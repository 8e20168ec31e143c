/*
 * Sends commands to the player as in-process broadcasts. Each method builds an Intent whose action
 * is the shared EVENT string, names the command in an "event" extra and adds its arguments as
 * further extras. It then sends the intent through LocalBroadcastManager on the application
 * context from Qamp.getInstance(), so only receivers registered in this process for that action
 * get it. Sending only queues the intent and delivery happens later on the main thread, so no
 * method waits for the player to act.
 */
package com.evnonor.pro.service;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.evnonor.pro.model.Foldersonglist;
import com.evnonor.pro.singleton.Qamp;

import java.util.ArrayList;

public class Servicesenddata {

    /**
     * Every receiver must register for this action and then branch on the "event" extra; the extra
     * keys below are matched as literal strings on both sides.
     */
    private static String EVENT = "mplayerservice";

    public static void sendMessageSongList(ArrayList<Foldersonglist> songlist) {

        Intent intent = new Intent(EVENT);
        intent.putExtra("event","songlist");
        Gson gson = new Gson();
        // The list travels as a JSON string, so the receiver has to parse it back with Gson into
        // the same element type.
        String myJson = gson.toJson(songlist);
        intent.putExtra("foldersonglist",myJson);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Carries the song path, its index under "position" (the same key seekto uses), and the isplay
     * and issplash flags.
     */
    public static void sendMessageServiceSetMusic(String path,int index,Boolean isplay, Boolean issplash) {

        Intent intent = new Intent(EVENT);
        intent.putExtra("event","setmusic");
        intent.putExtra("path",path);
        intent.putExtra("position",index);
        intent.putExtra("isplay",isplay);
        intent.putExtra("issplash",issplash);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    public static void sendMessageServiceMusicPause(String service) {

        Intent intent = new Intent(EVENT);
        intent.putExtra("event","pause");
        // Pause and play tag the caller under "service", such as "ringing" or "headset", while
        // playpause below uses the key "device".
        intent.putExtra("service",service);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    public static void sendMessageServiceMusicPlay(String service) {

        Intent intent = new Intent(EVENT);
        intent.putExtra("event","play");
        intent.putExtra("service",service);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }



    public static void sendMessageServiceMusicPlayPause(String device) {

        Intent intent = new Intent(EVENT);
        intent.putExtra("event","playpause");
        intent.putExtra("device",device);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    public static void sendMessageConnect() {

        Intent intent = new Intent(EVENT);
        intent.putExtra("event","connect");
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    public static void sendMessageServiceMusicClose() {

        Intent intent = new Intent(EVENT);
        intent.putExtra("event","close");
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    public static void sendMessageSeekto(int position) {

        Intent intent = new Intent(EVENT);
        intent.putExtra("event","seekto");
        // The position is sent as given, with no clamping to the track length.
        intent.putExtra("position",position);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    public static void sendMessageNext() {

        Intent intent = new Intent(EVENT);
        intent.putExtra("event","next");
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    public static void sendMessagePrev() {

        Intent intent = new Intent(EVENT);
        intent.putExtra("event","prev");
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    public static void sendMessageEqualizerSetBands(int[] bands) {

        Intent intent = new Intent(EVENT);
        intent.putExtra("event","setband");
        // The band levels go as an int array extra; nothing here checks their count or range.
        intent.putExtra("bands",bands);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    public static void sendMessageEqualizerOn(Boolean on) {

        Intent intent = new Intent(EVENT);
        // "equlizeron" is the literal event name the receiver must match; the on flag says whether
        // to enable the equalizer.
        intent.putExtra("event","equlizeron");
        intent.putExtra("on",on);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);


    }

    public static void sendMessageSetBass(int strength) {

        Intent intent = new Intent(EVENT);
        intent.putExtra("event","setbass");
        // Bass and mono both use the literal key "strenght", and a receiver must read that exact
        // key.
        intent.putExtra("strenght",strength);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);

    }

    public static void sendMessageSetMono(int strength) {

        Intent intent = new Intent(EVENT);
        intent.putExtra("event","setmono");
        intent.putExtra("strenght",strength);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);

    }


    public static void sendMessageSetMediaPlayerBalance(int progress) {

        Intent intent = new Intent(EVENT);
        intent.putExtra("event","setbalance");
        // Balance and preamp both pass the raw progress value under "progress"; no scaling is done
        // here.
        intent.putExtra("progress",progress);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);


    }

    public static void sendMessageSetMediaPlayerPreamp(int progress) {

        Intent intent = new Intent(EVENT);
        intent.putExtra("event","setpreamp");
        intent.putExtra("progress",progress);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);


    }

    /**
     * Repeat and shuffle carry no value beyond the event name.
     */
    public static void sendMessageSetRepeat() {

        Intent intent = new Intent(EVENT);
        intent.putExtra("event","setrepeat");
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    public static void sendMessageSetShuffle() {

        Intent intent = new Intent(EVENT);
        intent.putExtra("event","setshuffle");
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    public static void sendMessagePresetReverb(int preset) {

        Intent intent = new Intent(EVENT);
        intent.putExtra("event","setpresetreverb");
        intent.putExtra("preset",preset);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);

    }

    /**
     * Fast back and fast forward likewise send only the event name, with no step size.
     */
    public static void sendMessageFastback() {

        Intent intent = new Intent(EVENT);
        intent.putExtra("event","fastback");
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    public static void sendMessageFastnext() {

        Intent intent = new Intent(EVENT);
        intent.putExtra("event","fastnext");
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

}
