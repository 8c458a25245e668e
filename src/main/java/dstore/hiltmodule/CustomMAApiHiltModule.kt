package dstore.hiltmodule

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dstore.repository.ma.CustomMAApiClient
import dstore.repository.ma.CustomMAApiClientImpl

/**
 * <pre>
 * CustomMAApiClient用のHiltモジュール
 *
 * </pre>
 *
 */
@Module
@InstallIn(SingletonComponent::class)
object CustomMAApiHiltModule {

    /**
     * No scope annotation, so every injection gets a new CustomMAApiClientImpl.
     */
    @Provides
    fun provide(): CustomMAApiClient {
        return CustomMAApiClientImpl()
    }
}
