/*
 * Shows wallpaper categories in a RecyclerView list and reports taps through a callback.
 * ListAdapter holds the submitted list and uses WallpaperDiffUtil to work out row changes.
 * onCreateViewHolder inflates a CategoryHolder, and onBindViewHolder attaches the click handler
 * and fills in the cell. The caller supplies the reaction to a tap by wrapping a lambda in
 * WallpaperCategoryClickListener.
 */
package com.ralvinor.wallstudio.adapter

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralvinor.wallstudio.database.WallpaperCategoryEntity
import com.ralvinor.wallstudio.databinding.CategorySingleCellBinding

class CategoryRecyclerAdapter(private val wallpaperCategoryClickListener: WallpaperCategoryClickListener):
    ListAdapter<WallpaperCategoryEntity, CategoryRecyclerAdapter.CategoryHolder>(WallpaperDiffUtil()){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder =
        CategoryHolder.inflateView(parent)

    /**
     * The annotation is needed because bindView declares the same minimum API level.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        val wallpaperCategory = getItem(position)
        wallpaperCategory.let {
            // The listener is replaced on every bind, so a recycled holder reports the category
            // now at its position, not the one it showed before.
            holder.itemView.setOnClickListener { wallpaperCategoryClickListener.onWallpaperCategoryClick(wallpaperCategory) }
            holder.bindView(it)
        }
    }

    class CategoryHolder(private val binding: CategorySingleCellBinding, val context: Context):RecyclerView.ViewHolder(binding.root) {

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        fun bindView(wallPaper: WallpaperCategoryEntity){
            // executePendingBindings applies the layout's binding expressions at once rather than
            // on the next frame. The text is then set directly, so it takes precedence over
            // anything the layout bound to that view.
            binding.wallPaperCategory = wallPaper
            binding.executePendingBindings()
            binding.categorySingleTextView.text = wallPaper.categoryName
        }
        companion object {
            fun inflateView(parent: ViewGroup): CategoryHolder {
                val binding = CategorySingleCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return CategoryHolder(binding, parent.context)
            }
        }
    }

    class WallpaperDiffUtil : DiffUtil.ItemCallback<WallpaperCategoryEntity>() {
        /**
         * Rows are matched by id, so an entity whose other fields changed is updated in place
         * instead of being removed and re-inserted.
         */
        override fun areItemsTheSame(
            oldItem: WallpaperCategoryEntity,
            newItem: WallpaperCategoryEntity
        ) = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: WallpaperCategoryEntity,
            newItem: WallpaperCategoryEntity
        ) = oldItem == newItem
    }

    /**
     * Wraps a lambda so the adapter depends only on this class; each tap passes the entity that
     * was bound at that moment.
     */
    class WallpaperCategoryClickListener(private val clickListener: (selectedCategory: WallpaperCategoryEntity) -> Unit) {
        fun onWallpaperCategoryClick(selectedCategory: WallpaperCategoryEntity) = clickListener(selectedCategory) }
}
