/*
 * Shows the member's coupons as a single-column list and opens a detail dialog with an EAN-13
 * barcode for the coupon that is tapped. When the view is created, a DStoreMembersInfoRepository
 * is started with this fragment as its listener. Its onFetchDStoreMembersPoint callback parses the
 * semicolon-separated coupon string into FsiCoupon items, picks an image from digits of each
 * barcode, and hands the items to CollectionFsiCouponRecyclerViewAdapter. Taps come back through
 * the adapter's listener methods, which open either the one-barcode dialog or the two-barcode
 * dialog. onSelectedUseBeforeCoupon first fetches the server time, stores it under the "dateNow"
 * preference and compares it with the coupon's start time. createBarcode returns the bitmap and
 * also fills barcodeNumberString, which the one-barcode dialog reads right after the call.
 */
package dstore.view.fragment.library

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.google.zxing.oned.EAN13Writer
import com.seldedex.fulton.fultonutil.ScreenUtil
import com.seldedex.ma2.R
import com.seldedex.ma2.databinding.ActivityCollectionsFsiCouponBinding
import com.seldedex.ma2.databinding.FsiCouponDetailBinding
import com.seldedex.ma2.databinding.FsiCouponTwoBarcodeDetailBinding
import com.seldedex.ma2.tools.logging.Plank

import dagger.hilt.android.AndroidEntryPoint

import dstore.entity.DStoreMembersInfo
import dstore.entity.FsiCoupon
import dstore.inappreview.InAppReviewManager
import dstore.ma1.CoreUtil
import dstore.ma1.MADateTimeUtil
import dstore.ma1.SharedPreferencesUtil
import dstore.maintenance.CheckMaintenanceTarget
import dstore.repository.DStoreMembersInfoRepository
import dstore.repository.entity.MemberSettingCharacter
import dstore.repository.ma.CustomMAApiClient
import dstore.repository.ma.request.GetCollectionApiRequest
import dstore.utils.AdobeMobileUtil
import dstore.view.adapter.CollectionFsiCouponRecyclerViewAdapter

import java.util.Arrays

import javax.inject.Inject

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.joda.time.DateTime
import org.joda.time.LocalDateTime

import rx.Observable

/**
 * Hilt injects customMAApiClient through the generated base class, so the field can be used only
 * after the fragment is attached. The three interfaces make this fragment the adapter's tap
 * listener, the repository's result listener and a maintenance check target.
 */
