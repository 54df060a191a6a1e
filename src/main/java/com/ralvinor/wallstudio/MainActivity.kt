package com.ralvinor.wallstudio

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The launcher activity. Its layout holds the NavHostFragment, which starts on the categories
 * screen.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
