package com.evtetec.id.android.utils;

import com.evtetec.id.android.logging.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityFlagParser_MembersInjector implements MembersInjector<ActivityFlagParser> {
  private final Provider<Logger> loggerProvider;

  public ActivityFlagParser_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<ActivityFlagParser> create(Provider<Logger> loggerProvider) {
    return new ActivityFlagParser_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(ActivityFlagParser instance) {
    // Asks the provider for a Logger on every injection and assigns it to the instance.
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * Static so callers can set the logger field directly without a provider.
   */
  public static void injectLogger(ActivityFlagParser instance, Logger logger) {
    instance.logger = logger;
  }
}
