/*
 * Wraps a zip file as a Retrofit TypedFile labelled multipart/x-zip, ready for the file part of
 * the log upload.
 */
package jp.co.ixvano.areainfomodule.api;

import java.io.File;

import retrofit.mime.TypedFile;

public class WebApiUtil {
    
    private static final String TAG = WebApiUtil.class.getSimpleName();

    private static final String MIME_TYPE = "multipart/x-zip";

    public static TypedFile createSendLogTypedFile(File zipFile) {
        return new TypedFile(MIME_TYPE, zipFile);
    }
    
}
