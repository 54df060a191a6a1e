/*
 * Declares the image search endpoint twice: one form returns a coroutine Deferred, the other a
 * Retrofit Call, and both send their arguments as query parameters.
 */
package com.ralvinor.wallstudio.network

import com.ralvinor.wallstudio.dataClasses.WallpaperData
import kotlinx.coroutines.Deferred
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface WallStudioServices {

    /**
     * The leading slash makes the path resolve from the root of BASE_URL, dropping any path that
     * BASE_URL itself carries.
     */
    @GET("/api/")
    fun getSelectedCategoryImages(
        @Query("key") apiKey: String, @Query("category") selectedCategory: String,
        @Query("pretty") prettyJson: Boolean, @Query("editors_choice") editorsChoice: Boolean
    ): Deferred<WallpaperData>

    @GET("/api/")
    fun getSelectedImageCategory(
        @Query("key") apiKey: String, @Query("category") selectedCategory: String,
        @Query("pretty") prettyJson: Boolean, @Query("editors_choice") editorsChoice: Boolean,
        @Query("image_type") imageType: String, @Query("order") sortBy: String, @Query("page") page: Int
    ): Call<WallpaperData>
}
