/*
 * Loads an image from a URL into an ImageView with Glide, keeping both source and transformed
 * images in the disk cache. It hides a Lottie loading animation as soon as the request ends,
 * whether it fails or succeeds.
 */
package com.ralvinor.wallstudio.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageBinder {
    companion object {
        fun bindImageGlide(
            context: Context,
            imageView: ImageView,
            lottieAnimation: LottieAnimationView,
            imageUrl: String
        ) {
            Glide.with(context).load(imageUrl).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    lottieAnimation.visibility = View.GONE
                    // Returning false leaves the failure unhandled here, so Glide still runs its
                    // own error handling on the target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    lottieAnimation.visibility = View.GONE
                    // False lets Glide go on to put the drawable into the ImageView itself.
                    return false
                }
            }).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
        }
    }
}
