/*
 * Shows a song's cover picture on the first visualizer tab, or a text label when there is none.
 * The fragment registers with VisualizerFragmentTab1Presenter on creation, and the presenter's
 * static setImage calls back into setImage here. That method sizes the picture from the display
 * width and passes it to ImagePixelColor with the host activity, or has ImagePixelColor remove the
 * background.
 */
package com.evnonor.pro.mvp.mainactivity.fragment.visualizerfragmenttab1;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evnonor.pro.R;
import com.evnonor.pro.components.ImagePixelColor;
import com.evnonor.pro.model.Songmetadata;
import com.evnonor.pro.mvp.mainactivity.MainActivity;
import com.evnonor.pro.service.Servicesenddata;
import com.evnonor.pro.singleton.Qamp;
import com.evnonor.pro.singleton.SFunc;

public class VisualizerFragment_tab1 extends Fragment implements VisualizerFragmentTab1View {

    private Handler mHandler = new Handler();
    private int visibletik = 0;
    private boolean modebtn = true;
    private boolean visiblebtn = false;
    private Button btn1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate, before any view exists, so the presenter can already reach this
        // fragment; until onCreateView runs, setImage finds no view and does nothing.
        VisualizerFragmentTab1Presenter.setVisualizerFragmentTab1View(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visualizer_tab1,container,false);

        //setCustomFont
        Typeface face = Typeface.createFromAsset(Qamp.getInstance().getApplicationContext().getAssets(),"font/Intro_Cond_Light.otf");
        ((TextView)view.findViewById(R.id.mainactivity_textViewmain)).setTypeface(face);

        // Runs on every view creation, so recreating the view sends this message again.
        Servicesenddata.sendMessageConnect();

        return view;
    }

    @Override
    public void setImage(Songmetadata songmetadata){
        ImagePixelColor imagePixelColor = new ImagePixelColor();
        // Both are null before the view is created or after the fragment leaves its activity, and
        // then the call changes nothing.
        if(getView() != null && getActivity() != null) {
            RelativeLayout relativeLayout = getActivity().findViewById(R.id.main_relative);
            ImageView mimg = getView().findViewById(R.id.visual_main_image);
            TextView mtext = getView().findViewById(R.id.mainactivity_textViewmain);
            if (songmetadata.getPicture() != null) {
                // The cast throws ClassCastException if another activity hosts this fragment.
                imagePixelColor.buildPixel(songmetadata.getPicture(), ((MainActivity) getActivity()), 1.2f, 1);
                int width = SFunc.getInstance().getDisplayWidth();
                // Square side of seven eighths of the display width, with integer division: a
                // width of 1080 gives 1080 - 135 = 945 pixels.
                int side = width - width / 8;
                mimg.setImageBitmap(songmetadata.getPicture());
                mimg.setLayoutParams(new LinearLayout.LayoutParams(side, side));
                mimg.setVisibility(View.VISIBLE);
                mtext.setVisibility(View.GONE);
            } else {
                // With no picture, the label takes the image's place and the background effect is
                // removed.
                mimg.setVisibility(View.GONE);
                mtext.setVisibility(View.VISIBLE);
                imagePixelColor.backgroundRemove(((MainActivity) getActivity()));
            }
        }
    }

}
