/*
 * Holds app-wide player state in one eagerly created instance: the current song path and song
 * list, a sleep timer, and the equalizer screen. The sleep timer posts a delayed pause message to
 * the music service through a Handler and can be cancelled or re-armed. The equalizer part builds
 * vertical seek bars for preamp, bass and each band into layouts found in a given view, and keeps
 * them in a list. Slider changes are handed to EqualizerAsync, and the bars are refreshed from
 * GlobalMediaController after a preset or reset. createEqulizerView must run before
 * buildSendBands, equalizerReset or a preset pick, since those read the bar list it fills.
 */
package com.evnonor.pro.singleton;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.evnonor.pro.R;
import com.evnonor.pro.async.EqualizerAsync;
import com.evnonor.pro.cachelist.PlaylistCache;
import com.evnonor.pro.components.Func;
import com.evnonor.pro.model.Foldersonglist;
import com.evnonor.pro.mvp.equalizeractivity.fragment.equalizerfragment1.EqualizerFragmentTab1Presenter;
import com.evnonor.pro.mvp.mainactivity.MainPresenter;
import com.evnonor.pro.service.Servicesenddata;
import com.evnonor.pro.singleton.util.GlobalMediaController;
import com.evnonor.pro.widget.QVideoView;
import com.evnonor.pro.widget.VerticalSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MPlayer
{
    /**
     * Built when the class loads, so getInstance hands back this one object.
     */
    static final MPlayer ourInstance = new MPlayer();

    public String mPath;

    /**
     * Passed as-is to the music service by setSongListFolderPath.
     */
    public ArrayList<Foldersonglist> mSongList;

    // sleep timer
    public Boolean sleepTimerStatus = false;
    /**
     * Carries only the sleep timer's pause task, so clearing every pending item on it cancels just
     * that timer.
     */
    private Handler sleepHandler = new Handler();

    /**
     * Source of band count, level range, current levels, presets and the preamp for all equalizer
     * methods here.
     */
    GlobalMediaController mGlobalMediaController;

    public GlobalMediaController getGlobalMediaController()
    {
        return mGlobalMediaController;
    }

    private MPlayer()
    {
        mGlobalMediaController = new GlobalMediaController();
    }

    public static MPlayer getInstance()
    {
        if(ourInstance == null)
            return new MPlayer();
        return ourInstance;
    }

    public void ringtoneSetting()
    {
        Func.ringtoneSetting(mPath);
    }

    public void showDialog()
    {
        MainPresenter.showDialog(mPath);
    }

    /**
     * Clears any earlier timer first so only one pause is pending; the delay is min minutes in
     * milliseconds, e.g. 15 gives 15*1000*60 = 900000 ms, and the status flag drops back to false
     * once the pause fires.
     */
    public void sleepTimeSet(int min)
    {
        sleepTimeReset();
        sleepHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Servicesenddata.sendMessageServiceMusicPause("sleep");
                sleepTimerStatus = false;
            }
        }, min*1000*60);
        sleepTimerStatus = true;
    }

    public void sleepTimeReset()
    {
        // A null token removes every callback and message posted to this handler.
        sleepHandler.removeCallbacksAndMessages(null);
        sleepTimerStatus = false;
    }

    /*---------------------------- equalizer part here ----------------------------*/
    private List<VerticalSeekBar> eqseekbarlist = new ArrayList<VerticalSeekBar>();
    /**
     * The band bars are added in creation order, so a bar's list position and its tag both equal
     * its band index, which buildSendBands and the refresh loops depend on.
     */
    private Map<VerticalSeekBar, Integer> eqseekbarlistindexId = new HashMap<VerticalSeekBar, Integer>();
    /**
     * Kept as a field so a preset pick can set the bass bar after the view is built.
     */
    VerticalSeekBar verticalSeekBarBass;

    /**
     * Clears the previous bar list first so rebuilding the screen does not leave stale bars; if
     * anything throws, the build stops and the views added so far stay.
     */
    public void createEqulizerView(View v)
    {
        try
        {
            eqseekbarlist.clear();
            eqseekbarlistindexId.clear();
            int numberOfBands = mGlobalMediaController.equalizergetNumberOfBands();

            // The call order sets the column order in the layout: preamp (if present), bass, then
            // bands from low index to high.
            createSeekBarPreamp(v);
            createSeekBarBass(v);
            for (short i = 0; i < numberOfBands; i++)
            {
                int[] bandFreqRange = mGlobalMediaController.equalizergetBandFreqRange(i);
                String valueAsText = formatBandLabel(bandFreqRange);
                createSeekBar(v, i, valueAsText);
            }
        }
        catch (Exception e){}
    }

    private String formatBandLabel(int[] band)
    {
        // Labels a band by the midpoint of its range, e.g. [30000, 120000] gives 75000, which
        // shows as "75Hz".
        return milliHzToString((band[0] + band[1]) / 2);
    }

    private String milliHzToString(int milliHz)
    {
        // Below 1000 the label is empty; from 1000 up to 999999 it is whole Hz (75000 gives
        // "75Hz"), and from 1000000 up it is whole kHz (4000000 gives "4kHz", with the remainder
        // dropped).
        if (milliHz < 1000) return "";
        else if (milliHz < 1000000) return (milliHz / 1000) + "Hz";
        else return (milliHz / 1000000) + "kHz";
    }

    private void createSeekBar(final View v, final int i, String text)
    {
        try
        {
            // Index 0 is the lowest band level and index 1 the highest; the bar works on the
            // offset from the lowest.
            short[] bandLevelRange = mGlobalMediaController.equalizergetBandLevelRange();
            final short minEQ = bandLevelRange[0];
            final short maxEQ = bandLevelRange[1];

            // seekbar
            VerticalSeekBar seekbar = new VerticalSeekBar(v.getContext());
            eqseekbarlist.add(seekbar);
            seekbar.setTag(i);
            eqseekbarlistindexId.put(seekbar, i);
            // With a range of -1500..1500 the bar runs 0..3000, so a live level of 0 shows as
            // progress 1500.
            seekbar.setMax(maxEQ - minEQ);
            // A cached value under "equalizer_band_<i>" wins; otherwise the current level from the
            // controller, shifted by minEQ, is used.
            seekbar.setProgress(Cache.getInstance().getInt("equalizer_band_"+i, mGlobalMediaController.equalizergetBandLevel((short)i) - minEQ));
            seekbar.setProgressDrawable(ContextCompat.getDrawable(v.getContext(), R.drawable.seekbar));
            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                    new EqualizerAsync(1,0).execute();
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar){}
                @Override
                public void onStopTrackingTouch(SeekBar seekBar){}
            });
            seekbar.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View view, MotionEvent event)
                {
                    // On press or drag, stops the horizontal scroll view from taking the gesture,
                    // so a vertical drag moves the bar instead of scrolling the row.
                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
                    {
                        HorizontalScrollView horscr = (HorizontalScrollView) v.findViewById(R.id.equalizer_horscr);
                        horscr.requestDisallowInterceptTouchEvent(true);
                    }
                    // Posted for every touch event, including release, not just for down and move.
                    new EqualizerAsync(5,0).execute();
                    // Returning false lets the seek bar still handle the touch itself.
                    return false;
                }
            });

            // set rotate layout
            seekBarRotate(v, seekbar, text, "");
        }
        catch (Exception e){}
    }

    private void seekBarRotate(View v, VerticalSeekBar seekbar, String textstr, String type)
    {
        seekbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Each slider column is an eighth of the display width, or a sixth when the media player
        // selection is 2; a 1080 px display gives 135 px or 180 px.
        int layoutdisplay = 8;
        if(mGlobalMediaController.getMediaPlayerSelect() == 2)
            layoutdisplay = 6;

        // rotation layout
        final LinearLayout.LayoutParams seekbarparam = new LinearLayout.LayoutParams(SFunc.getInstance().getDisplayWidth()/layoutdisplay, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout layout = new LinearLayout(v.getContext());
        layout.setGravity(Gravity.CENTER);
        layout.addView(seekbar);
        layout.setLayoutParams(seekbarparam);
        // Only the preamp column gets the dark background, which sets it apart from the band
        // columns.
        if(type.equals("preamp"))
            layout.setBackgroundColor(Color.parseColor("#181818"));

        LinearLayout tab1gen = (LinearLayout) v.findViewById(R.id.equalizer_tab1gen);
        tab1gen.addView(layout);

        // rotation layout for text
        TextView text = new TextView(v.getContext());
        text.setText(textstr);
        text.setTextSize(11);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout layouttext = new LinearLayout(v.getContext());
        layouttext.addView(text, param);
        layouttext.setGravity(Gravity.CENTER);

        // Label columns always use an eighth of the display width, whatever width the slider
        // columns use.
        final LinearLayout.LayoutParams layouttextparam = new LinearLayout.LayoutParams(SFunc.getInstance().getDisplayWidth()/8, LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout tab1gentext = (LinearLayout) v.findViewById(R.id.equalizer_tab1gentext);
        tab1gentext.addView(layouttext, layouttextparam);
    }

    private void createSeekBarBass(final View v)
    {
        try
        {
            verticalSeekBarBass = new VerticalSeekBar(v.getContext());
            // Bass runs 0..100 and shows 50 when nothing is cached; its changes send the raw
            // progress with code 3.
            verticalSeekBarBass.setMax(100);
            final int cachebass = Cache.getInstance().getInt("equalizer_bass",50);
            verticalSeekBarBass.setProgress(cachebass);
            verticalSeekBarBass.setProgressDrawable(ContextCompat.getDrawable(v.getContext(), R.drawable.seekbar));
            verticalSeekBarBass.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                    new EqualizerAsync(3,progress).execute();
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar){}
                @Override
                public void onStopTrackingTouch(SeekBar seekBar){}
            });
            verticalSeekBarBass.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View view, MotionEvent event)
                {
                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
                    {
                        HorizontalScrollView horscr = (HorizontalScrollView) v.findViewById(R.id.equalizer_horscr);
                        horscr.requestDisallowInterceptTouchEvent(true);
                    }
                    return false;
                }
            });

            // set rotate layout
            seekBarRotate(v, verticalSeekBarBass, Qamp.getInstance().getResources().getString(R.string.bass), "bass");
        }
        catch (Exception e){}
    }

    private void createSeekBarPreamp(final View v)
    {
        VerticalSeekBar seekbar = new VerticalSeekBar(v.getContext());
        seekbar.setMax(100);
        // Preamp also runs 0..100, showing 40 when nothing is cached, and sends its raw progress
        // with code 4.
        final int cachepreamp = Cache.getInstance().getInt("mediaplayer_preamp",40);
        seekbar.setProgress(cachepreamp);
        seekbar.setProgressDrawable(ContextCompat.getDrawable(v.getContext(), R.drawable.seekbar));
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                new EqualizerAsync(4,progress).execute();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar){}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar){}
        });
        seekbar.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    HorizontalScrollView horscr = (HorizontalScrollView) v.findViewById(R.id.equalizer_horscr);
                    horscr.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        // set rotate layout
        if(mGlobalMediaController.getPreAmp() != null)
            seekBarRotate(v, seekbar, Qamp.getInstance().getResources().getString(R.string.preamp), "preamp");
    }

    public void buildSendBands()
    {
        try
        {
            // Sized by the band count, and each bar's tag picks its slot; a tag at or past that
            // count throws and nothing is sent.
            final int[] bandsbuild = new int[mGlobalMediaController.equalizergetNumberOfBands()];
            for(VerticalSeekBar seekbar : eqseekbarlist)
            {
                int seekbarId = (int) seekbar.getTag();
                bandsbuild[seekbarId] = seekbar.getProgress();
            }
            // Sends the progress offsets (level minus minimum), not the absolute band levels.
            Servicesenddata.sendMessageEqualizerSetBands(bandsbuild);
        }
        catch (Exception e){}
    }

    public void equalizerReset(View v)
    {
        try
        {
            // Dropping the saved preset and showing the custom entry comes before the band reset
            // so the screen no longer names a preset.
            Cache.getInstance().remove("equalizer_preset");
            setEqualizerPresetName(-1);

            int bandLen = mGlobalMediaController.equalizergetNumberOfBands();
            short[] bandLevelRange = mGlobalMediaController.equalizergetBandLevelRange();
            final short minEQ = bandLevelRange[0];
            // Removes each cached band level, so createSeekBar later falls back to the live level.
            for(short i=0; i <= bandLen; i++)
                Cache.getInstance().remove("equalizer_band_"+i);

            // A new controller supplies the band levels it starts with, which are written into the
            // bars as offsets from minEQ.
            GlobalMediaController globalMediaController = new GlobalMediaController();
            final int numberOfBands = globalMediaController.equalizergetNumberOfBands();
            for(int i=0; i < numberOfBands; i++)
                eqseekbarlist.get(i).setProgress(globalMediaController.equalizergetBandLevel((short)i) - minEQ);
            // it only gave the default levels
            globalMediaController.releaseAllPlayerResources();
        }
        catch (Exception e){}

    }

    public void equalizerPresentSpinner(final Activity activity, final View view)
    {
        try
        {
            // set equalizer preset dialog
            final List<String> list = new ArrayList<String>();
            final String custom = Qamp.getInstance().getResources().getString(R.string.custom);
            list.add(custom);
            // The custom entry takes slot 0, so each preset sits one slot after its preset index.
            for (short j = 0; j < mGlobalMediaController.equalizergetNumberOfPresets(); j++)
            {
                list.add(mGlobalMediaController.getPresetName(j));
            }
            CharSequence[] equcs = list.toArray(new String[list.size()]);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.EqualizerPresetDialog);
            builder.setTitle(Qamp.getInstance().getResources().getString(R.string.presets));
            builder.setItems(equcs, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    if(which == 0)
                        setEqualizerPresetName(-1);
                    else
                    {
                        // Undoes the shift for the custom entry, e.g. picking the fourth entry
                        // (which = 3) applies preset 2.
                        int preset = which-1;
                        setEqualizerPresetName(preset);
                        equalizerUserPreset(preset);
                    }
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
        catch (Exception e){}

    }

    public void setEqualizerPresetName(int position)
    {
        EqualizerFragmentTab1Presenter.setEqualizerPresetName(position);

    }

    private void equalizerUserPreset(int position)
    {
        try {
            mGlobalMediaController.equalizerusePreset((short) position);
            // A preset pick also sets bass to 80, which fires the bass listener like a user change
            // would.
            verticalSeekBarBass.setProgress(80);
            equalizerSetBandProgres();
        }
        catch (Exception e){}
    }

    public void equalizerSetBandProgres()
    {
        try
        {
            final int numberOfBands = mGlobalMediaController.equalizergetNumberOfBands();
            // Bars are refreshed as level minus the lowest level, the same mapping createSeekBar
            // uses.
            final short minEQ = mGlobalMediaController.equalizergetBandLevelRange()[0];
            for(int i=0; i < numberOfBands; i++)
                eqseekbarlist.get(i).setProgress(mGlobalMediaController.equalizergetBandLevel((short)i) - minEQ);
        }
        catch (Exception e){}
    }

    public void setSongListFolderPath()
    {
        // Reads the list through the singleton, which is this same instance.
        Servicesenddata.sendMessageSongList(MPlayer.getInstance().mSongList);
    }

    public void setEqualizerInitialSetting()
    {
        try
        {
            // Runs only once per install: the flag is written first, so later calls skip these
            // defaults.
            if(!Cache.getInstance().getBoolean("equalizer_initial_issetting",false))
            {
                Cache.getInstance().set("equalizer_initial_issetting",true);

                // Default values written on first run: equalizer on, bass 70, preamp 40, balance
                // 10.
                Cache.getInstance().set("equalizer_on",true);
                Cache.getInstance().set("equalizer_bass",70);
                Cache.getInstance().set("mediaplayer_preamp",40);
                Cache.getInstance().set("mediaplayer_balance",10);

                // for selected equalizer data
                final int numberOfBands = mGlobalMediaController.equalizergetNumberOfBands();
                final short minEQ = mGlobalMediaController.equalizergetBandLevelRange()[0];
                final short maxEQ = mGlobalMediaController.equalizergetBandLevelRange()[1];

                // add playlist array
                String[] playliststr = Qamp.getInstance().getResources().getStringArray(R.array.playlist);
                List<String> playlistarr = Arrays.asList(playliststr);
                PlaylistCache playlistArrayCache = new PlaylistCache();
                playlistArrayCache.putArray(playlistarr);
            }
        }
        catch (Exception e){}
    }

    /*---------------------------- mediaPlayer section here ----------------------------*/
    public void setVideoViewDataUrl(String url)
    {
        // Uses the videoView field, so it must be assigned before this is called.
        videoView.setVideoPath(url);
    }

    public void videoVieoStart()
    {
        videoView.start();
    }
    QVideoView videoView;
}
