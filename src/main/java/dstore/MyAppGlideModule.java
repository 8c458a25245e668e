package dstore;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 画像読み込みの Application 周りの初期化
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
