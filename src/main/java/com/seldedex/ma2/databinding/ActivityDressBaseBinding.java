/*
 * Gives typed access to the views of the activity_dress_base layout: a FrameLayout container and a
 * RecyclerView for the collection. ActivityDressBinding holds one of these as a nested binding, so
 * this type serves inside activity_dress. Its inflate and bind overloads also let the layout be
 * used on its own.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityDressBaseBinding extends ViewDataBinding {
    public final FrameLayout collectionBase;
    public final RecyclerView collectionRecycler;

    /**
     * The subclass supplies both views from the inflated tree. _localFieldCount goes unchanged to
     * ViewDataBinding.
     */
    protected ActivityDressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout collectionBase,
            RecyclerView collectionRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.collectionBase = collectionBase;
        this.collectionRecycler = collectionRecycler;
    }

    public static ActivityDressBaseBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDressBaseBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // The activity_dress_base layout id fixes which layout is inflated and which binding type
        // is returned.
        return (ActivityDressBaseBinding) ViewDataBinding.<ActivityDressBaseBinding>inflateInternal(inflater, com.seldedex.ma2.R.layout.activity_dress_base, root, attachToRoot, component);
    }

    public static ActivityDressBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDressBaseBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates detached; the caller attaches getRoot() itself.
        return (ActivityDressBaseBinding) ViewDataBinding.<ActivityDressBaseBinding>inflateInternal(inflater, com.seldedex.ma2.R.layout.activity_dress_base, null, false, component);
    }

    public static ActivityDressBaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDressBaseBinding bind(View view, Object component) {
        // Binds an existing view, which must come from activity_dress_base.
        return (ActivityDressBaseBinding)bind(component, view, com.seldedex.ma2.R.layout.activity_dress_base);
    }
}
