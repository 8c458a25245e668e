/*
 * Shows the user's collection as a two-column grid and saves a tapped item's image to shared
 * storage as a JPEG. When the view is created, getCollection requests the list through
 * customMAApiClient and installs an adapter whose tap callback stores the item in targetThumbnail.
 * On Q and later the callback goes straight to onStoragePermittedAction; below Q it first asks for
 * write permission through writeExternalStoragePermissionLauncher, whose result leads to that same
 * action or to a denial dialog. The action asks for confirmation, loads the bitmap with Glide and
 * writes it either through a pending MediaStore entry or as a plain file that is then indexed.
 * onResume shows a one-time notice tracked by a preference flag.
 */
package dstore.view.fragment.library

import android.Manifest
import android.content.ContentValues
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.seldedex.ma2.R
import com.seldedex.ma2.databinding.FragmentCollectionsGalleryBinding
import com.seldedex.ma2.identify.NautilusIdentify
import com.seldedex.ma2.tools.logging.Plank
import dagger.hilt.android.AndroidEntryPoint
import dstore.ma1.SharedPreferencesUtil
import dstore.maintenance.CheckMaintenanceTarget
import dstore.repository.ma.CustomMAApiClient
import dstore.repository.ma.request.GetCollectionApiRequest
import dstore.repository.ma.response.Collection
import dstore.view.adapter.CollectionGalleryRecyclerViewAdapter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt injects customMAApiClient when the fragment attaches, which is before onViewCreated calls
 * getCollection.
 */
@AndroidEntryPoint
class CollectionGalleryFragment : Hilt_CollectionGalleryFragment(), CheckMaintenanceTarget {

    /**
     * Holds a value only between onCreateView and onDestroyView; callbacks that may run after the
     * view is gone read _binding with safe calls instead of binding.
     */
    private var _binding: FragmentCollectionsGalleryBinding? = null
    /**
     * Throws NullPointerException if read while no view exists.
     */
    internal val binding get() = _binding!!
    @Inject lateinit var customMAApiClient: CustomMAApiClient
    /**
     * Item last tapped in the grid, kept across the permission request so onStoragePermittedAction
     * can read it when the result returns; while it is null the action does nothing.
     */
    internal var targetThumbnail: Collection? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        _binding = FragmentCollectionsGalleryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.collectionRecycler.setHasFixedSize(true)
        // Two columns per row.
        val layoutManager = GridLayoutManager(context, 2)
        binding.collectionRecycler.layoutManager = layoutManager

