// Stand-in for TileView's ZoomPanLayout (see com/qozix/tileview/TileView.java): holds the scale,
// changes it on a pinch, and tells the zoom listeners.
package com.qozix.tileview.widgets;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ZoomPanLayout extends FrameLayout {

    public enum MinimumScaleMode { FIT, FILL, NONE }

    public interface ZoomPanListener {
        enum Origination { DRAG, FLING, PINCH }

        void onPanBegin(int x, int y, Origination origin);

        void onPanUpdate(int x, int y, Origination origin);

        void onPanEnd(int x, int y, Origination origin);

        void onZoomBegin(float scale, Origination origin);

        void onZoomUpdate(float scale, Origination origin);

        void onZoomEnd(float scale, Origination origin);
    }

    protected int baseWidth;
    protected int baseHeight;
    private float scale = 1f;
    private float minScale = 0f;
    private float maxScale = 1f;
    private MinimumScaleMode minimumScaleMode = MinimumScaleMode.FIT;
    private final List<ZoomPanListener> listeners = new ArrayList<>();
    private final ScaleGestureDetector scaleGestureDetector;

    public ZoomPanLayout(Context context) {
        super(context);
        setClipChildren(true);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(scale * detector.getScaleFactor(), ZoomPanListener.Origination.PINCH);
                return true;
            }
        });
    }

    public void setSize(int width, int height) {
        baseWidth = width;
        baseHeight = height;
        requestLayout();
    }

    public void setScaleLimits(float min, float max) {
        minScale = min;
        maxScale = max;
        setScale(scale);
    }

    public void setMinimumScaleMode(MinimumScaleMode mode) {
        minimumScaleMode = mode;
    }

    public void addZoomPanListener(ZoomPanListener listener) {
        listeners.add(listener);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        setScale(scale, ZoomPanListener.Origination.PINCH);
    }

    private void setScale(float requested, ZoomPanListener.Origination origin) {
        float next = Math.max(effectiveMinScale(), Math.min(maxScale, requested));
        if (next == scale) return;
        scale = next;
        for (ZoomPanListener listener : new ArrayList<>(listeners)) listener.onZoomBegin(scale, origin);
        onScaleChanged(scale);
        for (ZoomPanListener listener : new ArrayList<>(listeners)) listener.onZoomUpdate(scale, origin);
        for (ZoomPanListener listener : new ArrayList<>(listeners)) listener.onZoomEnd(scale, origin);
    }

    /** With FIT the map never gets smaller than the view shows whole. */
    private float effectiveMinScale() {
        if (minimumScaleMode == MinimumScaleMode.NONE || baseWidth == 0 || baseHeight == 0
                || getWidth() == 0 || getHeight() == 0) {
            return minScale;
        }
        float fitWidth = getWidth() / (float) baseWidth;
        float fitHeight = getHeight() / (float) baseHeight;
        float fit = minimumScaleMode == MinimumScaleMode.FIT ? Math.min(fitWidth, fitHeight) : Math.max(fitWidth, fitHeight);
        return Math.max(minScale, Math.min(fit, maxScale));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Once the view has a size, the FIT minimum applies to the scale set before.
        post(() -> setScale(scale));
    }

    protected void onScaleChanged(float scale) {
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only pinches are read: the scale detector gets the event, and no drag, fling or
        // double-tap is handled, so onPan* never fires, unlike TileView's ZoomPanLayout, which
        // also pans and flings its content.
        return scaleGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
