/*
 * Fragment that shows the current song's picture, or a placeholder text when there is none.
 * onCreate registers the fragment with the presenter, so later presenter calls reach it.
 * onCreateView inflates the layout, applies the custom font to the placeholder text and sends a
 * connect message through Servicesenddata. setImage is the presenter's entry point. It switches
 * between image and text and has ImagePixelColor either build colours from the picture or remove
 * the background on the hosting MainActivity.
 */
package com.evnonor.mvp.mainactivity.fragment.visualizerfragmenttab1;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnonor.R;
import com.evnonor.components.ImagePixelColor;
import com.evnonor.model.Songmetadata;
import com.evnonor.mvp.mainactivity.MainActivity;
import com.evnonor.service.Servicesenddata;
import com.evnonor.singleton.Qamp;
import com.evnonor.singleton.SFunc;

public class VisualizerFragment_tab1 extends Fragment implements VisualizerFragmentTab1View {
    private Button btn1;
    private Handler mHandler = new Handler();
    private boolean modebtn = true;
    private int visibletik = 0;
    private boolean visiblebtn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any view exists, so setImage can be called early; its
        // null-view check covers that case.
        VisualizerFragmentTab1Presenter.setVisualizerFragmentTab1View(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visualizer_tab1, container, false);
        Typeface typeface = Typeface.createFromAsset(Qamp.getInstance().getApplicationContext().getAssets(), "font/Intro_Cond_Light.otf");
        TextView txt = (TextView) view.findViewById(R.id.mainactivity_textViewmain);
        txt.setTypeface(typeface);
        // Runs each time the view is inflated, so recreating the view sends the connect message
        // again.
        Servicesenddata.sendMessageConnect();
        return view;
    }

    @Override
    public void setImage(Songmetadata songmetadata) {
        ImagePixelColor imagePixelColor = new ImagePixelColor();
        View view = getView();
        // Returns with no effect when the view is not inflated yet or the fragment is detached,
        // because both lookups below need them.
        if ((view == null) || (getActivity()==null)) {
            return;
        }

        RelativeLayout layout = (RelativeLayout) getActivity().findViewById(R.id.main_relative);
        ImageView iv = (ImageView) view.findViewById(R.id.visual_main_image);
        TextView txt = (TextView) view.findViewById(R.id.mainactivity_textViewmain);

        if (songmetadata.getPicture() != null) {
            imagePixelColor.buildPixel(songmetadata.getPicture(), (MainActivity) getActivity(), 1.2f, 1);
            // The displayed size is the display width minus one eighth of it, with integer
            // division: a width of 1080 gives 1080 / 8 = 135, then 1080 - 135 = 945.
            int width = SFunc.getInstance().getDisplayWidth() / 8;
            width = SFunc.getInstance().getDisplayWidth() - width;
            iv.setImageBitmap(songmetadata.getPicture());
            // Equal width and height make the image square.
            LinearLayout.LayoutParams imgparams = new LinearLayout.LayoutParams(width, width);
            iv.setLayoutParams(imgparams);
            iv.setVisibility(View.VISIBLE);
            txt.setVisibility(View.GONE);
        } else {
            // With no picture, the text replaces the image and the activity's picture-based
            // background is removed.
            iv.setVisibility(View.GONE);
            txt.setVisibility(View.VISIBLE);
            imagePixelColor.backgroundRemove((MainActivity) getActivity());
        }
    }
}