        // Runs on every view creation, so coming back from the back stack fetches the collection
        // again.
        getCollection()
    }



    /**
     * Get Collection
     */
    private fun getCollection() {
        // Failures of the request or the adapter setup are only logged; the grid then stays empty
        // with no message to the user.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Plank.e("[getCollection] error: $throwable")
        }
        lifecycleScope.launch(exceptionHandler) {
            // A missing cId is sent as an empty string rather than stopping the request.
            val cId = NautilusIdentify.cId ?: ""
            val requestData = GetCollectionApiRequest(cId, NautilusIdentify.pId)
            val res = customMAApiClient.getCollection(requestData)

            withContext(Dispatchers.Main) {
                // Each tap overwrites targetThumbnail, so only the most recently tapped item is
                // downloaded.
                binding.collectionRecycler.adapter = CollectionGalleryRecyclerViewAdapter(res.collection) { data ->
                    // ワロデにタップ時のアクション
                    targetThumbnail = data
                    // From Android 10 on, adding an image through MediaStore needs no write
                    // permission, so no request is made.
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                        onStoragePermittedAction()
                    } else {
                        // The answer arrives in the launcher callback further down.
                        writeExternalStoragePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                }
            }
        }
    }

    /**
     * 権限が取れたときの動作
     */
    internal fun onStoragePermittedAction() {
        // Local copy so the null check smart-casts and the dialog and Glide callbacks keep using
        // this same activity.
        val activity = activity
        if (activity == null || activity.isFinishing) { return }

        // Nothing happens until an item has been tapped.
        val downloadTarget = targetThumbnail ?: return

        AlertDialog.Builder(activity)
                .setMessage("壁紙をダウンロードしますか？")
                .setPositiveButton("ダウンロード") { _, _ ->

                    binding.progress.visibility = View.VISIBLE

                    // Both branches build their paths from this root; below Q the file is written
                    // directly beneath it.
                    val sdCard = Environment.getExternalStorageDirectory()
                    val dirPath = "/DisneyStoreClub/"
                    val path = sdCard.absolutePath + dirPath
                    // This holds the folder plus the file name. Below Q it is appended to the
                    // external root for the file; from Q on, to Pictures for the scan path.
                    val timeStamp = dirPath + "${downloadTarget.contentsName}_${LibraryRootFragment.getNowDateTime()}"


                    // フォルダを作る
                    if (Build.VERSION.SDK_INT<Build.VERSION_CODES.Q) {
                        // Below Q the folder must exist before FileOutputStream can create a file
                        // inside it; from Q on, MediaStore creates the folder named in
                        // RELATIVE_PATH.
                        val dir = File(path)
                        try {
                            if ( ! dir.exists()) {
                                val isMkdirSuccess = dir.mkdir()
                                Plank.d("yamada isMkdirSuccess : $isMkdirSuccess")
                            }
                        } catch (e: SecurityException) {
                            // A failed mkdir is only printed; writing the file then fails and is
                            // caught below.
                            e.printStackTrace()
                        }
                    }

                    // 画像を作成
                    Glide.with(activity)
                            .asBitmap()
                            .load(downloadTarget.contentsData)
                            .into(object: SimpleTarget<Bitmap>(){
                                // Runs on the main thread once Glide has decoded the bitmap.
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {

                                        // ファイルの作成
                                        val values = ContentValues()
                                        // Declared outside the try so the finally block can close
                                        // the stream and publish the row even after a failure.
                                        var uri: Uri? = null
                                        var outputStream: FileOutputStream? = null
                                        val resolver = activity.contentResolver
                                        // ValuesにUIR以外の情報を設定
                                        val fileName = timeStamp.removePrefix(dirPath)
                                        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES+dirPath)
                                        values.put(MediaStore.Images.Media.TITLE, fileName)
                                        values.put(MediaStore.Images.Media.DISPLAY_NAME, "$fileName.jpg")
                                        // A pending entry stays hidden from other apps until the
                                        // finally block sets it back to 0.
                                        values.put(MediaStore.Images.Media.IS_PENDING, 1)
                                        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
                                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")


                                        try {
                                            // ValuesからImageMediaのUriを作成
                                            uri = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values)


                                            // FileDescriptorとFileOutputStreamの作成
                                            val descriptor: ParcelFileDescriptor = resolver.openFileDescriptor(uri!!, "w", null)!!
                                            val fileDescriptor = descriptor.fileDescriptor
                                            outputStream = FileOutputStream(fileDescriptor)

                                            // OutputStreamにBitMapを設定
                                            resource.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                                            outputStream.flush()
                                        } catch (e: IOException) {
                                            e.printStackTrace()
                                        } finally {
                                            try {
                                                outputStream?.close()
                                            } catch (e: IOException) {
                                                e.printStackTrace()
                                            }
                                            // Clearing first makes the update change only
                                            // IS_PENDING.
                                            values.clear()
                                            values.put(MediaStore.Images.Media.IS_PENDING, 0)
                                            // Runs even after a write error, so a partly written
                                            // file still becomes visible.
                                            uri?.let { resolver.update(it, values, null, null) }
                                            // スキャンと通知
                                            MediaScannerConnection.scanFile(activity, arrayOf(sdCard.absolutePath+"/"+Environment.DIRECTORY_PICTURES+timeStamp+".jpg"), arrayOf("image/jpg"), null)
                                            // Safe call because the view may have been destroyed
                                            // while Glide was loading.
                                            _binding?.progress?.visibility = View.GONE
                                        }

                                        // Shown whether or not the write succeeded, since
                                        // IOExceptions above are only printed.
                                        _binding?.let { Snackbar.make(it.collectionsReward, "ダウンロードが完了しました", BaseTransientBottomBar.LENGTH_SHORT).show() }

                                    } else {

                                        // Writes to root + dirPath + name + ".jpg", inside the
                                        // folder created earlier.
                                        val file = File(sdCard.absolutePath, "$timeStamp.jpg")
                                        var outputStream: FileOutputStream? = null
                                        try {
                                            outputStream = FileOutputStream(file)
                                            resource.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                                            outputStream.flush()
                                        } catch (e: IOException) {
                                            e.printStackTrace()
                                        } finally {
                                            try {
                                                outputStream?.close()
                                            } catch (e: IOException) {
                                                e.printStackTrace()
                                            }
                                        }

                                        // The file on disk is not yet in the media index;
                                        // inserting a row whose DATA points at it makes gallery
                                        // apps list it.
                                        try {
                                            val save = ContentValues()
                                            val contentResolver = activity.contentResolver

                                            // Here TITLE and DISPLAY_NAME keep the dirPath prefix,
                                            // unlike the Q branch, which strips it.
                                            save.put(MediaStore.Images.Media.TITLE, timeStamp)
                                            save.put(MediaStore.Images.Media.DISPLAY_NAME, timeStamp)
                                            save.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
                                            save.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
                                            val filePath = file.absolutePath
                                            save.put(MediaStore.Images.Media.DATA, filePath)

                                            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, save)

                                            _binding?.progress?.visibility = View.GONE
                                            _binding?.let { Snackbar.make(it.collectionsReward, "ダウンロードが完了しました", BaseTransientBottomBar.LENGTH_SHORT).show() }
                                        } catch (e: Exception) {
                                            _binding?.progress?.visibility = View.GONE
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            })
                }
                .setNegativeButton("キャンセル", null)
                .show()
    }

    /**
     * パーミッションを取る
     */
    internal val writeExternalStoragePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        // The launcher is registered in a property initializer, during construction, as the
        // Activity Result API needs; it is true when the user granted the permission.
        if (it) {
            onStoragePermittedAction()
        } else {
            onStorageDeniedAction()
        }
    }

    /**
     * 権限が許可されなかったときの動作
     */
    private fun onStorageDeniedAction() {
        // Shows nothing if the fragment is no longer attached.
        activity?.let {
            AlertDialog.Builder(it)
                .setTitle("権限がありません")
                .setMessage("パーミッションの許可をしてください。")
                .setPositiveButton("OK", null)
                .show()
        }
    }

    /**
     * ダイアログ表示
     */
    override fun onResume() {
        super.onResume()

        // The flag becomes true only when OK is pressed; dismissing the dialog another way leaves
        // it false, so the notice appears again on the next resume.
        if (!SharedPreferencesUtil.getBoolean(KEY_IS_GALLERY_SHOWN)) {
            val activity = activity
            if (activity != null) {
                AlertDialog.Builder(activity)
                    .setMessage(getString(R.string.message_is_gallery_shown))
                    .setPositiveButton("OK") { _, _ ->
                        SharedPreferencesUtil.setBoolean(KEY_IS_GALLERY_SHOWN, true)
                    }
                .show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to stop it holding
        // destroyed views.
        _binding = null
    }

    companion object {

        /**
         * Preference key for the one-time gallery notice.
         */
        private const val KEY_IS_GALLERY_SHOWN = "isGalleryShown"

        /**
         * Lets Java callers call newInstance as a static method.
         */
        @JvmStatic
        fun newInstance(): CollectionGalleryFragment {
            return CollectionGalleryFragment()
        }
    }

}
