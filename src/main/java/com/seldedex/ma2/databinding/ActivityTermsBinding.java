/*
 * Declares the binding type for activity_terms: an abstract holder of nine view references,
 * including two switches, two FixedAspectRateFrameLayout buttons, an agree button with its layout
 * and a progress FrameLayout. A subclass fills these references. Every static factory ends in
 * ViewDataBinding.inflateInternal or the base bind with the activity_terms id. The overloads
 * without a component argument substitute DataBindingUtil's default component.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.seldedex.ma2.R;

import dstore.view.custom.CornerClipFrameLayout;
import dstore.view.custom.FixedAspectRateFrameLayout;

public abstract class ActivityTermsBinding extends ViewDataBinding {
  @NonNull
  public final CornerClipFrameLayout agreeButton;

  @NonNull
  public final LinearLayout agreeButtonLayout;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FixedAspectRateFrameLayout dscTermsButton;

  @NonNull
  public final FixedAspectRateFrameLayout privacyPolicyButton;

  /**
   * One of two SwitchCompat fields; termsSwitch below is the other, and each refers to a different
   * view id.
   */
  @NonNull
  public final SwitchCompat privacyPolicySwitch;

  /**
   * A FrameLayout, so it can hold any child view.
   */
  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final SwitchCompat termsSwitch;

  @NonNull
  public final Toolbar toolBar;

  /**
   * _localFieldCount is handed to ViewDataBinding to size its observable-field tracking. The nine
   * views are stored in the order given, which is alphabetical by field name.
   */
  protected ActivityTermsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CornerClipFrameLayout agreeButton, LinearLayout agreeButtonLayout, AppBarLayout appbar,
      FixedAspectRateFrameLayout dscTermsButton,
      FixedAspectRateFrameLayout privacyPolicyButton, SwitchCompat privacyPolicySwitch,
      FrameLayout progress, SwitchCompat termsSwitch, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeButton = agreeButton;
    this.agreeButtonLayout = agreeButtonLayout;
    this.appbar = appbar;
    this.dscTermsButton = dscTermsButton;
    this.privacyPolicyButton = privacyPolicyButton;
    this.privacyPolicySwitch = privacyPolicySwitch;
    this.progress = progress;
    this.termsSwitch = termsSwitch;
    this.toolBar = toolBar;
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on DataBindingUtil's current default component, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_terms and resolves the concrete binding for that layout,
    // so the object returned is the subclass. attachToRoot has the usual LayoutInflater meaning.
    return ViewDataBinding.<ActivityTermsBinding>inflateInternal(inflater, R.layout.activity_terms, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach false, the root comes back detached and without parent layout
    // params.
    return ViewDataBinding.<ActivityTermsBinding>inflateInternal(inflater, R.layout.activity_terms, null, false, component);
  }

  public static ActivityTermsBinding bind(@NonNull View view) {
    // These bind overloads carry no @NonNull, unlike the inflate methods above.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTermsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_terms, since the base bind resolves the
    // binding by that layout id.
    return (ActivityTermsBinding)bind(component, view, R.layout.activity_terms);
  }
}
