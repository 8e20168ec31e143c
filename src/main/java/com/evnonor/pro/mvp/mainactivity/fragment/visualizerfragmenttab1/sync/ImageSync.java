/*
 * Carries a song's metadata and a display target into an AsyncTask whose background step passes
 * that metadata to the target's setImage. Both values are fixed at construction, and the task
 * returns no result.
 */
package com.evnonor.pro.mvp.mainactivity.fragment.visualizerfragmenttab1.sync;

import android.os.AsyncTask;

import com.evnonor.pro.model.Songmetadata;
import com.evnonor.pro.mvp.mainactivity.fragment.visualizerfragmenttab1.VisualizerFragmentTab1View;

public class ImageSync extends AsyncTask {

    Songmetadata songmetadata;
    VisualizerFragmentTab1View visualizerFragmentTab1View;

    public ImageSync(Songmetadata songmetadata, VisualizerFragmentTab1View visualizerFragmentTab1View) {
        this.songmetadata = songmetadata;
        this.visualizerFragmentTab1View = visualizerFragmentTab1View;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        visualizerFragmentTab1View.setImage(songmetadata);
        return null;
    }
}
