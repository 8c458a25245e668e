package dstore.hiltmodule

import android.content.Context
import com.seldedex.ma2.R
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dstore.repository.DStoreMembersInfoRepository

/**
 * <pre>
 *
 * DStoreMembersInfoRepository用のHiltモジュール
 *
 * </pre>
 *
 */
@Module
@InstallIn(SingletonComponent::class)
object DStoreMembersInfoRepositoryModule {

    /**
     * Unscoped, so each injection builds a new repository; the listener is passed as null and the
     * header and keys come from string resources.
     */
    @Provides
    fun provide(@ApplicationContext context: Context): DStoreMembersInfoRepository {
        return DStoreMembersInfoRepository(
            dstoreMembersInfoListener = null,
            apiHeader = context.getString(R.string.api_header),
            accessKey = context.getString(R.string.access_key),
            secretKey = context.getString(R.string.secret_key)
        )
    }
}
