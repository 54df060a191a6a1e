/*
 * Room database holding one category table and handing out a single shared instance through
 * getDatabaseInstance. When Room first creates the database file, the registered callback builds a
 * fixed list of 19 categories and passes it to insertCategoriesToDb. That method inserts the rows
 * one by one through the DAO, on a coroutine that switches to the IO dispatcher for each insert.
 * Seeding depends on INSTANCE already being assigned when the callback fires; if it is still null,
 * the list is silently dropped.
 */
package com.ralvinor.wallstudio.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//This class is used to provide for all the instances of Database in whole application
@Database(entities = arrayOf(WallpaperCategoryEntity::class), version = 1, exportSchema = false)
abstract class WallpaperDatabase:RoomDatabase() {

    //Abstract functions to access DAO
    abstract fun getWallpaperDbDao():WallpaperDbDao

    //Coroutine initialized
    private val job=Job()
    /**
     * Coroutines launched here start on the main thread, so each database write below must switch
     * dispatchers itself.
     */
    private val scope=CoroutineScope(job+ Dispatchers.Main)

    //Insert each category on the IO dispatcher
    private fun insertCategoriesToDb(
        categoryList:ArrayList<WallpaperCategoryEntity>
    ){
        // launch returns at once, so onCreate finishes before any seed row is stored and early
        // readers may briefly see an empty table.
        scope.launch {
            // Rows are inserted one per call in list order, so on a fresh table the generated ids
            // run from 1 for "animals" to 19 for "music".
            for(category in categoryList){

                // Room rejects queries on the main thread by default, so without this switch the
                // insert would throw.
                withContext(Dispatchers.IO){
                    // Each entity keeps its default id of 0, which Room treats as unset, so SQLite
                    // assigns the key and the inserts do not collide.
                    getWallpaperDbDao().insert(category)
                }
            }
        }
    }

