/*
 * Declares the inject method for SplashActivity that ActivityC implements.
 */
package com.seldedex.ma2.app;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
