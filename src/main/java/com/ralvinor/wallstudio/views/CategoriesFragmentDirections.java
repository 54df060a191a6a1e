/*
 * Builds the navigation step from the categories screen to the selected-category grid. The static
 * factory passes the category name to the action's constructor, which rejects null and stores the
 * name in a map. getArguments then copies it into a new Bundle under "selected_category_name", the
 * key that SelectedCategoryWallpaperFragmentArgs.fromBundle requires. The action id names the
 * navigation graph's action that leads to the grid.
 */
package com.ralvinor.wallstudio.views;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.ralvinor.wallstudio.R;

import java.util.HashMap;

public class CategoriesFragmentDirections {
    /**
     * The class only offers the static factory, so it cannot be instantiated.
     */
    private CategoriesFragmentDirections() {
    }

    @NonNull
    public static ActionCategoriesFragmentToSelectedCategoryWallpaperFragment actionCategoriesFragmentToSelectedCategoryWallpaperFragment(@NonNull String selectedCategoryName) {
        return new ActionCategoriesFragmentToSelectedCategoryWallpaperFragment(selectedCategoryName);
    }

    /**
     * Carries the required, non-null category name under the key "selected_category_name".
     */
    public static class ActionCategoriesFragmentToSelectedCategoryWallpaperFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionCategoriesFragmentToSelectedCategoryWallpaperFragment(@NonNull String selectedCategoryName) {
            if (selectedCategoryName == null) {
                throw new IllegalArgumentException("Argument \"selected_category_name\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("selected_category_name", selectedCategoryName);
        }

        @Override
        public int getActionId() {
            return R.id.action_categoriesFragment_to_selectedCategoryWallpaperFragment;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Each call builds a fresh Bundle, so a caller that edits the returned one leaves the
            // stored name unchanged.
            Bundle __result = new Bundle();
            __result.putString("selected_category_name", (String) this.arguments.get("selected_category_name"));
            return __result;
        }
    }
}
