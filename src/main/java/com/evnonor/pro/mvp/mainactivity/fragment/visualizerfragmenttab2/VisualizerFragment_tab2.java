/*
 * Plays video on the second visualizer tab through the Video singleton and reports play and pause
 * state to MainPresenter. It registers with VisualizerFragmentTab2Presenter in onCreate, and that
 * presenter's static methods then call in here to load, toggle, pause or go full screen.
 */
package com.evnonor.pro.mvp.mainactivity.fragment.visualizerfragmenttab2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.mainactivity.MainPresenter;
import com.evnonor.pro.mvp.videoactivity.VideoActivity;
import com.evnonor.pro.singleton.Video;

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
        view = inflater.inflate(R.layout.visualizer_tab2,container,false);
        return view;
    }

    @Override
        public void setVideo(String videopath, boolean isPlay){
        // Reloads when the path differs from the one last loaded, or whenever isPlay is set; the
        // surface comes from the view created in onCreateView.
        if(path!=videopath || isPlay) {
            path = videopath;
            Video.getInstance().setDataSource(videopath);
            Video.getInstance().setSurface(view);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * start and paused both update MainPresenter, so its player state follows the video.
     */
    void start(){
        Video.getInstance().start();
        MainPresenter.playerSetPlay();
    }

    void paused(){
        Video.getInstance().pause();
        MainPresenter.playerSetPause();
    }

    @Override
    public void fullsize() {
        // Read before paused() stops playback, so the flag keeps the state from before full screen
        // and travels as the isplay extra.
        Boolean isPlaying = Video.getInstance().getMediaplayer().isPlaying();
        paused();
        Intent intent = new Intent(getActivity(),VideoActivity.class);
        intent.putExtra("isplay",isPlaying);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
    }

    @Override
    public void playpause() {
        // Both branches go through helpers that also update MainPresenter; pause() reaches it
        // through paused().
        if(Video.getInstance().getMediaplayer().isPlaying()){
            pause();
        } else {
            start();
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
