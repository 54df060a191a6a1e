/*
 * Holds one selected wallpaper for a detail screen and runs the download and set-as-wallpaper
 * actions for it. Init copies the constructor's WallPaperCore once into display strings and the
 * 1280-quality image URL. Both download paths hand that URL and the application context to
 * WallpaperDownloader. setWallPaper also passes the progress and URI holders so results can flow
 * back to observers. On Android N or later, updateScreen must be called before
 * setWallpaperFromBitmap, because that choice decides which screen flags are applied.
 */
package com.ralvinor.wallstudio.viewModel

import android.app.Application
import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralvinor.wallstudio.dataClasses.WallPaperCore
import com.ralvinor.wallstudio.dataSource.WallpaperDownloader
import com.ralvinor.wallstudio.network.BOTH_LOCK_HOME_SCREEN_WALLPAPER
import com.ralvinor.wallstudio.network.HOME_SCREEN_WALLPAPER
import com.ralvinor.wallstudio.network.LOCK_SCREEN_WALLPAPER

class WallpaperDetailViewModel(
    private val wallPaperCore: WallPaperCore,
    application: Application
) : AndroidViewModel(application) {
    /**
     * Taken from the Application, so holding it for the view model's whole life keeps no Activity
     * referenced.
     */
    private val _context: Context = application.applicationContext

    private val _selectedWallpaper = MutableLiveData<WallPaperCore>()
    private val _isCropAndSet = MutableLiveData<Boolean>()
    /**
     * setWallpaperFromBitmap reads this and compares it with the three screen constants; it stays
     * null until updateScreen runs.
     */
    private val _whichScreen = MutableLiveData<Int>()
    private var _shouldShowProgress = MutableLiveData<Boolean>()
    private var _downloadedBitmap = MutableLiveData<Bitmap>()
    private var _downloadedBitmapUri = MutableLiveData<Uri>()

    val selectedWallpaper: LiveData<WallPaperCore>
        get() = _selectedWallpaper

    val isCropAndSet: LiveData<Boolean>
        get() = _isCropAndSet

    val numberOfLikes: String
    val numberOfViews: String
    val numberOfDownloads: String
    val selectedWallpaperImageUrl: String
    val userImageUrl: String
    val userName: String
    val userId: Int

    val shouldShowProgress: LiveData<Boolean>
        get() = _shouldShowProgress

    val downloadedBitmap: LiveData<Bitmap>
        get() = _downloadedBitmap

    val downloadedBitmapUri: LiveData<Uri>
        get() = _downloadedBitmapUri

    /** The downloaded image that a screen has set or sent to the cropper last. */
    internal var handledBitmapUri: Uri? = null


    fun downloadWallpaper(){
      WallpaperDownloader.downloadWallpaper(selectedWallpaperImageUrl, _context)
    }

    fun setWallPaper(){
        // Passes the mutable holders themselves, which gives the downloader the means to post
        // progress and the image Uri exposed by shouldShowProgress and downloadedBitmapUri.
        WallpaperDownloader.downloadAndSetWallpaper(_context, selectedWallpaperImageUrl,
        _shouldShowProgress, _downloadedBitmapUri)
    }

    fun updateScreen(whichScreen: Int){
        // Uses value, so this must be called on the main thread.
        _whichScreen.value = whichScreen
    }
    fun updateIsCropAndSet(isCropSet: Boolean){
        _isCropAndSet.value = isCropSet
    }
    /**
     * Kotlin runs property initializers and init blocks in textual order. The MutableLiveData
     * fields above therefore already exist here, and every val declared without an initializer
     * gets its one required assignment.
     */
    init {
        _selectedWallpaper.value = wallPaperCore
        // Formatted once from the constructor's wallpaper; for example, imageLiked 42 gives "42
        // Likes".
        this.numberOfLikes = wallPaperCore.imageLiked.toString() + " Likes"
        this.numberOfViews = wallPaperCore.imageViewed.toString() + " Views"
        this.numberOfDownloads = wallPaperCore.imageDownloaded.toString() + " Downloads"
        selectedWallpaperImageUrl = wallPaperCore.imageQuality1280
        userImageUrl = wallPaperCore.userImage
        // For example, a userName of "x" becomes "By x".
        userName = "By ${wallPaperCore.userName}"
        userId = wallPaperCore.userId
    }
    fun setWallpaperFromBitmap(bitmap: Bitmap) {
        // Any exception, such as an IOException from setBitmap, goes to the catch, which skips the
        // success toast.
        try {
            val wallpaperManager = WallpaperManager.getInstance(_context)
            // The four-argument setBitmap and the FLAG_LOCK/FLAG_SYSTEM flags exist from API 24
            // (N). Older devices use the single-argument form, which ignores _whichScreen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Null or any value other than the three screen codes sets nothing.
                when (_whichScreen.value) {
                    // A null crop hint uses the whole bitmap, and true allows the wallpaper to be
                    // backed up.
                    LOCK_SCREEN_WALLPAPER -> wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
                    HOME_SCREEN_WALLPAPER -> wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                    // Two separate calls, one per flag. If the lock-screen call throws, the
                    // home-screen call is skipped.
                    BOTH_LOCK_HOME_SCREEN_WALLPAPER -> {
                        wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
                        wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                    }
                }
            } else {
                wallpaperManager.setBitmap(bitmap)
            }
            // Shown whenever no exception was thrown, including when the when matched no screen
            // code.
            Toast.makeText(_context, "Success", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            e.stackTrace
        }

    }
}
