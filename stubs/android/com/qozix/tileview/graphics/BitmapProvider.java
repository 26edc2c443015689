// Stand-in for TileView's BitmapProvider (see com/qozix/tileview/TileView.java).
package com.qozix.tileview.graphics;

import android.content.Context;
import android.graphics.Bitmap;

import com.qozix.tileview.tiles.Tile;

public interface BitmapProvider {
    Bitmap getBitmap(Tile tile, Context context);
}
