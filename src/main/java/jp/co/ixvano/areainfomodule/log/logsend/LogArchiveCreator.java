/*
 * Builds one encrypted upload archive from a list of log writers inside a given work directory.
 * create empties the work directory, has each LogWriter write into file/log, zips that folder,
 * encrypts the zip with a new AES key into file/log, stores that key encrypted with RSA as
 * file/key, and finally zips the file folder into file.zip beside it. Source files are deleted as
 * ZipArchiver reports each one written. mHasMoreLog keeps whether any writer reported it could not
 * write everything, and callers read it through hasMoreLog after create.
 */
package jp.co.ixvano.areainfomodule.log.logsend;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.util.List;

import javax.crypto.SecretKey;

import jp.co.ixvano.areainfoencrypt.EncryptUtils;
import jp.co.ixvano.areainfomodule.jniwrapper.JniWrapper;
import jp.co.ixvano.areainfomodule.log.common.LogWriter;
import jp.co.ixvano.areainfomodule.util.FileUtils;
import jp.co.ixvano.areainfomodule.util.ZipArchiver;

/**
 * ログのアーカイブファイルを作成
 */
public class LogArchiveCreator {
    private static final String TAG = "LogArchiveCreator";
    /**
     * Inside the work directory these names give workDir/file, workDir/file/log and
     * workDir/file/key.
     */
    private static final String FILE_DIR_NAME = "file";
    private static final String LOG_DIR_NAME = "log";
    private static final String AES_KEY_FILE_NAME = "key";

    private final Context fContext;
    private final File fWorkDir;

    /**
     * Overwritten on each create call: true when at least one writer's write returned false, and
     * false before any call.
     */
    private boolean mHasMoreLog = false;

    /**
     * コンストラクタ
     * 
     * @param context コンテキスト
     * @param workDir 作業用ディレクトリ
     */
    public LogArchiveCreator(Context context, File workDir) {
        fContext = context;
        fWorkDir = workDir;
    }

    /**
     * 前回のログアーカイブの作成で、まだ送信していないログがあるかどうか判定
     * 
     * @return 前回のログアーカイブの作成で、まだ送信していないログがあるかどうか
     */
    public boolean hasMoreLog() {
        return mHasMoreLog;
    }

    /**
     * ログのアーカイブファイルを作成
     * 
     * @param logWriters アーカイブに含めるログファイルのWriterクラスのリスト
     * @return アーカイブのファイル。ログが無い場合はnull
     * @throws IllegalStateException 状態が不正な場合
     * @throws IOException IO例外
     * @throws GeneralSecurityException 暗号化処理に失敗した場合
     */
    public File create(List<LogWriter> logWriters) throws IllegalStateException, IOException,
        GeneralSecurityException {
        // The directory is created if missing and then emptied, so files left by an earlier run
        // can't end up in the archive.
        if (!fWorkDir.exists()) {
            if (!fWorkDir.mkdirs()) {
                throw new IOException("can't create directory. dir=" + fWorkDir.getAbsolutePath());
            }
        }
        FileUtils.deleteFiles(fWorkDir.listFiles());

        File fileDir = FileUtils.mkdirOrThrow(fWorkDir, FILE_DIR_NAME);
        File logDir = FileUtils.mkdirOrThrow(fileDir, LOG_DIR_NAME);

        boolean isFullWriteLog = writeLogFiles(logDir, logWriters);
        // Set before the empty check below, so hasMoreLog is valid even when create returns null.
        mHasMoreLog = (!isFullWriteLog);

        // list returns null on an I/O error; null and an empty array both mean no writer produced
        // a file.
        String[] logFiles = logDir.list();
        if (logFiles == null || logFiles.length == 0) {
            // ログがない場合
            return null;
        }

        File srcZip = new File(logDir.getAbsolutePath() + ".zip");

        makeZipAndDeleteSrc(logDir, srcZip);

        SecretKey aesKey = EncryptUtils.generateAesKey();
        // The ciphertext reuses the name of the log folder that was just zipped.
        File enctyptedLogZip = new File(fileDir, LOG_DIR_NAME);
        EncryptUtils.encryptAesCbc(srcZip, enctyptedLogZip, aesKey);
        FileUtils.deleteFiles(srcZip);

        // After this step fileDir holds only the encrypted log and the encrypted key.
        encryptAndSaveAesKeyWithRsa(aesKey, new File(fileDir, AES_KEY_FILE_NAME));

        // The result is workDir/file.zip; the caller owns it, and LogSendService removes it with
        // the whole work directory.
        File resultZip = new File(fileDir.getAbsolutePath() + ".zip");
        makeZipAndDeleteSrc(fileDir, resultZip);

        return resultZip;
    }

    /**
     * Parses the bytes from JniWrapper.a with loadRsaPublicKey, RSA-encrypts the AES key's encoded
     * bytes with that key, and writes the ciphertext as the whole content of the target file.
     * Errors on close are ignored, but errors on load, encrypt or write propagate.
     */
    private void encryptAndSaveAesKeyWithRsa(SecretKey aesKey, File encryptedAesKeyFile)
        throws IOException, GeneralSecurityException {
        InputStream is = null;
        PublicKey publicKey;
        byte[] encryptedBytes;

        try {
            is = new ByteArrayInputStream(JniWrapper.a(fContext));
            publicKey = EncryptUtils.loadRsaPublicKey(is);
            encryptedBytes = EncryptUtils.encryptRsa(aesKey.getEncoded(), publicKey);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // 無視
                }
            }
        }

        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(encryptedAesKeyFile));
            os.write(encryptedBytes);
            os.flush();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // 無視
                }
            }
        }
    }

    /**
     * Archives srcDir into dstZip and deletes each file as soon as ZipArchiver reports it written,
     * so the originals are gone once the archive is done.
     */
    private void makeZipAndDeleteSrc(File srcDir, File dstZip) throws IOException {
        ZipArchiver zipArchiver = new ZipArchiver();
        zipArchiver.setOnFileWrittenListener(new ZipArchiver.OnFileWrittenListener() {

            @Override
            public void onFileWritten(File writtenFile) {
                FileUtils.deleteFiles(writtenFile);
            }
        });
        zipArchiver.archive(srcDir, dstZip);
    }

    /**
     * Every writer is called even after one returns false. The result is false if any writer
     * returned false, and true for an empty list.
     */
    private boolean writeLogFiles(File dir, List<LogWriter> logWriters)
        throws IOException {
        boolean result = true;

        for (LogWriter writer : logWriters) {
            if (!writer.write(dir)) {
                result = false;
            }
        }

        return result;
    }

}
