/*
 * Sends player commands and settings as in-process broadcasts through LocalBroadcastManager, using
 * the application context from Qamp. Each method builds an intent with the same action, names the
 * command in the "event" extra and adds any payload under its own key; the receiver registered for
 * that action switches on "event". Delivery is asynchronous, so a send returns before the command
 * is handled, and nothing is delivered if no receiver is registered at that moment.
 */
package com.evnonor.service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.evnonor.model.Foldersonglist;
import com.evnonor.singleton.Qamp;

import java.util.ArrayList;

public class Servicesenddata {

    /**
     * This is the shared action for all messages; a receiver must register for this exact string
     * to get any of them.
     */
    private static String EVENT="mplayerservice";

    /**
     * The list travels as a Gson JSON string under "foldersonglist", so the receiver gets text and
     * must parse it back into Foldersonglist items.
     */
    public static void sendMessageSongList(ArrayList<Foldersonglist> foldersong){
        Intent intent = new Intent(EVENT);
        intent.putExtra("event", "songlist");
        Gson gson = new Gson();
        String json_obj = gson.toJson(foldersong);
        intent.putExtra("foldersonglist", json_obj);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * isplay and isSplash unbox to boolean extras, so both must be non-null.
     */
    public static void sendMessageServiceSetMusic(String path, int position, Boolean isplay , Boolean isSplash ){
        Intent intent = new Intent(EVENT);
        intent.putExtra("event", "setmusic");
        intent.putExtra("path", path);
        intent.putExtra("position", position);
        intent.putExtra("isplay", isplay);
        intent.putExtra("issplash", isSplash);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }


    /**
     * The "service" extra names the source of the pause, for example "ringing" or "headset" from
     * MusicIntentReceiver.
     */
    public static void sendMessageServiceMusicPause(String service) {
        Intent intent = new Intent(EVENT);
        intent.putExtra("event", "pause");
        intent.putExtra("service", service);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Play carries the same kind of "service" tag as pause; MusicIntentReceiver sends "ringing"
     * here when a call ends.
     */
    public static void sendMessageServiceMusicPlay(String service) {
        Intent intent = new Intent(EVENT);
        intent.putExtra("event", "play");
        intent.putExtra("service", service);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * The toggle names its source under "device" rather than "service"; the widget, the
     * notification and the headset button all pass "notification".
     */
    public static void sendMessageServiceMusicPlayPause(String device) {
        Intent intent = new Intent(EVENT);
        intent.putExtra("event", "playpause");
        intent.putExtra("device", device);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }
    /**
     * This message has no payload; the widget provider sends it once per widget instance on each
     * update.
     */
    public static void sendMessageConnect() {
        Intent intent = new Intent(EVENT);
        intent.putExtra("event", "connect");
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    public static void sendMessageServiceMusicClose() {
        Intent intent = new Intent(EVENT);
        intent.putExtra("event", "close");
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * The int goes under "position", so only the "event" value tells this apart from a setmusic
     * message.
     */
    public static void sendMessageSeekto(int seekto) {
        Intent intent = new Intent(EVENT);
        intent.putExtra("event", "seekto");
        intent.putExtra("position", seekto);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    public static void sendMessageNext() {
        Intent intent = new Intent(EVENT);
        intent.putExtra("event", "next");
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    public static void sendMessagePrev() {
        Intent intent = new Intent(EVENT);
        intent.putExtra("event", "prev");
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * The array is stored as an int[] extra under "bands", one entry per seek bar in the order
     * given.
     */
    public static void sendMessageEqualizerSetBands(int[] seekBars_progress) {
        Intent intent = new Intent(EVENT);
        intent.putExtra("event", "setband");
        intent.putExtra("bands", seekBars_progress);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * isChecked unboxes to a boolean extra, so it must be non-null.
     */
    public static void sendMessageEqualizerOn(Boolean isChecked) {
        Intent intent = new Intent(EVENT);
        intent.putExtra("event", "equlizeron");
        intent.putExtra("on", isChecked);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Both bass and mono send their int under the key "strenght", spelled exactly as here, so the
     * receiver must read that exact key.
     */
    public static void sendMessageSetBass(int progress) {
        Intent intent = new Intent(EVENT);
        intent.putExtra("event", "setbass");
        intent.putExtra("strenght", progress);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    public static void sendMessageSetMono(int progress) {
        Intent intent = new Intent(EVENT);
        intent.putExtra("event", "setmono");
        intent.putExtra("strenght", progress);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Balance and preamp send their int under "progress".
     */
    public static void sendMessageSetMediaPlayerBalance(int progress) {
        Intent intent = new Intent(EVENT);
        intent.putExtra("event", "setbalance");
        intent.putExtra("progress", progress);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    public static void sendMessageSetMediaPlayerPreamp(int progress) {
        Intent intent = new Intent(EVENT);
        intent.putExtra("event", "setpreamp");
        intent.putExtra("progress", progress);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Repeat and shuffle carry no payload, so the receiver alone decides the new setting.
     */
    public static void sendMessageSetRepeat() {
        Intent intent = new Intent(EVENT);
        intent.putExtra("event", "setrepeat");
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    public static void sendMessageSetShuffle() {
        Intent intent = new Intent(EVENT);
        intent.putExtra("event", "setshuffle");
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * The preset is passed as a bare int under "preset".
     */
    public static void sendMessagePresetReverb(int preset) {
        Intent intent = new Intent(EVENT);
        intent.putExtra("event", "setpresetreverb");
        intent.putExtra("preset", preset);
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Fastback and fastnext carry no payload; the receiver decides how far to move.
     */
    public static void sendMessageFastback() {
        Intent intent = new Intent(EVENT);
        intent.putExtra("event", "fastback");
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    public static void sendMessageFastnext() {
        Intent intent = new Intent(EVENT);
        intent.putExtra("event", "fastnext");
        LocalBroadcastManager.getInstance(Qamp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }
}
