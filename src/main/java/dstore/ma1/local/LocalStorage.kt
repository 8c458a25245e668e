/*
 * Manages the app's private files directory. It copies the bundled files under assets/setting into
 * that directory, checks whether a file exists there, reads and writes text or bytes, and unpacks
 * an archive through CoreUtil.unzipFile. Every path is resolved under filesDir, either by joining
 * it to the file name or through openFileInput and openFileOutput. It also builds the app-asset
 * base URL for the html folder.
 */
package dstore.ma1.local

import android.content.Context
import android.content.res.AssetManager
import android.widget.Toast
import com.seldedex.ma2.tools.logging.Plank
import dstore.ma1.CoreUtil
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter

object LocalStorage {
    //コピーを行おうとしている固定ファイルがassetsにあるディレクトリの名前
    private const val DOCUMENT_ROOT_NAME: String = "setting"

    //コピーを行おうとしている固定ファイルの名前
    private const val MODULE_SETTING_FILE_NAME: String = "ModuleSetting.xml"
    private const val LITERAL_FILE_NAME: String = "Literal.xml"
    private const val BINARY_VERSION_TEXT: String = "version.txt"
    const val BINARY_FILE_NAME: String = "html.zip"

    //ドキュメントルートフォルダ
    private const val LOCAL_STRAGE_HTML_FOLDER_PATH: String = "html/"

    private const val HTML_RESOUCE_URI_POSTFIX: String = ".html"

    //初回zipファイルの場合のZ00
    private const val FIRST_ZIP_FILE_VERSION: String = "Z00"

    //文字型
    private const val STRING_CODE: String = "UTF-8"

    /**
     * バッファーサイズ
     */
    private const val DEFAULT_BUFFER_SIZE: Int = 4096

    /**
     * ローカルストレージHTML置き場URIを返却
     */
    fun getLocalStorageURIPathToHTML(): String {
        // Starts with the prefix Dispatcher treats as a local resource, so pages under this URL
        // have their calls dispatched instead of being navigated.
        return "https://appassets.androidplatform.net/" + LOCAL_STRAGE_HTML_FOLDER_PATH
    }

    /**
     * ローカルなassetsからStorageにコピーする
     * assetsからコピー、ローカルストレージにコピー（同名のファイルがあったら上書き）
     */
    @Throws(IOException::class)
    fun copyFromAssets(context: Context) {
        Plank.e("Assetsからローカルストレージへコピー開始")
        //Assetsから対象フォルダの位置を確認
        val list: Array<String?>? = context.resources.assets.list(DOCUMENT_ROOT_NAME)
        // A missing or empty folder leaves storage untouched.
        if ((list == null) || (list.size == 0)) {
            Plank.e("ファイルがありません")
            return
        }
        var inputStream: InputStream? = null
        var outStream: FileOutputStream? = null
        val assets: AssetManager = context.applicationContext.resources.assets
        for (file in list) {
            try {
                //Assetsから読み出し
                inputStream = assets.open("$DOCUMENT_ROOT_NAME/$file")
                //ローカルストレージにコピー（同名のファイルがあったら上書き）
                outStream = context.applicationContext.openFileOutput(file, Context.MODE_PRIVATE)
                val bytes: ByteArray = ByteArray(DEFAULT_BUFFER_SIZE)
                // Copies in 4096-byte chunks until read signals end of stream with -1.
                do {
                    val size: Int = inputStream.read(bytes)
                    if (-1 == size) {
                        break
                    }
                    outStream.write(bytes, 0, size)
                } while (true)
                outStream.close()
                inputStream.close()
            } catch (e: IOException) {
                Plank.e("コピー失敗したファイル名：" + file)
                // Rethrowing stops the loop, so files later in the list are not copied while files
                // already copied stay written.
                throw e
            }
            finally {
                // Closes the streams when a copy fails midway; on success they were already closed
                // above.
                inputStream?.close()
                outStream?.close()
            }
        }
    }

    /**
     * 指定のファイルが存在するかを判定する
     */
    fun exists(context: Context, fileName: String): Boolean {
        // Resolves the name against filesDir, the same directory openFileOutput writes to, so
        // files from copyFromAssets or write are found here.
        val checkFile: String = context.applicationContext.filesDir.absolutePath + "/" + fileName
        Plank.e("チェックするファイル名：" + checkFile)
        return File(checkFile).exists()
    }

    /**
     * 読み込むファイルの指定
     */
    fun readFile(context: Context, sFilepath: String): String {
        val strBuff: StringBuilder = StringBuilder()
        var br: BufferedReader? = null
        val filePath: String = context.applicationContext.filesDir.absolutePath + "/" + sFilepath
        Plank.d("読み込むファイル名:" + filePath)
        try {
            // Decodes as UTF-8 and appends a newline after every line, so the result always ends
            // with a newline and CRLF endings become LF.
            br = BufferedReader(InputStreamReader(FileInputStream(filePath), STRING_CODE))
            var lineBuffer: String? = null
            while ((br.readLine().also({ lineBuffer = it })) != null) {
                strBuff.append(lineBuffer).append("\n")
            }
        } catch (ex: Exception) {
            Plank.e("" + ex.message)
        } finally {
            if (br != null) {
                try {
                    br.close()
                } catch (e: IOException) {
                    Plank.e("" + e.message)
                }
            }
        }
        return strBuff.toString()
    }

    /**
     * 指定したファイルを読み込む
     */
    @Throws(IOException::class)
    fun read(context: Context, filename: String?): String? {
        try {
            // Takes a bare file name inside the files directory and decodes with the default
            // charset, unlike readFile's explicit UTF-8.
            val infile = context.applicationContext.openFileInput(filename)
            val reader = BufferedReader(InputStreamReader(infile))
            try {
                val sb = StringBuilder()
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    sb.append(line).append('\n')
                }
                reader.close()
                return sb.toString()
            } catch (e: IOException) {
                Toast.makeText(context, "書き込みでエラーが発生しました", Toast.LENGTH_SHORT).show()
                throw e
            } finally {
                try {
                    reader.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } catch (e: FileNotFoundException) {
            Toast.makeText(context, "ファイルが見つかりません", Toast.LENGTH_SHORT).show()
            return null
        }
    }

    /**
     * ファイルを書き込む
     */
    @Throws(Exception::class)
    fun writeBinaryFile(context: Context, data: ByteArray, fileName: String?) {
        // use closes the stream even if write throws; MODE_PRIVATE replaces any existing file of
        // that name.
        context.applicationContext.openFileOutput(fileName, Context.MODE_PRIVATE)
            .use { fOut -> fOut.write(data, 0, data.size) }
    }

    /**
     * ファイルを書き込む
     */
    @Throws(Exception::class)
    fun write(context: Context, filename: String?, writeStr: String?) {
        var writer: BufferedWriter? = null
        try {
            // Text is encoded with the default charset and replaces the whole file.
            writer = BufferedWriter(
                OutputStreamWriter(
                    context.applicationContext
                        .openFileOutput(filename, Context.MODE_PRIVATE)
                )
            )
            writer.write(writeStr)
            writer.close()
        } finally {
            if (writer != null) {
                try {
                    writer.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 圧縮ファイルの展開
     */
    @Throws(IOException::class)
    fun deCompress(context: Context, filename: String?) {
        Plank.e("端末内のアーカイブを解凍する")
        //解凍する
        CoreUtil.unzipFile(
            context.applicationContext, filename,
            File(context.applicationContext.filesDir.toString() + "/")
        )
    }
}
