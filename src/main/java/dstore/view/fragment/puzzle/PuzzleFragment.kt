/*
 * Runs the puzzle screen. Each onResume asks PuzzleApiRepository for the current frame, and the
 * repository answers through onPuzzleDataFetched or onErrorPuzzleDataFetched. On success, the
 * frame's piece order, layout key and piece count are saved to SharedPreferences and the pieces
 * are drawn. Pieces already counted in POSSESSION_PIECES are hidden, and newly gained ones are
 * announced and handed to CheckInAnimationObserver. On failure, the saved values rebuild the last
 * known puzzle. The fragment also drives the check-in button from CheckInButtonState and fills the
 * members info bar from MembersInfoViewModel; the callbacks touch binding, so they must arrive
 * between onCreateView and onDestroyView.
 */
package dstore.view.fragment.puzzle

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.seldedex.ma2.R
import com.seldedex.ma2.databinding.FragmentPuzzleBinding
import com.seldedex.ma2.tools.logging.Plank

import dagger.hilt.android.AndroidEntryPoint

import dstore.character_day.CharacterBarColorInterface
import dstore.character_day.CharacterDayManager
import dstore.checkin.CheckInButtonState
import dstore.checkin.view.AlreadyCheckInDialog
import dstore.checkin.view.CheckInBeaconSearchingDialog
import dstore.extentions.applyCharacterTint
import dstore.inappreview.InAppReviewManager
import dstore.ma1.CoreUtil
import dstore.ma1.SharedPreferencesUtil
import dstore.maintenance.CheckMaintenanceTarget
import dstore.member.DisneyMemberRank
import dstore.repository.DStoreOneIDRegistRepository
import dstore.repository.PuzzleApiRepository
import dstore.repository.entity.SDKApi
import dstore.repository.ma.response.Frame
import dstore.utils.AdobeMobileUtil
import dstore.utils.FsiApiUtil
import dstore.utils.OneIdUtils
import dstore.view.activity.RewardActivity
import dstore.view.activity.SettingActivity

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.launch

import rx.Observable
import rx.Observer

/**
 * Hilt injects the repository and acts as the fragment's superclass. The class registers itself as
 * the repository listener, the check-in target and the bar-colour provider.
 */
