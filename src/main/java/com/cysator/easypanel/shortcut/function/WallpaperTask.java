/*
 * AsyncTask that decodes an image file and sets it as the system wallpaper off the UI thread.
 * execute must be passed the file path at index 0 and a WallpaperManager at index 1.
 */
package com.cysator.easypanel.shortcut.function;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;

final class WallpaperTask extends AsyncTask {

    private static Void applyWallpaper(final Object... args) {
        String imageFilePath = (String) args[0];
        WallpaperManager wallpaperManager = (WallpaperManager) args[1];
        Bitmap bitmap = BitmapFactory
                .decodeFile(imageFilePath);
        // decodeFile returns null for a missing or undecodable file, and then the wallpaper is
        // left unchanged. The bitmap is recycled only after a successful set; an IOException is
        // just printed.
        if (bitmap != null) {
            try {
                wallpaperManager.setBitmap(bitmap);
                bitmap.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(final Object[] args) {
        return applyWallpaper(args);
    }
}
