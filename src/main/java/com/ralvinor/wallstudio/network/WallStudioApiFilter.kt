package com.ralvinor.wallstudio.network

/**
 * Each value matches the API's order parameter and the SORT_BY_ constants.
 */
enum class WallStudioApiFilter(val value: String) {
    SHOW_POPULAR("popular"),
    SHOW_LATEST("latest")
}
