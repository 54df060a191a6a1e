package com.ralvinor.wallstudio.network

/**
 * Each value is one of the API's order parameters.
 */
enum class WallStudioApiFilter(val value: String) {
    SHOW_POPULAR(SORT_BY_POPULAR),
    SHOW_LATEST(SORT_BY_LATEST)
}
