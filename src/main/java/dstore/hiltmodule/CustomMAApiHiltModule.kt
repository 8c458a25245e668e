package dstore.hiltmodule

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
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
@InstallIn(FragmentComponent::class)
object CustomMAApiHiltModule {

    /**
     * No scope annotation, so every injection in a fragment gets a new CustomMAApiClientImpl.
     */
    @Provides
    fun provide(): CustomMAApiClient {
        return CustomMAApiClientImpl()
    }
}
