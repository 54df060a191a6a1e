/*
 * Fetches editors' choice images for one category and publishes the result, plus progress bar and
 * list visibility, through LiveData objects the caller owns. Work runs in a file-wide scope on the
 * main dispatcher, so the LiveData value setters are allowed, and await suspends without blocking
 * that thread.
 */
package com.ralvinor.wallstudio.network

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.ralvinor.wallstudio.dataClasses.WallpaperData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

val TAG = "WallpaperApiFunction"

/**
 * Every call from this file shares this one Job, and nothing here cancels it.
 */
private val job = Job()
private val scope = CoroutineScope(job + Dispatchers.Main)

fun getWallpaperByCategory(
    category: String,
    _wallpaperList: MutableLiveData<WallpaperData>,
    _shouldShowProgressbar: MutableLiveData<Boolean>,
    _shouldShowRecyclerView: MutableLiveData<Boolean>
) {
    // Set before launch, because launching on Dispatchers.Main only queues the coroutine to run
    // later.
    _shouldShowProgressbar.value = true

    scope.launch {

        _shouldShowProgressbar.value = true
        _shouldShowRecyclerView.value = false

        val wallpaperDataDeferred =
            WallStudioApiClient.wallStudioApiClient.getSelectedCategoryImages(
                API_KEY,
                category,
                true,
                true
            )

        try {
            val listResult = wallpaperDataDeferred.await()
            _wallpaperList.value = listResult
            _shouldShowProgressbar.value = false
            _shouldShowRecyclerView.value = true

        } catch (error: Exception) {
            // On failure the list value is left as it was but shown again, so earlier results stay
            // visible.
            _shouldShowProgressbar.value = false
            _shouldShowRecyclerView.value = true
            Log.d(TAG, error.message)
        }

    }
}
