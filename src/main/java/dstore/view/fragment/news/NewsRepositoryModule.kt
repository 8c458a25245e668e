/*
 * Lets Hilt inject NewsRepository app-wide. provide is unscoped, so each injection builds a new
 * instance.
 */
package dstore.view.fragment.news

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dstore.repository.NewsRepository

@Module
@InstallIn(SingletonComponent::class)
class NewsRepositoryModule {

    @Provides
    fun provide() = NewsRepository()
}
