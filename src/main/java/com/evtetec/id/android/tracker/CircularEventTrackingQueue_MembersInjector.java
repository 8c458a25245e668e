package com.evtetec.id.android.tracker;

import com.evtetec.id.android.logging.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircularEventTrackingQueue_MembersInjector
    implements MembersInjector<CircularEventTrackingQueue> {
  private final Provider<Logger> loggerProvider;

  public CircularEventTrackingQueue_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<CircularEventTrackingQueue> create(Provider<Logger> loggerProvider) {
    return new CircularEventTrackingQueue_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(CircularEventTrackingQueue instance) {
    // Asks the provider for a Logger on every injection and assigns it to the instance.
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * Static so callers can set the logger field directly without a provider.
   */
  public static void injectLogger(CircularEventTrackingQueue instance, Logger logger) {
    instance.logger = logger;
  }
}
