/*
 * Main player screen that mirrors and drives a background playback service. It sends commands
 * (play/pause, seek, next, repeat, shuffle, set song) through Servicesenddata and gets state back
 * as local broadcasts, which MainPresenter's receiver turns into the MainView calls implemented
 * here; that receiver is registered only between onResume and onPause. onCreate wires the
 * controls, registers this activity with MainPresenter and then calls onInitMusic, which builds a
 * two-page pager (page 0 for song artwork, page 1 for video) and hands the chosen song to the
 * service. Fields currentpath, position, isPlay and isSplash carry the launch intent's data from
 * onInitMusic into setupViewPager, and isVideo, set by playerSetInfo, decides who handles
 * play/pause.
 */
package com.evnonor.mvp.mainactivity;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evnonor.R;
import com.evnonor.components.Func;
import com.evnonor.components.ImagePixelColor;
import com.evnonor.components.SleeperDialog;
import com.evnonor.model.Songmetadata;
import com.evnonor.mvp.equalizeractivity.EqualizerActivity;
import com.evnonor.mvp.folderslibraryactivity.FoldersLibraryActivity;
import com.evnonor.mvp.foldersonglistactivity.FoldersonglistActivity;
import com.evnonor.mvp.mainactivity.fragment.visualizerfragmenttab1.VisualizerFragmentTab1Presenter;
import com.evnonor.mvp.mainactivity.fragment.visualizerfragmenttab1.VisualizerFragment_tab1;
import com.evnonor.mvp.mainactivity.fragment.visualizerfragmenttab2.VisualizerFragmentTab2Presenter;
import com.evnonor.mvp.mainactivity.fragment.visualizerfragmenttab2.VisualizerFragment_tab2;
import com.evnonor.mvp.mainactivity.model.Servicedata;
import com.evnonor.mvp.playlistactivity.PlaylistActivity;
import com.evnonor.mvp.searchactivtiy.SearchActivity;
import com.evnonor.mvp.settingactivity.SettingsActivity;
import com.evnonor.mvp.themeactivity.ThemeActivity;
import com.evnonor.service.Servicesenddata;
import com.evnonor.singleton.Cache;
import com.evnonor.singleton.ComeBuy;
import com.evnonor.singleton.MPlayer;
import com.evnonor.singleton.MPlayerTrans;
import com.evnonor.singleton.Mp;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements MainView {

    ViewPager viewPager;
    private String currentpath;
    /**
     * True while the last track info reported a video; the play button then talks to the video
     * fragment's presenter instead of the service.
     */
    boolean isVideo = false;
    Equalizer eq = null;
    MediaPlayer me = null;
    /**
     * -1 means no song has been chosen; setupViewPager sends nothing to the service while it holds
     * this value.
     */
    private int position = -1;
    private Boolean isPlay = false;
    /**
     * Set only when the first launch came with event "splashscreen" or "notifactionbar"; forwarded
     * as the last argument of sendMessageServiceSetMusic.
     */
    private Boolean isSplash = false;
    Button homebutton_fullsize;
    Toolbar toolbar;
    VisualizerFragment_tab1 visualizerFragment_tab1;
    VisualizerFragment_tab2 visualizerFragment_tab2;


    /**
     * Picks the button drawable for repeat state 0, 1 or 2 and, when showDialog is true, a
     * matching toast; any other value leaves the button unchanged. onCreate restores the cached
     * state with showDialog false, while service broadcasts pass true.
     */
    @Override
    public void setRepeat(int mRepeat, boolean showDialog) {
        Button bt = (Button) findViewById(R.id.homebutton_repeat);
        if (mRepeat == 0) {
            bt.setBackgroundResource(R.drawable.homebutton_repeat0selector);
            if (showDialog == true)
                Func.showToastView2(this, R.layout.repeat0dialog);
        } else if (mRepeat == 1) {
            bt.setBackgroundResource(R.drawable.homebutton_repeat1selector);
            if (showDialog == true)
                Func.showToastView2(this, R.layout.repeat1dialog);
        } else if (mRepeat == 2) {
            bt.setBackgroundResource(R.drawable.homebutton_repeat2selector);
            if (showDialog == true)
                Func.showToastView2(this, R.layout.repeat2dialog);
        }
    }

    /**
     * Same scheme as setRepeat, for the two shuffle states 0 and 1.
     */
    @Override
    public void setShuffle(int mShuffle, boolean showDialog) {
        Button bt = (Button) findViewById(R.id.homebutton_shuffle);
        if (mShuffle == 0) {
            bt.setBackgroundResource(R.drawable.homebutton_shuffleselector1);
            if (showDialog == true)
                Func.showToastView2(this, R.layout.shuffle0dialog);
        } else if (mShuffle == 1) {
            bt.setBackgroundResource(R.drawable.homebutton_shuffleselector2);
            if (showDialog == true)
                Func.showToastView2(this, R.layout.shuffle1dialog);
        }
    }

    @Override
    public void starPoint() {
        Func.showStartPointComment(this);
    }

    @Override
    public void setVideo(Servicedata servicedata) {
        // Video tracks go to page 1, the second fragment added in setupViewPager, and the
        // full-size button is shown only for them; playerSetInfo hides it again for non-video
        // tracks.
        VisualizerFragmentTab2Presenter.setVideo(servicedata.getMpath(), false);
        showFragment(1);
        homebutton_fullsize.setVisibility(View.VISIBLE);
    }

    @Override
    public void comebuyshowPopup() {
        ComeBuy.getInstance().showDialog(this);
    }


    void showFragment(int page) {

        viewPager.setCurrentItem(page);
    }


    //region Receiver

    @Override
    public void playerSetInfo(Servicedata servicedata) {

        // The metadata lookup also sets MPlayer's current path to the resolved file's absolute
        // path. If any step here throws, the remaining views keep their old values.
        try {
            Songmetadata songmetadata = Mp.getInstance().getFolderSongMetadata(servicedata.getMpath());
            MPlayer.getInstance().mPath = songmetadata.getFile().getAbsolutePath();
            ((TextView) this.findViewById(R.id.main_musictext)).setText(servicedata.getTitle());
            ((TextView) this.findViewById(R.id.main_musicalbum)).setText(servicedata.getArtistalbum());
            ((TextView) this.findViewById(R.id.main_musicinfo)).setText(servicedata.getBitrate());
            ((TextView) this.findViewById(R.id.main_musicduration)).setText(Func.setTime2(servicedata.getDuration()));

            VisualizerFragmentTab1Presenter.setImage(songmetadata);

            // Only the non-video case switches pages here; the video page is shown by setVideo.
            isVideo = servicedata.getIsVideo();
            if (isVideo == false) {
                showFragment(0);
                homebutton_fullsize.setVisibility(View.GONE);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void playerSetPosition(Servicedata servicedata) {

        ((SeekBar) this.findViewById(R.id.main_musicbar)).setProgress(servicedata.getPercent());
        ((TextView) this.findViewById(R.id.main_musictime)).setText(Func.setTime2(servicedata.getPosition())); // setze playposition auf textbox
    }

    @Override
    public void playerSetPlay() {
        // Shows the pause drawable while playing and stops the time label's blinking.
        Button button_play = ((Button) this.findViewById(R.id.main_musicplaybutton));
        button_play.setBackgroundResource(R.drawable.homebutton_pauseselector);
        setTimeBlink(false);
    }

    @Override
    public void playerSetPause() {
        Button button_play = ((Button) this.findViewById(R.id.main_musicplaybutton));
        button_play.setBackgroundResource(R.drawable.homebutton_playselector);
        setTimeBlink(true);
    }

    @Override
    public void showDialog(String message) {

        Func.showDialogInformation(this, message);
    }

    /**
     * When paused, the time label fades from invisible to fully visible in 400 ms and back,
     * repeating forever, so one blink takes about 800 ms; clearAnimation stops it when playback
     * resumes.
     */
    private void setTimeBlink(boolean state) {
        TextView textview = ((TextView) this.findViewById(R.id.main_musictime));
        if (state == true) {
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(400);
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            textview.startAnimation(anim);
        } else {
            textview.clearAnimation();
        }
    }

    //endregion

    @Override
    protected void onResume() {
        super.onResume();
        // Registering before the connect message is sent lets any broadcast the service sends in
        // response reach MainPresenter's static receiver for the "mplayerserviceG" action.
        LocalBroadcastManager.getInstance(this).registerReceiver(MainPresenter.mMessageReceiverSet, new IntentFilter("mplayerserviceG"));
        //send on Current activity
        Servicesenddata.sendMessageConnect();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no broadcast reaches the view while the
        // screen is hidden.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(MainPresenter.mMessageReceiverSet);
    }


    /**
     * Handles a new launch while the activity already exists: an optional "theme" extra is applied
     * first, then mode 2 hands any new song straight to the service without rebuilding the pager.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.getExtras() != null && intent.getExtras().getString("theme") != null) {
            setTheme(intent.getExtras().getString("theme"));
        }
        this.onInitMusic(intent, 2);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        if ("com.evnonor.pro".equals("com.evnonor")) {

            ComeBuy.getInstance().versionControl(this);

            //banner

            AdView mAdView = (AdView) findViewById(R.id.main_adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                    RelativeLayout re = (RelativeLayout) findViewById(R.id.main_relativebanner);
                    RelativeLayout rebanner = (RelativeLayout) findViewById(R.id.main_banner);
                    RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, re.getHeight() - rebanner.getHeight());
                    re.setLayoutParams(para);
                }

                @Override
                public void onAdFailedToLoad(int error) {
                    Log.e("aa", "failed");
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }
            });
        }


        //region Theme
        setTheme(null);
        //endregion

        homebutton_fullsize = (Button) findViewById(R.id.homebutton_fullsize);
        // The full-size button acts only on the video fragment's presenter, and it is visible only
        // while a video is loaded.
        homebutton_fullsize.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VisualizerFragmentTab2Presenter.fullsize();
            }
        });

        //region Toolbar Init
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //endregion

        viewPager = (ViewPager) findViewById(R.id.visualizerpager);
        // block swiping between the visualizer pages
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            // Returning true consumes every touch, so pages change only through showFragment.
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Restores the last repeat and shuffle states from Cache without toasts; missing keys give
        // state 0.
        setRepeat(Cache.getInstance().getInt("mediaplayer_repeat",0),false);
        setShuffle(Cache.getInstance().getInt("mediaplayer_shuffle",0),false);

        // This must run before the receiver is registered in onResume, because every broadcast
        // path in MainPresenter calls the view stored here.
        MainPresenter.setMainView(this);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((TextView) findViewById(R.id.main_musictext)).setSelected(true);
        ((SeekBar) this.findViewById(R.id.main_musicbar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeking is sent once when the drag ends, not on every progress change, so the
            // service receives only the final bar position.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Servicesenddata.sendMessageSeekto(seekBar.getProgress());
            }
        });
        ((Button) findViewById(R.id.main_musicplaybutton)).setOnClickListener(new View.OnClickListener() {
            // Toggle play/pause
            @Override
            public void onClick(View v) {
                // isVideo comes from the most recent playerSetInfo call.
                if(isVideo)
                    VisualizerFragmentTab2Presenter.playPause();
                else
                    Servicesenddata.sendMessageServiceMusicPlayPause("activity");
            }
        });
        ((Button) findViewById(R.id.homebutton_repeat)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Servicesenddata.sendMessageSetRepeat();
            }
        });
        ((Button) findViewById(R.id.homebutton_shuffle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Servicesenddata.sendMessageSetShuffle();
            }
        });
        ((Button) findViewById(R.id.homebutton_fastback)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Servicesenddata.sendMessageFastback();
            }
        });
        ((Button) findViewById(R.id.homebutton_fastnext)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Servicesenddata.sendMessageFastnext();
            }
        });


        // Mode 1 marks first creation; onNewIntent passes 2.
        onInitMusic(getIntent(), 1);

        comeBuyTick();
    }

    /**
     * Created while the activity is constructed on the main thread, so the runnable it reposts
     * runs there too.
     */
    Handler mEHandler = new Handler();
    Runnable mERunnable;

    void comeBuyTick() {
        if ("com.evnonor.pro".equals("com.evnonor") && ComeBuy.getInstance().getClientCode() > 2) {
            //start comebuy
            ComeBuy.getInstance().start();

            // After the first post, the runnable reschedules itself on mEHandler every 1000 ms and
            // calls ComeBuy.show each time.
            mERunnable = new Runnable() {
                @Override
                public void run() {
                    ComeBuy.getInstance().show(MainActivity.this);
                    mEHandler.postDelayed(this, 1000);
                }
            };

            Handler mEhandler = new Handler(Looper.getMainLooper());
            mEhandler.post(mERunnable);
        }
    }

    /**
     * With a currentpath extra, this records where the song came from in Cache and MPlayerTrans.
     * Without one, mode 1 falls back to the cached song and mode 2 does nothing.
     */
    void onInitMusic(Intent intent, int mode) {
        //Get Values
        if (mode == 1 && intent.getExtras() != null && intent.getExtras().getString("event") != null &&
                (intent.getExtras().getString("event").equals("splashscreen") || intent.getExtras().getString("event").equals("notifactionbar"))) //event -> splashscreen is autoplay
        {
            isSplash = true;
        }

        // Example: on first launch, a list screen that sends currentpath, a type and position 3
        // has its list context stored and isPlay set, and setupViewPager then starts song 3. If
        // "position" is absent, getInt returns 0, so the first entry is used.
        if (intent.getExtras() != null && intent.getExtras().getString("currentpath") != null) {
            String type, songlist_id, playlistkey, fo;
            String folderpath = null;
            type = intent.getExtras().getString("type");
            songlist_id = intent.getExtras().getString("songlist_id");
            playlistkey = intent.getExtras().getString("playlistkey");
            position = intent.getExtras().getInt("position");
            currentpath = intent.getExtras().getString("currentpath");
            folderpath = intent.getExtras().getString("folderpath");
            fo = intent.getExtras().getString("fo");

            isPlay = true;

            // Stored in both MPlayerTrans and Cache; opensonglist reads the MPlayerTrans fields to
            // reopen the same list.
            MPlayerTrans.getInstance().songlisttype2 = type;
            if (folderpath != null)
                MPlayerTrans.getInstance().setFolder(folderpath);

            Cache.getInstance().set("song_type", type);
            Cache.getInstance().set("songlist_id", songlist_id);
            Cache.getInstance().set("song_folderpath", folderpath);
            Cache.getInstance().set("song_playlistkey", playlistkey);
            Cache.getInstance().set("song_fo", fo);
            MPlayerTrans.getInstance().song_playlistkey = playlistkey;

            // On first creation the pager does not exist yet, so setupViewPager both builds it and
            // sends the song. Later intents only send the song, with autoplay true and the splash
            // flag false.
            if (mode == 1) {
                setupViewPager();
            } else {
                MPlayer.getInstance().mPath = currentpath;
                Servicesenddata.sendMessageServiceSetMusic(currentpath, position, true, false); // Settet Music
            }
        } else if (mode == 1) {
            musicOnCache();
        }
    }


    /**
     * Back moves the whole task behind other apps instead of finishing, so the activity and
     * playback stay alive; only the standby menu item closes the service and finishes.
     */
    @Override
    public void onBackPressed() {
        this.moveTaskToBack(true);
    }

    //region Music Function

    private void musicOnCache() {
        // Falls back to the cached song only if it exists and has a non-zero duration, and such a
        // song is loaded paused (isPlay false). Otherwise currentpath stays null and
        // setupViewPager sends nothing.
        Songmetadata songmetadata = MPlayerTrans.OnMusicCache;
        if (songmetadata != null && songmetadata.getDuration() != 0) {
            currentpath = songmetadata.getFile().getAbsolutePath();
            position = songmetadata.getPosition();
            isPlay = false;
        }
        setupViewPager();
    }

    private void setupViewPager() {
        try {
            // Page order matters: tab1 is index 0 (artwork) and tab2 is index 1 (video), matching
            // the numbers passed to showFragment.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            visualizerFragment_tab1 = new VisualizerFragment_tab1();
            visualizerFragment_tab2 = new VisualizerFragment_tab2();
            adapter.addFragment(visualizerFragment_tab1);
            adapter.addFragment(visualizerFragment_tab2);
            viewPager.setAdapter(adapter);

            // Requires a path and a position other than -1; the folder song list from MPlayerTrans
            // is sent ahead of the set-music message.
            if (currentpath != null && position != -1 && isPlay != null) {
                MPlayer.getInstance().mPath = currentpath;
                Servicesenddata.sendMessageSongList(MPlayerTrans.getInstance().devicefoldersongList);
                Servicesenddata.sendMessageServiceSetMusic(currentpath, position, isPlay, isSplash); // Settet Music
            }
        } catch (Exception e) {

        }

    }

    //endregion

    class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Pages in insertion order; getItem and getCount read straight from this list, so
         * fragments are added before setAdapter is called.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();


        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }
    }

    //region Menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if ("com.evnonor.pro".equals("com.evnonor")) {
            getMenuInflater().inflate(R.menu.menu_main, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_mainpro, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Two different items open the folders library. Every branch falls through to the
        // superclass call, whose result is returned.
        switch (item.getItemId()) {
            case R.id.menuhome_folderslibrary2:
                startActivity(new Intent(getApplicationContext(), FoldersLibraryActivity.class));
                break;
            case R.id.menuhome_playlist:
                startActivity(new Intent(getApplicationContext(), PlaylistActivity.class));
                break;
            case R.id.menuhome_folderslibrary: //Folders
                startActivity(new Intent(getApplicationContext(), FoldersLibraryActivity.class));
                break;
            case R.id.menuhome_standby:
                // Standby closes the service before finishing the activity.
                Servicesenddata.sendMessageServiceMusicClose();
                this.finish();
                break;
            case R.id.menuhome_search:
                startActivity(new Intent(getApplicationContext(), SearchActivity.class));
                break;
            case R.id.menuhome_theme:
                startActivity(new Intent(getApplicationContext(), ThemeActivity.class));
                break;
            case R.id.menuhome_sleeptimer:
                new SleeperDialog(this).showMainDialog();
                break;
            case R.id.menuhome_equalizer:
                startActivity(new Intent(getApplicationContext(), EqualizerActivity.class));
                break;
            case R.id.menuhome_language:
                Func.getLanguages(this);
                break;
            case R.id.menuhome_information:
                MPlayer.getInstance().showDialog();
                break;
            case R.id.menuhome_ringtone:
                MPlayer.getInstance().ringtoneSetting();
                break;
            case R.id.menuhome_settings:
                startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
                break;
            case R.id.menuhome_qamppro:
                ComeBuy.getInstance().openAppStorePro();
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    //endregion

    //region Functions
    public void next(View v) {
        Servicesenddata.sendMessageNext();
    }

    public void prev(View v) {
        Servicesenddata.sendMessagePrev();
    }

    /**
     * Reopens the list the current song came from, using the folder and list values that
     * onInitMusic stored in MPlayerTrans.
     */
    public void opensonglist(View v) {
        Intent intent = new Intent(getApplicationContext(), FoldersonglistActivity.class);
        intent.putExtra("path", MPlayerTrans.getInstance().getFolderPath());
        intent.putExtra("name", MPlayerTrans.getInstance().getFolderName());
        intent.putExtra("type", MPlayerTrans.getInstance().songlisttype2);
        intent.putExtra("id", MPlayerTrans.getInstance().songlistid);
        intent.putExtra("playlistkey", MPlayerTrans.getInstance().song_playlistkey);
        startActivity(intent);
    }

    /**
     * A null theme means the one ImagePixelColor reports as current; onCreate passes null and
     * onNewIntent passes the "theme" extra.
     */
    void setTheme(String theme) {
        ImagePixelColor im = new ImagePixelColor();
        im.setTheme((ImageView) findViewById(R.id.main_image), (theme == null) ? im.getTheme() : theme);
    }

//endregion
}
