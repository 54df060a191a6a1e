/*
 * Loads wallpapers for one category and filter from the WallStudio API, one page at a time, and
 * feeds them to the Paging library with page numbers as keys. loadInitial asks for the first page,
 * loadAfter asks for the page at params.key, and loadBefore does the same for earlier pages. Each
 * method then gives Paging the key of the page next to the one it fetched. Every request runs
 * asynchronously through Retrofit's enqueue. Results reach the callback only when the response is
 * successful and its body carries a wallpaper list.
 */
package com.ralvinor.wallstudio.dataSource

import android.util.Log

import androidx.paging.PageKeyedDataSource

import com.ralvinor.wallstudio.dataClasses.WallPaperCore
import com.ralvinor.wallstudio.dataClasses.WallpaperData
import com.ralvinor.wallstudio.network.API_KEY
import com.ralvinor.wallstudio.network.IMAGE_TYPE
import com.ralvinor.wallstudio.network.WallStudioApiClient
import com.ralvinor.wallstudio.network.WallStudioApiFilter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Category and filter are fixed for the life of an instance, so every page comes from the same
 * query.
 */
class WallpaperDataSource constructor(private val categoryName: String, private val filter: WallStudioApiFilter) :
    PageKeyedDataSource<Int, WallPaperCore>() {

    companion object {
        const val PAGE_SIZE = 10
        /**
         * Page keys start at 1, and the initial load always fetches this page whatever params
         * holds.
         */
        const val FIRST_PAGE = 1
    }


    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, WallPaperCore>
    ) {
        WallStudioApiClient.wallStudioApiClient
            .getSelectedImageCategory(
                API_KEY,
                categoryName,
                true,
                true,
                IMAGE_TYPE,
                filter.value,
                FIRST_PAGE
            )
            .enqueue(object : Callback<WallpaperData> {
                override fun onResponse(
                    call: Call<WallpaperData>,
                    response: Response<WallpaperData>
                ) {
                    if (response.isSuccessful) {
                        response.body()?.wallPaperDetails?.let {
                            // A null previous key tells Paging that nothing comes before the first
                            // page, and the next key is 2.
                            callback.onResult(it, null, FIRST_PAGE+1)
                        }
                    }
                }

                override fun onFailure(call: Call<WallpaperData>, t: Throwable) {
                    Log.d("Error Initial:", t.localizedMessage)
                }
            })
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, WallPaperCore>) {
        WallStudioApiClient.wallStudioApiClient
            .getSelectedImageCategory(
                API_KEY,
                categoryName,
                true,
                true,
                IMAGE_TYPE,
                filter.value,
                params.key
            )
            .enqueue(object : Callback<WallpaperData> {
                override fun onResponse(
                    call: Call<WallpaperData>,
                    response: Response<WallpaperData>
                ) {
                    if (response.isSuccessful) {
                        response.body()?.wallPaperDetails?.let {
                            // Requesting key 3 loads page 3 and hands back 4 as the following key.
                            callback.onResult(it, params.key + 1)
                        }
                    }
                }

                // Only the error is logged, and the callback is not called.
                override fun onFailure(call: Call<WallpaperData>, t: Throwable) {
                    Log.d("Error Initial:", t.localizedMessage)
                }
            })
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, WallPaperCore>) {
        WallStudioApiClient.wallStudioApiClient
            .getSelectedImageCategory(
                API_KEY,
                categoryName,
                true,
                true,
                IMAGE_TYPE,
                filter.value,
                params.key
            )
            .enqueue(object : Callback<WallpaperData> {
                override fun onResponse(
                    call: Call<WallpaperData>,
                    response: Response<WallpaperData>
                ) {
                    if (response.isSuccessful) {
                        response.body()?.wallPaperDetails?.let {
                            // For key 3 the previous key is 2; for key 1 or lower it becomes 0.
                            callback.onResult(it, if (params.key > FIRST_PAGE) params.key - 1 else 0)
                        }
                    }
                }

                override fun onFailure(call: Call<WallpaperData>, t: Throwable) {
                    Log.d("Error Initial:", t.localizedMessage)
                }
            })
    }
}
