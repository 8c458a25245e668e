/*
 * Builds a ClipDescription whose extras flag the clip as sensitive or not, using the platform
 * constant on API 33 and later and the same key spelled out as a literal on older releases, where
 * that constant field does not exist.
 */
package dstore.ma1

import android.content.ClipDescription
import android.os.Build
import android.os.PersistableBundle

/**
 * クリップ関連のutilクラス
 */
object ClipUtil {

    /**
     * クリップの説明を生成する。
     */
    @JvmStatic
    fun createClipDescription(
        label: String,
        mimeType: Array<String?>,
        isSecretData: Boolean
    ): ClipDescription {
        val description = ClipDescription(label, mimeType)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val bundle = PersistableBundle()
            bundle.putBoolean(
                ClipDescription.EXTRA_IS_SENSITIVE, isSecretData)
            description.extras = bundle
        } else {
            val bundle = PersistableBundle()
            bundle.putBoolean("android.content.extra.IS_SENSITIVE", isSecretData)
            description.extras = bundle
        }
        return description
    }
}
