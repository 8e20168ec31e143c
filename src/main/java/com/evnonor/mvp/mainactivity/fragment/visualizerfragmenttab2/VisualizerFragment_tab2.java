/*
 * Fragment that drives video playback through the Video singleton. onCreate registers it with the
 * presenter, and onCreateView keeps the inflated root, which setVideo hands to Video as the
 * surface. start and paused change playback and also tell MainPresenter the player state. fullsize
 * pauses and opens VideoActivity, telling it whether playback was running.
 */
package com.evnonor.mvp.mainactivity.fragment.visualizerfragmenttab2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnonor.R;
import com.evnonor.mvp.mainactivity.MainPresenter;
import com.evnonor.mvp.videoactivity.VideoActivity;
import com.evnonor.singleton.Video;

public class VisualizerFragment_tab2 extends Fragment implements VisualizerFragmentTab2View {
    String path;
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VisualizerFragmentTab2Presenter.setVisualizerFragmentTab2View(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.visualizer_tab2, container, false);
        return view;
    }


    public void setVideo(String path, boolean playthenseek) {
        // != compares String references, so an equal path in a different String object still
        // reloads. playthenseek forces a reload even for the same object.
        if (this.path != path || playthenseek) {
            this.path = path;
            Video.getInstance().setDataSource(path);
            // Uses the root kept by onCreateView, so this needs the view to have been inflated
            // first.
            Video.getInstance().setSurface(view);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    void start() {
        Video.getInstance().start();
        // Keeps MainPresenter's player state in step with the actual playback.
        MainPresenter.playerSetPlay();
    }

    void paused() {
        Video.getInstance().pause();
        MainPresenter.playerSetPause();
    }

    public void fullsize() {
        // Read before paused() runs, because after pausing isPlaying would report false.
        Boolean isplay = Video.getInstance().getMediaplayer().isPlaying();
        paused();
        Intent intent = new Intent(getActivity(), VideoActivity.class);
        intent.putExtra("isplay", isplay);
        // If VideoActivity is already in the task, the activities above it are cleared instead of
        // a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
    }

    @Override
    public void playpause() {
        // Toggles on the media player's current state: playing leads to pause, anything else to
        // start.
        if (Video.getInstance().getMediaplayer().isPlaying()) {
            this.pause();
        } else {
            this.start();
        }

    }

    @Override
    public void pause() {
        paused();
    }

    @Override
    public void seekpercent(int percent) {

    }

}
