package com.ralvinor.wallstudio.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

//Entities for Category
//Table of Category

@Entity(tableName = "wallpaper_category")
data class WallpaperCategoryEntity (
    @PrimaryKey(autoGenerate = true)
    val id:Long=0,
    @ColumnInfo(name = "category_title")
    val categoryName:String="",
    @ColumnInfo(name = "category_image_url")
    val categoryImage:String=""
)
