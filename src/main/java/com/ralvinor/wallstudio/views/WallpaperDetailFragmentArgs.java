/*
 * Converts one required navigation argument, a WallPaperCore stored under the key
 * "selected_wallpaper", between an Android Bundle and a typed object. fromBundle reads and
 * validates the key, and toBundle writes the value back as a Parcelable or Serializable entry
 * depending on which interface WallPaperCore implements. The Builder starts from an existing
 * instance or a wallpaper, then build() copies its map into a new instance. equals, hashCode and
 * toString look only at this one value.
 */
package com.ralvinor.wallstudio.views;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.ralvinor.wallstudio.dataClasses.WallPaperCore;

import java.io.Serializable;
import java.util.HashMap;

public class WallpaperDetailFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name; the only key the code ever puts is "selected_wallpaper".
     */
    private final HashMap arguments = new HashMap();

    private WallpaperDetailFragmentArgs() {
    }

    private WallpaperDetailFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static WallpaperDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
        WallpaperDetailFragmentArgs __result = new WallpaperDetailFragmentArgs();
        // Sets the class loader before any read so the bundle can rebuild the WallPaperCore value
        // from its stored form.
        bundle.setClassLoader(WallpaperDetailFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("selected_wallpaper")) {
            WallPaperCore selectedWallpaper;
            // The check is made on the class, not the stored value, so a class implementing
            // neither interface fails here before anything is read.
            if (Parcelable.class.isAssignableFrom(WallPaperCore.class) || Serializable.class.isAssignableFrom(WallPaperCore.class)) {
                selectedWallpaper = (WallPaperCore) bundle.get("selected_wallpaper");
            } else {
                throw new UnsupportedOperationException(WallPaperCore.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key that is present but holds null is rejected, so an instance from fromBundle
            // always holds a non-null wallpaper.
            if (selectedWallpaper != null) {
                __result.arguments.put("selected_wallpaper", selectedWallpaper);
            } else {
                throw new IllegalArgumentException("Argument \"selected_wallpaper\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"selected_wallpaper\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public WallPaperCore getSelectedWallpaper() {
        return (WallPaperCore) this.arguments.get("selected_wallpaper");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("selected_wallpaper")) {
            WallPaperCore selectedWallpaper = (WallPaperCore) this.arguments.get("selected_wallpaper");
            // The Parcelable branch is tested first, and a null value also takes it, which stores
            // null under the key.
            if (Parcelable.class.isAssignableFrom(WallPaperCore.class) || selectedWallpaper == null) {
                __result.putParcelable("selected_wallpaper", Parcelable.class.cast(selectedWallpaper));
            } else if (Serializable.class.isAssignableFrom(WallPaperCore.class)) {
                // Reached only when WallPaperCore is not Parcelable and the value is non-null.
                __result.putSerializable("selected_wallpaper", Serializable.class.cast(selectedWallpaper));
            } else {
                throw new UnsupportedOperationException(WallPaperCore.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        WallpaperDetailFragmentArgs that = (WallpaperDetailFragmentArgs) object;
        // Key presence is compared first, so an instance without the key never equals one that
        // holds the key, even when both getters return null.
        if (this.arguments.containsKey("selected_wallpaper") != that.arguments.containsKey("selected_wallpaper")) {
            return false;
        }
        if (getSelectedWallpaper() != null) {
            if (!getSelectedWallpaper().equals(that.getSelectedWallpaper())) {
                return false;
            }
        } else if (that.getSelectedWallpaper() != null) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // With a null wallpaper this gives 31; otherwise it is 31 plus the wallpaper's own hash,
        // matching equals, which also compares only that value.
        return (31 * 1) + (getSelectedWallpaper() != null ? getSelectedWallpaper().hashCode() : 0);
    }

    public String toString() {
        return "WallpaperDetailFragmentArgs{selectedWallpaper=" + getSelectedWallpaper() + "}";
    }

    public static class Builder {
        private final HashMap arguments;

        public Builder(WallpaperDetailFragmentArgs original) {
            this.arguments = new HashMap();
            // Copies the entries into a new map, so later setter calls on the builder leave the
            // original instance's map unchanged; the wallpaper object itself is shared.
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull WallPaperCore selectedWallpaper) {
            this.arguments = new HashMap();
            if (selectedWallpaper != null) {
                this.arguments.put("selected_wallpaper", selectedWallpaper);
                return;
            }
            throw new IllegalArgumentException("Argument \"selected_wallpaper\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public WallpaperDetailFragmentArgs build() {
            // The constructor copies the builder's map, so changes made through the builder after
            // build() do not reach the built instance.
            return new WallpaperDetailFragmentArgs(this.arguments);
        }

        @NonNull
        public Builder setSelectedWallpaper(@NonNull WallPaperCore selectedWallpaper) {
            // Rejects null when it is set, so build() never gets a null wallpaper through this
            // path.
            if (selectedWallpaper != null) {
                this.arguments.put("selected_wallpaper", selectedWallpaper);
                return this;
            }
            throw new IllegalArgumentException("Argument \"selected_wallpaper\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public WallPaperCore getSelectedWallpaper() {
            return (WallPaperCore) this.arguments.get("selected_wallpaper");
        }
    }
}
