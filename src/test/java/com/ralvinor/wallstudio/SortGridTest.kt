/*
 * Checks the overflow menu's sort items on the "nature" grid. "Popular" must turn the first 20
 * items into the popular page, which is ordered by descending likes. "Latest" must then bring back
 * the latest page. The test polls for the menu items, since they appear only once the grid screen
 * has set up its options.
 */
package com.ralvinor.wallstudio

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SortGridTest {

    @Test
    fun overflowMenuSortsTheGridByPopularThenLatest() {
        val activity = launchApp()
        openCategory(activity, "nature")
        val latest = ImageApi.page("nature", "latest", 1)
        val popular = ImageApi.page("nature", "popular", 1)
        assertEquals(popular.sortedByDescending { it.imageLiked }, popular)
        // The two pages must differ; otherwise switching the sort would pass without changing the
        // grid.
        assertNotEquals(latest, popular)
        idleUntil { shadowOf(activity).optionsMenu?.findItem(R.id.show_popular_menu) != null }
        assertNotNull(shadowOf(activity).optionsMenu.findItem(R.id.show_latest_menu))

        shadowOf(activity).clickMenuItem(R.id.show_popular_menu)
        idleUntil { gridItems(activity).take(20) == popular }

        shadowOf(activity).clickMenuItem(R.id.show_latest_menu)
        idleUntil { gridItems(activity).take(20) == latest }
    }
}
