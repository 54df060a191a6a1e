/*
 * Shows wallpapers in a paged RecyclerView grid. PagedListAdapter loads pages on demand and
 * compares items with WALLPAPER_CORE_DIFF_UTIL. Each bound holder sets its data-binding variable
 * and hands the 640-size image URL to ImageBinder, together with the loading animation view. Taps
 * go to the lambda wrapped in WallpaperClickListener.
 */
package com.ralvinor.wallstudio.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ralvinor.wallstudio.dataClasses.WallPaperCore
import com.ralvinor.wallstudio.databinding.SingleWallpaperCellBinding
import com.ralvinor.wallstudio.util.ImageBinder

class WallPaperPaginatorAdapter(private val wallpaperClickListener: WallpaperClickListener):
    PagedListAdapter<WallPaperCore, WallPaperPaginatorAdapter.WallpaperHolder>(WALLPAPER_CORE_DIFF_UTIL) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WallpaperHolder =
        WallpaperHolder.inflateView(parent)


    override fun onBindViewHolder(holder: WallpaperHolder, position: Int) {
        // getItem returns null for a position whose page has not loaded yet. In that case nothing
        // is bound, and a tap on the cell does nothing.
        val wallpaper = getItem(position)

        holder.itemView.setOnClickListener {
            wallpaper?.let { wallpaperClickListener.onWallpaperClick(it) }
        }
        wallpaper?.let { holder.bindView(it) }

    }

    class WallpaperHolder(private val binding: SingleWallpaperCellBinding):RecyclerView.ViewHolder(binding.root){

        fun bindView(wallPaper: WallPaperCore){
            binding.singleWallPaperGrid = wallPaper
            binding.executePendingBindings()
            // ImageBinder receives both the image view and the loading animation view, so it can
            // manage the indicator while the image loads.
            ImageBinder.bindImageGlide(binding.singleWallpaperImageView.context, binding.singleWallpaperImageView, binding.loadingAnimationView, wallPaper.imageQuality640)
        }
        companion object {
            fun inflateView(parent: ViewGroup): WallpaperHolder {
                val binding = SingleWallpaperCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return WallpaperHolder(binding)
            }
        }
    }

    companion object {
        private val WALLPAPER_CORE_DIFF_UTIL = object : DiffUtil.ItemCallback<WallPaperCore>() {
            // Items match on imageId; areContentsTheSame then uses WallPaperCore equality to
            // decide whether a matched cell must be rebound.
            override fun areItemsTheSame(oldItem: WallPaperCore, newItem: WallPaperCore) = oldItem.imageId == newItem.imageId

            override fun areContentsTheSame(oldItem: WallPaperCore, newItem: WallPaperCore) = oldItem == newItem
        }
    }

    class WallpaperClickListener(private val clickListener: (selectedWallpaper: WallPaperCore) -> Unit) {
        fun onWallpaperClick(selectedWallpaper: WallPaperCore) = clickListener(selectedWallpaper) }
}
