package com.ralvinor.wallstudio.network

/**
 * Retrofit resolves service paths such as /api/ against this root. The JVM system property
 * wallstudio.baseUrl points it elsewhere, such as the image-API stand-in in stubs/.
 */
internal val BASE_URL: String = System.getProperty("wallstudio.baseUrl", "https://pixabay.com")
const val API_KEY = "YOUR_PIXABAY_API_KEY"
const val IMAGE_TYPE = "photo"
const val SORT_BY_POPULAR = "popular"
const val SORT_BY_LATEST = "latest"
const val DOWNLOAD_PATH = "/Pictures/WallStudio/"
const val LOCK_SCREEN_WALLPAPER = 0
const val HOME_SCREEN_WALLPAPER = 1
const val BOTH_LOCK_HOME_SCREEN_WALLPAPER = 2
const val ORIENTATION = "vertical"
