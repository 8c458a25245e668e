package com.seldedex.ma2.app;

public interface MAApplication_GeneratedInjector {
  /**
   * SingletonC implements this, so the application's fields are filled from the root component.
   */
  void injectMAApplication(MAApplication maApplication);
}
