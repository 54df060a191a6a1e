/*
 * Creates a new WallpaperDataSource with the same category and filter each time Paging calls
 * create, and publishes each new source through wallpaperLiveDataSource.
 */
package com.ralvinor.wallstudio.dataSource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.ralvinor.wallstudio.dataClasses.WallPaperCore
import com.ralvinor.wallstudio.network.WallStudioApiFilter

class WallpaperDataSourceFactory(
    val categoryName: String,
    val filter: WallStudioApiFilter
) : DataSource.Factory<Int, WallPaperCore>() {

    val wallpaperLiveDataSource = MutableLiveData<WallpaperDataSource>()

    override fun create(): DataSource<Int, WallPaperCore> {
        val wallpaperDataSource = WallpaperDataSource(categoryName, filter)
        // postValue works from any thread, but observers get the new source only later, on the
        // main thread.
        wallpaperLiveDataSource.postValue(wallpaperDataSource)

        return wallpaperDataSource
    }
}
