// Stand-in for the maker's SDK module stamp_ui: the code reader the stamp card and stamp rally
// screens open. There is no camera here: the code is typed into an entry field, and "Read" hands
// it back as the screen's result (EXTRA_CODE), as a scan would; an empty field hands back nothing.
package com.seldedex.ma2.stamp_ui

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity

open class NautilusCodeReaderActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val field = EditText(this).apply {
            tag = "code"
            isSingleLine = true
        }
        val read = Button(this).apply {
            tag = "read"
            text = "Read"
            setOnClickListener {
                val code = field.text.toString().trim()
                if (code.isNotEmpty()) setResult(RESULT_OK, Intent().putExtra(EXTRA_CODE, code))
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(field)
            addView(read)
        })
    }

    companion object {
        const val EXTRA_CODE = "code"
    }
}
