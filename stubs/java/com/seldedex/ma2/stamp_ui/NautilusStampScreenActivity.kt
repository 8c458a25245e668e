// Stand-in for the maker's SDK module stamp_ui: the base of the stamp card and stamp rally screens
// the app's activities extend. A screen is built in code as rows of text, shown again when it
// resumes and when the device location arrives, which it asks of the activity when that is a
// NautilusLocationProvider (the SDK's screens know no location of their own). Screens open each
// other, and the code reader, through the activities the app registered with the routers.
package com.seldedex.ma2.stamp_ui

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.seldedex.ma2.core.location.NautilusLocationProvider
import org.json.JSONObject

abstract class NautilusStampScreenActivity : AppCompatActivity() {
    /** The device location, once the activity has supplied it. */
    protected var location: Location? = null
        private set
    private lateinit var rows: LinearLayout
    private val reader = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringExtra(NautilusCodeReaderActivity.EXTRA_CODE)
            ?.takeIf { result.resultCode == RESULT_OK }?.let { read(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(rows) })
    }

    override fun onResume() {
        super.onResume()
        show()
        (this as? NautilusLocationProvider)?.requestUpdateUserLocation(object : NautilusLocationProvider.Callback {
            override fun onSuccessUpdateLocation(location: Location) {
                this@NautilusStampScreenActivity.location = location
                show()
            }

            override fun onFailureUpdateLocation() {}
        })
    }

    /** Adds the screen's rows. */
    protected abstract fun rows()

    /** Handles a code the reader handed back. */
    protected open fun read(code: String) {}

    protected fun show() {
        rows.removeAllViews()
        rows()
    }

    /** A row of [text], found by [tag]; [onClick] makes it a button. */
    protected fun row(tag: String, text: String, onClick: (() -> Unit)? = null) {
        rows.addView(TextView(this).apply {
            this.tag = tag
            this.text = text
            setPadding(32, 24, 32, 24)
            onClick?.let { click -> setOnClickListener { click() } }
        })
    }

    /** Opens [screen] with [extras]; nothing where the app registered no activity. */
    protected fun open(screen: Class<out Activity>?, vararg extras: Pair<String, Int>) {
        screen ?: return
        startActivity(Intent(this, screen).apply { extras.forEach { (key, value) -> putExtra(key, value) } })
    }

    /** Opens the code reader [screen]; the code it hands back goes to [read]. */
    protected fun readCode(screen: Class<out Activity>?) {
        reader.launch(Intent(this, screen ?: return))
    }

    /** " 120 m" from the device to [place] ("lat", "lng"), or "" without either. */
    protected fun distanceText(place: JSONObject?) = distance(place, location)?.let { " %.0f m".format(it) } ?: ""
}

/** What reading a code did. */
enum class NautilusStampResult(val message: String) {
    STAMPED("Stamped"),
    UNKNOWN_CODE("This code is not for this stamp"),
    ALREADY_STAMPED("This code has been used"),
    COMPLETE("The card is complete"),
    OUT_OF_RANGE("You are not at the place of this stamp")
}

internal fun distance(place: JSONObject?, location: Location?): Float? {
    if (place == null || location == null) return null
    val result = FloatArray(1)
    Location.distanceBetween(location.latitude, location.longitude, place.getDouble("lat"), place.getDouble("lng"), result)
    return result[0]
}

/** True for no [place], else only with a [location] within its "radius" metres. */
internal fun within(place: JSONObject?, location: Location?): Boolean {
    if (place == null) return true
    return (distance(place, location) ?: return false) <= place.getDouble("radius")
}
