/*
 * Shows a two-column grid of collection card images that the member may dress the character in.
 * After the member confirms one, it saves that choice and closes with RESULT_OK. onCreate reads
 * the pin name from the launching intent and stores it. Each onStart reloads the grid on an IO
 * coroutine: callGetCharacterImageList checks whether cards are published, then
 * callGetCollectionCardApi fetches the areas, filters them by that pin name, and switches to Main
 * to fill thumbnailList and attach the adapter. Tapping a tile opens a yes/no dialog, and its
 * "yes" button starts setMemberSettingCollectionCard.
 */
package dstore.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.seldedex.ma2.R
import com.seldedex.ma2.collection_card.NautilusCollectionArea
import com.seldedex.ma2.collection_card.NautilusCollectionAreaImage
import com.seldedex.ma2.databinding.ActivityDressBinding
import dstore.character_day.CharacterBarColorInterface
import dstore.maintenance.CheckMaintenanceTarget
import dstore.repository.ma.MACollectionCardRepository
import dstore.repository.ma.response.Pinbadge
import dstore.utils.AdobeMobileUtil
import dstore.utils.MemberCardUtils
import dstore.view.adapter.DressGalleryRecyclerViewAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * キャラクター着せ替え画面
 *
 */
class DressActivity : AppCompatActivity(), CheckMaintenanceTarget, CharacterBarColorInterface {

    /** バインディング */
    lateinit var binding: ActivityDressBinding

    /**
     * Mirrors the images handed to the adapter; it is cleared before each refill so that repeated
     * onStart loads do not stack duplicates.
     */
    var thumbnailList: MutableList<NautilusCollectionAreaImage> = mutableListOf()

    /**
     * Empty when the intent carried no pin name, for example when createIntent received a null
     * Pinbadge; it is used only to filter years-of-service areas.
     */
    private var pinName: String = ""

    companion object {
        const val KEY_PIN_NAME = "pin_name"

        /**
         * intent生成
         *
         * @param context コンテキスト
         */
        fun createIntent(context: Context, pinbadge: Pinbadge?): Intent =
            (Intent(context, DressActivity::class.java)).apply {
                // A null pinbadge stores a null extra, which onCreate turns into an empty pinName.
                putExtra(KEY_PIN_NAME, pinbadge?.pinName)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDressBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolBar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        binding.toolBar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        pinName = intent.getStringExtra(
            KEY_PIN_NAME,
        ) ?: ""

        setBarColor(window, binding.toolBar)
    }

    override fun onStart() {
        super.onStart()
        // Running in onStart rather than onCreate refetches the list every time the screen becomes
        // visible again.
        callGetCharacterImageList()
    }

    override fun onResume() {
        super.onResume()
        AdobeMobileUtil.setViewTracking(this, "kisekaelist")
        AdobeMobileUtil.addScreenHistory(AdobeMobileUtil.SCREEN.CHANGE)
    }

    /**
     * 戻るボタンの選択
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item closes without saving anything, so the caller sees RESULT_CANCELED.
        return if (item.itemId == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * 着せ替え確認ダイアログ表示
     *
     * @param thumbnail 着せ替え画像
     */
    private fun onDressItemSelected(thumbnail: NautilusCollectionAreaImage) {
        AlertDialog.Builder(this)
            .setMessage(R.string.message_dress)
            .setPositiveButton("はい") { _, _, ->
                // 「はい」押下時
                setMemberSettingCollectionCard(thumbnail)
            }
            .setNegativeButton("いいえ", null)
            .create()
            .show()
    }

    /**
     * 利用可能なキャラクター着せ替え情報を取得して表示する
     *
     */
    private fun callGetCharacterImageList() = lifecycleScope.launch(Dispatchers.IO) {
        // コレクションカードを表示するか確認
        if (MACollectionCardRepository.publishCollectionCard() == true) {
            // A false or null answer from publishCollectionCard skips the fetch and leaves the
            // grid empty.
            callGetCollectionCardApi()
        }
    }

    /**
     * コレクションカード一覧取得
     *
     * @return 非同期処理
     */
    private fun callGetCollectionCardApi() = lifecycleScope.launch(Dispatchers.IO) {
        // コレクションカードを取得
        val contents = MACollectionCardRepository.getCollectionCardList() ?: return@launch
        // Keeps the areas that pass isYearsImage, flattens their image lists (a null list counts
        // as empty) and keeps only images that have a grantedDateTime; a null areaList yields an
        // empty list.
        val areaList = contents
            .areaList
            ?.filter { nautilusCollectionArea ->
                isYearsImage(nautilusCollectionArea, pinName)
            }
            ?.flatMap { nautilusCollectionArea -> nautilusCollectionArea.imageList ?: listOf() }
            ?.filter { it.grantedDateTime != null }
            ?: listOf()

        // View and adapter changes have to run on the main thread, so the IO work hands over here.
        withContext(Dispatchers.Main) {
            thumbnailList.clear()
            thumbnailList.addAll(areaList)
            val adapter = DressGalleryRecyclerViewAdapter(areaList) { collectionArea ->
                onDressItemSelected(collectionArea)
            }
            binding.collectionBase.collectionRecycler.setHasFixedSize(true)

            binding.collectionBase.collectionRecycler.layoutManager =
                GridLayoutManager(this@DressActivity, 2)
            binding.collectionBase.collectionRecycler.adapter = adapter
            adapter.notifyItemRangeChanged(0, thumbnailList.size)
        }
    }

    /**
     * 着せ替え画像が勤続年数画像かチェックする
     *
     * @param nautilusCollectionArea 着せ替え画像
     * @param pinName ピンネーム
     * @return 勤続年数画像の場合、着せ替え可否を返却する／そうでない場合はtrue
     */
    private fun isYearsImage(
        nautilusCollectionArea: NautilusCollectionArea,
        pinName: String,
    ): Boolean {
        val alias = nautilusCollectionArea.areaAlias

        // 勤続年数関連でなければ true
        if (alias == null || alias.endsWith("years") != true) {
            return true
        }

        return MemberCardUtils.isYearsOfService(
            alias,
            pinName,
        )
    }

    /**
     * カード設定APIコール
     *
     */
    private fun setMemberSettingCollectionCard(thumbnail: NautilusCollectionAreaImage) =
        lifecycleScope.launch(Dispatchers.IO) {
            // キャラクター画像IDを取得
            val characterImageId = thumbnail.imageId ?: return@launch
            // This call is reached only for a thumbnail with a non-null imageId; otherwise the
            // coroutine ends and the screen stays open.
            MACollectionCardRepository.setMemberSettingCollectionCard(characterImageId)
            // OKを返す
            setResult(Activity.RESULT_OK)
            // Closing after the save lets the caller react to RESULT_OK.
            finish()
        }

}
