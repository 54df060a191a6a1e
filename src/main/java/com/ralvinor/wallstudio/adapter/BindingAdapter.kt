/*
 * Provides a data-binding adapter so that layouts can set a wallpaperUrl attribute on an
 * ImageView, which Glide then loads with loading and error drawables and caches on disk.
 */
package com.ralvinor.wallstudio.adapter

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.ralvinor.wallstudio.R

@BindingAdapter("wallpaperUrl")
fun bindImage(imageView: ImageView, imageUrl: String?) {
    // A null URL skips the Glide call entirely, so the view keeps whatever image it already had.
    imageUrl?.let {
        Glide.with(imageView.context).load(imageUrl)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.loading_animation)
                    .error(R.drawable.ic_broken_image)
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }
}
