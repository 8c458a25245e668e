package dstore.view.fragment.news

import dagger.Module
import dagger.Provides
import dstore.repository.NewsRepository

@Module
class NewsRepositoryModule {

    /**
     * It has no scope annotation, so each injection gets a new NewsRepository.
     */
    @Provides
    fun provide() = NewsRepository()
}
