package com.ralvinor.wallstudio

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.ralvinor.wallstudio.adapter.CategoryRecyclerAdapter
import com.ralvinor.wallstudio.adapter.WallPaperPaginatorAdapter
import com.ralvinor.wallstudio.dataClasses.WallPaperCore
import com.ralvinor.wallstudio.network.API_KEY
import com.ralvinor.wallstudio.network.IMAGE_TYPE
import com.ralvinor.wallstudio.network.WallStudioApiClient
import com.ralvinor.wallstudio.stubs.ImageApiStandIn
import com.ralvinor.wallstudio.views.WallpaperDetailFragmentArgs
import com.sun.net.httpserver.HttpServer
import java.nio.file.Paths
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The image-API stand-in, started once on a free loopback port; BASE_URL reads its address. */
object ImageApi {
    private var server: HttpServer? = null
    private var port = 0

    fun start() {
        if (server == null) {
            server = ImageApiStandIn.start(Paths.get("..", "stubs", "imageapi"), port)
            port = server!!.address.port
            System.setProperty("wallstudio.baseUrl", "http://127.0.0.1:$port")
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** One page of the stand-in's editor's-choice photos, fetched through the app's own client. */
    fun page(category: String, order: String, page: Int): List<WallPaperCore> =
        WallStudioApiClient.wallStudioApiClient
            .getSelectedImageCategory(API_KEY, category, true, true, IMAGE_TYPE, order, page)
            .execute().body()!!.wallPaperDetails
}

/** Runs the main looper, and lets its clock go on, until the condition holds. */
fun idleUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }
}

/** Starts the app at its launcher activity, once the seeded categories show. */
fun launchApp(): MainActivity {
    ImageApi.start()
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idleUntil { categories(activity)?.adapter?.itemCount == 19 }
    return activity
}

fun categories(activity: MainActivity): RecyclerView? = activity.findViewById(R.id.category_recycler)

fun grid(activity: MainActivity): RecyclerView? = activity.findViewById(R.id.popular_category)

fun gridItems(activity: MainActivity): List<WallPaperCore> =
    (grid(activity)?.adapter as WallPaperPaginatorAdapter?)?.currentList?.toList() ?: emptyList()

/** Scrolls the list to the position and gives that row's view once it is laid out. */
fun itemView(recycler: RecyclerView, position: Int): View {
    recycler.scrollToPosition(position)
    idleUntil { recycler.findViewHolderForAdapterPosition(position) != null }
    return recycler.findViewHolderForAdapterPosition(position)!!.itemView
}

/** Taps the category on the categories screen and waits for its grid's first page. */
fun openCategory(activity: MainActivity, name: String) {
    val recycler = categories(activity)!!
    val position = (recycler.adapter as CategoryRecyclerAdapter).currentList.indexOfFirst { it.categoryName == name }
    itemView(recycler, position).performClick()
    idleUntil { gridItems(activity).isNotEmpty() }
}

/** Opens the detail screen on the wallpaper, as the grid's tap does. */
fun openDetail(activity: MainActivity, wallpaper: WallPaperCore) {
    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    host.navController.navigate(R.id.wallpaperDetailFragment,
        WallpaperDetailFragmentArgs.Builder(wallpaper).build().toBundle())
    idleUntil { activity.findViewById<View>(R.id.download_wallpaper_btn_details) != null }
}
