// Stand-in for TileView (com.qozix.tileview), which no registry serves. It is a map renderer, so
// this is a plain stand-in: a FrameLayout that lays the map's other views out at the map size
// times the scale, places each marker at its map point times the scale shifted by its anchors,
// and draws the tiles of the detail level nearest the scale, loaded through the BitmapProvider
// off the main thread.
package com.qozix.tileview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qozix.tileview.graphics.BitmapProvider;
import com.qozix.tileview.tiles.Tile;
import com.qozix.tileview.widgets.ZoomPanLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TileView extends ZoomPanLayout {

    private static final int TILE_SIZE = 256;

    private final TreeMap<Float, String> detailLevels = new TreeMap<>();
    private final Map<View, float[]> markers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TileLayer tileLayer;
    private ExecutorService executor = Executors.newFixedThreadPool(2);
    private BitmapProvider bitmapProvider;
    private Float loadedLevel;

    public TileView(Context context) {
        super(context);
        tileLayer = new TileLayer(context);
        addView(tileLayer);
    }

    public void addDetailLevel(float scale, String pattern) {
        detailLevels.put(scale, pattern);
    }

    public BitmapProvider getBitmapProvider() {
        return bitmapProvider;
    }

    public void setBitmapProvider(BitmapProvider bitmapProvider) {
        this.bitmapProvider = bitmapProvider;
    }

    public View addMarker(View view, int x, int y, float anchorX, float anchorY) {
        markers.put(view, new float[]{x, y, anchorX, anchorY});
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void removeMarker(View view) {
        if (view != null && markers.remove(view) != null) removeView(view);
    }

    public void destroy() {
        executor.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
        markers.clear();
        tileLayer.tiles.clear();
    }

    @Override
    protected void onScaleChanged(float scale) {
        super.onScaleChanged(scale);
        loadTiles();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        float scale = getScale();
        int mapWidth = (int) (baseWidth * scale);
        int mapHeight = (int) (baseHeight * scale);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float[] marker = markers.get(child);
            if (marker == null) {
                child.layout(0, 0, mapWidth, mapHeight);
            } else {
                int x = (int) (marker[0] * scale + marker[2] * child.getMeasuredWidth());
                int y = (int) (marker[1] * scale + marker[3] * child.getMeasuredHeight());
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
        }
        if (loadedLevel == null) loadTiles();
    }

    /** The detail level whose scale is nearest the current one. */
    private Float nearestLevel() {
        Float best = null;
        for (Float level : detailLevels.keySet()) {
            if (best == null || Math.abs(level - getScale()) < Math.abs(best - getScale())) best = level;
        }
        return best;
    }

    /**
     * In this stub every tile of the level is queued, whatever part of the map is visible, unlike
     * TileView, which draws only the tiles that fall in the viewport.
     */
    private void loadTiles() {
        Float level = nearestLevel();
        if (level == null || bitmapProvider == null || baseWidth == 0 || level.equals(loadedLevel)
                || executor.isShutdown()) {
            return;
        }
        loadedLevel = level;
        tileLayer.tiles.clear();
        String pattern = detailLevels.get(level);
        int columns = (int) Math.ceil(baseWidth * level / TILE_SIZE);
        int rows = (int) Math.ceil(baseHeight * level / TILE_SIZE);
        final BitmapProvider provider = bitmapProvider;
        for (int column = 0; column < columns; column++) {
            for (int row = 0; row < rows; row++) {
                final Tile tile = new Tile(column, row, pattern);
                executor.execute(() -> {
                    Bitmap bitmap = provider.getBitmap(tile, getContext());
                    if (bitmap != null) mainHandler.post(() -> {
                        if (level.equals(loadedLevel)) {
                            tileLayer.tiles.put(tile, bitmap);
                            tileLayer.invalidate();
                        }
                    });
                });
            }
        }
    }

    /** Draws the loaded tiles of the current level, scaled from level pixels to view pixels. */
    private class TileLayer extends View {
        final Map<Tile, Bitmap> tiles = new HashMap<>();

        TileLayer(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (loadedLevel == null) return;
            canvas.save();
            float factor = getScale() / loadedLevel;
            canvas.scale(factor, factor);
            for (Map.Entry<Tile, Bitmap> entry : tiles.entrySet()) {
                Tile tile = entry.getKey();
                canvas.drawBitmap(entry.getValue(), tile.getColumn() * TILE_SIZE, tile.getRow() * TILE_SIZE, null);
            }
            canvas.restore();
        }
    }
}
