/*
 * Gives typed access to the views of the activity_change_device layout: the app bar, the toolbar,
 * the change-device container and its image button. Each inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with that one layout id. The overloads differ only in
 * parent, attach flag and binding component. The forms without a component use DataBindingUtil's
 * default component.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityChangeDeviceBinding extends ViewDataBinding {
    public final AppBarLayout appbar;
    public final LinearLayout changeDevice;
    public final ImageView changeDeviceButton;
    public final Toolbar toolBar;

    /**
     * The subclass passes in the views it found in the inflated tree. _localFieldCount, the number
     * of observable fields the binding tracks, goes unchanged to ViewDataBinding.
     */
    protected ActivityChangeDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appbar,
            LinearLayout changeDevice,
            ImageView changeDeviceButton,
            Toolbar toolBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.changeDevice = changeDevice;
        this.changeDeviceButton = changeDeviceButton;
        this.toolBar = toolBar;
    }

    public static ActivityChangeDeviceBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // attachToRoot true also adds the inflated layout to root; false only uses root for layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityChangeDeviceBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        return (ActivityChangeDeviceBinding) ViewDataBinding.<ActivityChangeDeviceBinding>inflateInternal(inflater, com.seldedex.ma2.R.layout.activity_change_device, root, attachToRoot, component);
    }

    public static ActivityChangeDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityChangeDeviceBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // view hierarchy itself.
        return (ActivityChangeDeviceBinding) ViewDataBinding.<ActivityChangeDeviceBinding>inflateInternal(inflater, com.seldedex.ma2.R.layout.activity_change_device, null, false, component);
    }

    public static ActivityChangeDeviceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityChangeDeviceBinding bind(View view, Object component) {
        // Binds a view that is already inflated. The view must come from activity_change_device,
        // because that layout id decides which binding type is built.
        return (ActivityChangeDeviceBinding)bind(component, view, com.seldedex.ma2.R.layout.activity_change_device);
    }
}
