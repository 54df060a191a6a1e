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
        View root = inflater.inflate(R.layout.single_wallpaper_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SingleWallpaperCellBinding(root);
    }

    public WallPaperCore getSingleWallPaperGrid() {
        return singleWallPaperGrid;
    }

    public void setSingleWallPaperGrid(WallPaperCore singleWallPaperGrid) {
        this.singleWallPaperGrid = singleWallPaperGrid;
        variableChanged();
    }
}
