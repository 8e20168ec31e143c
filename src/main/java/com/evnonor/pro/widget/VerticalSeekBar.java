/*
 * Makes a stock SeekBar work as a vertical slider by swapping width and height when measuring and
 * sizing, rotating the canvas when drawing, and mapping touch Y to progress itself. Touches pass
 * from onTouchEvent to trackTouch, which calls setProgress, and setProgress re-runs onSizeChanged
 * so the thumb is placed for the swapped size. The listener is kept here as well because the touch
 * code calls its start and stop callbacks directly.
 */
package com.evnonor.pro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar turned by -90 degrees: the minimum is at the bottom, the maximum at the top.
 * The base class lays itself out with width and height swapped; drawing and touch are mapped back.
 */
public class VerticalSeekBar extends SeekBar {

    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class is told the swapped size, so its track runs along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Measuring ran with swapped specs, so the result is swapped back to give the view its
        // tall shape.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas c) {
        // Together with the translate, a base-class point (x, y) lands at screen (y, getHeight() -
        // x), so x = 0 is the bottom edge and x = getHeight() the top.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // the base class places the thumb with the unswapped size: place it again
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                trackTouch(event);
                setPressed(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
        }
        // Any action on an enabled bar returns true, so the move and up events that follow keep
        // arriving here.
        return true;
    }

    private void trackTouch(MotionEvent event) {
        // the base class's left padding is at the bottom of the view
        int available = getHeight() - getPaddingLeft() - getPaddingRight();
        // With no room along the height, progress is left unchanged rather than divided by a zero
        // or negative length.
        if (available <= 0) {
            return;
        }
        float fromBottom = getHeight() - getPaddingLeft() - event.getY();
        // Touches beyond either end clamp to 0 or 1, so progress stays within 0..getMax().
        float scale = Math.max(0f, Math.min(1f, fromBottom / available));
        setProgress(Math.round(scale * getMax()));
    }
}
