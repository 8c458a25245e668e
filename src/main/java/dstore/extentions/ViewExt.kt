/*
 * Tints an image's color filter or a progress bar's indeterminate spinner with
 * CharacterDayManager's color at call time.
 */
package dstore.extentions

import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.ProgressBar
import dstore.character_day.CharacterDayManager

fun ImageView.applyCharacterTint() {
    this.setColorFilter(CharacterDayManager.getColor())
}

fun ProgressBar.applyCharacterTint() {
    indeterminateTintList = ColorStateList.valueOf(CharacterDayManager.getColor())
}
