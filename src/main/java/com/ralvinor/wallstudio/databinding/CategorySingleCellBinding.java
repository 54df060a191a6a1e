/*
 * Binds one category list cell. inflate builds the root through LayoutBinding.inflateCell, and the
 * constructor looks up the cell's text and image views once. Setting the category stores it and
 * marks the binding for a rebind through variableChanged. The executeBindings that follows runs
 * bind, which loads only the image. The public text view is never written by bind, so its text
 * comes from whoever holds the binding.
 */
package com.ralvinor.wallstudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvinor.wallstudio.R;
import com.ralvinor.wallstudio.adapter.BindingAdapterKt;
import com.ralvinor.wallstudio.database.WallpaperCategoryEntity;

public class CategorySingleCellBinding extends LayoutBinding {
    public final TextView categorySingleTextView;
    private final ImageView categorySingleImageView;
    private WallpaperCategoryEntity wallPaperCategory;

    private CategorySingleCellBinding(View root) {
        super(root);
        categorySingleTextView = root.findViewById(R.id.category_single_text_view);
        categorySingleImageView = root.findViewById(R.id.category_single_image_view);
    }

    public static CategorySingleCellBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new CategorySingleCellBinding(inflateCell(inflater, R.layout.category_single_cell, parent, attachToParent));
    }

    public WallpaperCategoryEntity getWallPaperCategory() {
        return wallPaperCategory;
    }

    public void setWallPaperCategory(WallpaperCategoryEntity wallPaperCategory) {
        this.wallPaperCategory = wallPaperCategory;
        variableChanged();
    }

    /** The category's image, through the wallpaperUrl binding adapter. */
    @Override
    protected void bind() {
        // A null category still calls bindImage, with a null image, so the image view is handed
        // over even when the category is cleared.
        BindingAdapterKt.bindImage(categorySingleImageView, wallPaperCategory == null ? null : wallPaperCategory.getCategoryImage());
    }
}
