package com.seldedex.ma2.app

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the screens the app registers for the stamp card and stamp rally modules. It shows the
 * parameters the module started it with, one "key: value" line each.
 */
open class RouteActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        setContentView(TextView(this).apply {
            text = extras?.keySet()?.sorted()?.joinToString("\n") { "$it: ${extras.get(it)}" }
        })
    }
}
