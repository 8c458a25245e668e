/*
 * Declares the binding type for activity_reward: an abstract holder of eight view references that
 * a subclass fills. Its static factories inflate or bind the layout through ViewDataBinding. The
 * overloads without a component argument fetch DataBindingUtil's default component and forward it,
 * so every path ends in inflateInternal or the base bind with the activity_reward layout id.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

import dstore.view.custom.CornerClipFrameLayout;

public abstract class ActivityRewardBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout checkInButtonLayout;

  @NonNull
  public final LinearLayout completeLayout;

  @NonNull
  public final CornerClipFrameLayout finishButton;

  @NonNull
  public final ImageView rewardResult;

  @NonNull
  public final FrameLayout rewardResultLayout;

  @NonNull
  public final VideoView rewardVideo;

  @NonNull
  public final FrameLayout rewardVideoLayout;

  @NonNull
  public final View videoBlind;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its tracking of observable fields from
   * it. The concrete subclass passes 0.
   */
  protected ActivityRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout checkInButtonLayout, LinearLayout completeLayout,
      CornerClipFrameLayout finishButton, ImageView rewardResult,
      FrameLayout rewardResultLayout, VideoView rewardVideo, FrameLayout rewardVideoLayout,
      View videoBlind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkInButtonLayout = checkInButtonLayout;
    this.completeLayout = completeLayout;
    this.finishButton = finishButton;
    this.rewardResult = rewardResult;
    this.rewardResultLayout = rewardResultLayout;
    this.rewardVideo = rewardVideo;
    this.rewardVideoLayout = rewardVideoLayout;
    this.videoBlind = videoBlind;
  }

  @NonNull
  public static ActivityRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component last set as DataBindingUtil's default, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_reward and resolves the binding for that layout, so the
    // object returned is the concrete subclass. attachToRoot has the usual LayoutInflater meaning.
    return ViewDataBinding.<ActivityRewardBinding>inflateInternal(inflater, R.layout.activity_reward, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach false, the root comes back detached and without parent layout
    // params.
    return ViewDataBinding.<ActivityRewardBinding>inflateInternal(inflater, R.layout.activity_reward, null, false, component);
  }

  public static ActivityRewardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRewardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_reward, since the base bind resolves
    // the binding by that layout id.
    return (ActivityRewardBinding)bind(component, view, R.layout.activity_reward);
  }
}
