/*
 * Tests the wallpaper detail screen against ImageApi's server, with WallpaperManager and
 * DownloadManager shadows reached through Shadow.extract. The helpers open a chosen wallpaper
 * directly on the detail screen, tap a button and then a dialog option, and drive Crop & set up to
 * the start of the crop activity. The tests cover the shown details and action bar, downloading
 * with and without storage permission, setting the home screen, a failed download, cropping, a
 * cancelled crop, and which screens each screen code sets.
 */
package com.ralvinor.wallstudio

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.app.WallpaperManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvinor.wallstudio.dataClasses.WallPaperCore
import com.ralvinor.wallstudio.stubs.DownloadManagerStandIn
import com.ralvinor.wallstudio.stubs.WallpaperManagerStandIn
import com.ralvinor.wallstudio.viewModel.WallpaperDetailViewModel
import com.theartofdev.edmodo.cropper.CropImageActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class WallpaperDetailTest {
    private val application = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so each read extracts the shadow again from the current WallpaperManager
     * instance rather than keeping one from construction.
     */
    private val wallpapers get() = Shadow.extract<WallpaperManagerStandIn>(WallpaperManager.getInstance(application))
    private val downloads get() = Shadow.extract<DownloadManagerStandIn>(application.getSystemService(DownloadManager::class.java))

    /** A wallpaper of the stand-in's whose image is 3:4, so that a 9:16 crop shows; or, named
     *  otherwise, one whose image the stand-in lacks. */
    private fun openForestWallpaper(grant: Boolean = true, image: String = "forest.png"): MainActivity {
        // Permissions are granted before launch; with grant false, the screen has to ask for them
        // itself.
        if (grant) {
            shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        val activity = launchApp()
        // The wallpaper is picked by its large image URL ending in forest.png. copy then swaps
        // only that file name and keeps every other fetched field; for example, "missing.png"
        // gives a URL for an image the server lacks.
        val forest = ImageApi.page("nature", "latest", 1).first { it.imageQuality1280.endsWith("forest.png") }
        openDetail(activity, forest.copy(imageQuality1280 = forest.imageQuality1280.replace("forest.png", image)))
        return activity
    }

    /** Taps the button, then the set dialog's option, and waits for the finished download. */
    private fun setFromDialog(activity: MainActivity, button: Int, option: Int) {
        activity.findViewById<View>(button).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(option).performClick()
        // The dialog must still be showing right after the tap, since it closes only when the
        // download ends; idleUntil then runs the looper until it does.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        idleUntil { !ShadowDialog.getLatestDialog().isShowing }
    }

    /** Crop & set up to the started crop screen, which is checked and returned. */
    private fun startCrop(activity: MainActivity): ShadowActivity.IntentForResult {
        setFromDialog(activity, R.id.crop_set_wallpaper, R.id.both_screen_wallpaper)
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, crop.intent.component!!.className)
        // Only the low 16 bits of the request code are compared with 203.
        assertEquals(203, crop.requestCode and 0xffff)
        // Neither screen may be set yet, because the wallpaper is set only after the crop result
        // comes back.
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
        return crop
    }

    @Test
    fun gridTapShowsDetailsAndHidesTheActionBarWhileShown() {
        val activity = launchApp()
        openCategory(activity, "nature")
        val wallpaper = gridItems(activity)[0]
        itemView(grid(activity)!!, 0).performClick()
        idleUntil { activity.findViewById<TextView>(R.id.likes_details)?.text?.isNotEmpty() == true }

        assertEquals("${wallpaper.imageLiked} Likes", activity.findViewById<TextView>(R.id.likes_details).text)
        assertEquals("${wallpaper.imageViewed} Views", activity.findViewById<TextView>(R.id.views_details).text)
        assertEquals("${wallpaper.imageDownloaded} Downloads", activity.findViewById<TextView>(R.id.downloads_details).text)
        assertEquals("By ${wallpaper.userName}", activity.findViewById<TextView>(R.id.user_name_details).text)
        idleUntil {
            activity.findViewById<ImageView>(R.id.selected_wallpaper_image_view_details).drawable != null &&
                activity.findViewById<ImageView>(R.id.user_image_view_details).drawable != null
        }
        // The loading animation is checked only once both images have a drawable, and by then it
        // must be GONE.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_animation_view).visibility)
        // The action bar is hidden while the detail screen shows and must come back after going
        // back to the grid.
        assertFalse(activity.supportActionBar!!.isShowing)

        activity.onBackPressed()
        idleUntil { grid(activity) != null }
        assertTrue(activity.supportActionBar!!.isShowing)
    }

    @Test
    fun downloadEnqueuesTheLargeImageIntoDownloads() {
        val activity = openForestWallpaper()
        activity.findViewById<View>(R.id.download_wallpaper_btn_details).performClick()

        val request = downloads.requests.single()
        // The request's fields mUri, mNotificationVisibility and mDestinationUri are private, so
        // they are read by reflection.
        assertTrue(ReflectionHelpers.getField<Uri>(request, "mUri").toString().endsWith("/images/forest.png"))
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION,
            ReflectionHelpers.getField<Int>(request, "mNotificationVisibility"))
        val saved = File(ReflectionHelpers.getField<Uri>(request, "mDestinationUri").path!!)
        assertEquals(File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), saved.parentFile)
        // The saved file must already hold bytes, not merely be named in the request.
        assertTrue(saved.length() > 0)
    }

    @Test
    fun downloadWithoutPermissionAsksForItAndEnqueuesNothing() {
        val activity = openForestWallpaper(grant = false)
        activity.findViewById<View>(R.id.download_wallpaper_btn_details).performClick()

        val asked = shadowOf(activity).lastRequestedPermission
        // Only the low 16 bits of the request code are compared with 123. Nothing may be enqueued
        // until the permission is granted.
        assertEquals(123, asked.requestCode and 0xffff)
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        assertTrue(downloads.requests.isEmpty())
    }

    @Test
    fun setWallpaperDownloadsIntoPicturesAndSetsTheHomeScreen() {
        val activity = openForestWallpaper()
        setFromDialog(activity, R.id.set_wallpaper_btn_details, R.id.home_screen_wallpaper)

        val saved = File(ReflectionHelpers.getField<Uri>(downloads.requests.single(), "mDestinationUri").path!!)
        // Setting a wallpaper saves into Pictures/WallStudio, unlike the plain download, which
        // saves into Downloads.
        assertEquals(File(Environment.getExternalStorageDirectory(), "Pictures/WallStudio"), saved.parentFile)
        idleUntil { ShadowToast.getTextOfLatestToast() == "Success" }
        val home = wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM)!!
        // The home bitmap keeps the image's full 120 by 160 size, the 3:4 shape the helper's
        // comment names. The home option leaves the lock screen unset.
        assertEquals(120 to 160, home.width to home.height)
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
    }

    @Test
    fun setWallpaperWhoseDownloadFailsClosesTheProgressAndItsReceiver() {
        val activity = openForestWallpaper(image = "missing.png")
        setFromDialog(activity, R.id.set_wallpaper_btn_details, R.id.home_screen_wallpaper)

        // After a failed download, no receiver for ACTION_DOWNLOAD_COMPLETE may remain registered,
        // and setFromDialog has already waited for the progress dialog to close.
        assertTrue(shadowOf(application).registeredReceivers.none { it.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE) })
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    @Test
    fun cropAndSetOpensTheCropScreenAndSetsTheCroppedImageWhichARecreatedScreenKeeps() {
        val activity = openForestWallpaper()
        val crop = startCrop(activity)

        // The crop activity runs with the same intent, and its result intent is handed back to the
        // detail screen as if the crop had returned.
        val cropActivity = Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup().get()
        assertEquals(Activity.RESULT_OK, shadowOf(cropActivity).resultCode)
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropActivity).resultIntent)
        idleUntil { ShadowToast.getTextOfLatestToast() == "Success" }

        val home = wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM)!!
        // 90 by 160 is the 9:16 crop of the 120 by 160 image: the height stays 160 and the width
        // becomes 160 × 9 / 16 = 90.
        assertEquals(90 to 160, home.width to home.height)
        // With both screens chosen, the lock screen must hold the very same cropped bitmap as the
        // home screen.
        assertSame(home, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))

        // A rotation recreates the screen, whose model still holds the finished download.
        val recreated = ReflectionHelpers.getField<ActivityController<MainActivity>>(shadowOf(activity), "controller").recreate().get()
        idleUntil { recreated.findViewById<View>(R.id.download_wallpaper_btn_details) != null }
        // The same instances afterwards show that the recreated screen did not set a new bitmap on
        // either screen.
        assertSame(home, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertSame(home, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
    }

    @Test
    fun cancelledCropLeavesTheWallpaperUnchanged() {
        val activity = openForestWallpaper()
        val crop = startCrop(activity)

        // A cancelled result with no data intent must leave both screens unset.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_CANCELED, null)
        idleUntil { true }
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
    }

    @Test
    fun setWallpaperFromBitmapSetsTheScreensThatItsCodeNames() {
        val wallpaper = WallPaperCore("1", "large", "web", "preview", "user", 7, "userImage", 1, 2, 3)
        val viewModel = WallpaperDetailViewModel(wallpaper, application)
        // Each triple is (screen code, lock expected, home expected): code 0 sets only the lock
        // screen, 1 only the home screen, and 2 both.
        for ((screen, lock, home) in listOf(Triple(0, true, false), Triple(1, false, true), Triple(2, true, true))) {
            // A new bitmap each round lets === tell which screens this round set. For example,
            // with code 1 the lock screen still holds round 0's bitmap, so its check is false, as
            // expected.
            val bitmap = Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888)
            viewModel.updateScreen(screen)
            viewModel.setWallpaperFromBitmap(bitmap)
            assertEquals("lock for $screen", lock, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK) === bitmap)
            assertEquals("home for $screen", home, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) === bitmap)
        }
    }
}
