/*
 * Declares the single method through which a CheckInBaseFragment receives its injected members.
 */
package dstore.checkin;

public interface CheckInBaseFragment_GeneratedInjector {
  void injectCheckInBaseFragment(CheckInBaseFragment checkInBaseFragment);
}
