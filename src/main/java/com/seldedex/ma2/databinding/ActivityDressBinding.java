/*
 * Gives typed access to the activity_dress layout: an app bar, a toolbar and the
 * activity_dress_base content. The content is held as its own ActivityDressBaseBinding rather than
 * as raw views, so callers reach the list through collectionBase.collectionRecycler. The inflate
 * and bind overloads go to ViewDataBinding with the activity_dress layout id.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityDressBinding extends ViewDataBinding {
    public final AppBarLayout appbar;
    public final ActivityDressBaseBinding collectionBase;
    public final Toolbar toolBar;

    /**
     * collectionBase arrives as a ready binding from the subclass; this constructor only stores it
     * and inflates nothing.
     */
    protected ActivityDressBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appbar,
            ActivityDressBaseBinding collectionBase,
            Toolbar toolBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.collectionBase = collectionBase;
        this.toolBar = toolBar;
    }

    public static ActivityDressBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDressBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // Uses activity_dress, not the nested layout's id. The nested binding's views come from
        // within this tree.
        return (ActivityDressBinding) ViewDataBinding.<ActivityDressBinding>inflateInternal(inflater, com.seldedex.ma2.R.layout.activity_dress, root, attachToRoot, component);
    }

    public static ActivityDressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDressBinding inflate(LayoutInflater inflater, Object component) {
        // No parent and no attaching, so the caller must add the returned root.
        return (ActivityDressBinding) ViewDataBinding.<ActivityDressBinding>inflateInternal(inflater, com.seldedex.ma2.R.layout.activity_dress, null, false, component);
    }

    public static ActivityDressBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDressBinding bind(View view, Object component) {
        // Binds an existing view, which must come from activity_dress; its nested part is bound
        // through this type.
        return (ActivityDressBinding)bind(component, view, com.seldedex.ma2.R.layout.activity_dress);
    }
}
