/*
 * Declares the abstract data-binding type for activity_handoff_app_members, exposing the two
 * TextView buttons as final fields that the protected constructor sets once. Every static factory
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_handoff_app_members. The overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent(). The concrete subclass maps the view tree and passes the
 * buttons up.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

/**
 * Base binding for activity_handoff_app_members: the new-user and hand-off-card buttons.
 */
public abstract class ActivityHandoffAppMembersBinding extends ViewDataBinding {
  @NonNull
  public final TextView handOffCardButton;

  @NonNull
  public final TextView newUserButton;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable fields the
   * binding watches; the subclass passes 0.
   */
  protected ActivityHandoffAppMembersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView handOffCardButton, TextView newUserButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.handOffCardButton = handOffCardButton;
    this.newUserButton = newUserButton;
  }

  @NonNull
  public static ActivityHandoffAppMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHandoffAppMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHandoffAppMembersBinding>inflateInternal(inflater, R.layout.activity_handoff_app_members, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHandoffAppMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHandoffAppMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach false yields a detached tree, which the caller must add to a parent
    // itself.
    return ViewDataBinding.<ActivityHandoffAppMembersBinding>inflateInternal(inflater, R.layout.activity_handoff_app_members, null, false, component);
  }

  public static ActivityHandoffAppMembersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHandoffAppMembersBinding bind(@NonNull View view, @Nullable Object component) {
    // The library builds the binding for this layout id from the view, and the cast narrows the
    // returned ViewDataBinding to this type.
    return (ActivityHandoffAppMembersBinding)bind(component, view, R.layout.activity_handoff_app_members);
  }
}
