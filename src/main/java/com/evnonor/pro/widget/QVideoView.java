/*
 * A VideoView adding no behaviour; its two constructors let it be created in code or from layout
 * XML.
 */
package com.evnonor.pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class QVideoView extends VideoView {

    public QVideoView(Context context) {
        super(context);
    }

    public QVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
