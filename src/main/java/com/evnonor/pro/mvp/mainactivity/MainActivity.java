/*
 * Hosts the player screen. It shows the current track's title, album, bitrate, progress and
 * remaining time, and turns button, seek bar and menu actions into messages sent through
 * Servicesenddata to the music service. State comes back as local broadcasts, which
 * MainPresenter's receiver (registered here only between onResume and onPause) hands to the
 * MainView methods this activity implements. A ViewPager that cannot be swiped holds an image page
 * (0) and a video page (1), chosen by whether the track is a video. On start or on a new intent,
 * onInitMusic reads the requested song from the intent extras (on start it falls back to the
 * cached last song) and tells the service to load it.
 */
package com.evnonor.pro.mvp.mainactivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.evnonor.pro.R;
import com.evnonor.pro.components.Func;
import com.evnonor.pro.components.ImagePixelColor;
import com.evnonor.pro.components.LocaleHelper;
import com.evnonor.pro.components.SleeperDialog;
import com.evnonor.pro.model.Songmetadata;
import com.evnonor.pro.mvp.ApplicationsActivity;
import com.evnonor.pro.mvp.equalizeractivity.EqualizerActivity;
import com.evnonor.pro.mvp.folderslibraryactivity.FoldersLibraryActivity;
import com.evnonor.pro.mvp.foldersonglistactivity.FoldersonglistActivity;
import com.evnonor.pro.mvp.mainactivity.fragment.visualizerfragmenttab1.VisualizerFragmentTab1Presenter;
import com.evnonor.pro.mvp.mainactivity.fragment.visualizerfragmenttab1.VisualizerFragment_tab1;
import com.evnonor.pro.mvp.mainactivity.fragment.visualizerfragmenttab2.VisualizerFragmentTab2Presenter;
import com.evnonor.pro.mvp.mainactivity.fragment.visualizerfragmenttab2.VisualizerFragment_tab2;
import com.evnonor.pro.mvp.mainactivity.model.Servicedata;
import com.evnonor.pro.mvp.playlistactivity.PlaylistActivity;
import com.evnonor.pro.mvp.searchactivtiy.SearchActivity;
import com.evnonor.pro.mvp.settingactivity.SettingsActivity;
import com.evnonor.pro.mvp.themeactivity.ThemeActivity;
import com.evnonor.pro.service.Servicesenddata;
import com.evnonor.pro.singleton.Cache;
import com.evnonor.pro.singleton.ComeBuy;
import com.evnonor.pro.singleton.MPlayer;
import com.evnonor.pro.singleton.MPlayerTrans;
import com.evnonor.pro.singleton.Mp;
import com.evnonor.pro.singleton.Video;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements MainView {
    AdView mAdView;
    ViewPager viewPager;
    VisualizerFragment_tab1 visualizerFragment_tab1;
    VisualizerFragment_tab2 visualizerFragment_tab2;
    Button homebutton_fullsize;
    /**
     * True while the current track is a video. It is set from each setinfo update and decides
     * whether the play button acts on the video page or on the music service.
     */
    boolean isVideo = false;
    Runnable mERunnable;
    Toolbar toolbar;
    Equalizer eq = null;
    MediaPlayer me = null;
    /**
     * Index of the requested song, where -1 means none. setupViewPager only sends a song to the
     * service when both this and currentpath are set.
     */
    private int position = -1;
    private String currentpath;
    private Boolean isPlay = false;
    /**
     * Set when the activity was started with event splashscreen or notifactionbar, and passed as
     * the last argument of the set-music message sent from setupViewPager.
     */
    private Boolean isSplash = false;

    /**
     * Maps repeat mode 0, 1 or 2 to the button's drawable; any other value leaves the icon
     * unchanged. onoff shows a short toast for the new mode. It is false in onCreate, where the
     * mode is restored from Cache silently, and true when the service reports a change.
     */
    @Override
    public void setRepeat(int valueindex, boolean onoff) {
        Button button = (Button) findViewById(R.id.homebutton_repeat);
        if (valueindex == 0) {
            button.setBackgroundResource(R.drawable.homebutton_repeat0selector);
            if (onoff == true)
                Func.showToastViewShort(MainActivity.this, R.layout.repeat0dialog);
        } else if (valueindex == 1) {
            button.setBackgroundResource(R.drawable.homebutton_repeat1selector);
            if (onoff == true)
                Func.showToastViewShort(MainActivity.this, R.layout.repeat1dialog);
        } else if (valueindex == 2) {
            button.setBackgroundResource(R.drawable.homebutton_repeat2selector);
            if (onoff == true)
                Func.showToastViewShort(MainActivity.this, R.layout.repeat2dialog);
        }
    }

    /**
     * Same scheme as setRepeat, with only two shuffle modes, 0 and 1.
     */
    @Override
    public void setShuffle(int valueindex, boolean onoff) {
        Button button = (Button) findViewById(R.id.homebutton_shuffle);
        if (valueindex == 0) {
            button.setBackgroundResource(R.drawable.homebutton_shuffleselector1);
            if (onoff == true)
                Func.showToastViewShort(MainActivity.this, R.layout.shuffle0dialog);
        } else if (valueindex == 1) {
            button.setBackgroundResource(R.drawable.homebutton_shuffleselector2);
            if (onoff == true)
                Func.showToastViewShort(MainActivity.this, R.layout.shuffle1dialog);
        }
    }

    @Override
    public void starPoint() {
        Func.showStartPointComment(this);
    }

    /**
     * Loads the video path into the second page, switches the pager to it and shows the full-size
     * button, which acts only on that page.
     */
    @Override
    public void setVideo(Servicedata data) {
        VisualizerFragmentTab2Presenter.setVideo(data.getMpath(), false);
        showFragment(1);
        homebutton_fullsize.setVisibility(View.VISIBLE);
    }

    /**
     * Page 0 is the image visualizer and page 1 the video one, following the order in which
     * setupViewPager adds them.
     */
    void showFragment(int page) {
        viewPager.setCurrentItem(page);
    }

    /**
     * Fills the track texts and artwork from a setinfo event. The song metadata is looked up by
     * path, and its file's absolute path is stored in MPlayer.mPath. For audio, the pager returns
     * to the image page, the full-size button is hidden and any playing video is paused. For a
     * video the page is left as it is, and setVideo switches it. An exception stops the update at
     * the step where it occurred.
     */
    @Override
    public void playerSetInfo(Servicedata data) {
        try{
            Songmetadata  songmetadata = Mp.getInstance().getFolderSongMetadata(data.getMpath());
            MPlayer.getInstance().mPath = songmetadata.getFile().getAbsolutePath();
            ((TextView)findViewById(R.id.main_musictext)).setText(data.getTitle());
            ((TextView)findViewById(R.id.main_musicalbum)).setText(data.getArtistalbum());
            ((TextView)findViewById(R.id.main_musicinfo)).setText(data.getBitrate());
            ((TextView)findViewById(R.id.main_musicduration)).setText(Func.setTimeSeconds(data.getDuration()));
            VisualizerFragmentTab1Presenter.setImage(songmetadata);
            isVideo = data.getIsVideo();

            if (isVideo == false) {
                showFragment(0);
                homebutton_fullsize.setVisibility(View.GONE);
                if (Video.getInstance().isPlaying())
                    Video.getInstance().pause();
            }
        }catch(Exception ex){
        }
    }

    /**
     * Moves the seek bar to the percent value and shows the remaining time as duration minus
     * position. For example, a duration of 200 with position 50 displays the formatted value of
     * 150.
     */
    @Override
    public void playerSetPosition(Servicedata data) {
        ((SeekBar)findViewById(R.id.main_musicbar)).setProgress(data.getPercent());
        ((TextView)findViewById(R.id.main_musictime)).setText(Func.setTimeSeconds(data.getDuration()-data.getPosition()));
    }

    /**
     * While playing, the button shows the pause icon and the remaining time stops blinking.
     */
    @Override
    public void playerSetPlay() {
        ((Button)findViewById(R.id.main_musicplaybutton)).setBackgroundResource(R.drawable.homebutton_pauseselector);
        setTimeBlink(false);
    }

    /**
     * While paused, the button shows the play icon and the remaining time blinks.
     */
    @Override
    public void playerSetPause() {
        ((Button)findViewById(R.id.main_musicplaybutton)).setBackgroundResource(R.drawable.homebutton_playselector);
        setTimeBlink(true);
    }

    @Override
    public void showDialog(String text) {
        Func.showDialogInformation(this,text);
    }

    /**
     * The alpha animation fades the time from invisible to visible in 400 ms and, with REVERSE and
     * INFINITE, back again. One blink cycle therefore takes 800 ms, and it repeats until
     * clearAnimation removes it.
     */
    private void setTimeBlink(boolean blink){
        TextView musictime = ((TextView)findViewById(R.id.main_musictime));
        if( blink ){
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(400); //You can manage the time of the blink with this parameter
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            musictime.startAnimation(anim);
        }else{
            musictime.clearAnimation();
        }
    }

    /**
     * The receiver is registered before sendMessageConnect, so a broadcast the service sends in
     * answer can reach it. Only broadcasts with action mplayerserviceG are received.
     */
    @Override
    protected void onResume(){
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(MainPresenter.mMessageReceiverSet,
                new IntentFilter("mplayerserviceG"));
        Servicesenddata.sendMessageConnect();
    }

    @Override
    protected void onPause(){
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(MainPresenter.mMessageReceiverSet);
    }

    /**
     * A new intent can carry a theme to apply and a song to play. Mode 2 makes onInitMusic send
     * the song straight to the service, because the pager already exists.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if( intent.getExtras()!=null&&intent.getExtras().getString("theme")!=null ) {
            setTheme(intent.getExtras().getString("theme"));
        }
        onInitMusic(intent,2);
    }

    Handler mEHandler = new Handler();

    /**
     * Wraps the base context with LocaleHelper, so resources follow the locale it applies.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Shown instead of the player when the licence check returns 2. Because it is not cancelable,
     * back and outside taps do not close it. Buy opens the store through ComeBuy; cancel closes
     * the music service and then the activity.
     */
    protected void licenseDialog() {
        new AlertDialog.Builder(this,
                R.style.MainDialog)
                .setTitle(R.string.notlisance)
                .setCancelable(false)
                .setPositiveButton(R.string.buy,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ComeBuy.getInstance().openAppStorePro();
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id) {
                                Servicesenddata.sendMessageServiceMusicClose();
                                // On API 21 and later the task is also removed from the
                                // recent-apps list; finish runs in either case.
                                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
                                    finishAndRemoveTask();
                                finish();
                            }
                        })
                .create().show();
    }

    /**
     * With licence state 2, only the dialog is shown and no layout is set, so none of the views or
     * listeners below exist. Otherwise the layout is built and the repeat and shuffle icons are
     * restored silently. This activity then becomes MainPresenter's view, and onInitMusic in mode
     * 1 builds the pager and sends the requested or cached song before the version checks run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if( ComeBuy.getInstance().getLisancecheck()==2 ){
            licenseDialog();
        } else {
            setContentView(R.layout.activity_main);
            // An empty theme name makes setTheme use the theme that ImagePixelColor.getTheme
            // returns.
            setTheme("");
            homebutton_fullsize = (Button) findViewById(R.id.homebutton_fullsize);
            homebutton_fullsize.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    VisualizerFragmentTab2Presenter.fullsize();
                }
            });
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            viewPager = (ViewPager) findViewById(R.id.visualizerpager);
            viewPager.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent event) {
                    // consume all touches so the pager cannot be swiped
                    return true;
                }
            });
            // The defaults of 0 select the first repeat and shuffle icons when nothing is cached,
            // and false suppresses the toasts.
            setRepeat(Cache.getInstance().getInt("mediaplayer_repeat", 0), false);
            setShuffle(Cache.getInstance().getInt("mediaplayer_shuffle", 0), false);
            // Set before onResume registers the receiver, which calls the stored view without a
            // null check.
            MainPresenter.setMainView(MainActivity.this);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            ((TextView) findViewById(R.id.main_musictext)).setSelected(true);
            ((SeekBar) findViewById(R.id.main_musicbar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                }
                public void onStartTrackingTouch(SeekBar seekbar) {
                }
                // A seek is sent only when the user lets go, so dragging does not send a message
                // for each progress step. The value sent is the bar's progress, on the same scale
                // that playerSetPosition fills from the percent field.
                public void onStopTrackingTouch(SeekBar seekbar) {
                    Servicesenddata.sendMessageSeekto(seekbar.getProgress());
                }
            });
            ((Button) findViewById(R.id.main_musicplaybutton)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Video play and pause go through the video page's presenter. Audio goes to
                    // the music service, tagged with the activity as the source.
                    if (isVideo == true) {
                        VisualizerFragmentTab2Presenter.playPause();
                    } else {
                        Servicesenddata.sendMessageServiceMusicPlayPause("activity");
                    }
                }
            });
            ((Button) findViewById(R.id.homebutton_repeat)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Servicesenddata.sendMessageSetRepeat();
                }
            });
            ((Button) findViewById(R.id.homebutton_shuffle)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Servicesenddata.sendMessageSetShuffle();
                }
            });
            ((Button) findViewById(R.id.homebutton_fastback)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Servicesenddata.sendMessageFastback();
                }
            });
            ((Button) findViewById(R.id.homebutton_fastnext)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Servicesenddata.sendMessageFastnext();
                }
            });
            // Mode 1 marks the first start, so the splash or notification origin is read and the
            // pager is created.
            onInitMusic(getIntent(),1);
            ComeBuy.getInstance().versionControl(this);
            ComeBuy.getInstance().sendVersion();
        }
    }

    /**
     * Mode 1 comes from onCreate and mode 2 from onNewIntent. When the intent holds currentpath,
     * the list type, list id, folder, playlist key and fo value are written to MPlayerTrans and
     * Cache, and isPlay becomes true. Mode 1 then builds the pager, which sends the song list and
     * the song. Mode 2 only sends the song, with isSplash false. Without currentpath, mode 1 falls
     * back to the cached song and mode 2 does nothing.
     */
    void onInitMusic(Intent intent, int mode){
        if( mode==1 ) {
            if (intent.getExtras() != null && intent.getExtras().getString("event") != null) {
                if (intent.getExtras().getString("event").equals("splashscreen")) {
                    isSplash = true;
                } else if (intent.getExtras().getString("event").equals("notifactionbar")) {
                    isSplash = true;
                }
            }
        }
        if( intent.getExtras()!=null && intent.getExtras().getString("currentpath")!=null) {
            String type = intent.getExtras().getString("type");
            String songlist_id = intent.getExtras().getString("songlist_id");
            String playlistkey = intent.getExtras().getString("playlistkey");
            // Bundle.getInt returns 0 when the extra is missing, so a path without a position
            // sends index 0.
            position = intent.getExtras().getInt("position");
            currentpath = intent.getExtras().getString("currentpath");
            String folderpath = intent.getExtras().getString("folderpath");
            String fo = intent.getExtras().getString("fo");
            isPlay = true;
            MPlayerTrans.getInstance().songlisttype2 = type;
            // The folder in MPlayerTrans is only replaced when the intent names one, while
            // Cache.set below still receives whatever value arrived, null included.
            if( folderpath!=null )MPlayerTrans.getInstance().setFolder(folderpath);
            Cache.getInstance().set("song_type", type);
            Cache.getInstance().set("songlist_id", songlist_id);
            Cache.getInstance().set("song_folderpath", folderpath);
            Cache.getInstance().set("song_playlistkey", playlistkey);
            Cache.getInstance().set("song_fo", fo);
            MPlayerTrans.getInstance().song_playlistkey = playlistkey;
            if( mode==1 ) {
                setupViewPager();
            } else {
                MPlayer.getInstance().mPath = currentpath;
                Servicesenddata.sendMessageServiceSetMusic(currentpath, position, isPlay,false);
            }
        }else{
            if( mode==1 ) {
                musicOnCache();
            }
        }
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);// Only stay Activity Hidden
    }

    /**
     * Reads MPlayerTrans.OnMusicCache after Func.getOnMusicCache runs. An entry with zero duration
     * is ignored, which leaves position at -1 so setupViewPager sends nothing. Otherwise the song
     * is sent with isPlay false.
     */
    private void musicOnCache(){
        Func.getOnMusicCache();
        Songmetadata songmetadata = MPlayerTrans.OnMusicCache;
        if (songmetadata != null) {
            if( songmetadata.getDuration()!=0 ) {
                currentpath = songmetadata.getFile().getAbsolutePath();
                position = songmetadata.getPosition();
                isPlay = false;
            }
        }
        setupViewPager();
    }

    /**
     * Creates both visualizer pages and attaches them to the pager. When a song is known, it then
     * sends the device folder song list first, followed by the song with its position, play flag
     * and splash flag. An exception stops the rest of the method.
     */
    private void setupViewPager() {
        try{
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            visualizerFragment_tab1 = new VisualizerFragment_tab1();
            visualizerFragment_tab2 = new VisualizerFragment_tab2();
            adapter.addFragment(visualizerFragment_tab1);
            adapter.addFragment(visualizerFragment_tab2);
            viewPager.setAdapter(adapter);
            if( currentpath!=null && position!=-1 && isPlay!=null ) {
                MPlayer.getInstance().mPath = currentpath;
                Servicesenddata.sendMessageSongList(MPlayerTrans.getInstance().devicefoldersongList);
                Servicesenddata.sendMessageServiceSetMusic(currentpath, position, isPlay,isSplash);
            }
        }catch(Exception ex){
        }
    }

    /**
     * Fixed list of pages whose insertion order is the page index. FragmentPagerAdapter asks
     * getItem for a page only when it has not created that fragment yet.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mainpro, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each entry opens a screen, runs a singleton or dialog action, or, for standby, closes the
     * music service and the activity the same way the licence dialog's cancel does. The superclass
     * method is called afterwards for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuhome_standby:

                Servicesenddata.sendMessageServiceMusicClose();
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
                    finishAndRemoveTask();
                finish();
                break;
            case R.id.menuhome_search:
                Intent searchintent = new Intent(getApplicationContext(), SearchActivity.class);
                startActivity(searchintent);
                break;
            case R.id.menuhome_information:
                MPlayer.getInstance().showDialog();
                break;
            case R.id.menuhome_equalizer:
                Intent equalizer = new Intent(getApplicationContext(), EqualizerActivity.class);
                startActivity(equalizer);
                break;
            case R.id.menuhome_theme:
                Intent theme = new Intent(getApplicationContext(), ThemeActivity.class);
                startActivity(theme);
                break;
            case R.id.menuhome_language:
                Func.getLanguages(MainActivity.this);
                break;
            case R.id.menuhome_apps:
                Intent apps = new Intent(getApplicationContext(), ApplicationsActivity.class);
                startActivity(apps);
                break;
            case R.id.menuhome_settings:
                Intent setupIntent = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(setupIntent);
                break;
            // Both folder library entries open the same activity without extras.
            case R.id.menuhome_folderslibrary2:
                Intent foldersLibrary2 = new Intent(getApplicationContext(), FoldersLibraryActivity.class);
                startActivity(foldersLibrary2);
                break;
            case R.id.menuhome_folderslibrary:
                Intent foldersLibrary = new Intent(getApplicationContext(), FoldersLibraryActivity.class);
                startActivity(foldersLibrary);
                break;
            case R.id.menuhome_playlist:
                Intent playlistLibrary = new Intent(getApplicationContext(), PlaylistActivity.class);
                playlistLibrary.putExtra("playlist",true);
                startActivity(playlistLibrary);
                break;
            case R.id.menuhome_sleeptimer:
                SleeperDialog sleeperDialog = new SleeperDialog(MainActivity.this);
                sleeperDialog.showMainDialog();
                break;
            case R.id.menuhome_ringtone:
                MPlayer.getInstance().ringtoneSetting();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * next and prev take a View, the signature used for android:onClick handlers in layouts, and
     * only send the matching service message.
     */
    public void next(View view) {
        Servicesenddata.sendMessageNext();
    }

    public void prev(View view) {
        Servicesenddata.sendMessagePrev();
    }

    /**
     * Opens the song list for the current source, passing the folder path and name, list type,
     * list id and playlist key held in MPlayerTrans.
     */
    public void opensonglist(View view) {
        Intent intent = new Intent(getApplicationContext(), FoldersonglistActivity.class);
        intent.putExtra("path", MPlayerTrans.getInstance().getFolderPath());
        intent.putExtra("name", MPlayerTrans.getInstance().getFolderName());
        intent.putExtra("type", MPlayerTrans.getInstance().songlisttype2);
        intent.putExtra("id", MPlayerTrans.getInstance().songlistid);
        intent.putExtra("playlistkey", MPlayerTrans.getInstance().song_playlistkey);
        startActivity(intent);
    }

    /**
     * An empty name selects the theme returned by ImagePixelColor.getTheme, and the result is
     * applied to the main image view.
     */
    void setTheme(String theme){
        ImagePixelColor imagePixelColor = new ImagePixelColor();
        if( theme.equals("") ) {
            theme = imagePixelColor.getTheme();
        }
        imagePixelColor.setTheme((ImageView)findViewById(R.id.main_image), theme);
    }
}
