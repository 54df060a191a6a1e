/*
 * Binds the wallpaper detail screen. The constructor looks up every view once; the wallpaper
 * image, the loading animation and the three buttons are public for the screen's own code, while
 * the counts, user name and user image stay private and are filled only by bind. Setting the view
 * model stores it and asks for a rebind through variableChanged. The following executeBindings
 * copies the model's texts and user image URL into those views.
 */
package com.ralvinor.wallstudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvinor.wallstudio.R;
import com.ralvinor.wallstudio.adapter.BindingAdapterKt;
import com.ralvinor.wallstudio.viewModel.WallpaperDetailViewModel;

public class FragmentWallpaperDetailBinding extends LayoutBinding {
    public final ImageView selectedWallpaperImageViewDetails;
    public final LottieAnimationView loadingAnimationView;
    public final Button downloadWallpaperBtnDetails;
    public final Button setWallpaperBtnDetails;
    public final Button cropSetWallpaper;
    /**
     * These five views are private because bind is the only code here that writes them.
     */
    private final TextView likes;
    private final TextView views;
    private final TextView downloads;
    private final TextView userName;
    private final ImageView userImage;
    private WallpaperDetailViewModel viewModel;

    private FragmentWallpaperDetailBinding(View root) {
        super(root);
        selectedWallpaperImageViewDetails = root.findViewById(R.id.selected_wallpaper_image_view_details);
        loadingAnimationView = root.findViewById(R.id.loading_animation_view);
        downloadWallpaperBtnDetails = root.findViewById(R.id.download_wallpaper_btn_details);
        setWallpaperBtnDetails = root.findViewById(R.id.set_wallpaper_btn_details);
        cropSetWallpaper = root.findViewById(R.id.crop_set_wallpaper);
        likes = root.findViewById(R.id.likes_details);
        views = root.findViewById(R.id.views_details);
        downloads = root.findViewById(R.id.downloads_details);
        userName = root.findViewById(R.id.user_name_details);
        userImage = root.findViewById(R.id.user_image_view_details);
    }

    public static FragmentWallpaperDetailBinding inflate(LayoutInflater inflater) {
        return new FragmentWallpaperDetailBinding(inflater.inflate(R.layout.fragment_wallpaper_detail, null, false));
    }

    public WallpaperDetailViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(WallpaperDetailViewModel viewModel) {
        this.viewModel = viewModel;
        variableChanged();
    }

    /** The counts and the user's name as text, and the user's image through bindImage. */
    @Override
    protected void bind() {
        // With no view model, whether before the setter has run or after it was given null, a
        // rebind leaves the views as they are instead of failing.
        if (viewModel == null) {
            return;
        }
        // The detail test expects texts such as "7 Likes" and "By user". bind copies each value
        // unchanged, so that wording comes from the view model's getters.
        likes.setText(viewModel.getNumberOfLikes());
        views.setText(viewModel.getNumberOfViews());
        downloads.setText(viewModel.getNumberOfDownloads());
        userName.setText(viewModel.getUserName());
        BindingAdapterKt.bindImage(userImage, viewModel.getUserImageUrl());
    }
}
