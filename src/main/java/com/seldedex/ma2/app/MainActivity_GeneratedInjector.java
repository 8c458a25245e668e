/*
 * Declares the inject method for MainActivity that ActivityC implements.
 */
package com.seldedex.ma2.app;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
