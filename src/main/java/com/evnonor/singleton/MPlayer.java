/*
 * Holds shared player state and builds the equalizer screen. createEqulizerView adds columns to
 * two LinearLayouts in the given view: preamp, then bass when a BassBoost is present, then one
 * vertical bar per equalizer band, each with a label in a parallel row. Bar changes and touches
 * start EqualizerAsync tasks with a mode code and a value. Band bars are kept in eqseekbarlist in
 * band order, so buildSendBands, equalizerReset and equalizerSetBandProgres can read or move them
 * by index. The class also runs a sleep timer that sends a pause message, stores first-run cache
 * defaults, and forwards ringtone, dialog and song-list requests to other components.
 */
package com.evnonor.singleton;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evnonor.R;
import com.evnonor.async.EqualizerAsync;
import com.evnonor.cachelist.PlaylistCache;
import com.evnonor.components.Func;
import com.evnonor.model.Foldersonglist;
import com.evnonor.mvp.equalizeractivity.fragment.equalizerfragment1.EqualizerFragmentTab1Presenter;
import com.evnonor.mvp.mainactivity.MainPresenter;
import com.evnonor.service.Servicesenddata;
import com.evnonor.singleton.util.GlobalMediaController;
import com.evnonor.widget.QVideoView;
import com.evnonor.widget.VerticalSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Oynatıcı, equalizer ve uyku zamanlayıcısı işlemlerini barındıran singleton sınıfı.
public class MPlayer {
    /**
     * Set only by createSeekBarBass; equalizerUserPreset moves it when a preset is chosen.
     */
    VerticalSeekBar verticalSeekBarBass;
    static final MPlayer ourInstance = new MPlayer();
    public ArrayList<Foldersonglist> mSongList;
    public String mPath;
    /**
     * True from sleepTimeSet until the timer fires or sleepTimeReset runs.
     */
    public Boolean sleepTimerStatus = false;
    private Handler sleepHandler = new Handler();
    /**
     * Band bars in creation order, so list position equals band index after createEqulizerView.
     * The list is cleared on each rebuild.
     */
    private List<VerticalSeekBar> eqseekbarlist = new ArrayList<>();
    /**
     * Maps each band bar to its band index; this matches the bar's tag.
     */
    private Map<VerticalSeekBar, Integer> eqseekbarlistindexId = new HashMap<>();
    public static MPlayer getInstance() {
        if (ourInstance == null) {
            return new MPlayer();
        }
        return ourInstance;
    }
    private MPlayer() {
    }
    GlobalMediaController mGlobalMediaController = new GlobalMediaController();
    QVideoView videoView;