@AndroidEntryPoint
class CollectionFsiCouponFragment : Hilt_CollectionFsiCouponFragment(),
    CollectionFsiCouponRecyclerViewAdapter.ThumbnailCouponListener,
    DStoreMembersInfoRepository.DStoreMembersInfoListener,
    CheckMaintenanceTarget {

    /**
     * Holds the view binding from onCreateView until onDestroyView. Code that may run after the
     * view is gone, such as the repository callback, reads this nullable field instead of binding.
     */
    private var _binding: ActivityCollectionsFsiCouponBinding? = null
    /**
     * Non-null accessor for the current view; it throws if called before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var customMAApiClient: CustomMAApiClient

    /**
     * Spaced digits of the last barcode drawn by createBarcode. showCouponDetailDialog copies this
     * text into the dialog, so it matches the coupon only after createBarcode has run for that
     * same coupon.
     */
    var barcodeNumberString: String = ""

    /**
     * Picks the detail dialog variant: FREE_SHIPPING always hides the barcode block, while NORMAL
     * shows it only when the coupon also has a code and bmAvailable is "1".
     */
    enum class CouponType {
        NORMAL,
        FREE_SHIPPING
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {

        // The binding is assigned before the repository call so that a result delivered to
        // onFetchDStoreMembersPoint can find the view.
        _binding = ActivityCollectionsFsiCouponBinding.inflate(inflater, container, false)
        // The repository reports back through this fragment's DStoreMembersInfoListener methods,
        // and only onFetchDStoreMembersPoint acts on the result.
        val dStoreMembersInfoRepository =
            DStoreMembersInfoRepository(this,
                getString(R.string.api_header),
                getString(R.string.access_key),
                getString(R.string.secret_key))
        dStoreMembersInfoRepository.callPointApi(requireContext())
        binding.collectionBase.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.color_normal_dark_background))
        binding.collectionRecycler.setHasFixedSize(true)
        // A grid with a single span lays the coupons out as one column.
        val mLayoutManager = GridLayoutManager(context, 1)
        binding.collectionRecycler.layoutManager = mLayoutManager
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; later callbacks see null here and skip their UI work.
        _binding = null
    }

    /**
     * Adapter callback for ordinary coupons; it opens the one-barcode dialog in NORMAL mode.
     */
    override fun onSelected(fsiCoupon: FsiCoupon) {
        showCouponDetailDialog(fsiCoupon, CouponType.NORMAL)
    }

    /**
     * Shows the dialog for offer and present coupons, which holds the coupon image, a barcode, the
     * limit text and a link label whose target depends on the image.
     */
    override fun onSelectedTwoBarcodeCoupon(fsiCoupon: FsiCoupon) {
        // Returns without showing anything when the fragment is no longer attached.
        val context = (context) ?: return
        val dialogBinding = FsiCouponTwoBarcodeDetailBinding.inflate(LayoutInflater.from(context))

        Glide.with(context).load(fsiCoupon.image).into(dialogBinding.couponImage)
        Glide.with(context).load(R.drawable.screen_shot_blocker_tinker_bell)
            .into(dialogBinding.screenShotBlocker)
        // createBarcode returns null when the number cannot be encoded as EAN-13, and that null is
        // passed to Glide as it is.
        Glide.with(context).load(createBarcode(fsiCoupon.couponNumber))
            .into(dialogBinding.couponBarcodeImage)

        // Only the present and offer images get a tracking event and a browser link on hereLabel;
        // any other image leaves the label without a click handler.
        when (fsiCoupon.image) {
            R.drawable.reward_coupon_present -> {
                AdobeMobileUtil.setUserActionTracking(context, "tappresentcouponsyousai")
                dialogBinding.hereLabel.setOnClickListener {
                    CoreUtil.startWebBrowser(context,
                        "https://secured.shop.example/store/member_club/present_ticket.html",
                        "disney",
                        false,
                        null
                    )
                }
            }
            R.drawable.reward_coupon_offer -> {
                AdobeMobileUtil.setUserActionTracking(context, "tapspecailoffercouponsyousai")
                dialogBinding.hereLabel.setOnClickListener {
                    CoreUtil.startWebBrowser(context,
                        "https://secured.shop.example/store/member_club/special_offer.html",
                        "disney",
                        false,
                        null
                    )
                }
            }
        }

        // requireActivity throws if the fragment has been detached by the time the barcode is
        // tapped.
        dialogBinding.couponBarcodeImage.setOnClickListener {
            ScreenUtil.maximizeBrightness(requireActivity(), 4500)
        }
        dialogBinding.limit.text = fsiCoupon.limit

        // The neutral button opens the shop page in a browser. The dismiss listener runs however
        // the dialog closes, including through the layout's own close button, and reports the
        // coupon to InAppReviewManager while an activity is still attached.
        val dialog =
            AlertDialog.Builder(context).setView(dialogBinding.root)
                .setPositiveButton("閉じる", null)
                .setNeutralButton(R.string.custom_coupon_dialog_natural_button) { _, _ ->
                    CoreUtil.startWebBrowser(context, "https://shop.example/?ex_crm=crm_coupon", null, false, null)
                }
                .setOnDismissListener {
                    getActivity()?.let {
                        InAppReviewManager(it).onClosedCouponDialog(fsiCoupon)
                    }
                }.create()

        // The layout's close button goes through dismiss so that the dismiss listener still fires.
        dialogBinding.closeButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
        // Dialog buttons exist only after show, so the neutral button's text case is changed here
        // rather than on the builder.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).isAllCaps = false
    }

    /**
     * Free-shipping coupons reuse the one-barcode dialog, with the barcode block hidden by
     * CouponType.FREE_SHIPPING.
     */
    override fun onSelectedFreeShipping(fsiCoupon: FsiCoupon) {
        showCouponDetailDialog(fsiCoupon, CouponType.FREE_SHIPPING)
    }

    /**
     * Handles coupons whose start time must be checked first. The current time comes from the
     * server rather than the device clock, and the tap is then routed as if it had been made on
     * the matching coupon type.
     */
    override fun onSelectedUseBeforeCoupon(fsiCoupon: FsiCoupon) {
        // Any failure, in the API call or in parsing the dates on either dispatcher, ends up here
        // and is only logged, so nothing is shown to the user.
        val handler = CoroutineExceptionHandler { _, exception ->
            Plank.e("[onSelectedUseBeforeCoupon] $exception")
        }

        // A new scope on the IO dispatcher keeps the network call off the main thread; this scope
        // is not tied to the fragment's lifecycle.
        CoroutineScope(Dispatchers.IO + handler).launch {
            val apiResponse = customMAApiClient.getCollection(GetCollectionApiRequest())
            // The server date is read by fixed positions, so it must look like yyyy-MM-dd HH:mm
            // with one separator character at indexes 4, 7, 10 and 13. A shorter string throws and
            // ends in the handler.
            val year = apiResponse.date.substring(0, 4)
            val month = apiResponse.date.substring(5, 7)
            val day = apiResponse.date.substring(8, 10)
            val hour = apiResponse.date.substring(11, 13)
            val minute = apiResponse.date.substring(14, 16)
            // The compact yyyyMMddHHmm form is stored for the read just below and for later reads
            // in onFetchDStoreMembersPoint.
            SharedPreferencesUtil.setString("dateNow", year + month + day + hour + minute)

            withContext(Dispatchers.Main) {
                // The fragment may already be detached when this runs
                val context = getContext() ?: return@withContext
                val now = SharedPreferencesUtil.getString("dateNow", "200001010000")
                // Leading zeros are stripped before parsing. For the hour and minute, a value of
                // 00 becomes empty, and isDefaultTime turns it back into 0.
                val dateNow: LocalDateTime = LocalDateTime(
                    now.substring(0, 4).toInt(),
                    now.substring(4, 6).replaceFirst("^0+".toRegex(), "").toInt(),
                    now.substring(6, 8).replaceFirst("^0+".toRegex(), "").toInt(),
                    isDefaultTime(now.substring(8, 10).replaceFirst("^0+".toRegex(), "")).toInt(),
                    isDefaultTime(now.substring(10, 12).replaceFirst("^0+".toRegex(), "")).toInt()
                )
                // useStartDateTime must use the same 12-digit yyyyMMddHHmm layout; a parse failure
                // propagates out of withContext to the same handler.
                val dateStartUse: LocalDateTime = LocalDateTime(
                    fsiCoupon.useStartDateTime.substring(0, 4).toInt(),
                    fsiCoupon.useStartDateTime.substring(4, 6).replaceFirst("^0+".toRegex(), "").toInt(),
                    fsiCoupon.useStartDateTime.substring(6, 8).replaceFirst("^0+".toRegex(), "").toInt(),
                    isDefaultTime(fsiCoupon.useStartDateTime.substring(8, 10).replaceFirst("^0+".toRegex(), ""))
                        .toInt(),
                    isDefaultTime(fsiCoupon.useStartDateTime.substring(10, 12).replaceFirst("^0+".toRegex(), ""))
                        .toInt()
                )

                // isBefore is strict, so the coupon becomes usable at exactly its start minute.
                // Before that, only a message with the formatted start time is shown. After it,
                // free shipping is checked before the two-barcode images, and every other image
                // falls through to onSelected.
                if (dateNow.isBefore(dateStartUse)) {
                    AlertDialog.Builder(context).setMessage(
                        "このクーポンは" + MADateTimeUtil.convertToFsiCouponUseStartDialogLabel(
                            DateTime(
                                fsiCoupon.useStartDateTime.substring(0, 4).toInt(),
                                fsiCoupon.useStartDateTime.substring(4, 6).replaceFirst("^0+".toRegex(), "")
                                    .toInt(),
                                fsiCoupon.useStartDateTime.substring(6, 8).replaceFirst("^0+".toRegex(), "")
                                    .toInt(),
                                isDefaultTime(fsiCoupon.useStartDateTime.substring(8, 10).replaceFirst(
                                    "^0+".toRegex(), "")).toInt(),
                                isDefaultTime(fsiCoupon.useStartDateTime.substring(10, 12).replaceFirst(
                                    "^0+".toRegex(), "")).toInt()
                            )
                        ) + "から利用できます"
                    ).setNegativeButton("閉じる", null).show()
                } else if (fsiCoupon.image == R.drawable.reward_coupon_free_shipping_new) {
                    onSelectedFreeShipping(fsiCoupon)
                } else if (fsiCoupon.image == R.drawable.reward_coupon_offer
                    || fsiCoupon.image == R.drawable.reward_coupon_present
                ) {
                    onSelectedTwoBarcodeCoupon(fsiCoupon)
                } else {
                    onSelected(fsiCoupon)
                }
            }
        }
    }

    /**
     * Turns the member info's couponEventId into the list shown on screen. Entries are separated
     * by ; and fields by :, where field 0 is the barcode, field 1 the code, field 2 the limit, and
     * fields 4 to 6 further values passed to FsiCoupon in order. Missing fields become empty
     * strings.
     */
    override fun onFetchDStoreMembersPoint(dStoreMembersInfo: DStoreMembersInfo?) {
        Plank.d("onFetchDStoreMembersPoint : " + dStoreMembersInfo?.couponEventId?.trim())
        val fsiCoupons: MutableList<FsiCoupon> = mutableListOf()

        // Trailing empty entries left by a closing separator are dropped, so a;b; gives two
        // entries. A null member info or a null couponEventId gives an empty array.
        val couponsData = dStoreMembersInfo?.couponEventId?.trim()?.split(";")
            ?.dropLastWhile { it.isEmpty() }?.toTypedArray() ?: arrayOf()
        // An empty string yields no entries, and a string that starts with ; yields an empty first
        // entry. Both cases skip parsing entirely, which leads to the not-found text.
        if (couponsData.isNotEmpty() && couponsData[0] != "") {
            // Observable.range emits the indexes synchronously on this thread, so fsiCoupons is
            // complete before the view update below. An exception thrown for one entry, such as a
            // barcode shorter than 12 characters, goes to the error lambda and ends the sequence.
            // Later entries are then not added, while earlier ones are kept.
            Observable.range(0, couponsData.size).subscribe(
                {
                    val splitCoupon: Array<String> = couponsData[it].split(":")
            .dropLastWhile { string -> string.isEmpty() }.toTypedArray()
                    val barcode = splitCoupon[0]
                    val code = if (splitCoupon.size > 1) splitCoupon[1] else ""
                    Plank.d("[onFetchDStoreMembersPoint] splitCoupon:" + Arrays
                        .toString(splitCoupon))
                    val limit = if (splitCoupon.size > 2) splitCoupon[2] else ""
                    // Barcode positions used here: 0-1 mark an anytime coupon when they equal 21,
                    // 2-7 hold the limit date as yyMMdd, 8-9 choose the image, and 10-11 are the
                    // subtype, where 48 selects the birthday variant of the 10 coupon.
                    val couponSubType = barcode.substring(10, 12)

                    Plank.d("couponInfo :" +
                            "\n[barcode] : " + barcode +
                            "\n[useStartDate] : " + "200001010000" +
                            "\n[useLimitDate] : " + barcode.substring(2, 8) +
                            "\n[percent] : " + barcode.substring(8, 10))

                    // dateBefore is the server time saved by onSelectedUseBeforeCoupon, or the
                    // fixed default stamp if nothing has been saved yet.
                    val now = SharedPreferencesUtil.getString("dateNow", "200001010000")
                    val dateBefore: LocalDateTime = LocalDateTime(
                        now.substring(0, 4).toInt(),
                        now.substring(4, 6).replaceFirst("^0+".toRegex(), "").toInt(),
                        now.substring(6, 8).replaceFirst("^0+".toRegex(), "").toInt(),
                        isDefaultTime(now.substring(8, 10).replaceFirst("^0+".toRegex(), "")).toInt(),
                        isDefaultTime(now.substring(10, 12).replaceFirst("^0+".toRegex(), "")).toInt()
                    )
                    // dateAfter is always the fixed stamp, so dateBefore.isBefore(dateAfter) is
                    // true only when the saved time comes before it. With the default value both
                    // times are equal, isBefore is false, and the limit-date label is chosen.
                    val dateAfter: LocalDateTime = LocalDateTime(
                        "200001010000".substring(0, 4).toInt(),
                        "200001010000".substring(4, 6).replaceFirst("^0+".toRegex(), "").toInt(),
                        "200001010000".substring(6, 8).replaceFirst("^0+".toRegex(), "").toInt(),
                        isDefaultTime(
                            "200001010000".substring(8, 10).replaceFirst("^0+".toRegex(), "")).toInt(),
                        isDefaultTime(
                            "200001010000".substring(10, 12).replaceFirst("^0+".toRegex(), "")).toInt()
                    )
                    // The start date passed to createCouponLabel and to FsiCoupon is the same
                    // fixed stamp, so a start-date label, whenever it is chosen, shows that stamp.
                    val couponLimitLabel = createCouponLabel(dateBefore.isBefore(dateAfter),
                        "200001010000", barcode.substring(2, 8))

                    // An image of 0 means the code in positions 8-9 is not known for this kind of
                    // coupon, and such entries are dropped below. For example, a barcode starting
                    // with 21 and holding 10 at position 8 maps to yen_off_coupon_1000. The same
                    // 10 without the 21 prefix maps to reward_coupon_10, or to its birthday image
                    // when positions 10-11 are 48.
                    val image: Int =
                        if (barcode.take(2) == "21") {
                            // for anytime coupon
                            when (barcode.substring(8, 10)) {
                                "05" -> {
                                    R.drawable.yen_off_coupon_500
                                }
                                "10" -> {
                                    R.drawable.yen_off_coupon_1000
                                }
                                "15" -> {
                                    R.drawable.yen_off_coupon_1500
                                }
                                "20" -> {
                                    R.drawable.yen_off_coupon_2000
                                }
                                "25" -> {
                                    R.drawable.yen_off_coupon_2500
                                }
                                "30" -> {
                                    R.drawable.yen_off_coupon_3000
                                }
                                else -> 0
                            }
                        } else {
                            // for normal coupon
                            when (barcode.substring(8, 10)) {
                                "05" -> {
                                    R.drawable.reward_coupon_5
                                }
                                "10" -> {
                                    if(couponSubType == "48") {
                                        // birthday coupon
                                        R.drawable.reward_coupon_10_birthday
                                    } else {
                                        R.drawable.reward_coupon_10
                                    }
                                }
                                "20" -> {
                                    R.drawable.reward_coupon_20
                                }
                                "00" -> {
                                    R.drawable.reward_coupon_free_shipping_new
                                }
                                "90" -> {
                                    R.drawable.reward_coupon_offer
                                }
                                "91" -> {
                                    R.drawable.reward_coupon_present
                                }
                                else -> {
                                    0
                                }
                            }
                        }
                    
                    if (image != 0) {
                        // The arguments are positional, and the barcode is passed both whole and
                        // as its yyMMdd slice.
                        fsiCoupons.add(FsiCoupon(image,
                            couponLimitLabel,
                            barcode,
                            "200001010000",
                            limit,
                            code,
                            if (splitCoupon.size > 4) splitCoupon[4] else "",
                            if (splitCoupon.size > 5) splitCoupon[5] else "",
                            if (splitCoupon.size > 6) splitCoupon[6] else "",
                            barcode.substring(2, 8)))
                    }
                }, { e ->
                    Plank.e("[onFetchDStoreMembersPoint] $e")
                })
        }
        // Parsing still runs after the view is destroyed, but the result is discarded when no
        // binding is left.
        val binding = _binding ?: return
        if (fsiCoupons.count() > 0) {
            binding.collectionRecycler.visibility = View.VISIBLE
            binding.notFoundText.visibility = View.GONE

            // Sorting by couponNumber compares strings, so the order is lexicographic rather than
            // numeric.
            if (fsiCoupons.count() > 1) {
                fsiCoupons.sortBy { it.couponNumber }
            }
            // A new adapter is created on each fetch, with this fragment as the tap listener.
            // Setting the adapter already binds every item, and notifyDataSetChanged then requests
            // the same full rebind again.
            val adapter = CollectionFsiCouponRecyclerViewAdapter(fsiCoupons, this)
            binding.collectionRecycler.adapter = adapter
            binding.collectionRecycler.adapter?.notifyDataSetChanged()
        } else {
            binding.collectionRecycler.visibility = View.GONE
            binding.notFoundText.visibility = View.VISIBLE
        }
    }

    /**
     * The remaining repository callbacks are required by the listener interface and ignore their
     * input.
     */
    override fun onCompleteSignUpDStoreMembers(dStoreMembersInfo: DStoreMembersInfo?) {}

    override fun onErrorFetchMembersData(errorMessage: String?) {}

    override fun onFetchMembersCharacter(memberSettingCharacter: MemberSettingCharacter?) {}

    /**
     * Chooses between the start-date label and the limit-date label. Only the string for the
     * chosen branch is parsed, so the other one is never read.
     */
    fun createCouponLabel(isBefore: Boolean, useStartDate: String, useLimitDate: String): String {
        return if (isBefore) {
            createCouponLabelUseStartDate(useStartDate)
        } else {
            createCouponLabelUseLimitDate(useLimitDate)
        }
    }

    /**
     * Expects yyMMdd, with 20 prefixed to the two-digit year. The current DateTime supplies the
     * time zone before the time is reset to midnight.
     */
    private fun createCouponLabelUseLimitDate(date: String): String {
        val now = DateTime()
        return "有効期限 : " + MADateTimeUtil.convertToFsiCouponLimitLabel(
            now.withDate(
                ("20${date.substring(0, 2)}").toInt(),
                date.substring(2, 4).replaceFirst("^0+".toRegex(), "").toInt(),
                date.substring(4, 6).toInt()).withTimeAtStartOfDay()
        )
    }

    /**
     * Maps an empty string to 0 so that an hour or minute of 00, emptied by stripping leading
     * zeros, still parses as an integer. Any other input is returned unchanged.
     */
    fun isDefaultTime(date: String): String {
        return if (TextUtils.isEmpty(date)) {
            "0"
        } else {
            date
        }
    }

    /**
     * Expects yyyyMMddHHmm. The parsed parts are only logged, and the same substrings are parsed
     * again to build the DateTime that gets formatted.
     */
    private fun createCouponLabelUseStartDate(date: String): String {
        Plank.d("createCouponLabelUseStartDate : $date")
        val year = date.substring(0, 4).toInt()
        val month = date.substring(4, 6).replaceFirst("^0+".toRegex(), "").toInt()
        val day = date.substring(6, 8).replaceFirst("^0+".toRegex(), "").toInt()
        val hour = isDefaultTime(date.substring(8, 10).replaceFirst("^0+".toRegex(), "")).toInt()
        val minutes = isDefaultTime(date.substring(10, 12).replaceFirst("^0+".toRegex(), "")).toInt()
        Plank.d("createCouponLabelUseStartDate : \n" +
                "year -> $year\n" +
                "month -> $month\n" +
                "day -> $day\n" +
                "hour -> $hour\n" +
                "minutes -> $minutes")
        return "利用開始日 : " + MADateTimeUtil.convertToFsiCouponLimitLabel(
            DateTime(
                date.substring(0, 4).toInt(),
                date.substring(4, 6).replaceFirst("^0+".toRegex(), "").toInt(),
                date.substring(6, 8).replaceFirst("^0+".toRegex(), "").toInt(),
                isDefaultTime(date.substring(8, 10).replaceFirst("^0+".toRegex(), "")).toInt(),
                isDefaultTime(date.substring(10, 12).replaceFirst("^0+".toRegex(), "")).toInt()
            ))
    }

    /**
     * Builds the one-barcode dialog. Order matters here: createBarcode, called inside the Glide
     * load, must run before barcodeNumber is set, because it refreshes barcodeNumberString for
     * this coupon.
     */
    private fun showCouponDetailDialog(fsiCoupon: FsiCoupon, couponType: CouponType) {
        val context = (context) ?: return
        val dialogBinding = FsiCouponDetailBinding.inflate(LayoutInflater.from(context))

        Glide.with(this).load(fsiCoupon.image).into(dialogBinding.couponImage)
        Glide.with(context).load(R.drawable.screen_shot_blocker_tinker_bell)
            .into(dialogBinding.screenShotBlocker)
        Glide.with(context).load(createBarcode(fsiCoupon.couponNumber))
            .into(dialogBinding.barcodeImage)
        dialogBinding.barcodeNumber.text = barcodeNumberString
        dialogBinding.barcodeImage.setOnClickListener { ScreenUtil.maximizeBrightness(requireActivity(), 4500) }
        dialogBinding.limit.text = fsiCoupon.limit
        dialogBinding.couponTitle.text = fsiCoupon.title

        // Empty or non-numeric text gives null here. That null hides both terms lines and puts an
        // empty string into the detail text.
        val lowerLimitAmount = fsiCoupon.lowerLimitAmount.toIntOrNull()
        dialogBinding.termsOfUseUpper.visibility = if (lowerLimitAmount != null) View.VISIBLE else View.GONE
        dialogBinding.termsOfUseUpper.text = lowerLimitAmount?.let { getString(R.string.terms_of_use_upper, it) } ?: ""
        dialogBinding.termsOfUseLower.visibility = if (lowerLimitAmount != null) View.VISIBLE else View.GONE
        dialogBinding.termsOfUseLower.text = lowerLimitAmount?.let { getString(R.string.terms_of_use_lower, it) } ?: ""
        // The code row further down depends only on eComAvailable, so a coupon can show its
        // copyable code while this barcode block stays hidden.
        dialogBinding.layoutBarcode.visibility = if (couponType == CouponType.FREE_SHIPPING
            || fsiCoupon.couponCode.isNullOrEmpty()
            || fsiCoupon.bmAvailable != "1") View.GONE else View.VISIBLE

        // There are three cases. Both flags "1" gives the store-and-online text. Online only gives
        // the online text and shows the notice. Every other combination, including neither flag
        // set, gives the store-only text.
        val detailMessage: Int
        if (fsiCoupon.bmAvailable == "1" && fsiCoupon.eComAvailable == "1") {
            detailMessage = R.string.fsi_coupon_detail_bm_e_com
            dialogBinding.termsOfUseNotice.visibility = View.GONE
        } else if (fsiCoupon.eComAvailable == "1") {
            detailMessage = R.string.fsi_coupon_detail_e_com_only
            dialogBinding.termsOfUseNotice.visibility = View.VISIBLE
        } else {
            detailMessage = R.string.fsi_coupon_detail_bm_only
            dialogBinding.termsOfUseNotice.visibility = View.GONE
        }
        dialogBinding.detail.text = getString(detailMessage, lowerLimitAmount?.let { getString(R.string.fsi_free_lower_limit_amount, it) } ?: "")

        dialogBinding.textCouponCode.text = fsiCoupon.couponCode
        dialogBinding.layoutCouponCode.visibility = if (fsiCoupon.eComAvailable == "1") View.VISIBLE else View.GONE

        // Tapping the code row copies couponCode to the clipboard as plain text with an empty
        // label.
        dialogBinding.layoutCouponCode.setOnClickListener {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("", fsiCoupon.couponCode)
            clipboard.setPrimaryClip(clip)
            // Display a message on devices running Android 12L or lower.
            if (Build.VERSION_CODES.S_V2 >= Build.VERSION.SDK_INT) {
                // Android 13 and later show their own clipboard confirmation, so the toast is
                // limited to SDK levels up to S_V2 to avoid a second notice.
                Toast.makeText(
                    context,
                    getString(R.string.custom_coupon_code_clip_message),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Same buttons and dismiss handling as the two-barcode dialog: the browser link on the
        // neutral button, and the review report on dismiss.
        val dialog =
            AlertDialog.Builder(context).setView(dialogBinding.root)
                .setPositiveButton("閉じる", null)
                .setNeutralButton(R.string.custom_coupon_dialog_natural_button) { _, _ ->
                    CoreUtil.startWebBrowser(context, "https://shop.example/?ex_crm=crm_coupon", null, false, null)
                }
                .setOnDismissListener {
                    getActivity()?.let {
                        InAppReviewManager(it).onClosedCouponDialog(fsiCoupon)
                    }
                }.create()

        dialogBinding.closeButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).isAllCaps = false
    }

    /**
     * Encodes couponNumber as an EAN-13 barcode bitmap of 800 by 155 pixels and, as a side effect,
     * rebuilds barcodeNumberString. Any exception from encoding is caught and null is returned;
     * barcodeNumberString then keeps its previous text.
     */
    private fun createBarcode(couponNumber: String): Bitmap? {
        return try {
            val WIDTH = 800
            val HEIGHT = 155
            val writer = EAN13Writer()
            val bitMatrix: BitMatrix = writer.encode(couponNumber, BarcodeFormat.EAN_13, WIDTH, HEIGHT)

            val width = bitMatrix.width
            val height = bitMatrix.height
            // Pixels are filled row by row, and offset is the index where row y starts in the flat
            // array.
            val pixels = IntArray(width * height)
            var y = 0
            var offset = 0
            while (y < height) {
                for (x in 0 until width) {
                    // Set modules become opaque black (0xFF000000) and all others opaque white
                    // (0xFFFFFFFF).
                    pixels[offset + x] =
                        if (bitMatrix[x, y]) -0x1000000 else -0x1
                }
                y++
                offset += width
            }
            // RGB_565 has no alpha channel, which is enough for a black-and-white image and uses
            // half the memory of ARGB_8888.
            val bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.RGB_565
            )
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            // The text is cleared and then rebuilt one digit at a time, with a space after indexes
            // 3 and 8. A 13-digit number 4912345678904 therefore shows as 4912 34567 8904.
            barcodeNumberString = ""
            Plank.d("taro CollectionBoxActivity couponNumber : $couponNumber")
            Observable.range(0, couponNumber.length).subscribe { it ->
                var codeData = couponNumber.substring(it, it + 1)
                Plank.d("taro barcode codeData : $it")
                codeData = if (it == 3 || it == 8) "$codeData " else codeData
                barcodeNumberString += codeData
            }
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        /**
         * Creates the fragment without arguments, since nothing is read from a bundle.
         */
        fun newInstance(): CollectionFsiCouponFragment {
            return CollectionFsiCouponFragment()
        }

        /**
         * Two-character codes with the same values as the literals compared against barcode
         * positions 8-9 and 10-11 in onFetchDStoreMembersPoint.
         */
        private const val PERCENT_5 = "05"
        private const val PERCENT_10 = "10"
        private const val PERCENT_20 = "20"
        private const val NL_BIRTHDAY = "48"
        private const val POSTAGE_FREE = "00"
        private const val PRESENT = "91"
        private const val OFFER = "90"

        /**
         * Two-character codes with the same values as the literals matched for barcodes that start
         * with 21.
         */
        private const val YEN_5 = "05"
        private const val YEN_10 = "10"
        private const val YEN_15 = "15"
        private const val YEN_20 = "20"
        private const val YEN_25 = "25"
        private const val YEN_30 = "30"
    }
}
