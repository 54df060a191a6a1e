/*
 * Lets ViewModelProvider build a WallpaperDetailViewModel for one given WallPaperCore, passing it
 * and the Application into the constructor.
 */
package com.ralvinor.wallstudio.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ralvinor.wallstudio.dataClasses.WallPaperCore

class WallpaperDetailViewModelFactory(val wallPaperCore: WallPaperCore
, val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Only WallpaperDetailViewModel or one of its supertypes passes this check; any other
        // class throws below.
        if (modelClass.isAssignableFrom(WallpaperDetailViewModel::class.java)){
            return WallpaperDetailViewModel(wallPaperCore, application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel Class")
    }
}
