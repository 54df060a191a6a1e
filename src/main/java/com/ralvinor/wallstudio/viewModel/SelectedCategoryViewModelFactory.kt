/*
 * Supplies ViewModelProvider with SelectedCategoryWallpaperViewModel instances bound to one
 * category name, which a default factory could not pass.
 */
package com.ralvinor.wallstudio.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SelectedCategoryViewModelFactory(
    val categoryName: String,
    val application: Application
    ) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Requests for unrelated classes skip this branch and reach the IllegalArgumentException
        // below.
        if(modelClass.isAssignableFrom(SelectedCategoryWallpaperViewModel::class.java)){
            return SelectedCategoryWallpaperViewModel(categoryName, application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel Class")
    }

}
