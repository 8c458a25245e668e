/*
 * These are the constant ids passed to setVariable and used in property-change notices, and
 * layouts match their variables by these numbers.
 */
package com.seldedex.ma2;

/**
 * Binding-variable and bindable-property ids of the app's layouts. The same ids are named in
 * DataBinderMapperImpl.InnerBrLookup.
 */
public class BR {
  /**
   * Id 0 means that every property changed at once.
   */
  public static final int _all = 0;

  public static final int couponNumber = 1;

  public static final int fsiCoupon = 2;

  public static final int image = 3;

  public static final int imageUrl = 4;

  public static final int limit = 5;

  public static final int thumbnail = 6;

  public static final int title = 7;
}
