/*
 * Tests the category grid and the network call that fills it. The first test opens "nature" and
 * compares the grid with page 1 fetched directly from ImageApi. It also checks that this page is
 * already in descending image-id order, and that reaching the last of its 20 items appends page 2.
 * The second test stops the server so getWallpaperByCategory fails, then restarts it and checks
 * that a second call with the same LiveData still delivers.
 */
package com.ralvinor.wallstudio

import androidx.lifecycle.MutableLiveData
import com.ralvinor.wallstudio.dataClasses.WallpaperData
import com.ralvinor.wallstudio.network.getWallpaperByCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoryGridTest {

    @Test
    fun tappedCategoryShowsItsWallpapersNewestFirstAndLoadsPageTwoAtTheEnd() {
        val activity = launchApp()
        openCategory(activity, "nature")
        val firstPage = ImageApi.page("nature", "latest", 1)
        assertEquals(20, firstPage.size)
        assertEquals(firstPage, gridItems(activity))
        assertEquals(firstPage.sortedByDescending { it.imageId.toLong() }, firstPage)

        // Bringing position 19, the last item of the first page, into view is what must start
        // loading page 2.
        itemView(grid(activity)!!, 19)
        idleUntil { gridItems(activity).size > 20 }
        assertEquals(firstPage + ImageApi.page("nature", "latest", 2), gridItems(activity))
    }

    @Test
    fun getWallpaperByCategoryLoadsAgainAfterAFailedCall() {
        ImageApi.start()
        val list = MutableLiveData<WallpaperData>()
        val progress = MutableLiveData<Boolean>()
        val listShown = MutableLiveData<Boolean>()

        // The finally block restarts the server even when an assertion fails, so later calls and
        // tests can still reach it.
        ImageApi.stop()
        try {
            getWallpaperByCategory("animals", list, progress, listShown)
            idleUntil { listShown.value == true }
            assertFalse(progress.value!!)
            assertNull(list.value)
        } finally {
            ImageApi.start()
        }

        getWallpaperByCategory("animals", list, progress, listShown)
        idleUntil { list.value != null }
        assertEquals(3, list.value!!.wallPaperDetails.size)
        assertFalse(progress.value!!)
        assertTrue(listShown.value!!)
    }
}
