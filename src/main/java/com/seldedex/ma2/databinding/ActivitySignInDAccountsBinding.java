/*
 * Declares the binding type for activity_sign_in_d_accounts: an abstract holder for the app bar,
 * the toolbar and two CornerClipFrameLayout buttons, which a subclass fills. Its static factories
 * all route to ViewDataBinding.inflateInternal or the base bind with this layout's id. The
 * overloads without a component argument supply DataBindingUtil's default component first.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.seldedex.ma2.R;

import dstore.view.custom.CornerClipFrameLayout;

public abstract class ActivitySignInDAccountsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CornerClipFrameLayout signInButton;

  @NonNull
  public final CornerClipFrameLayout skipButton;

  @NonNull
  public final Toolbar toolBar;

  /**
   * _localFieldCount is passed to ViewDataBinding to size its observable-field tracking, and the
   * view arguments are stored as they come.
   */
  protected ActivitySignInDAccountsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbar, CornerClipFrameLayout signInButton,
      CornerClipFrameLayout skipButton, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.signInButton = signInButton;
    this.skipButton = skipButton;
    this.toolBar = toolBar;
  }

  @NonNull
  public static ActivitySignInDAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards DataBindingUtil's current default component, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySignInDAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and resolves the concrete binding for it, so the caller
    // gets the subclass and not this abstract type. attachToRoot has the usual LayoutInflater
    // meaning.
    return ViewDataBinding.<ActivitySignInDAccountsBinding>inflateInternal(inflater, R.layout.activity_sign_in_d_accounts, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySignInDAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySignInDAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach false, the root is returned detached and without parent layout
    // params.
    return ViewDataBinding.<ActivitySignInDAccountsBinding>inflateInternal(inflater, R.layout.activity_sign_in_d_accounts, null, false, component);
  }

  public static ActivitySignInDAccountsBinding bind(@NonNull View view) {
    // Unlike the inflate overloads, the bind methods carry no @NonNull.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySignInDAccountsBinding bind(@NonNull View view, @Nullable Object component)
  {
    // The cast assumes the view was inflated from activity_sign_in_d_accounts, since the base bind
    // resolves the binding by that layout id.
    return (ActivitySignInDAccountsBinding)bind(component, view, R.layout.activity_sign_in_d_accounts);
  }
}
