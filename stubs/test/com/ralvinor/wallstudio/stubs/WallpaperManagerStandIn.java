/*
 * Stand-in for the device's wallpaper service under Robolectric. Robolectric 4.18.1's own shadow of
 * WallpaperManager names android.app.wallpaper.WallpaperDescription, which SDK 35 lacks, so the class
 * can't even load. Registered in robolectric.properties, so tests and runs use it: setBitmap keeps
 * the bitmap for each screen that its flags name, and getBitmap gives it back.
 */
package com.ralvinor.wallstudio.stubs;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class WallpaperManagerStandIn {
    private Bitmap home;
    private Bitmap lock;

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
            home = fullImage;
        }
        if ((which & WallpaperManager.FLAG_LOCK) != 0) {
            lock = fullImage;
        }
        return 1;
    }

    /** The bitmap last set for FLAG_SYSTEM (home) or FLAG_LOCK, or null. */
    public Bitmap getBitmap(int which) {
        return which == WallpaperManager.FLAG_LOCK ? lock : home;
    }
}
