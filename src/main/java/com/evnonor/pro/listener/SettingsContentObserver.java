package com.evnonor.pro.listener;

import android.database.ContentObserver;
import android.os.Handler;

import com.evnonor.pro.R;
import com.evnonor.pro.components.Func;
import com.evnonor.pro.mvp.equalizeractivity.EqualizerActivity;
import com.evnonor.pro.widget.circleseekbar.SeekCircle;

/**
 * Класс SettingsContentObserver
 * Изменения громкости
 * из любой точки ое системы
 * отслеживает и соответсвенно проставляет IMG на seekBAr
 */
public class SettingsContentObserver extends ContentObserver {

    /**
     * Link to Activity
     */
    private EqualizerActivity equalizerActivity;

    /**
     * Конструктор
     *
     * @param activity    - инстанс EqualizerActivity
     * @param handler     - инстанс Handler
     */
    public SettingsContentObserver(EqualizerActivity activity, Handler handler) {
        // onChange is delivered through this handler, and it updates views, so a main-thread
        // handler is expected.
        super(handler);
        equalizerActivity = activity;
    }

    /**
     * Overridden without change, so the default self-notification behaviour applies.
     */
    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        // The dial is set from the current system volume, not from selfChange, so any volume
        // change resyncs it. It is skipped while equalizer_tab2_view is null.
        super.onChange(selfChange);
        // установка IMG commonVolume в соответвии с текущей громкостью
        if (equalizerActivity.equalizer_tab2_view != null) {
            ((SeekCircle) equalizerActivity.equalizer_tab2_view.findViewById(R.id.equalizer_volume)).setProgress(Func.getVolumeCurrent(equalizerActivity.getApplicationContext()));
        }

    }
}
