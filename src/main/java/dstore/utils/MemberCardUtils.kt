/*
 * Member-card helpers: builds an EAN-13 barcode bitmap and a spaced display string from the stored
 * DSC_ID, formats points and expiry dates, and keeps the previous rank string in preferences.
 * Character and pin-badge images are downloaded through Glide and written as PNGs to fixed names
 * in the external files directory. getMemberCardBitmapFromCache reads back only the character
 * image, so it shows that image only after an earlier cache call has finished writing it.
 * Otherwise it falls back to the bundled card_front drawable. The suspend functions move their
 * blocking work onto Dispatchers.IO.
 */
package dstore.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.EAN13Writer
import com.seldedex.ma2.R
import com.seldedex.ma2.collection_card.NautilusMemberSettingSelectedImageData
import dstore.entity.DStoreMembersInfo
import dstore.ma1.SharedPreferencesUtil
import dstore.member.DisneyMemberRank
import dstore.repository.ma.response.Pinbadge
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MemberCardUtils {

    /**
     * The leading slash does not make this an absolute path: java.io.File joins it beneath a
     * non-null parent directory. Each cache call overwrites the same file, so the most recent
     * download wins.
     */
    private const val CACHE_MEMBER_CARD_FILE_NAME = "/members_card.png"
    private const val CACHE_MEMBER_PIN_BADGE_FILE_NAME = "/badge.png"
    private const val PREFERENCES_KEY_PREVIOUS_MEMBER_RANK_CARD = "Rank"

    suspend fun createMemberCardBarcode(): Bitmap {
        return withContext(Dispatchers.IO) {
            val barcodeText = SharedPreferencesUtil.getString("DSC_ID")
            val barcodeWriter = EAN13Writer()
            // 800 and 155 are the requested size. The actual matrix size is read back on the next
            // lines instead of assumed. ZXing rejects content that is not a valid EAN-13 digit
            // string.
            val bitMatrix = barcodeWriter.encode(barcodeText, BarcodeFormat.EAN_13, 800, 155)
            val width = bitMatrix.width
            val height = bitMatrix.height
            @ColorInt val pixels = IntArray(width * height)
            for (y in 0 until height) {
                // Pixels are stored row-major, so row y starts at y*width.
                val offset = y * width
                for (x in 0 until width) {
                    pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            // RGB_565 is enough, since only pure black and white are written.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return@withContext bitmap
        }
    }

    fun getDisplayMemberID(): String {
        val dscID = SharedPreferencesUtil.getString("DSC_ID")
        // The ID must have at least 13 characters. For example, "1234567890123" becomes "1234
        // 56789 0123", and any characters after the 13th are dropped.
        val part1 = dscID.substring(0, 4)
        val part2 = dscID.substring(4, 9)
        val part3 = dscID.substring(9, 13)
        return "$part1 $part2 $part3"
    }

    fun cacheMemberSettingCharacterImage(context: Context, imageData: NautilusMemberSettingSelectedImageData?) {
        imageData?.url?.let { url ->
            cacheBitmapFile(context, url.toString(), CACHE_MEMBER_CARD_FILE_NAME)
        }
    }

    fun cachePinbadgeImage(context: Context, pinbadge: Pinbadge?) {
        pinbadge?.pinImageUrl?.let {
            cacheBitmapFile(context, it, CACHE_MEMBER_PIN_BADGE_FILE_NAME)
        }
    }

    private fun cacheBitmapFile(context: Context, url: String, file: String) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(object : CustomTarget<Bitmap>() {
                    // Glide delivers the bitmap here asynchronously, after the calling method has
                    // already returned.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        context.getExternalFilesDir(null)?.let { dir -> if (!dir.exists()) dir.createNewFile() }
                        // PNG is lossless, so the quality value of 100 has no effect.
                        FileOutputStream(getFile(context, file)).use { cardBitmapFile ->
                            resource.compress(Bitmap.CompressFormat.PNG, 100, cardBitmapFile)
                        }
                    }

                    // Nothing holds on to the bitmap after it is written, so there is nothing to
                    // release.
                    override fun onLoadCleared(placeholder: Drawable?) { /* no-op */ }
                })
    }

    suspend fun getMemberCardBitmapFromCache(context: Context): Bitmap {
        // The path is resolved on the caller's thread. Opening and decoding happen on the IO
        // dispatcher.
        val file = file(context)
        return withContext(Dispatchers.IO) {
            try {
                file.inputStream().use {
                    // decodeStream returns null for unreadable data, and that null falls through
                    // to the elvis default. A missing file throws instead and is handled by the
                    // catch.
                    BitmapFactory.decodeStream(it)
                } ?: BitmapFactory.decodeResource(context.resources, R.drawable.card_front)
            } catch (e: Throwable) {
                BitmapFactory.decodeResource(context.resources, R.drawable.card_front)
            }
        }
    }

    private fun file(context: Context) = getFile(context, CACHE_MEMBER_CARD_FILE_NAME)

    private fun getFile(context: Context, targetFile: String): File {
        return File(context.getExternalFilesDir(null), targetFile)
    }

    @JvmStatic
    fun getFormattedPointText(dStoreMembersInfo: DStoreMembersInfo): String {
        val pointText = dStoreMembersInfo.point
        return try {
            "%,d".format(pointText.toInt())
        } catch (e: NumberFormatException) {
            pointText
        }
    }

    fun getPointExpiredText(context: Context, dStoreMembersInfo: DStoreMembersInfo): String? {
        // Returns null, with no message, when the date cannot be parsed, so callers can leave the
        // text out.
        return toFormattedExpireDate(dStoreMembersInfo.proximateExpires)?.let {
            context.getString(
                R.string.member_card_point_expired,
                it,
                dStoreMembersInfo.proximatePoint
            )
        }
    }

    fun getFormattedExpireDate(context: Context, dStoreMembersInfo: DStoreMembersInfo): String? {
        return toFormattedExpireDate(dStoreMembersInfo.expiresDate)?.let {
            context.getString(R.string.member_card_member_expired, it)
        }
    }

    fun toFormattedExpireDate(dateString: String): String? {
        return try {
            // Input must start with a date-time such as "yyyy-MM-dd'T'HH:mm:ss". The output has an
            // unpadded month and a zero-padded day. A parse failure returns null rather than
            // throwing.
            val baseFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.JAPAN)
            val destFormat = SimpleDateFormat("yyyy/M/dd", Locale.JAPAN)
            baseFormat.parse(dateString)?.let { destFormat.format(it) }
        } catch (e: Throwable) {
            null
        }
    }

    @JvmStatic
    fun toAdobeParamsFormattedExpireDate(dateString: String): String? {
        return try {
            val baseFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.JAPAN)
            val destFormat = SimpleDateFormat("yyyyMMdd", Locale.JAPAN)
            // Same parsing as toFormattedExpireDate, but the output is compact eight-digit
            // yyyyMMdd with no separators.
            baseFormat.parse(dateString)?.let { destFormat.format(it) }
        } catch (e: Throwable) {
            null
        }
    }

    fun setPreviousMemberRankFrom(memberRankString: String) {
        // The raw rank string is stored unconverted. getPreviousMemberRankFromCache parses it back
        // through DisneyMemberRank.from.
        SharedPreferencesUtil.setString(
            PREFERENCES_KEY_PREVIOUS_MEMBER_RANK_CARD,
            memberRankString
        )
    }

    fun getPreviousMemberRankFromCache(): DisneyMemberRank {
        val memberRankCache =
            SharedPreferencesUtil.getString(PREFERENCES_KEY_PREVIOUS_MEMBER_RANK_CARD)
        return DisneyMemberRank.from(memberRankCache)
    }

    // ピンバッジの名前の年数とエリア情報の年数がともに正で、ピンバッジの年数がエリア情報の年数以上なら true を返す
    fun isYearsOfService(areaAlias: String, pinName: String): Boolean {
        val pinYearsOfService = YearsOfService.fromPinName(pinName)
        val areaYearsOfService = YearsOfService.fromAlias(areaAlias)
        // For example, pin years 10 and area years 5 give true, pin years 3 and area years 5 give
        // false, and area years 0 always gives false.
        return areaYearsOfService.years > 0
                && pinYearsOfService.years > 0
                && pinYearsOfService.years >= areaYearsOfService.years
    }
}
