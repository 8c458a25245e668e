/*
 * Builds NewsViewModel instances from a NewsRepository and a SavedStateHandle. Each get call pulls
 * a value from both providers and passes them to newInstance, the one place that calls the
 * constructor. create wraps providers for callers that need a Factory, and newInstance serves
 * callers that already hold both values.
 */
package dstore.view.fragment.news;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import dstore.repository.NewsRepository;

import javax.inject.Provider;

public final class NewsViewModel_Factory implements Factory<NewsViewModel> {
  private final Provider<NewsRepository> newsRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public NewsViewModel_Factory(Provider<NewsRepository> newsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public NewsViewModel get() {
    // Java evaluates arguments left to right, so the repository is fetched before the handle. The
    // order matches the constructor's parameters.
    return newInstance(newsRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static NewsViewModel_Factory create(Provider<NewsRepository> newsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new NewsViewModel_Factory(newsRepositoryProvider, savedStateHandleProvider);
  }

  public static NewsViewModel newInstance(NewsRepository newsRepository,
      SavedStateHandle savedStateHandle) {
    return new NewsViewModel(newsRepository, savedStateHandle);
  }
}
