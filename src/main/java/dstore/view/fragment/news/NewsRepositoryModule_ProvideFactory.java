/*
 * Supplies a NewsRepository by calling the wrapped NewsRepositoryModule's provide method. The
 * value comes either from get on a factory instance built by create or directly from the static
 * provide.
 */
package dstore.view.fragment.news;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dstore.repository.NewsRepository;

public final class NewsRepositoryModule_ProvideFactory implements Factory<NewsRepository> {
  private final NewsRepositoryModule module;

  public NewsRepositoryModule_ProvideFactory(NewsRepositoryModule module) {
    this.module = module;
  }

  @Override
  public NewsRepository get() {
    return provide(module);
  }

  public static NewsRepositoryModule_ProvideFactory create(NewsRepositoryModule module) {
    return new NewsRepositoryModule_ProvideFactory(module);
  }

  public static NewsRepository provide(NewsRepositoryModule instance) {
    // If the module method returns null, Dagger's Preconditions check throws here, so callers
    // never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provide());
  }
}