    /**
     * The companion holds the shared instance and the creation callback, so all callers get the
     * same database object.
     */
    companion object{

        //Single instance of Database
        private var INSTANCE:WallpaperDatabase?=null

        //Call Backs for Creation of Database
        val roomCallBack =object :RoomDatabase.Callback(){
            // Room calls this only when the database is first created, including after a
            // destructive migration drops and rebuilds the tables, so the seed runs again in that
            // case.
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)

                //Insert new values
                val categoryList:ArrayList<WallpaperCategoryEntity> = arrayListOf(
                    WallpaperCategoryEntity(categoryName = "animals",categoryImage = "https://pixabay.com/get/52e5d44a4f53a414f6da8c7dda79367d163edae255526c4870287bd29645c150bd_1280.jpg"),
                    WallpaperCategoryEntity(categoryName = "buildings",categoryImage = "https://pixabay.com/get/52e5d7444254a414f6da8c7dda79367d163edae255526c4870287bd2954dcd5dbb_1280.jpg"),
                    WallpaperCategoryEntity(categoryName = "fashion",categoryImage = "https://pixabay.com/get/52e5d74b4c51ab14f6da8c7dda79367d163edae255526c4870287bd29645c750b0_1280.jpg"),
                    WallpaperCategoryEntity(categoryName = "business",categoryImage = "https://pixabay.com/get/54e7d7474856ad14f6da8c7dda79367d163edae255526c4870287bd2954cc45bbd_1280.jpg"),
                    WallpaperCategoryEntity(categoryName = "computer",categoryImage = "https://pixabay.com/get/52e5d6414950ac14f6da8c7dda79367d163edae255526c4870287bd29644c25abc_1280.jpg"),
                    WallpaperCategoryEntity(categoryName = "education",categoryImage = "https://pixabay.com/get/52e5d745495aa814f6da8c7dda79367d163edae255526c4870287bd2954cc758ba_1280.jpg"),
                    WallpaperCategoryEntity(categoryName = "feelings",categoryImage = "https://pixabay.com/get/52e5d54a4a50aa14f6da8c7dda79367d163edae255526c4870287bd2954cc35bba_1280.jpg"),
                    WallpaperCategoryEntity(categoryName = "nature",categoryImage = "https://pixabay.com/get/52e5d44b4b5ba914f6da8c7dda79367d163edae255526c4870287bd2954cc35fba_1280.jpg"),
                    WallpaperCategoryEntity(categoryName = "science",categoryImage = "https://pixabay.com/get/55e1d5474957a914f6da8c7dda79367d163edae255526c4870287bd2954cc251bf_1280.jpg"),
                    WallpaperCategoryEntity(categoryName = "people",categoryImage = "https://pixabay.com/get/52e5d7464952ae14f6da8c7dda79367d163edae255526c4870287bd2954ccc5ab9_1280.jpg"),
                    WallpaperCategoryEntity(categoryName = "religion",categoryImage = "https://pixabay.com/get/52e5d7444a56af14f6da8c7dda79367d163edae255526c4870287bd2954ccc5cbc_1280.jpg"),
                    WallpaperCategoryEntity(categoryName = "health",categoryImage = "https://pixabay.com/get/52e5d74b4f5aab14f6da8c7dda79367d163edae255526c4870287bd2954fc45aba_1280.jpg"),
                    WallpaperCategoryEntity(categoryName = "places",categoryImage = "https://pixabay.com/get/52e5d7414252ac14f6da8c7dda79367d163edae255526c4870287bd2954fc75db9_1280.jpg"),
                    WallpaperCategoryEntity(categoryName = "industry",categoryImage = "https://pixabay.com/get/52e4dc404d52a914f6da8c7dda79367d163edae255526c4870287bd2954fc658bb_1280.jpg"),
                    WallpaperCategoryEntity(categoryName = "food",categoryImage = "https://pixabay.com/get/52e5d7424a50af14f6da8c7dda79367d163edae255526c4870287bd2954fc65cb1_1280.jpg"),
                    WallpaperCategoryEntity(categoryName = "sports",categoryImage = "https://pixabay.com/get/52e5d7434357a914f6da8c7dda79367d163edae255526c4870287bd2954fc650b0_1280.jpg"),
                    WallpaperCategoryEntity(categoryName = "transportation",categoryImage = "https://pixabay.com/get/52e3d7414f50ad14f6da8c7dda79367d163edae255526c4870287bd2954fc058b8_1280.jpg"),
                    WallpaperCategoryEntity(categoryName = "travel",categoryImage = "https://pixabay.com/get/52e5d7414355ac14f6da8c7dda79367d163edae255526c4870287bd2954fcd5ebf_1280.jpg"),
                    WallpaperCategoryEntity(categoryName = "music",categoryImage = "https://pixabay.com/get/52e5d6404353ac14f6da8c7dda79367d163edae255526c4870287bd2954fcc5abc_1280.jpg")
                )

                INSTANCE?.insertCategoriesToDb(categoryList)
            }
        }

        //Functions for instance of database
        fun getDatabaseInstance(context: Context):WallpaperDatabase{
            //Two threads try to access database object at same time
            return synchronized(this){
                // The field is read inside the lock, so a second caller waiting here sees the
                // instance the first caller stored.
                var instance= INSTANCE

                if (instance==null){
                    // The application context is used rather than the caller's context, and
                    // "wallpaper_database" names the database file on disk.
                    instance= Room.databaseBuilder(
                        context.applicationContext,
                        WallpaperDatabase::class.java,
                        "wallpaper_database"
                    ).fallbackToDestructiveMigration()
                        .addCallback(roomCallBack)
                        .build()

                    // The instance must be stored before Room opens the database, or the onCreate
                    // callback finds INSTANCE null and skips the seed.
                    INSTANCE=instance
                }
                //Return instance object of database
                instance
            }
        }
    }
}
