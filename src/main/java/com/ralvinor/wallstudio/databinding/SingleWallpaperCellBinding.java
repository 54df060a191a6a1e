/*
 * Binds one wallpaper grid cell. inflate builds the root through inflateCell, adding it to the
 * parent only when attachToParent is true, and the constructor keeps the image view and the
 * loading animation public for the adapter. The setter stores the wallpaper, marks the binding
 * dirty and requests a rebind. bind stays empty, so this binding never sets the cell's image or
 * animation itself.
 */
package com.ralvinor.wallstudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvinor.wallstudio.R;
import com.ralvinor.wallstudio.dataClasses.WallPaperCore;

public class SingleWallpaperCellBinding extends LayoutBinding {
    public final ImageView singleWallpaperImageView;
    public final LottieAnimationView loadingAnimationView;
    private WallPaperCore singleWallPaperGrid;

    private SingleWallpaperCellBinding(View root) {
        super(root);
        singleWallpaperImageView = root.findViewById(R.id.single_wallpaper_image_view);
        loadingAnimationView = root.findViewById(R.id.loading_animation_view);
    }

    public static SingleWallpaperCellBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new SingleWallpaperCellBinding(inflateCell(inflater, R.layout.single_wallpaper_cell, parent, attachToParent));
    }

    public WallPaperCore getSingleWallPaperGrid() {
        return singleWallPaperGrid;
    }

    public void setSingleWallPaperGrid(WallPaperCore singleWallPaperGrid) {
        this.singleWallPaperGrid = singleWallPaperGrid;
        variableChanged();
    }
}
