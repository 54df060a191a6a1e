package com.ralvinor.wallstudio.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.ralvinor.wallstudio.dataClasses.WallPaperCore
import com.ralvinor.wallstudio.dataClasses.WallpaperData
import com.ralvinor.wallstudio.dataSource.WallpaperDataSourceFactory
import com.ralvinor.wallstudio.network.WallStudioApiFilter

/**
 * The parameter categoryName in getWallpaperByCategory shadows the property of the same name, so
 * the warning is silenced.
 */
@Suppress("NAME_SHADOWING")
class SelectedCategoryWallpaperViewModel(
    val categoryName : String,
    application: Application) : AndroidViewModel(application) {

    val TAG = "SelectedCategoryWallpaperViewModel"
    private val _wallPaperList = MutableLiveData<WallpaperData>()
    var wallPaperCoreList: LiveData<PagedList<WallPaperCore>>

    private val _shouldShowProgressbar = MutableLiveData<Boolean>()
    private val _shouldShowRecyclerView = MutableLiveData<Boolean>()

    init {
        // Loads the category sorted by SHOW_LATEST as soon as the model exists, so
        // wallPaperCoreList is always set.
        wallPaperCoreList = getWallpaperByCategory(categoryName, WallStudioApiFilter.SHOW_LATEST)
    }

    val shouldShowProgressbar: LiveData<Boolean>
        get() = _shouldShowProgressbar

    val shouldShowRecyclerView: LiveData<Boolean>
        get() = _shouldShowRecyclerView

    val wallPaperList: LiveData<WallpaperData>
        get() = _wallPaperList

    /**
     * Each call builds a new factory and paged list. Pages hold 10 items, and with placeholders
     * off the list size counts only loaded items.
     */
    fun getWallpaperByCategory(categoryName: String,
                               filter : WallStudioApiFilter) : LiveData<PagedList<WallPaperCore>> {
        val factory = WallpaperDataSourceFactory(categoryName, filter)

        val wallpaperLiveDataSource = factory.wallpaperLiveDataSource
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(10)
            .build()
        return LivePagedListBuilder(factory, config).build()

    }
    /**
     * This only swaps the reference. Observers must read wallPaperCoreList again to see the new
     * filter.
     */
    fun updateFilter(filter: WallStudioApiFilter){
        this.wallPaperCoreList = getWallpaperByCategory(this.categoryName, filter)
    }
}
