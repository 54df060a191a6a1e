/*
 * Builds CategoryViewModel instances for ViewModelProvider. It passes in the DAO and Application
 * it was given, because that constructor takes arguments a default factory cannot supply.
 */
package com.ralvinor.wallstudio.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ralvinor.wallstudio.database.WallpaperDbDao

class CategoryViewModelFactory(
    val databaseDao: WallpaperDbDao,
    val application: Application
) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // isAssignableFrom is also true when a supertype of CategoryViewModel is requested; any
        // other class falls through to the exception.
        if (modelClass.isAssignableFrom(CategoryViewModel::class.java)){
            return CategoryViewModel(
                databaseDao,
                application
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel Class")
    }
}
