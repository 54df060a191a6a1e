/*
 * Exposes the wallpaper category list from the database DAO as LiveData for the UI to observe.
 */
package com.ralvinor.wallstudio.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.ralvinor.wallstudio.database.WallpaperCategoryEntity
import com.ralvinor.wallstudio.database.WallpaperDbDao

class CategoryViewModel(
    val databaseDao: WallpaperDbDao,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Hands back the DAO's LiveData unchanged, with no caching or transformation here.
     */
    fun getAllCategoryWallpaper(): LiveData<List<WallpaperCategoryEntity>> = databaseDao.getAllCategory()

}
