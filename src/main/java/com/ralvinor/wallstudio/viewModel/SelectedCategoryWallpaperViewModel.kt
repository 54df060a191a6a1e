/*
 * Serves a paged list of wallpapers for one category and reloads it whenever the sort filter
 * changes. A filter LiveData starts at SHOW_LATEST. switchMap turns each filter value into a fresh
 * LivePagedListBuilder result, built from a WallpaperDataSourceFactory for that category and
 * filter. Callers observe wallPaperCoreList and change the order through updateFilter.
 */
package com.ralvinor.wallstudio.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.ralvinor.wallstudio.dataClasses.WallPaperCore
import com.ralvinor.wallstudio.dataClasses.WallpaperData
import com.ralvinor.wallstudio.dataSource.WallpaperDataSource
import com.ralvinor.wallstudio.dataSource.WallpaperDataSourceFactory
import com.ralvinor.wallstudio.network.WallStudioApiFilter

@Suppress("NAME_SHADOWING")
class SelectedCategoryWallpaperViewModel(
    val categoryName : String,
    application: Application) : AndroidViewModel(application) {

    val TAG = "SelectedCategoryWallpaperViewModel"
    private val _wallPaperList = MutableLiveData<WallpaperData>()
    var wallPaperCoreList: LiveData<PagedList<WallPaperCore>>

    private val _shouldShowProgressbar = MutableLiveData<Boolean>()
    private val _shouldShowRecyclerView = MutableLiveData<Boolean>()
    private val _filter = MutableLiveData(WallStudioApiFilter.SHOW_LATEST)

    init {
        // Loads the category sorted by SHOW_LATEST at first, and again in each new filter's order.
        wallPaperCoreList = Transformations.switchMap(_filter) { getWallpaperByCategory(categoryName, it) }
    }

    val shouldShowProgressbar: LiveData<Boolean>
        get() = _shouldShowProgressbar

    val shouldShowRecyclerView: LiveData<Boolean>
        get() = _shouldShowRecyclerView

    val wallPaperList: LiveData<WallpaperData>
        get() = _wallPaperList

    /**
     * Each call creates a new data source factory and a new LiveData. switchMap then drops the
     * previous filter's list rather than reusing it.
     */
    fun getWallpaperByCategory(categoryName: String,
                               filter : WallStudioApiFilter) : LiveData<PagedList<WallPaperCore>> {
        val factory = WallpaperDataSourceFactory(categoryName, filter)

        // With placeholders off, the list holds only items already loaded and grows as pages of
        // WallpaperDataSource.PAGE_SIZE arrive.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(WallpaperDataSource.PAGE_SIZE)
            .build()
        return LivePagedListBuilder(factory, config).build()

    }
    /**
     * Observers of wallPaperCoreList get a new paged list, loaded in the new filter's order.
     */
    fun updateFilter(filter: WallStudioApiFilter){
        // Assigning value goes through setValue, which must run on the main thread.
        _filter.value = filter
    }
}
