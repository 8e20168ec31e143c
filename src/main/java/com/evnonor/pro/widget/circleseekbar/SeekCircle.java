/*
 * Draws a 270-degree ring centred in the padded area and maps touch angles on it to an integer
 * progress kept within min..max. Every change, from code or from a drag, goes through
 * applyProgress, which clamps, skips unchanged values, redraws and calls the listener, with
 * fromUser telling the two apart. onDraw and trackTouch compute the same centre from size and
 * padding, so the drawn ring and the touch mapping line up. A drag reports start tracking, then
 * value changes, then stop tracking.
 */
package com.evnonor.pro.widget.circleseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round dial: an open ring (from lower left, over the top, to lower right) filled up to the
 * progress between min and max, with a knob at its end. Dragging around the ring sets the value.
 */
public class SeekCircle extends View {

    /**
     * onStartTrackingTouch comes before the first change of a drag and onStopTrackingTouch after
     * its last one; changes made by setProgress, setMin or setMax arrive with fromUser false.
     */
    public interface OnSeekCircleChangeListener {
        void onProgressChanged(SeekCircle seekCircle, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekCircle seekCircle);

        void onStopTrackingTouch(SeekCircle seekCircle);
    }

    /**
     * Canvas angles in degrees, clockwise from the positive x axis: 135 is lower left, and 135 +
     * 270 = 405, the same as 45, is lower right, leaving a 90-degree gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private int min = 0;
    private int max = 100;
    private int progress = 0;
    private OnSeekCircleChangeListener listener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * Ring width of 6 dp in pixels; the knob radius and the inset of the ring from the edges are
     * both 1.5 times this.
     */
    private final float stroke;

    public SeekCircle(Context context) {
        this(context, null);
    }

    public SeekCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        stroke = 6 * density;

        // Fallback used when the theme supplies no colorAccent, since getColor then returns this
        // default.
        int accent = Color.rgb(0x21, 0x96, 0xF3);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        try {
            accent = a.getColor(0, accent);
        } finally {
            // Recycling in finally releases the TypedArray even if reading the color throws.
            a.recycle();
        }

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.GRAY);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(accent);

        knobPaint.setStyle(Paint.Style.FILL);
        knobPaint.setColor(accent);
    }

    public void setOnSeekCircleChangeListener(OnSeekCircleChangeListener listener) {
        this.listener = listener;
    }

    /**
     * If the new max is below min, min drops to match; progress is then clamped into the new range
     * and the listener hears of it, with fromUser false, only if the value moved.
     */
    public void setMax(int max) {
        this.max = max;
        if (min > max) {
            min = max;
        }
        applyProgress(progress, false);
        invalidate();
    }

    /**
     * Mirror of setMax: max rises to min when needed, then progress is clamped again.
     */
    public void setMin(int min) {
        this.min = min;
        if (max < min) {
            max = min;
        }
        applyProgress(progress, false);
        invalidate();
    }

    /**
     * Clamped to min..max; setting the current value again calls no listener.
     */
    public void setProgress(int progress) {
        applyProgress(progress, false);
    }

    public int getProgress() {
        return progress;
    }

    private void applyProgress(int value, boolean fromUser) {
        value = Math.max(min, Math.min(max, value));
        // Equal values return before invalidate and the callback, so dragging past an end
        // repeatedly yields only one notification.
        if (value == progress) {
            return;
        }
        progress = value;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 160 dp square; resolveSize lets an exact or at-most size from the parent
        // override it.
        int size = (int) (160 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = radius();
        if (radius <= 0) {
            return;
        }
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);

        // Example: min 0, max 100, progress 25 gives fraction 0.25 and a sweep of 67.5 degrees;
        // when max equals min the fill stays empty.
        float fraction = max > min ? (progress - min) / (float) (max - min) : 0f;
        float sweep = SWEEP_ANGLE * fraction;
        if (sweep > 0) {
            canvas.drawArc(arcRect, START_ANGLE, sweep, false, progressPaint);
        }
        // The knob sits at the end of the fill, at angle 135 + sweep on the ring's radius, with x
        // from cosine and y from sine, because Canvas angles grow clockwise with y pointing down.
        double knob = Math.toRadians(START_ANGLE + sweep);
        canvas.drawCircle(cx + (float) (radius * Math.cos(knob)), cy + (float) (radius * Math.sin(knob)),
                stroke * 1.5f, knobPaint);
    }

    private float radius() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Insetting by the knob radius keeps the knob inside the view at any angle; when the
        // smaller padded side is at most three strokes the radius is zero or less and onDraw draws
        // nothing.
        return Math.min(w, h) / 2f - stroke * 1.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                trackTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps the last value; only a real lift sets the value from
                // the final position.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    trackTouch(event);
                }
                setPressed(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
        }
        // Actions not handled above fall through to View's own handling.
        return super.onTouchEvent(event);
    }

    private void trackTouch(MotionEvent event) {
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // atan2 of (dy, dx) gives an angle in -180..180 measured the same way as the drawing
        // angles.
        float angle = (float) Math.toDegrees(Math.atan2(event.getY() - cy, event.getX() - cx));
        // The double modulo folds negatives into 0..360: a touch straight above the centre is -90,
        // and (-225 % 360 + 360) % 360 = 135, halfway along the 270-degree ring.
        float fromStart = ((angle - START_ANGLE) % 360 + 360) % 360;
        // Straight below the centre is 315 from the start, which is not above the gap's midpoint
        // of 315, so it snaps to the max end.
        if (fromStart > SWEEP_ANGLE) {
            // in the gap at the bottom: take the nearer end
            fromStart = fromStart > SWEEP_ANGLE + (360 - SWEEP_ANGLE) / 2 ? 0 : SWEEP_ANGLE;
        }
        // Rounds to the nearest step: with a range of 0..10, 135 degrees from the start gives 0 +
        // round(0.5 * 10) = 5.
        applyProgress(min + Math.round(fromStart / SWEEP_ANGLE * (max - min)), true);
    }
}
