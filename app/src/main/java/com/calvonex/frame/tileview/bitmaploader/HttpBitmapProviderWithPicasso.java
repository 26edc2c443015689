package com.calvonex.frame.tileview.bitmaploader;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.qozix.tileview.graphics.BitmapProvider;
import com.qozix.tileview.tiles.Tile;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Locale;

/**
 * Loads a map tile from the web with Picasso. The detail level's pattern holds two %d, filled with
 * the tile's column and row. It runs on TileView's worker threads, so the load is synchronous.
 */
public class HttpBitmapProviderWithPicasso implements BitmapProvider {

    private static Picasso picasso;

    @Override
    public Bitmap getBitmap(Tile tile, Context context) {
        Object data = tile.getData();
        if (!(data instanceof String)) return null;
        String url = String.format(Locale.US, (String) data, tile.getColumn(), tile.getRow());
        try {
            synchronized (HttpBitmapProviderWithPicasso.class) {
                if (picasso == null) picasso = new Picasso.Builder(context.getApplicationContext()).build();
            }
            return picasso.load(url).get();
        } catch (IOException e) {
            Log.w("HttpBitmapProvider", "tile " + url, e);
            return null;
        }
    }
}
