/*
 * AsyncTask that stores song metadata and a tab-one view and, once executed, passes the metadata
 * to the view's setImage from doInBackground.
 */
package com.evnonor.mvp.mainactivity.fragment.visualizerfragmenttab1.sync;

import android.os.AsyncTask;

import com.evnonor.model.Songmetadata;
import com.evnonor.mvp.mainactivity.fragment.visualizerfragmenttab1.VisualizerFragmentTab1View;

public class ImageSync extends AsyncTask {
    Songmetadata songmetadata;
    VisualizerFragmentTab1View visualizerFragmentTab1View;

    public ImageSync(Songmetadata songmetadata, VisualizerFragmentTab1View visualizerFragmentTab1View) {
        this.songmetadata = songmetadata;
        this.visualizerFragmentTab1View = visualizerFragmentTab1View;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // doInBackground runs on AsyncTask's worker thread, so this setImage call happens off the
        // main thread.
        visualizerFragmentTab1View.setImage(songmetadata);
        return null;
    }
}
