/*
 * Describes one image entry read from JSON; each @Json annotation gives the key Moshi maps onto
 * the property after it.
 */
package com.ralvinor.wallstudio.dataClasses

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel code, so an entry can be put in an Intent or Bundle as a
 * Parcelable.
 */
@Parcelize
data class WallPaperCore (

    @Json(name = "id")
    val imageId : String,
    @Json(name = "largeImageURL")
    val imageQuality1280 : String,
    @Json(name = "webformatURL")
    val imageQuality640 : String,
    @Json(name = "previewURL")
    val previewImage : String,
    @Json(name = "user")
    val userName : String,
    @Json(name = "user_id")
    val userId : Int,
    @Json(name = "userImageURL")
    val userImage : String,
    @Json(name = "likes")
    val imageLiked : Int,
    @Json(name = "views")
    val imageViewed : Int,
    @Json(name = "downloads")
    val imageDownloaded : Int

): Parcelable
