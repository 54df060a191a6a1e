/*
 * Wraps a whole JSON response: the hits array of WallPaperCore entries plus two counts.
 */
package com.ralvinor.wallstudio.dataClasses

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize can write the list because WallPaperCore is itself Parcelable.
 */
@Parcelize
data class WallpaperData(

    @Json(name = "hits")
    val wallPaperDetails : List<WallPaperCore>,
    @Json(name = "totalHits")
    val totalHits : Int,
    @Json(name = "total")
    val total : Int

): Parcelable
