/*
 * Mixin that colours the window status bar and toolbar from CharacterDayManager.
 */
package dstore.character_day

import android.view.Window

import androidx.appcompat.widget.Toolbar

interface CharacterBarColorInterface {
    /**
     * Either argument may be null and is then skipped.
     */
    fun setBarColor(window: Window? = null, toolbar: Toolbar? = null) {
        val color = CharacterDayManager.getColor()
        window?.statusBarColor = color
        toolbar?.setBackgroundColor(color)
    }
}
