package com.ralvinor.wallstudio.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

//Dao(Data Access Objects)
//It contains abstract DAO methods for database
@Dao
interface WallpaperDbDao {

    //Add category to database
    @Insert
    fun insert(wallCategory:WallpaperCategoryEntity)

    //If change in object is done then ui must know
    //Live data use case
    //Show all category inserted in database
    @Query("Select * from wallpaper_category")
    fun getAllCategory():LiveData<List<WallpaperCategoryEntity>>
}
