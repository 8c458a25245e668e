/*
 * Provides one SpecialConfigManager for the whole application component.
 */
package dstore.hiltmodule

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dstore.view.fragment.special.SpecialConfigManager
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SpecialManagerHiltModule {
    @Provides
    @Singleton
    fun provide(): SpecialConfigManager {
        return SpecialConfigManager()
    }
}
