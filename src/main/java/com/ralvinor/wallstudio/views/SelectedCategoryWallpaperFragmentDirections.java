/*
 * Builds the navigation step from the category grid to the wallpaper detail screen. The factory
 * hands the chosen wallpaper to the action's constructor, which rejects null and keeps it in a
 * map. getArguments writes it into a new Bundle under "selected_wallpaper" through putParcelable.
 * The cast to Parcelable means the stored WallPaperCore must be Parcelable, or getArguments throws
 * ClassCastException.
 */
package com.ralvinor.wallstudio.views;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.ralvinor.wallstudio.R;
import com.ralvinor.wallstudio.dataClasses.WallPaperCore;

import java.util.HashMap;

public class SelectedCategoryWallpaperFragmentDirections {
    private SelectedCategoryWallpaperFragmentDirections() {
    }

    @NonNull
    public static ActionSelectedCategoryWallpaperFragmentToWallpaperDetailFragment actionSelectedCategoryWallpaperFragmentToWallpaperDetailFragment(@NonNull WallPaperCore selectedWallpaper) {
        return new ActionSelectedCategoryWallpaperFragmentToWallpaperDetailFragment(selectedWallpaper);
    }

    /**
     * Carries the required, non-null wallpaper under the key "selected_wallpaper", which
     * WallpaperDetailFragmentArgs reads.
     */
    public static class ActionSelectedCategoryWallpaperFragmentToWallpaperDetailFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Null is caught here, at construction, so every action already holds a wallpaper before
         * anyone navigates with it.
         */
        private ActionSelectedCategoryWallpaperFragmentToWallpaperDetailFragment(@NonNull WallPaperCore selectedWallpaper) {
            if (selectedWallpaper == null) {
                throw new IllegalArgumentException("Argument \"selected_wallpaper\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("selected_wallpaper", selectedWallpaper);
        }

        @Override
        public int getActionId() {
            return R.id.action_selectedCategoryWallpaperFragment_to_wallpaperDetailFragment;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            __result.putParcelable("selected_wallpaper", (Parcelable) this.arguments.get("selected_wallpaper"));
            return __result;
        }
    }
}
