package com.ralvinor.wallstudio.dataSource

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import com.ralvinor.wallstudio.network.DOWNLOAD_PATH

import java.io.File

/**
 * All state lives in the companion object, so it is shared by every caller, and each
 * downloadAndSetWallpaper call replaces the LiveData targets held here.
 */
class WallpaperDownloader {
    companion object {

        private var downloadedBitmap: MutableLiveData<Bitmap>? = null
        private var downloadedBitmapUri: MutableLiveData<Uri>? = null
        private var shouldShowProgress: MutableLiveData<Boolean>? = null
        // The id of the download that downloadAndSetWallpaper enqueued last.
        private var wallpaperDownloadId = -1L

        /* Broadcast receiver to get notification when the wallpaper download is complete */
        private val wallpaperDownloadCompleteReceive: BroadcastReceiver =
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val action = intent.action
                    // Only the completion of the download enqueued for the wallpaper is handled; the
                    // id defaults to 0 when the extra is absent.
                    if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
                        // get the refid from the download manager
                        val referenceId =
                            intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L)

                        if (referenceId == wallpaperDownloadId) getDownloadedBitmap(context, referenceId)
                    }
                }
            }

        fun downloadAndSetWallpaper(
            context: Context,
            url: String?,
            _shouldShowProgress: MutableLiveData<Boolean>,
            _downloadedBitmapUri: MutableLiveData<Uri>?) {

            shouldShowProgress = _shouldShowProgress
            downloadedBitmapUri = _downloadedBitmapUri

            //show progress while the wallpaper downloads
            shouldShowProgress?.value = true

            try {
                // This directory matches the relative destination path used for the request below.
                val saveDir = File(Environment.getExternalStorageDirectory().toString() + DOWNLOAD_PATH)
                if(!saveDir.exists()) {
                    saveDir.mkdirs()
                }

                // A null or empty url enqueues nothing and registers no receiver.
                if (url != null && url.isNotEmpty()) {
                    val wallpaperUri = Uri.parse(url)
                    // The guessed name is used both as the download title and as the saved file's
                    // name.
                    val fileName = URLUtil.guessFileName(url, null,
                        MimeTypeMap.getFileExtensionFromUrl(url)
                    )

                    // Dispatch the download request to request manager
                    val request = DownloadManager.Request(wallpaperUri).setMimeType(getMimeType(url))
                        .setTitle(fileName).setDescription("Downloading wallpaper..")
                    request.allowScanningByMediaScanner()
                    // With the notification hidden, the caller's progress flag is the visible sign
                    // of the download.
                    request.setNotificationVisibility(
                            DownloadManager.Request.VISIBILITY_HIDDEN
                        )
                        .setDestinationInExternalPublicDir(DOWNLOAD_PATH, fileName)

                    // Initialize download manager
                    val wallpaperDownloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    // Register broadcast receiver to get notification when download task is complete
                    context.registerReceiver(wallpaperDownloadCompleteReceive,
                        IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    )
                    // The receiver is registered before enqueueing so a quick completion broadcast
                    // is not missed.
                    wallpaperDownloadId = wallpaperDownloadManager.enqueue(request)
                }
            } catch (ex: IllegalStateException) {
                // setDestinationInExternalPublicDir throws IllegalStateException when external
                // storage is unavailable.
                shouldShowProgress?.value = false
                Toast.makeText(context, "Please insert an SD card to download wallpaper", Toast.LENGTH_SHORT).show()
            }
        }


        /**
         * Returns null when the URL has no extension or MimeTypeMap does not know it.
         */
        private fun getMimeType(url: String): String? {
            var type: String? = null
            val extension = MimeTypeMap.getFileExtensionFromUrl(url)
            if (extension != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            }
            return type
        }


        private fun getDownloadedBitmap(context: Context, referenceId: Long) {
            try {
                // Initialize download manager
                val wallpaperDownloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // Query the download manager for the finished download
                val query = DownloadManager.Query()
                query.setFilterById(referenceId)
                // Getting the download status
                val cursor = wallpaperDownloadManager.query(query)
                // An empty cursor, meaning the id is unknown to the download manager, publishes
                // nothing.
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    val status = cursor.getInt(columnIndex)
                    val fileNameIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
                    val savedFilePath: String? = cursor.getString(fileNameIndex)
                    val columnUri = cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE)
                    val downloadedPackageUriString: String? = cursor.getString(columnUri)
                    // Only a successful status publishes results; a failed one lowers the progress flag.
                    when (status) {
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            //Download operation is successful. Publishing the bitmap and its uri
                            val fileUri = Uri.parse(savedFilePath)
                            // COLUMN_LOCAL_URI holds a file URI string; taking its path strips the
                            // scheme, so BitmapFactory gets a filesystem path.
                            val filePath = fileUri.path
                            val imgFile = File(filePath)
                            // decodeFile yields null when the file cannot be decoded as an image.
                            downloadedBitmap?.value = BitmapFactory.decodeFile(imgFile.path)
                            downloadedBitmapUri?.value = Uri.parse(savedFilePath)
                            shouldShowProgress?.value = false
                        }
                        DownloadManager.STATUS_FAILED -> shouldShowProgress?.value = false
                    }
                }
                /* Close the database cursor to prevent memory leaks*/
                cursor.close()
            } catch (e: Exception) {
                // Any failure while querying or decoding lowers the progress flag.
                shouldShowProgress?.value = false
                e.stackTrace
            }
            // The download has ended either way. Unregistering runs in its own try, after the
            // results are published.
            try {
                //Unregister the broadcast receiver
                context.unregisterReceiver(wallpaperDownloadCompleteReceive)

            } catch (e: Exception) {
                e.stackTrace
            }
        }

        /* Method called to download the selected wallpaper to the downloads folder */
        fun downloadWallpaper(url: String?, context: Context) {
            // Unlike downloadAndSetWallpaper, this registers no receiver and sets no progress
            // flag; the system shows a notification on completion and the file goes to the public
            // Downloads folder.
            try {
                if (url != null && url.isNotEmpty()) {
                    val wallpaperUri = Uri.parse(url)
                    val fileName = URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url))
                    // Dispatch the download request to request manager
                    val request = DownloadManager.Request(wallpaperUri)
                        .setMimeType(getMimeType(url))
                        .setTitle(fileName).setDescription("Downloading wallpaper..")
                    request.allowScanningByMediaScanner()
                    request.setNotificationVisibility(
                            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION
                        )
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)

                    // Initialize download manager
                    val wallpaperDownloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    wallpaperDownloadManager.enqueue(request)
                }
            } catch (ex: IllegalStateException) {
                // There is no progress flag to reset here.
                Toast.makeText(context, "Please insert an SD card to download wallpaper", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
