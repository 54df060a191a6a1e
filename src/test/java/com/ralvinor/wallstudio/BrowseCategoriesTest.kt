/*
 * Checks that the categories screen shows the 19 seeded category names, in their fixed order.
 * launchApp returns only once the adapter holds 19 items. itemView then scrolls to each position
 * so that row is laid out before its text view is read.
 */
package com.ralvinor.wallstudio

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrowseCategoriesTest {

    @Test
    fun categoriesScreenListsTheSeededCategoriesByName() {
        val recycler = categories(launchApp())!!
        val names = (0 until 19).map {
            itemView(recycler, it).findViewById<TextView>(R.id.category_single_text_view).text.toString()
        }
        assertEquals(listOf("animals", "buildings", "fashion", "business", "computer", "education", "feelings",
            "nature", "science", "people", "religion", "health", "places", "industry", "food", "sports",
            "transportation", "travel", "music"), names)
    }
}
