package jp.co.ixvano.areainfomodule.jniwrapper;

import android.content.Context;

import jp.co.ixvano.areainfomodule.ModuleSetting;

public class JniWrapper {

    static  {
        // Runs once when the class is first used. A missing library fails class initialization
        // before any native call.
        System.loadLibrary(ModuleSetting.JNI_LIB_NAME);
    }

    // Name is bound by the native library.
    public static native byte[] a(Context context)
            throws SecurityException;

}
