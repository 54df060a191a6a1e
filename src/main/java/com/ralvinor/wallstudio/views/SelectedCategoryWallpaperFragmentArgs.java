/*
 * Reads the category name that the grid screen receives. fromBundle is the only way to get an
 * instance, since the constructor is private. It fills a fresh instance and throws
 * IllegalArgumentException when the key is absent or maps to null. So getSelectedCategoryName,
 * which reads the same map, never returns null on an instance built this way.
 */
package com.ralvinor.wallstudio.views;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Holds the one required, non-null category name under the key "selected_category_name".
 */
public class SelectedCategoryWallpaperFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private SelectedCategoryWallpaperFragmentArgs() {
    }

    @NonNull
    public static SelectedCategoryWallpaperFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SelectedCategoryWallpaperFragmentArgs __result = new SelectedCategoryWallpaperFragmentArgs();
        // Setting the class loader before any read lets the bundle unparcel its values with this
        // app's classes.
        bundle.setClassLoader(SelectedCategoryWallpaperFragmentArgs.class.getClassLoader());
        // An absent key and a null value both fail, each with its own message; for example, an
        // empty Bundle raises the "missing" message.
        if (bundle.containsKey("selected_category_name")) {
            String selectedCategoryName = bundle.getString("selected_category_name");
            if (selectedCategoryName != null) {
                __result.arguments.put("selected_category_name", selectedCategoryName);
            } else {
                throw new IllegalArgumentException("Argument \"selected_category_name\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"selected_category_name\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String getSelectedCategoryName() {
        return (String) this.arguments.get("selected_category_name");
    }
}
