/*
 * Runs music and video playback as an Android service. It owns one GlobalMediaController, restores
 * effect, balance, repeat and shuffle settings from Cache when it is created, and takes string
 * "event" commands sent as local broadcasts with the action "mplayerservice". A track is loaded by
 * setMusic, which resets the player, sets the data source and prepares it; the prepared callback,
 * setInfo, then builds the song metadata and publishes it. The fields mPath, mFolderPosition,
 * mSongList, repeat and shuffle are shared by next, prev, fastnext and fastback, which pick the
 * next list index. State goes back out as local broadcasts tagged "mplayerserviceG" and as partial
 * updates to the home-screen widget, and a repeating handler task reports the position every 800
 * ms while a track plays.
 */
package com.evnonor.pro.service;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.h6ah4i.android.media.IBasicMediaPlayer;
import com.evnonor.pro.R;
import com.evnonor.pro.components.Func;
import com.evnonor.pro.model.Foldersonglist;
import com.evnonor.pro.model.Songmetadata;
import com.evnonor.pro.provider.Widget1Provider;
import com.evnonor.pro.singleton.Cache;
import com.evnonor.pro.singleton.MPlayerTrans;
import com.evnonor.pro.singleton.Mp;
import com.evnonor.pro.singleton.SFunc;
import com.evnonor.pro.singleton.util.GlobalMediaController;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MPlayerService extends Service {

    /**
     * Every playback and effect call goes through this controller. onCreate creates it before any
     * other setup step, because each of those steps dereferences it.
     */
    GlobalMediaController mGlobalMediaController;

    /**
     * Set only in setInfo, when a track has been prepared. play and pause do nothing while this is
     * null, so nothing can start before the first prepared callback.
     */
    Songmetadata currentsongmetadata;

    /**
     * Handed to bound clients by onBind; ServiceBinder.getService returns this instance.
     */
    IBinder mBinder = new ServiceBinder();

    // your local broadcast message tag
    String localbroadcastmainTag = "mplayerserviceG";

    /**
     * The folder list that the navigation methods index into. It is filled from MPlayerTrans in
     * setMusicData or replaced from JSON by the "songlist" event. While it is null, the "play" and
     * "pause" events are ignored.
     */
    ArrayList<Foldersonglist> mSongList;

    /**
     * Path of the loaded track, or null until setMusic first loads one; splash loads and the
     * "connect" event test it for null.
     */
    String mPath;
    /**
     * Index of the loaded track in mSongList, used by next, prev, fastnext and fastback as the
     * starting point.
     */
    int mFolderPosition;
    /**
     * Length of the loaded track in whole seconds, set in setInfo. While it is 0,
     * sendMessagePosition_ sends nothing, which also keeps its percent division from dividing by
     * zero.
     */
    int mCurrentDuration = 0;
    Boolean isPlay = false;

    /**
     * Self-reposting task that broadcasts the position while playing; mediaListener creates it and
     * mediaListenerClear removes it from mListenerHandler.
     */
    Runnable mListenerRunnable;
    Handler mListenerHandler = new Handler();

    /**
     * Set only when a "ringing" pause stopped playback, so that a later "ringing" play resumes
     * only what the call paused.
     */
    Boolean isRingingPause = false;
    /**
     * Multiplier applied to both channel levels in the balance methods; nothing in this class
     * changes it.
     */
    float Preamp = 2;


    /**
     * Balance on a 0 to 20 scale. At the default of 10 each channel gets 10/20 = 0.5, and times
     * Preamp 2 both play at 1.0.
     */
    int balance = 10;
    /**
     * Repeat mode, cycled 0, 1, 2 by setRepeat: 0 stops at the list end, 1 wraps to the first
     * song, and 2 loops the current track through the player.
     */
    int repeat = 0;
    /**
     * Shuffle mode: 0 advances in list order and 1 picks a random index in nextMusic.
     */
    int shuffle = 0;

    /**
     * Whether the "starpoint" prompt counting is active; it is read back from Cache at creation
     * and again when the counter passes 30.
     */
    boolean startpointistik;
    /**
     * Count of tracks that setMusic has loaded and started, stored in Cache so the count carries
     * over between service runs.
     */
    int startpointtik;

    /**
     * True until the first setInfo runs, so the first prepared track (a restored one, for example)
     * does not post the notification through Servicefunc.openDialog.
     */
    Boolean foreground = true;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("aa", "create");
        // Started with startForegroundService, the service must enter the foreground at once.
        Servicefunc.serviceDialog(this);

        // setup mediaplayer + global vars
        try {
            // The controller is created first because createMediaPlayer, listener and setMusicData
            // all use it. If any of these steps throws, the steps after it in this block are
            // skipped silently.
            mGlobalMediaController = new GlobalMediaController();
            createMediaPlayer();
            listener();
            // Runs last because it loads a track, and the prepared and completion callbacks from
            // backListener must already be in place.
            setMusicData();
        } catch (Exception ex) {
        }
    }

    /**
     * Reloads the last song from MPlayerTrans when Func.getOnMusicCache is true. It passes
     * play=false and issplash=false, so the track is prepared but not started.
     */
    void setMusicData() {
        try {
            if (Func.getOnMusicCache() == true) {
                mSongList = MPlayerTrans.getInstance().devicefoldersongList;
                Songmetadata song = MPlayerTrans.OnMusicCache;
                setMusic(song.getFile().getAbsolutePath(), song.getPosition(), false, false);
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Kept in a field so that onDestroy unregisters the same receiver instance that listener()
     * registered.
     */
    MusicIntentReceiver musicIntentReceiver;

    // all event listener setup
    void listener() {
        // Each registration has its own try, so a failure in one of them does not stop the ones
        // after it.
        try {
            // activity call
            LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiverMainActivity, new IntentFilter("mplayerservice"));
        } catch (Exception ex) {
        }

        try {
            // all headset event listener
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            ComponentName name = new ComponentName(this, MediaButtonServiceReceiver.class);
            // Sends hardware media-button events to MediaButtonServiceReceiver; onDestroy
            // unregisters the same component name.
            audioManager.registerMediaButtonEventReceiver(name);
        } catch (Exception ex) {
        }

        try {
            // headset insert listener + ringing listener
            musicIntentReceiver = new MusicIntentReceiver();
            registerReceiver(musicIntentReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
            if (telephonyManager != null) {
                // The phone-state listener is a static field of MusicIntentReceiver. onDestroy
                // passes the same object with LISTEN_NONE to stop it.
                telephonyManager.listen(MusicIntentReceiver.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception ex) {
        }

        try {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            // The result of the focus request is not checked; later focus changes arrive through
            // focusChangeListener.
            audioManager.requestAudioFocus(focusChangeListener,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request permanent focus.
                    AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception ex) {
        }
    }

    /**
     * isStopDuck records that a focus loss paused a track that was playing, so a later gain
     * resumes only in that case. pause() clears isStopDuck as its last step, so the flag has to be
     * set after pause() returns, not before.
     */
    private AudioManager.OnAudioFocusChangeListener focusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {


                    try {
                        switch (focusChange) {
                            // A gain resumes only if a focus loss did the pausing; if the user
                            // paused, nothing restarts.
                            case AudioManager.AUDIOFOCUS_GAIN:
                                // resume playback
                                if (isStopDuck) {
                                    play();
                                }

                                break;

                            // A permanent and a transient loss are handled the same way here:
                            // pause, and mark the pause for resuming on gain. Other focus changes,
                            // such as a loss where the app may duck, match no case and change
                            // nothing.
                            case AudioManager.AUDIOFOCUS_LOSS:
                                if (mGlobalMediaController.isPlaying()) {
                                    pause();
                                    isStopDuck = true;
                                }
                                break;

                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                // Lost focus for a short time, but we have to stop
                                // playback. We don't release the media player because playback
                                // is likely to resume
                                if (mGlobalMediaController.isPlaying()) {
                                    pause();
                                    isStopDuck = true;
                                }
                                break;

                        }
                    } catch (Exception ex) {

                    }
                }
            };

    @Override
    public boolean onUnbind(Intent intent) {
        // The started service plays on without clients; onDestroy releases the player.
        return super.onUnbind(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // what listener() registered
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiverMainActivity);
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(MusicIntentReceiver.phoneStateListener, PhoneStateListener.LISTEN_NONE);
            // Unregisters the instance stored in musicIntentReceiver; this throws if listener()
            // never registered it, and the catch then skips the remaining steps in this block.
            unregisterReceiver(musicIntentReceiver);
            // Stops the position task so that it does not keep posting against a player that is
            // about to be released.
            mediaListenerClear();
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.abandonAudioFocus(focusChangeListener);
            audioManager.unregisterMediaButtonEventReceiver(new ComponentName(this, MediaButtonServiceReceiver.class));
        } catch (Exception ex) {
        }

        // Kept outside the try so that the player is released even if one of the unregister calls
        // above throws.
        mGlobalMediaController.releaseAllPlayerResources();

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is not inspected, because commands arrive as local broadcasts. START_STICKY
        // asks the system to recreate the service if it kills it.
        return START_STICKY;
    }

    void createMediaPlayer() {

        // cache >> setting : equalizer eq enabled / bassboost / virtualizer
        try {
            // Each effect is configured only when the controller returns a non-null object for it.
            // The default bass of 50 becomes a strength of 500 in setBassStrenght.
            if (mGlobalMediaController.getBassBoost() != null) {
                int bass = Cache.getInstance().getInt("equalizer_bass", 50);
                setBassStrenght(bass);
            }
        } catch (Exception ex) {
        }

        try {
            if (mGlobalMediaController.getVirtualizer() != null) {
                int monoprogress = Cache.getInstance().getInt("equalizer_monoprogress", 0);
                // The stored value is scaled by 10, so the range 0 to 100 gives 0 to 1000; for
                // example, 30 gives 300.
                mGlobalMediaController.virtualizersetStrength((short) (monoprogress * 10));
                mGlobalMediaController.virtualizersetEnabled(true);
            }
        } catch (Exception ex) {
        }


        try {
            if (mGlobalMediaController.getPreAmp() != null) {
                int mediaplayer_preamp = Cache.getInstance().getInt("mediaplayer_preamp", 50);
                // The default of 50 gives a preamp level of 50/50 = 1.0.
                setMediaPlayerPreamp(mediaplayer_preamp);
            }
        } catch (Exception ex) {
        }


        // cache >> setting : balance / repeat / shuffle

        balance = Cache.getInstance().getInt("mediaplayer_balance", 10);
        // Unlike the effect blocks above, this has no try of its own, so an exception here ends
        // onCreate's try block, and listener() and setMusicData are then skipped.
        setMediaPlayerBalance(balance);

        repeat = Cache.getInstance().getInt("mediaplayer_repeat", 0);
        shuffle = Cache.getInstance().getInt("mediaplayer_shuffle", 0);
        // Applies looping for the restored repeat value without cycling it the way setRepeat does.
        setRepeat2();

        if (mGlobalMediaController.getEqualizer() != null) {

            try {
                // cache >> setting : equalizer eq enabled / bassboost / virtualizer
                Boolean eqon = Cache.getInstance().getBoolean("equalizer_on", false);
                // One stored switch turns the equalizer, bass boost and preamp on or off together.
                equalizerSetEnabled(eqon);

                // cache >> setting : equalizer
                setCacheEqulizerBand();
            } catch (Exception ex) {

            }
        }

        // Registered here so the completion, error and prepared callbacks are in place before
        // setMusicData loads a track.
        backListener();

        //star point
        startpointistik = Cache.getInstance().getBoolean("startpointistik", true);
        startpointtik = Cache.getInstance().getInt("startpointtik", 0);
    }


    /**
     * Enables or disables the equalizer, bass boost and preamp together, each only if present and
     * each in its own try. The virtualizer is left as it is.
     */
    public void equalizerSetEnabled(Boolean on) {
        try {
            if (mGlobalMediaController.getEqualizer() != null) {
                mGlobalMediaController.equalizerSetEnabled(on);
            }
        } catch (Exception ex) {
        }

        try {
            if (mGlobalMediaController.getBassBoost() != null) {
                mGlobalMediaController.bassBoostsetEnabled(on);
            }
        } catch (Exception ex) {
        }

        try {
            if (mGlobalMediaController.getPreAmp() != null) {
                mGlobalMediaController.getPreAmp().setEnabled(on);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Cached band values are offsets above the minimum level. A band with no cached value defaults
     * to its current level minus the minimum, so writing it back changes nothing. For example,
     * with a minimum of -1500 and a current level of 0, the default is 1500, which is set back as
     * 0.
     */
    void setCacheEqulizerBand() {
        short bands = mGlobalMediaController.equalizergetnumberOfBands();
        int array[] = new int[bands];

        // Index 0 of the level range is the minimum, which every offset is measured from.
        short minLevel = mGlobalMediaController.equalizergetBandLevelRange()[0];

        for (int row = 0; row < bands; row++) {

            array[row] = Cache.getInstance().getInt("equalizer_band_" + row, mGlobalMediaController.equalizergetBandLevel((short) row) - minLevel);
        }
        setEqulizerBands(array);
    }

    /**
     * Takes offsets above the minimum level, applies them, and stores them under
     * "equalizer_band_N". The array needs at least one entry per band, or bands[row] throws and
     * the bands after it are left as they were.
     */
    void setEqulizerBands(int[] bands) {
        short numberOfBands = mGlobalMediaController.equalizergetnumberOfBands();
        short minLevel = mGlobalMediaController.equalizergetBandLevelRange()[0];
        for (int row = 0; row < numberOfBands; row++) {
            int val = bands[row];
            // The offset is shifted back to a real level; for example, 1200 with a minimum of
            // -1500 gives -300.
            mGlobalMediaController.equalizersetBandLevel((short) row, (short) (val + minLevel));
            Cache.getInstance().set("equalizer_band_" + row, val);
        }
    }

    public void backListener() {
        // Each callback is passed in two forms, one for IBasicMediaPlayer and one for MediaPlayer,
        // and both forms do the same thing. When a track ends, playback moves on with next(true,
        // null): the button argument is null, so the repeat mode decides whether to wrap or stop.
        mGlobalMediaController.playersetOnCompletionListener(new IBasicMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IBasicMediaPlayer mp) {
                sendMessagePause();
                mediaListenerClear();
                next(true, null);
            }
        }, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                sendMessagePause();
                mediaListenerClear();
                next(true, null);
            }
        });
        mGlobalMediaController.playersetOnErrorListener(new IBasicMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IBasicMediaPlayer mp, int what, int extra) {
                // Returns false. For android.media.MediaPlayer, this means the error is unhandled,
                // and the completion listener is then called, which moves on to the next track.
                return false;
            }
        }, new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        mGlobalMediaController.playersetOnPreparedListener(new IBasicMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IBasicMediaPlayer player) {
                // setInfo is the only place currentsongmetadata is built, so play() has no effect
                // until a prepared callback has run.
                setInfo();
            }
        }, new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                setInfo();
            }
        });
    }


    /**
     * Counts track loads that start playback while counting is active. On the 31st count it resets
     * the counter to 0, reads the flag again from Cache, and sends a "starpoint" event only if the
     * flag is still true; so from 30 the counter goes to 31, then to 0, and one event goes out.
     */
    void setStarPoint() {

        if (startpointistik) {
            startpointtik = startpointtik + 1;
            Cache.getInstance().set("startpointtik", startpointtik);
            if (startpointtik > 30) {
                startpointistik = Cache.getInstance().getBoolean("startpointistik", true);  // check again
                startpointtik = 0;
                Cache.getInstance().set("startpointtik", 0);
                if (startpointistik) {
                    sendMessageStarPoint();
                }
            }
        }
    }

    // all event listener >> from main activity
    BroadcastReceiver mMessageReceiverMainActivity = new BroadcastReceiver() {
        // Commands are told apart by the string "event". A missing "event" or "service" extra
        // throws a NullPointerException on equals, which the catch at the end absorbs, so the
        // command is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {


            // Get extra data included in the Intent
            try {

                String event = intent.getStringExtra("event");

                if (event.equals("setmusic")) {

                    String path = intent.getStringExtra("path");
                    isPlay = intent.getBooleanExtra("isplay", false);
                    Boolean issplash = intent.getBooleanExtra("issplash", false);
                    mFolderPosition = intent.getIntExtra("position", 0);
                    // Also keeps the extras in isPlay and mFolderPosition. setMusic itself decides
                    // whether a splash request actually loads a track.
                    setMusic(path, mFolderPosition, isPlay, issplash);

                } else if (event.equals("play")) {
                    // Resumes only when not already playing and a list is loaded. "headset" plays
                    // at once, while "ringing" plays only if a ringing pause set isRingingPause.
                    if (mGlobalMediaController.isPlaying() == false && mSongList != null) {

                        String service = intent.getStringExtra("service");

                        if (service.equals("headset")) {
                            play();
                        } else if (service.equals("ringing")) {
                            if (isRingingPause == true) {
                                isRingingPause = false;
                                play();
                            }
                        }

                    }
                } else if (event.equals("pause")) {
                    // "headset", "ringing" and "sleep" all pause. Only "ringing" sets the flag
                    // that lets a later "ringing" play resume.
                    if (mGlobalMediaController.isPlaying() && mSongList != null) {


                        String service = intent.getStringExtra("service");

                        if (service.equals("headset")) {
                            pause();
                        } else if (service.equals("ringing")) {
                            isRingingPause = true;
                            pause();
                        } else if (service.equals("sleep")) {
                            pause();
                        }
                    }
                } else if (event.equals("playpause")) {

                    String device = intent.getStringExtra("device");
                    // device must be non-null when playing, because playpause compares it with
                    // "activity".
                    playpause(device);

                } else if (event.equals("close")) {
                    close();
                } else if (event.equals("next")) {

                    // button=true makes next wrap to the first song at the list end in every
                    // repeat mode. play=null keeps the current playing state.
                    next(null, true);

                } else if (event.equals("prev")) {

                    prev();

                } else if (event.equals("fastback")) {

                    fastback();

                } else if (event.equals("fastnext")) {

                    fastnext();

                } else if (event.equals("connect")) {
                    // Sends the current metadata and position again to a client that has just
                    // connected, but only once a track has been loaded.
                    if (mPath != null) {
                        sendMessageInfo(currentsongmetadata);
                        sendMessagePosition_();
                    }
                } else if (event.equals("seekto")) {

                    // The position is a percentage of the track, which setPosition turns into a
                    // time.
                    int position = intent.getIntExtra("position", 0);
                    setPosition(position);
                    sendMessagePosition_();

                } else if (event.equals("songlist")) {
                    String songlist = intent.getStringExtra("foldersonglist");
                    Type listType = new TypeToken<ArrayList<Foldersonglist>>() {


                    }.getType();
                    Gson gson = new Gson();
                    // Replaces the whole list from JSON. mFolderPosition is not changed, so it now
                    // indexes the new list.
                    mSongList = gson.fromJson(songlist, listType);


                } else if (event.equals("setband")) {
                    int[] band = intent.getIntArrayExtra("bands");
                    setEqulizerBands(band);
                } else if (event.equals("equlizeron")) {
                    Boolean equlizeron = intent.getBooleanExtra("on", false);
                    equalizerSetEnabled(equlizeron);
                } else if (event.equals("setbass")) {
                    int bass = intent.getIntExtra("strenght", 50);
                    setBassStrenght(bass);
                } else if (event.equals("setmono")) {
                    int monoprogress = intent.getIntExtra("strenght", 0);
                    setMonoStrenght(monoprogress);
                } else if (event.equals("setbalance")) {
                    int balance = intent.getIntExtra("progress", 50);
                    setMediaPlayerBalance(balance);
                } else if (event.equals("setpreamp")) {
                    int progress = intent.getIntExtra("progress", 50);
                    setMediaPlayerPreamp(progress);
                } else if (event.equals("setrepeat")) {
                    // Cycles repeat to its next value and reports it to the activity.
                    setRepeat();
                } else if (event.equals("setshuffle")) {
                    setShuffle();
                }
            } catch (Exception ex) {


            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {

        return mBinder;
    }

    /**
     * Cycles 0, 1, 2 and back to 0; for example, 2+1 = 3 becomes 0. Only 2 turns player looping
     * on. The new value is stored and broadcast.
     */
    void setRepeat() {
        repeat = repeat + 1;
        if (repeat >= 3) {
            repeat = 0;
        }
        if (repeat == 2) {
            setLooping(true);
        } else {
            setLooping(false);
        }

        Cache.getInstance().set("mediaplayer_repeat", repeat);
        sendMessageRepeat(repeat);
    }

    /**
     * Toggles between 0 and 1, stores the value and broadcasts it.
     */
    void setShuffle() {
        shuffle = shuffle + 1;
        if (shuffle >= 2) {
            shuffle = 0;
        }
        Cache.getInstance().set("mediaplayer_shuffle", shuffle);
        sendMessageShuffle(shuffle);
    }

    /**
     * Applies looping for the current repeat value. reset calls it each time a track is loaded.
     */
    void setRepeat2() {

        if (repeat == 2) {
            setLooping(true);
        } else {
            setLooping(false);
        }
    }

    void setLooping(boolean onoff) {
        mGlobalMediaController.playerSetLooping(onoff);
    }

    /**
     * Values below 5 are raised to 5, and the level is progress/50: 0 becomes 5 and gives 0.1, 50
     * gives 1.0, and 100 gives 2.0. The cache stores the raised value.
     */
    void setMediaPlayerPreamp(int progress) {

        try {
            if (mGlobalMediaController.getPreAmp() != null) {


                if (progress < 5) {
                    progress = 5;
                }
                float p = (float) progress / 50;
                mGlobalMediaController.getPreAmp().setLevel(p);

                Cache.getInstance().set("mediaplayer_preamp", progress);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Stores the balance in the field and in Cache, and sets both channel volumes scaled by
     * Preamp. For example, 15 gives a left level of 0.25 and a right level of 0.75, which become
     * 0.5 and 1.5.
     */
    void setMediaPlayerBalance(int progress) {

        balance = progress;

        float volumelevel = get_right_volum_level(balance);

        float volumelevelleft = get_left_volum_level(balance);

        mGlobalMediaController.playerSetVolume(volumelevelleft * Preamp, volumelevel * Preamp);

        Cache.getInstance().set("mediaplayer_balance", progress);
    }


    /**
     * Same volume calculation as setMediaPlayerBalance, but the balance field and the cache are
     * left unchanged.
     */
    void setMediaPlayerBalance2(int progress) {


        float volumelevel = get_right_volum_level(progress);

        float volumelevelleft = get_left_volum_level(progress);

        mGlobalMediaController.playerSetVolume(volumelevelleft * Preamp, volumelevel * Preamp);

    }

    /**
     * Works out to (20 - progress) / 20: 0 gives 1.0, 10 gives 0.5, and 20 gives 0.0. Above 20 the
     * result is negative.
     */
    float get_left_volum_level(float progress) {

        return ((progress - 20) / 20) * -1;

    }

    /**
     * 0 gives 0.0, 10 gives 0.5, and 20 gives 1.0. Above 20 the result is greater than 1.
     */
    float get_right_volum_level(float progress) {

        return progress / 20;
    }


    // mono equalizer
    void setMonoStrenght(int monoprogress) {
        try {
            if (mGlobalMediaController.getVirtualizer() != null) {
                Cache.getInstance().set("equalizer_monoprogress", monoprogress);
                mGlobalMediaController.virtualizersetStrength((short) (monoprogress * 10));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Stores the raw value and applies ten times it as the bass boost strength; for example, 50
     * gives 500.
     */
    void setBassStrenght(int progress) {
        try {
            if (mGlobalMediaController.getBassBoost() != null) {

                Cache.getInstance().set("equalizer_bass", progress);
                mGlobalMediaController.bassBoostsetStrength((short) (progress * 10));
            }
        } catch (Exception ex) {
        }
    }

    void setMusic(String path, int position, Boolean play, Boolean issplash) {

        try {

            // A splash request loads only when no track is loaded yet, so it cannot replace a
            // track that is already loaded; every other request always loads.
            if ((issplash == true && mPath == null) || (issplash == false)) {

                mPath = path;
                mFolderPosition = position;


                // The player is reset before the new data source is set, and reset() also applies
                // looping again for the current repeat mode.
                reset();
                mGlobalMediaController.playerSetDataSource(path);
                mGlobalMediaController.playerPrepare();

                // Video tracks are loaded but never started from here.
                if (play == true && Func.isVideoFile(path) == false) {
                    play();
                    // Only loads that start playback are counted toward the starpoint prompt.
                    setStarPoint();
                } else {
                    if (Func.isVideoFile(path)) {
                        sendMessageVideo();
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    void play() {
        try {
            // Needs the prepared metadata and a stopped player. Playing is checked again after
            // start, and the position task, notification update and "play" broadcast follow only
            // if the start took effect.
            if (currentsongmetadata != null && mGlobalMediaController.isPlaying() == false) {
                mGlobalMediaController.playerStart();
                // A manual or resumed start clears any pending resume-on-focus-gain.
                isStopDuck = false;

                if (mGlobalMediaController.isPlaying()) {
                    mediaListener();

                    Servicefunc.openDialog(this, currentsongmetadata, mGlobalMediaController.isPlaying());
                    sendMessagePlay();
                }
            }
        } catch (Exception ex) {

        }
    }

    void close() {
        try {

            // Pauses first, then asks Servicefunc to close the notification; the service itself
            // keeps running.
            pause();
            Servicefunc.closeDialog(this);
        } catch (Exception ex) {

        }
    }

    void pause() {
        try {
            if (currentsongmetadata != null && mGlobalMediaController.isPlaying() == true) {

                // With the "setting_fastpause" setting on, pausing reloads the track stopped and
                // seeks back to where it was, rather than calling the player's pause.
                if (Cache.getInstance().getBoolean("setting_fastpause", false) == false) {

                    mGlobalMediaController.playerPause();
                } else {
                    fastPause();
                }
                // The notification update, broadcast and position-task stop happen only once the
                // player really reports it has stopped.
                if (mGlobalMediaController.isPlaying() == false) {
                    mediaListenerClear();
                    Servicefunc.openDialog(this, currentsongmetadata, mGlobalMediaController.isPlaying());
                    sendMessagePause();
                }
            }
        } catch (Exception ex) {

        }

        // Outside the try, so the resume-on-gain flag is cleared even when nothing was playing or
        // the pause threw.
        isStopDuck = false;
    }

    void fastPause() {
        try {
            // The position is read before setMusic, because the reset inside it starts the track
            // from the beginning.
            int position = mGlobalMediaController.getCurrentPosition();
            setMusic(mPath, mFolderPosition, false, false);
            mGlobalMediaController.seekTo(position);

        } catch (Exception ex) {
        }
    }


    void playpause(String device) {
        // A pause requested from the "activity" device also closes the notification; other devices
        // keep it showing.
        if (mGlobalMediaController.isPlaying()) {
            pause();
            if (device.equals("activity")) {
                Servicefunc.closeDialog(this);
            }
        } else {
            play();
        }
    }

    void reset() {
        mGlobalMediaController.playerReset();
        setRepeat2();
    }

    /**
     * Reloads the current path and plays it from the start.
     */
    void soundRestart() {
        try {
            setMusic(mPath, mFolderPosition, true, false);

        } catch (Exception ex) {
        }
    }

    public void prev() {

        try {
            // The position in whole seconds. Up to 5 seconds into the track (up to 5999 ms), the
            // previous song is loaded; later than that, the current song restarts.
            int pos = (mGlobalMediaController.getCurrentPosition() / 1000);

            if (pos <= 5) {
                int position = mFolderPosition - 1;

                // At the first index it wraps to the last; for example, with 12 songs, index 0
                // goes to 11.
                if (mFolderPosition < 1) {
                    position = mSongList.size() - 1;
                }

                Foldersonglist preMusic = mSongList.get(position);
                // The playing state is read before setMusic resets the player, so the new track
                // plays only if the old one was playing.
                setMusic(preMusic.getPath(), position, mGlobalMediaController.isPlaying(), false);
            } else {

                soundRestart();
            }

        } catch (Exception ex) {


        }
    }

    void fastback() {

        try {

            int position = 0;
            // At index 0 it wraps to the last song. Otherwise getRamdom picks an index from the
            // range 0 to the index just before the current one.
            if (mFolderPosition == 0) {
                position = mSongList.size() - 1;
            } else {

                position = SFunc.getInstance().getRamdom(0, mFolderPosition);
            }

            Foldersonglist preMusic = mSongList.get(position);
            setMusic(preMusic.getPath(), position, mGlobalMediaController.isPlaying(), false);


        } catch (Exception ex) {


        }
    }

    void fastnext() {

        try {

            int position = 0;

            // At the last index it wraps to 0. Otherwise SFunc.getRamdom picks the index, with the
            // bounds mFolderPosition+1 and the list size.
            if (mFolderPosition + 1 == mSongList.size()) {
                position = 0;
            } else {

                position = SFunc.getInstance().getRamdom(mFolderPosition + 1, mSongList.size());
            }

            Foldersonglist preMusic = mSongList.get(position);
            setMusic(preMusic.getPath(), position, mGlobalMediaController.isPlaying(), false);


        } catch (Exception ex) {


        }
    }

    /**
     * The button argument set to true, or repeat 1, wraps to index 0 past the end. Repeat 0 stops
     * at the end without loading anything. Repeat 2 loads nothing, because player looping repeats
     * the track. For example, with 10 songs, at index 9 with shuffle off: nextMusic gives 10,
     * repeat 1 turns that into 0, and repeat 0 leaves playback where it is.
     */
    public void next(Boolean play, Boolean button) {

        try {

            if (repeat == 1 || (button != null && button == true)) {
                int position = nextMusic();
                if (position >= mSongList.size()) {
                    position = 0;
                }
                // play=null means keep the current state: the next track plays only if one is
                // playing now.
                if (play == null) {
                    play = mGlobalMediaController.isPlaying();
                }
                setMusic(mSongList.get(position).getPath(), position, play, false);

            } else {

                if (repeat == 0) {
                    int position = nextMusic();
                    if (position < mSongList.size()) {
                        if (play == null) {
                            play = mGlobalMediaController.isPlaying();
                        }
                        setMusic(mSongList.get(position).getPath(), position, play, false);
                    }
                }
            }

        } catch (Exception ex) {


        }
    }

    /**
     * Sequential mode returns the current index plus 1, which can equal the list size, so callers
     * must check the bounds. Random mode asks getRamdom for an index between 0 and the size. Any
     * other shuffle value returns 0.
     */
    int nextMusic() {
        int position = 0;
        if (shuffle == 0) {
            position = mFolderPosition + 1;
        } else if (shuffle == 1) {
            position = SFunc.getInstance().getRamdom(0, mSongList.size());
        }
        return position;
    }

    void mediaListener() {

        try {

            // An existing task is removed before a new one is made, so repeated play calls do not
            // stack several position loops.
            if (mListenerRunnable != null) {
                mediaListenerClear();
            }

        } catch (Exception ex) {
        }

        mListenerRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (mGlobalMediaController.getPlayer() != null) {
                        sendMessagePosition_();
                    }

                } catch (Exception ex) {
                }
                // Reposts itself every 800 ms through mListenerHandler, which is the handler
                // mediaListenerClear removes callbacks from.
                mListenerHandler.postDelayed(this, 800);
            }
        };

        new Handler(Looper.getMainLooper()).post(mListenerRunnable);
    }

    /**
     * progress is a percentage. The duration is divided by 100 before multiplying, so 245000 ms at
     * 40 seeks to 2450*40 = 98000 ms.
     */
    public void setPosition(int progress) {

        if (currentsongmetadata != null) {
            mGlobalMediaController.seekTo(mGlobalMediaController.getDuration() / 100 * progress);
        }

    }

    void mediaListenerClear() {
        mListenerHandler.removeCallbacks(mListenerRunnable);
    }

    /**
     * Builds the display fields for the loaded path, updates the notification once the first track
     * has been seen, and broadcasts the info, position and video state. The prepared callbacks
     * call it.
     */
    void setInfo() {

        Cache.getInstance().set("song_path", mPath);
        currentsongmetadata = Mp.getInstance().getFolderSongMetadata(mPath);
        currentsongmetadata.setIsvideo(Func.isVideoFile(mPath));


        String artistalbum = "";
        // Artist and album are joined as "artist - album". When the artist is empty, the album
        // alone is used, and when both are empty, a fixed fallback text is used.
        if (!"".equals(currentsongmetadata.getArtist_())) {
            artistalbum = currentsongmetadata.getArtist_();
            if (!"".equals(currentsongmetadata.getAlbum())) {
                artistalbum = artistalbum + " - " + currentsongmetadata.getAlbum();
            }
        } else {
            if (!"".equals(currentsongmetadata.getAlbum())) {
                artistalbum = artistalbum + currentsongmetadata.getAlbum();
            } else {
                artistalbum = artistalbum + "Unknown artis";
            }
        }


        // The stored bitrate is divided by 1000, so "320000" becomes 320. A missing or unparseable
        // value keeps 128. The file extension is appended, so a path ending in ".mp3" gives "320
        // Kbps mp3".
        int bitrate = 128;
        try {
            if (currentsongmetadata.getBitrate() != null) {
                bitrate = Integer.parseInt(currentsongmetadata.getBitrate()) / 1000;
            }
        } catch (Exception ex) {

        }
        currentsongmetadata.setArtistAlbum(artistalbum);
        currentsongmetadata.setBitratestr(bitrate + " Kbps " + mPath.substring(mPath.lastIndexOf(".") + 1));
        // Duration is converted to whole seconds, the unit that the position broadcasts use.
        mCurrentDuration = mGlobalMediaController.getDuration() / 1000;
        currentsongmetadata.setCurrentDuration(mCurrentDuration);

        if (foreground == false && currentsongmetadata.getIsVideo() == false) {
            Servicefunc.openDialog(this, currentsongmetadata, mGlobalMediaController.isPlaying());
        }

        sendMessageInfo(currentsongmetadata);
        sendMessagePosition_();

        if (currentsongmetadata.getIsVideo()) {
            sendMessageVideo();
        }

        // From now on, each later track updates the notification when it is prepared.
        foreground = false;
    }

    void sendMessageInfo(Songmetadata metadata) {

        // send to activity
        if (metadata != null) {
            // Besides the info broadcast, this updates the widget text and sends the current play
            // or pause state, so one call brings a client fully up to date.
            try {
                Intent intent = new Intent(localbroadcastmainTag);
                intent.putExtra("event", "setinfo");
                intent.putExtra("title", metadata.getTitle());
                intent.putExtra("artistalbum", metadata.getArtistAlbum());
                intent.putExtra("bitrate", metadata.getBitratestr());
                intent.putExtra("duration", metadata.getCurrentDuration());
                intent.putExtra("mpath", mPath);
                intent.putExtra("isvideo", metadata.getIsVideo());
                sendWidgetInfo(metadata.getArtistAlbum(), metadata.getTitle());
                if (mGlobalMediaController.isPlaying()) {
                    sendMessagePlay();
                } else {
                    sendMessagePause();
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            } catch (Exception ex) {
            }
        }
    }

    void sendMessagePosition_() {
        // send to activity
        try {
            // Position and percent are whole numbers; for example, 90 s into a 240 s track gives
            // 90*100/240 = 37.
            if (mCurrentDuration != 0) {
                int position = mGlobalMediaController.getCurrentPosition() / 1000;
                int percent = position * 100 / mCurrentDuration;
                sendMessagePosition(position, percent);
            }
        } catch (Exception ex) {
        }
    }

    void sendMessagePosition(int position, int percent) {
        // Every outgoing message uses localbroadcastmainTag as its action and names its kind in
        // the "event" extra.
        Intent intent = new Intent(localbroadcastmainTag);
        intent.putExtra("event", "setposition");
        intent.putExtra("position", position);
        intent.putExtra("percent", percent);
        intent.putExtra("duration", mCurrentDuration);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    void sendMessagePlay() {
        Intent intent = new Intent(localbroadcastmainTag);
        intent.putExtra("event", "play");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // The widget's play and pause buttons are switched together with every play or pause
        // broadcast.
        sendWidgetPlayPause(true);
    }

    void sendMessagePause() {
        Intent intent = new Intent(localbroadcastmainTag);
        intent.putExtra("event", "pause");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        sendWidgetPlayPause(false);
    }

    void sendMessageVideo() {
        Intent intent = new Intent(localbroadcastmainTag);
        intent.putExtra("event", "setvideo");
        intent.putExtra("mpath", mPath);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    void sendMessageRepeat(int repeat) {
        Intent intent = new Intent(localbroadcastmainTag);
        intent.putExtra("event", "repeat");
        intent.putExtra("repeat", repeat);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    void sendMessageShuffle(int shuffle) {
        Intent intent = new Intent(localbroadcastmainTag);
        intent.putExtra("event", "shuffle");
        intent.putExtra("shuffle", shuffle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    void sendMessageStarPoint() {
        Intent intent = new Intent(localbroadcastmainTag);
        intent.putExtra("event", "starpoint");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    void sendWidgetInfo(String artisalbum, String title) {


        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            RemoteViews remoteViews;
            ComponentName watchWidget;

            remoteViews = new RemoteViews(getPackageName(), R.layout.widget1);
            watchWidget = new ComponentName(this, Widget1Provider.class);

            remoteViews.setTextViewText(R.id.widget1_title, title);
            remoteViews.setTextViewText(R.id.widget1_artisalbum, artisalbum);

            // partial, so the click intents set in Widget1Provider.onUpdate stay
            appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(watchWidget), remoteViews);
        } catch (Exception ex) {

        }

    }

    void sendWidgetPlayPause(Boolean isplay) {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            RemoteViews remoteViews;
            ComponentName watchWidget;

            remoteViews = new RemoteViews(getPackageName(), R.layout.widget1);
            watchWidget = new ComponentName(this, Widget1Provider.class);

            // Exactly one of the two buttons is visible: pause while playing, and play otherwise.
            if (isplay) {
                remoteViews.setViewVisibility(R.id.widget1_pause, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.widget1_play, View.GONE);
            } else {
                remoteViews.setViewVisibility(R.id.widget1_pause, View.GONE);
                remoteViews.setViewVisibility(R.id.widget1_play, View.VISIBLE);
            }

            appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(watchWidget), remoteViews);
        } catch (Exception ex) {

        }
    }

    /**
     * Lets a bound client call the service's methods directly on the instance that getService
     * returns.
     */
    class ServiceBinder extends Binder {
        MPlayerService getService() {

            return MPlayerService.this;
        }
    }

    /**
     * Set after a focus loss paused playback, and cleared by play and pause. The focus listener
     * resumes on gain only while it is true.
     */
    private boolean isStopDuck = false;
}
