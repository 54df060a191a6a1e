/*
 * Binds the selected-category grid screen. inflate builds the layout with no parent, and the
 * constructor keeps the recycler view with id popular_category under the name popularCategory. The
 * view model is held for callers, and its setter asks for a rebind through variableChanged. bind
 * keeps LayoutBinding's empty body, so that rebind changes no view.
 */
package com.ralvinor.wallstudio.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvinor.wallstudio.R;
import com.ralvinor.wallstudio.viewModel.SelectedCategoryWallpaperViewModel;

public class FragmentSelectedCategoryWallpaperBinding extends LayoutBinding {
    public final RecyclerView popularCategory;
    private SelectedCategoryWallpaperViewModel popularViewModel;

    private FragmentSelectedCategoryWallpaperBinding(View root) {
        super(root);
        popularCategory = root.findViewById(R.id.popular_category);
    }

    public static FragmentSelectedCategoryWallpaperBinding inflate(LayoutInflater inflater) {
        return new FragmentSelectedCategoryWallpaperBinding(inflater.inflate(R.layout.fragment_selected_category_wallpaper, null, false));
    }

    public SelectedCategoryWallpaperViewModel getPopularViewModel() {
        return popularViewModel;
    }

    public void setPopularViewModel(SelectedCategoryWallpaperViewModel popularViewModel) {
        this.popularViewModel = popularViewModel;
        variableChanged();
    }
}