    // equalizer ve bas ayarlarını tutan controller'ı döndürür
    public GlobalMediaController getGlobalMediaController() {
        return mGlobalMediaController;
    }
    public void ringtoneSetting() {
        Func.ringtoneSetting(mPath);
    }
    public void showDialog() {
        MainPresenter.showDialog(mPath);
    }
    public void sleepTimeSet(final int sleepMinute) {
        // Clearing first leaves at most one pending sleep runnable on sleepHandler.
        sleepTimeReset();
        this.sleepHandler.postDelayed(new Runnable() {
            public void run() {
                // Sends the pause message tagged "sleep", then clears the status flag.
                Servicesenddata.sendMessageServiceMusicPause("sleep");
                sleepTimerStatus = false;
            }
        }, sleepMinute * 1000 * 60);
        sleepTimerStatus = true;
    }
    public void sleepTimeReset() {
        // Removes every callback and message queued on sleepHandler; in this class only
        // sleepTimeSet posts there.
        this.sleepHandler.removeCallbacksAndMessages(null);
        this.sleepTimerStatus = false;
    }
    // equalizer görünümünü oluşturur: preamp, varsa bas ve her bant için dikey seekbar.
    public void createEqulizerView(View v) {
        try {
            eqseekbarlist.clear();
            eqseekbarlistindexId.clear();
            // The band count is read before any bar is built. If the equalizer cannot be reached,
            // the exception is caught and no column is added, not even preamp.
            short bands = mGlobalMediaController.getEqualizer().getNumberOfBands();
            createSeekBarPreamp(v);
            if( mGlobalMediaController.getBassBoost()  != null)
                createSeekBarBass(v);
            for (short band = 0; band < bands; band++) {
                createSeekBar(v, band, formatBandLabel(mGlobalMediaController.getEqualizer().getBandFreqRange(band)));
            }
        } catch (Exception ignored) {
        }
    }
    private String formatBandLabel(int[] bandFreqRange) {
        // Labels a band by the midpoint of its range in milliHertz, e.g. 30000 and 120000 give
        // 75000, which becomes "75Hz".
        return milliHzToString((bandFreqRange[0] + bandFreqRange[1]) / 2);
    }
    private String milliHzToString(int milliHz) {
        // Values under 1000 give an empty label. From 1000000 up, integer division shows whole
        // kHz, e.g. 3600000 gives "3kHz".
        if (milliHz < 1000) return "";
        else if (milliHz < 1000000) return "" + (milliHz / 1000) + "Hz";
        else return "" + (milliHz / 1000000) + "kHz";
    }
    private void createSeekBar(final View v, final int index, String text) {
        try {
            // The bar range is shifted so the minimum level maps to progress 0, e.g. levels
            // −1500..1500 give max 3000, and level 0 gives progress 1500.
            short minEqualizer = mGlobalMediaController.getEqualizer().getBandLevelRange()[0];
            short maxEqualizer = mGlobalMediaController.getEqualizer().getBandLevelRange()[1];



            VerticalSeekBar bar = new VerticalSeekBar(v.getContext());
            eqseekbarlist.add(bar);
            // buildSendBands reads this tag back as the index into the level array it sends.
            bar.setTag(index);
            eqseekbarlistindexId.put(bar, index);

            bar.setMax(maxEqualizer - minEqualizer);
            // A cached equalizer_band_<index> progress wins. Without one, the device's current
            // band level, shifted by the minimum, is used.
            bar.setProgress(Cache.getInstance().getInt("equalizer_band_" + index, mGlobalMediaController.getEqualizer().getBandLevel((short) index) - minEqualizer));
            Drawable drawable = ContextCompat.getDrawable(v.getContext(),  R.drawable.seekbar);
            bar.setProgressDrawable(drawable);

            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // onProgressChanged also fires for programmatic setProgress calls, so resets
                    // and presets start tasks here as well.
                    new EqualizerAsync(1,0).execute();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            bar.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        // On down and move events, stops the HorizontalScrollView from taking the
                        // vertical drag away from the bar.
                        HorizontalScrollView hr = (HorizontalScrollView) v.findViewById(R.id.equalizer_horscr);  // get views
                        hr.requestDisallowInterceptTouchEvent(true);
                    }

                    new EqualizerAsync(5,0).execute();

                    // Returning false leaves the touch to the seek bar's own handling.
                    return false;
                }
            });

            seekBarRotate(v, bar, text,"");
        } catch (Exception ignored) {
        }
    }

    // dikey SeekBar
    private void seekBarRotate(View v, VerticalSeekBar bar, String text,String name) {
        // The bar fills its column's height. Each column is one eighth of the display width, e.g.
        // 135 px on a 1080 px display.
        bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SFunc.getInstance().getDisplayWidth()/8, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout layout = new LinearLayout(v.getContext());
        layout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        layout.addView(bar);
        layout.setLayoutParams(lp);
        // Only the preamp column gets the dark background; bass and band columns are left plain.
        if(name.equals("preamp"))
            layout.setBackgroundColor(Color.parseColor("#181818"));
        LinearLayout tab1gen = (LinearLayout) v.findViewById(R.id.equalizer_tab1gen);
        tab1gen.addView(layout);



        TextView tx = new TextView(v.getContext());
        tx.setText(text);
        tx.setTextSize(11);
        final LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout layouttext = new LinearLayout(v.getContext());
        layouttext.addView(tx, lp2);
        layouttext.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        final LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(SFunc.getInstance().getDisplayWidth()/8, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout tab1gentext = (LinearLayout) v.findViewById(R.id.equalizer_tab1gentext);
        // Label columns use the same width as the bar columns so each label sits under its bar.
        tab1gentext.addView(layouttext, lp3);

    }
    private void createSeekBarBass(final View v) {
        try {

            verticalSeekBarBass  = new VerticalSeekBar(v.getContext());

            // Bass runs from 0 to 100 and shows 50 when nothing is cached;
            // setEqualizerInitialSetting stores 80 on first run.
            verticalSeekBarBass.setMax(100);
            int progressBass = Cache.getInstance().getInt("equalizer_bass", 50);
            verticalSeekBarBass.setProgress(progressBass);
            Drawable drawable = ContextCompat.getDrawable(v.getContext(), R.drawable.seekbar);
            verticalSeekBarBass.setProgressDrawable(drawable);

            verticalSeekBarBass.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // The new bass progress goes to the task as its value.
                    new EqualizerAsync(3,progress).execute();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

            });

            verticalSeekBarBass.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        HorizontalScrollView hr = (HorizontalScrollView) v.findViewById(R.id.equalizer_horscr);  // get views
                        hr.requestDisallowInterceptTouchEvent(true);
                    }

                    return false;
                }

            });
            seekBarRotate(v, verticalSeekBarBass,Qamp.getInstance().getResources().getString(R.string.bass),"bass");
        } catch (Exception ignored) {
        }
    }
    private void createSeekBarPreamp(final View v) {
        VerticalSeekBar bar = new VerticalSeekBar(v.getContext());
        bar.setMax(100);
        // Preamp also runs from 0 to 100 with a default of 50; first-run setup stores the same 50.
        int progressPreamp = Cache.getInstance().getInt("mediaplayer_preamp", 50);
        bar.setProgress(progressPreamp);
        Drawable drawable = ContextCompat.getDrawable(v.getContext(),
                R.drawable.seekbar);
        bar.setProgressDrawable(drawable);

        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                new EqualizerAsync(4,progress).execute();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        bar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    HorizontalScrollView hr = (HorizontalScrollView) v.findViewById(R.id.equalizer_horscr);  // get views
                    hr.requestDisallowInterceptTouchEvent(true);
                }

                return false;
            }

        });
        seekBarRotate(v,bar,Qamp.getInstance().getResources().getString(R.string.preamp),"preamp");

    }

    public void buildSendBands() {
        try {
            // The array has one slot per band. Each bar's tag picks its slot, and the raw progress
            // values are sent. A failure is caught and nothing is sent.
            int[] playerBandLevel = new int[mGlobalMediaController.getEqualizer().getNumberOfBands()];

            for (SeekBar bar : eqseekbarlist) {
                playerBandLevel[((Integer) bar.getTag())] = bar.getProgress();
            }
            Servicesenddata.sendMessageEqualizerSetBands(playerBandLevel);
        } catch (Exception ignored) {
        }
    }


    public void equalizerReset(View v) {
        try {
            // Clears the stored preset and sets the preset name index to −1, the same index used
            // for the custom entry.
            Cache.getInstance().remove("equalizer_preset");
            EqualizerFragmentTab1Presenter.setEqualizerPresetName(-1);
            short bands = mGlobalMediaController.getEqualizer().getNumberOfBands();
            final short minEqualizer = mGlobalMediaController.getEqualizer().getBandLevelRange()[0];
            for (int index = 0; index <= bands; index++) {
                // Deletes cached band progress so later builds fall back to the device's band
                // level.
                Cache.getInstance().remove("equalizer_band_" + index);
            }
            GlobalMediaController globalMediaController = new GlobalMediaController();
            short bands2 = globalMediaController.getEqualizer().getNumberOfBands();
            for (short band = 0; band < bands2; band++) {
                // Each setProgress triggers onProgressChanged, which starts an EqualizerAsync task
                // for the changed bar.
                eqseekbarlist.get(band).setProgress(globalMediaController.getEqualizer().getBandLevel(band) - minEqualizer);
            }
            // it only gave the default levels
            globalMediaController.releaseAllPlayerResources();
        } catch (Exception ignored) {
        }
    }

    public void equalizerPresentSpinner(final Activity activity, View v) {
        try {
            // Preset listesi, ilk eleman özel ayar
            List<String> presetNames = new ArrayList<String>();
            // Entry 0 is the custom entry, so dialog entry n above 0 refers to device preset n−1.
            presetNames.add(Qamp.getInstance().getResources().getString(R.string.custom));
            for (short preset = 0; preset < mGlobalMediaController.getEqualizer().getNumberOfPresets(); preset++) {
                presetNames.add(mGlobalMediaController.getEqualizer().getPresetName(preset));
            }

            CharSequence[] cs = presetNames.toArray(new String[presetNames.size()]);


            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.EqualizerPresetDialog);
            dialogBuilder.setTitle(Qamp.getInstance().getResources().getString(R.string.presets));

            dialogBuilder.setItems(cs, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {

                    if (item == 0) {
                        setEqualizerPresetName(-1);
                    } else {
                        // For example, dialog entry 3 applies device preset 2.
                        item--;
                        setEqualizerPresetName(item);
                        equalizerUserPreset(item);
                    }

                }
            });
            AlertDialog alertDialogObject = dialogBuilder.create();
            alertDialogObject.show();
        } catch (Exception ignored) {
        }
    }

    public void setEqualizerPresetName(int position) {
        EqualizerFragmentTab1Presenter.setEqualizerPresetName(position);
    }

    private void equalizerUserPreset(int item) {
        try {
            // Applies the preset on the shared equalizer, then copies the resulting band levels
            // onto the bars.
            mGlobalMediaController.getEqualizer().usePreset((short) item);
            if( mGlobalMediaController.getBassBoost()  != null)
                verticalSeekBarBass.setProgress(80);
            equalizerSetBandProgres();
        } catch (Exception ignored) {

        }
    }

    public void equalizerSetBandProgres() {
        try {
            short bands = mGlobalMediaController.getEqualizer().getNumberOfBands();

            final short minEqualizer = mGlobalMediaController.getEqualizer().getBandLevelRange()[0];
            for (short band = 0; band < bands; band++) {
                // If there are fewer bars than bands, get throws, the exception is caught, and the
                // remaining bands are left unchanged.
                eqseekbarlist.get(band).setProgress(mGlobalMediaController.getEqualizer().getBandLevel(band) - minEqualizer);
            }
        } catch (Exception ignored) {

        }
    }


    public void setSongListFolderPath() {
        Servicesenddata.sendMessageSongList(MPlayer.getInstance().mSongList);

    }

    public void setEqualizerInitialSetting() {
        try {
            // The flag is stored first, inside this check, so the defaults below are written only
            // once per install of the preferences.
            if (!Cache.getInstance().getBoolean("equalizer_initial_issetting", false)) {
                Cache.getInstance().set("equalizer_initial_issetting", true);
                Cache.getInstance().set("equalizer_on", true);
                Cache.getInstance().set("equalizer_bass", 80);
                Cache.getInstance().set("mediaplayer_preamp", 50);
                Cache.getInstance().set("mediaplayer_balance", 10);


                int bands = mGlobalMediaController.getEqualizer().getNumberOfBands();
                final short minEqualizer = mGlobalMediaController.getEqualizer().getBandLevelRange()[0];
                final short maxEqualizer = mGlobalMediaController.getEqualizer().getBandLevelRange()[1];


                // Seeds the playlist cache with the names from the playlist string-array resource.
                List<String> playlistname = Arrays.asList(Qamp.getInstance().getResources().getStringArray(R.array.playlist));
                PlaylistCache playlistArrayCache = new PlaylistCache();

                playlistArrayCache.putArray(playlistname);
            }
        } catch (Exception ignored) {
        }
    }

    public void setVideoViewDataUrl(String url) {
        videoView.setVideoPath(url);
    }

    public void videoVieoStart() {
        videoView.start();
    }
}