@AndroidEntryPoint
class PuzzleFragment :
    Hilt_PuzzleFragment(),
    PuzzleApiRepository.PuzzleApiRepositoryListener,
    CheckMaintenanceTarget,
    CharacterBarColorInterface {

    /**
     * Set in onCreateView and cleared in onDestroyView. It holds a value only while the view
     * exists.
     */
    private var _binding: FragmentPuzzleBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, so callbacks
     * that arrive late must not use it.
     */
    internal val binding get() = _binding!!

    companion object {
        fun newInstance(): PuzzleFragment {
            return PuzzleFragment()
        }

        /**
         * The three keys below store the last successful frame, so onErrorPuzzleDataFetched can
         * redraw it without the network.
         */
        private const val FRAME_PIECE_NUM = "FRAME_PIECE_NUM"
        private const val PIECES = "PIECES"
        private const val PIECE_SORT = "PIECE_SORT"
        /**
         * Resource names are built from this prefix. The layout group is "puzzle_" plus pieces,
         * and each piece is "puzzle_<pieces>_<piece>"; for example, pieces 12 and piece "3" give
         * "puzzle_12_3".
         */
        internal const val PUZZLE_HEADER = "puzzle_"
        /**
         * Path under getExternalFilesDir(null) that the error path decodes into
         * completePuzzleImage.
         */
        internal const val PUZZLE_FILE_NAME = "/puzzle.png"
        /**
         * Size in pixels passed to Glide's overrideOf for every frame and piece drawable.
         */
        internal const val WIDTH = 600
        internal const val HEIGHT = 660

        /**
         * Delay in milliseconds before the completion dialog is posted.
         */
        private const val DELAY_TIME = 0
    }

    @Inject
    lateinit var mPuzzleApiRepository: PuzzleApiRepository

    /**
     * The pending completion-dialog post. onPause removes the runnable from this handler so the
     * dialog does not appear while paused.
     */
    var mCompleteDialogHandler: Handler? = null
    var mCompleteDialogRunnable: Runnable? = null

    /**
     * Kept so that a new completion dialog first dismisses one that is still showing.
     */
    var mCompleteDialog: AlertDialog? = null

    private val membersInfoViewModel: MembersInfoViewModel by viewModels()
    /**
     * Event names the check-in logic uses for tracking on this screen.
     */
    override val checkInResultEventName: String
        get() = "checkinpuzzleresult"
    override val checkInAddPointEventName: String
        get() = "tapcheckinpointpuzzle"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        _binding = FragmentPuzzleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setting up action bar
        // initializing
        binding.toolBar.title = ""

        // initializing components
        val color = CharacterDayManager.getColor()

        // Toolbar colour comes from CharacterBarColorInterface; the point texts above get the
        // day's colour directly.
        setBarColor(toolbar = binding.toolBar)

        with(binding.membersInfoBar) {
            textPoint.setTextColor(color)
            textPointPt.setTextColor(color)
        }

        binding.checkInButton.applyCharacterTint()

        binding.searchingProgress.applyCharacterTint()

        // Clears any stored reward result each time the view is built.
        SharedPreferencesUtil.setString("rewardResult", "")

        // メニューボタン初期化
        binding.toolBar.inflateMenu(R.menu.menu_how_to_use)

        // メニューボタン処理
        binding.toolBar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // Records the help tap for tracking, then opens the help page in a browser.
                // Returning true marks the menu item as handled.
                R.id.action_help -> {
                    AdobeMobileUtil.setUserActionTracking(requireContext(), "tappuzzlehelp")
                    CoreUtil.startWebBrowser(
                        requireActivity(),
                        "https://shop.example/club/app.html/?ex_crm=TDS_crm_dsc",
                        "disney",
                        false,
                        null
                    )
                    true
                }
                else -> false
            }
        }

        binding.menuButton.setOnClickListener {
            startActivity(SettingActivity.createIntent(requireContext()))
        }

        // Gives the host activity to InAppReviewManager, which decides whether to show a review
        // dialog.
        activity?.let { InAppReviewManager(it).ifGetCouponShowAppReviewDialog() }
        // Listeners and the hidden initial state must exist before the view model starts pushing
        // rank and point values.
        setMembersInfoBarView()
        observeMembersInfoViewModel()
    }

    /**
     * Sets the check-in button from the frame first. isBeforeCheckIn true starts the automatic
     * availability check; otherwise the button shows the already-checked-in state.
     */
    override fun onPuzzleDataFetched(response: Frame) {
        if (response.isBeforeCheckIn) {
            autoConfirmCheckInAvailableState()
        } else {
            onCheckInButtonStateChanged(CheckInButtonState.CHECKED_IN_COMPLETED)
        }

        val activity = activity
        // Glide and the dialogs need a live activity. A finishing one stops the redraw here.
        if (activity == null || activity.isFinishing) {
            return
        }

        SharedPreferencesUtil.setString(
            "rewardResult",
            ""
        )

        // The wallpaper bitmap goes to WallpaperTarget, and the puzzle itself is built and saved
        // in initPuzzle.
        Glide.with(activity)
            .asBitmap()
            .load(response.wallpaper)
            .into(WallpaperTarget(activity))
        initPuzzle(response)
    }

    /**
     * Shows a failure notice, then rebuilds the puzzle from the values initPuzzle last saved.
     */
    override fun onErrorPuzzleDataFetched() {
        val activity = activity
        if (activity == null || activity.isFinishing) {
            return
        }
        AlertDialog.Builder(activity)
            .setMessage("通信に失敗しました。")
            .setPositiveButton("OK", null)
            .show()
        binding.completePuzzleImage.visibility = View.INVISIBLE

        val pieceSort = SharedPreferencesUtil.getString(PIECE_SORT)
        val pieces = SharedPreferencesUtil.getString(PIECES)
        val pieceNumStr = SharedPreferencesUtil.getString(FRAME_PIECE_NUM)
        // A missing saved count reads as an empty string and becomes 0 pieces.
        val pieceNum = if (pieceNumStr.isEmpty()) 0 else pieceNumStr.toInt()
        var removePieceList = arrayListOf<String>()
        Plank.d(
            "dev onErrorPuzzleDataFetched :\npieceSort : $pieceSort\npieces : $pieces\npieceNum : $pieceNum"
        )
        if (!TextUtils.isEmpty(pieceSort)) {
            // Splits the saved order and drops trailing empty entries; "3,1,2," becomes
            // ["3","1","2"].
            val pieceSortArray = pieceSort.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Without a scheduler, this RxJava 1 Observable emits synchronously. onNext runs once
            // per piece in order, then onCompleted runs once.
            Observable.from(pieceSortArray)
                .subscribe(object : Observer<String> {
                    override fun onCompleted() {
                        binding.progress.visibility = View.GONE
                        binding.puzzleLayout.visibility = View.VISIBLE
                        binding.mickyBankLayout.visibility = View.GONE

                        // After every piece view is set up, the frame drawable "frame_<pieces>"
                        // loads into PieceTarget at the fixed size.
                        Glide.with(activity)
                            .load(getResourceId(activity, "frame_" + pieces))
                            .apply(RequestOptions.overrideOf(WIDTH, HEIGHT))
                            .into(PieceTarget(this@PuzzleFragment, activity, pieces))

                        // Tries to show the saved full puzzle image. A missing or unreadable file
                        // is only logged, and the image stays empty.
                        try {
                            Plank.d("dev getExternalFilesDir : " + activity.getExternalFilesDir(null))
                            val imageFile = File(activity.getExternalFilesDir(null), PUZZLE_FILE_NAME)
                            val ism = FileInputStream(imageFile)
                            val image = BitmapFactory.decodeStream(ism)
                            binding.completePuzzleImage.setImageBitmap(image)
                            ism.close()
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(t: Throwable) {
                        t.printStackTrace()
                    }

                    // For each piece in the saved order, finds its view by the built id, makes it
                    // visible and loads its drawable. The load is skipped if the activity is
                    // finishing.
                    override fun onNext(piece: String) {
                        Plank.d("dev onErrorPuzzleDataFetched PuzzleActivity onNext")
                        val puzzleLayout = binding.root.findViewById<ViewGroup>(
                            getLayoutId(activity, PUZZLE_HEADER + pieces)
                        )
                        val puzzleImage = puzzleLayout.findViewById<ImageView>(
                            getLayoutId(
                                activity,
                                "$PUZZLE_HEADER${pieces}_${piece}"
                            )
                        )
                        puzzleImage.visibility = View.VISIBLE
                        if (!activity.isFinishing) {
                            Glide.with(activity)
                                .load(getResourceId(activity, "$PUZZLE_HEADER${pieces}_${piece}"))
                                .apply(RequestOptions.overrideOf(WIDTH, HEIGHT))
                                .into(puzzleImage)
                        }
                    }
                })

            // Emits the first pieceNum entries of the saved order to PieceSubscriber; with
            // pieceNum 2 and ["3","1","2"] it emits "3" then "1".
            Observable
                .range(0, pieceNum)
                .map { pieceSortArray[it] }
                .subscribe(PieceSubscriber(removePieceList, this, activity, pieces))
        } else {
            // With no saved order, the puzzle is hidden and the bank layout shows the saved piece
            // count, "0" when none is saved.
            binding.progress.visibility = View.GONE
            binding.pieces.text = SharedPreferencesUtil.getString(FRAME_PIECE_NUM, "0")
            binding.puzzleLayout.visibility = View.GONE
            binding.mickyBankLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Compares the frame's owned count with the stored POSSESSION_PIECES. A stored value above the
     * frame's count resets to 0, so a smaller new frame counts every piece as new. For example,
     * framePieceNum 5 with stored 3 gives 2 new pieces, pieceSort[3] and pieceSort[4].
     */
    private fun checkNewPieces(frame: Frame) {
        val pieceNum = frame.framePieceNum
        var possessionPieces: Int = SharedPreferencesUtil.getInt("POSSESSION_PIECES")
        if (pieceNum < possessionPieces) {
            possessionPieces = 0
        }
        val newPieceNum = pieceNum - possessionPieces
        val removePieceList = arrayListOf<ImageView>()
        if (newPieceNum > 0) {
            // Without a piece order there is nothing to announce, and POSSESSION_PIECES is left
            // unchanged.
            val pieceSort = frame.pieceSort ?: return

            // Runs synchronously, so removePieceList is filled before the dialog below is built.
            Observable.range(0, newPieceNum)
                .map { pieceSort[possessionPieces + it] }
                .subscribe { piece ->
                    val activity = activity
                    if (activity == null || activity.isFinishing) {
                        return@subscribe
                    }
                    val puzzleLayout = binding.root.findViewById<ViewGroup>(
                        getLayoutId(activity, "${PUZZLE_HEADER}${frame.pieces}")
                    )
                    val puzzleImage = puzzleLayout.findViewById<View>(
                        getLayoutId(activity, "${PUZZLE_HEADER}${frame.pieces}_${piece}")
                    ) as ImageView
                    removePieceList.add(puzzleImage)
                }

            val message = """
                    おめでとうございます！
                    パズルを${newPieceNum}ピース獲得しました。
                    """.trimIndent()
            // The dialog cannot be cancelled, so the animation and the new stored count happen
            // only through OK. The completion flag is true when the owned count equals the frame's
            // total pieces.
            AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("OK") { _, _ ->
                    checkInAnimation(removePieceList, pieceNum == frame.pieces)
                    SharedPreferencesUtil.setInt("POSSESSION_PIECES", pieceNum)
                }
                .setCancelable(false)
                .show()
        } else if (pieceNum == frame.pieces) {
            SharedPreferencesUtil.setInt("POSSESSION_PIECES", pieceNum)
            mCompleteDialogRunnable = Runnable {
                if (mCompleteDialog != null && mCompleteDialog!!.isShowing) {
                    mCompleteDialog!!.dismiss()
                }
                // Building the dialog inside the runnable uses the activity current when it runs.
                // OK opens RewardActivity, and below API 34 it also turns off the switch
                // animation.
                mCompleteDialog = AlertDialog.Builder(activity)
                    .setMessage(getString(R.string.message_complete_puzzle))
                    .setPositiveButton(
                        "OK"
                    ) { _, _ ->
                        activity?.let {
                            val intent =
                                Intent(it, RewardActivity::class.java)
                            startActivity(intent)
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                it.overridePendingTransition(0, 0)
                            }
                        }
                    }
                    .setCancelable(false)
                    .show()
            }
            mCompleteDialogHandler?.removeCallbacks(mCompleteDialogRunnable!!)
            // A new main-looper handler is created on each call and posts the runnable after
            // DELAY_TIME milliseconds.
            mCompleteDialogHandler = Handler(Looper.getMainLooper())
            mCompleteDialogHandler?.postDelayed(
                mCompleteDialogRunnable!!,
                DELAY_TIME.toLong()
            )
        } else if (possessionPieces == 0) {
            SharedPreferencesUtil.setInt("POSSESSION_PIECES", pieceNum)
        }
    }

    /**
     * Looks up a drawable by name in this package; getIdentifier returns 0 when no such resource
     * exists.
     */
    internal fun getResourceId(context: Context, imageName: String): Int {
        return context.resources.getIdentifier(imageName, "drawable", context.packageName)
    }

    /**
     * Same lookup for view ids, used to find the piece and group views built from PUZZLE_HEADER.
     */
    internal fun getLayoutId(context: Context, id: String): Int {
        return context.resources.getIdentifier(id, "id", context.packageName)
    }

    /**
     * Saves the frame for the error path, with the order joined by commas; ["3","1","2"] is stored
     * as "3,1,2". A null order joins to null, which TextUtils.isEmpty treats as empty.
     */
    private fun initPuzzle(frame: Frame) {
        val pieceSort = frame.pieceSort?.joinToString(",")
        SharedPreferencesUtil.setString(PIECE_SORT, pieceSort)
        SharedPreferencesUtil.setString(PIECES, frame.pieces.toString())
        SharedPreferencesUtil.setString(
            FRAME_PIECE_NUM,
            frame.framePieceNum.toString()
        )

        // Frames without a piece order show the bank layout with the piece count instead of the
        // puzzle.
        if (TextUtils.isEmpty(pieceSort)) {
            binding.progress.visibility = View.GONE
            binding.pieces.text = SharedPreferencesUtil.getString(
                FRAME_PIECE_NUM,
                "0"
            )
            binding.puzzleLayout.visibility = View.GONE
            binding.mickyBankLayout.visibility = View.VISIBLE
        } else {
            val pieceList = arrayListOf<String>()
            pieceList.addAll(frame.pieceSort!!)

            val removePieceList = arrayListOf<String>()
            Plank.d("dev pieceList : " + pieceList.size)
            // The same reset as checkNewPieces: a stored count above framePieceNum becomes 0.
            var possessionPieces = SharedPreferencesUtil.getInt("POSSESSION_PIECES")
            Plank.d("dev possessionPieces : $possessionPieces")
            if (frame.framePieceNum < possessionPieces) {
                possessionPieces = 0
            }
            // The first possessionPieces entries of the order are the pieces already owned; their
            // views are hidden in createPuzzle.
            if (possessionPieces > 0) {
                Observable
                    .range(0, possessionPieces)
                    .subscribe { removePieceList.add(pieceList[it]) }
            }
            Plank.d("dev removePieceList : $removePieceList")
            // checkNewPieces must run after this and before POSSESSION_PIECES is updated, so
            // hidden pieces and newly announced pieces do not overlap.
            createPuzzle(removePieceList, frame)

            checkNewPieces(frame)
        }
    }

    /**
     * Hides the full image and passes every piece to CreatePieceObserver. Both subscriptions are
     * synchronous, so the owned pieces are set to GONE after that observer has handled them.
     */
    private fun createPuzzle(removePieceList: ArrayList<String>, frame: Frame) {
        Plank.d("dev createPuzzle removePieceList : $removePieceList")
        Plank.d("dev PuzzleActivity completePuzzleImage INVISIBLE")

        val activity = activity
        if (activity == null || activity.isFinishing) {
            return
        }
        binding.completePuzzleImage.visibility = View.INVISIBLE
        Observable.from(frame.pieceSort)
            .subscribe(CreatePieceObserver(frame, activity, this))
        Observable.from(removePieceList)
            .subscribe { piece ->
                val puzzleLayout = binding.root.findViewById<ViewGroup>(
                    getLayoutId(activity, PUZZLE_HEADER + frame.pieces)
                )
                val puzzleImage = puzzleLayout.findViewById<ImageView>(
                    getLayoutId(activity, "$PUZZLE_HEADER${frame.pieces}_${piece}")
                )
                puzzleImage.visibility = View.GONE
                Plank.d("dev PuzzleActivity removePiece")
            }
    }

    /**
     * Each view is emitted to one CheckInAnimationObserver, which also receives the whole list and
     * whether the puzzle is now complete.
     */
    private fun checkInAnimation(removePieceList: List<ImageView>, isCompletePuzzle: Boolean) {
        Observable.from(removePieceList)
            .subscribe(
                CheckInAnimationObserver(
                    removePieceList,
                    this,
                    isCompletePuzzle
                )
            )
    }

    /**
     * Tied to the view lifecycle, so both collectors stop in onDestroyView. The two child launches
     * let rank and point be observed at the same time.
     */
    private fun observeMembersInfoViewModel() = viewLifecycleOwner.lifecycleScope.launch {
        with(membersInfoViewModel) {
            launch { observeRank(this@PuzzleFragment) }
            launch { observePoint(this@PuzzleFragment) }
        }
    }

    /**
     * Showing the bar keeps the login popup closed; hiding the bar also hides the popup.
     */
    internal fun setMembersInfoVisible(isVisible: Boolean) = with(binding.membersInfoBar) {
        if (isVisible) {
            membersInfoBarRoot.isVisible = true
            layoutLoginPop.isVisible = false
        } else {
            membersInfoBarRoot.isGone = true
            layoutLoginPop.isGone = true
        }
    }

    internal fun setMembersInfo(
        rankName: String?,
        point: Int
    ) {
        // A null rank name is passed as an empty string. Only paid ranks get the paid text and
        // icon, and the login hint icon shows unless the rank reports linking.
        val rank = DisneyMemberRank.from(rankName ?: "")
        with(binding.membersInfoBar) {
            if (rank.isPaid()) {
                textMemberRank.setText(R.string.puzzle_member_rank_paid)
                imageMemberRank.setImageResource(R.drawable.rank_paid)
            } else {
                textMemberRank.setText(R.string.puzzle_member_rank_free)
                imageMemberRank.setImageResource(R.drawable.rank_free)
            }

            imageLoginInfo.isVisible = !rank.isLinkingMyDisney()
            textPoint.text = point.toString()
        }
    }

    /**
     * Starts the identity flow for registration. Success refreshes the points through the view
     * model, and an error shows the returned message.
     */
    private fun login() {
        OneIdUtils.launchIdentityFlow(
            DStoreOneIDRegistRepository.APICallType.REGIST_ONEID,
            requireActivity(),
            object : OneIdUtils.Callbacks {
                override fun onError(res: String) {
                    AlertDialog.Builder(requireContext())
                        .setMessage(res)
                        .setPositiveButton(R.string.dialog_ok, null)
                        .create().show()
                }

                override fun onSuccess(res: SDKApi) {
                    membersInfoViewModel.getPoint(requireContext())
                }
            }
        )
    }

    /**
     * The bar starts hidden until setMembersInfoVisible(true) is called.
     */
    private fun setMembersInfoBarView() = with(binding.membersInfoBar) {
        // initializing
        membersInfoBarRoot.isGone = true

        // set click listeners
        layoutMemberRank.setOnClickListener {
            AdobeMobileUtil.setUserActionTracking(requireContext(), "tappuzzlemypagetop")
            FsiApiUtil.transMyPage(requireActivity(), null)
        }
        layoutPoint.setOnClickListener {
            AdobeMobileUtil.setUserActionTracking(requireContext(), "tappuzzlepointhistory")
            FsiApiUtil.transPointHistory(
                requireActivity(),
                "TDS_crm_dsc_puzzle"
            )
        }
        // Toggles the login popup; opening it fades in from transparent over 1000 ms.
        imageLoginInfo.setOnClickListener {
            val loginPop = layoutLoginPop
            if (layoutLoginPop.isVisible) {
                loginPop.isGone = true
            } else {
                loginPop.alpha = 0f
                loginPop.isVisible = true
                loginPop.animate().alpha(1f).duration = 1_000
            }
        }
        // Starts login and closes the popup at once, without waiting for the flow result.
        btnLogin.setOnClickListener {
            AdobeMobileUtil.setUserActionTracking(requireContext(), "tappuzzlelogin")
            login()
            layoutLoginPop.isGone = true
        }
        btnClose.setOnClickListener {
            layoutLoginPop.isGone = true
        }
    }

    /**
     * Re-fetches the puzzle and points on every resume, so returning from RewardActivity or
     * settings shows current data.
     */
    override fun onResume() {
        super.onResume()
        Plank.d("dev PuzzleActivity : onResume")
        AdobeMobileUtil.setViewTracking(requireContext(), "puzzle")
        AdobeMobileUtil.addScreenHistory(AdobeMobileUtil.SCREEN.PUZZLE)
        SharedPreferencesUtil.setBoolean("IS_SHOWN_5_TAB_CONTENTS", true)
        callPuzzleApi()
        membersInfoViewModel.getPoint(requireContext())
    }

    /**
     * Cancelling the request keeps repository callbacks from arriving while paused. The pending
     * completion dialog is also removed.
     */
    override fun onPause() {
        super.onPause()
        mPuzzleApiRepository.cancel()
        mCompleteDialogHandler?.removeCallbacks(mCompleteDialogRunnable!!)
    }

    /**
     * The button is always made visible. Each handled state sets its image, click action and
     * searching spinner; other states leave all three as they were.
     */
    override fun onCheckInButtonStateChanged(checkInButtonState: CheckInButtonState) {
        binding.checkInButton.isVisible = true
        when (checkInButtonState) {
            CheckInButtonState.PERMISSION_DENIED -> {
                binding.checkInButton.setImageResource(R.drawable.puzzle_check_in_btn)
                binding.checkInButton.setOnClickListener { userConfirmCheckInAvailableState() }
                binding.searchingProgress.isGone = true
            }
            CheckInButtonState.SEARCHING -> {
                binding.checkInButton.setImageResource(R.drawable.puzzle_check_in_searching_btn)
                binding.checkInButton.setOnClickListener {
                    CheckInBeaconSearchingDialog().show(parentFragmentManager, null)
                }
                binding.searchingProgress.isVisible = true
            }
            CheckInButtonState.BEACON_FOUND -> {
                binding.checkInButton.setImageResource(R.drawable.puzzle_check_in_btn)
                binding.checkInButton.setOnClickListener {
                    AdobeMobileUtil.setUserActionTracking(requireContext(), "tapcheckinpuzzle")
                    execCheckInApi()
                }
                binding.searchingProgress.isGone = true
            }
            CheckInButtonState.CHECKED_IN_COMPLETED -> {
                binding.checkInButton.setImageResource(R.drawable.puzzle_check_in_already_btn)
                binding.checkInButton.setOnClickListener {
                    AlreadyCheckInDialog().show(parentFragmentManager, null)
                }
                binding.searchingProgress.isGone = true
            }
            else -> {}
        }
    }


    /**
     * Shows the spinner and hides the puzzle until a repository callback redraws the screen.
     */
    private fun callPuzzleApi() {
        binding.progress.visibility = View.VISIBLE
        binding.puzzleLayout.visibility = View.GONE
        mPuzzleApiRepository.callPuzzleApi()
    }

    /**
     * After a piece is earned through check-in, the puzzle is re-fetched so checkNewPieces can
     * announce it, and the points are refreshed.
     */
    override fun onCheckGetPiece() {
        callPuzzleApi()
        membersInfoViewModel.getPoint(requireContext())
    }

    /**
     * Cancelling the check-in complete dialog refreshes the same way as confirming it.
     */
    override fun onCancelCheckInCompleteDialog() {
        onCheckGetPiece()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Glide requests on the root are cleared while binding is still set; binding is nulled
        // only afterwards.
        Glide.with(this).clear(binding.root)
        _binding = null
    }
}
