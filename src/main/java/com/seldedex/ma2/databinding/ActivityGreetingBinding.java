/*
 * Declares activity_greeting's three bound views and the static ways to obtain a binding for that
 * layout. Every inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.activity_greeting, and that layout id is what the mapper uses to choose the concrete
 * binding. The overloads without a component take DataBindingUtil's default one.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

/**
 * Base binding for activity_greeting: the greeting image, the logo and the skip button.
 */
public abstract class ActivityGreetingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView greetingImage;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView skipButton;

  /**
   * Called by the concrete binding with the views already mapped; _localFieldCount is the number
   * of observed fields.
   */
  protected ActivityGreetingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView greetingImage, ImageView logo, TextView skipButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.greetingImage = greetingImage;
    this.logo = logo;
    this.skipButton = skipButton;
  }

  @NonNull
  public static ActivityGreetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGreetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGreetingBinding>inflateInternal(inflater, R.layout.activity_greeting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGreetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGreetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the tree's root gets no layout parameters from a container.
    return ViewDataBinding.<ActivityGreetingBinding>inflateInternal(inflater, R.layout.activity_greeting, null, false, component);
  }

  public static ActivityGreetingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGreetingBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from activity_greeting, and the cast relies on the mapper returning
    // a subclass of this type for that id.
    return (ActivityGreetingBinding)bind(component, view, R.layout.activity_greeting);
  }
}
