/*
 * Gives typed access to the views of the activity_collections_fsi_coupon layout: a root
 * FrameLayout, a RecyclerView for the collection and a TextView for the not-found message. Callers
 * get an instance through inflate or bind, and each goes to ViewDataBinding with that layout id. A
 * subclass such as ActivityCollectionsFsiCouponBindingImpl supplies the three views.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityCollectionsFsiCouponBinding extends ViewDataBinding {
    public final FrameLayout collectionBase;
    public final RecyclerView collectionRecycler;
    public final TextView notFoundText;

    /**
     * The three view parameters come in the order of the subclass's bindings array: the root from
     * slot 0, the recycler from slot 1 and the text from slot 2.
     */
    protected ActivityCollectionsFsiCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout collectionBase,
            RecyclerView collectionRecycler,
            TextView notFoundText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.collectionBase = collectionBase;
        this.collectionRecycler = collectionRecycler;
        this.notFoundText = notFoundText;
    }

    public static ActivityCollectionsFsiCouponBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Delegates with the default component, so the result matches the four-argument form given
        // DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCollectionsFsiCouponBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        return (ActivityCollectionsFsiCouponBinding) ViewDataBinding.<ActivityCollectionsFsiCouponBinding>inflateInternal(inflater, com.seldedex.ma2.R.layout.activity_collections_fsi_coupon, root, attachToRoot, component);
    }

    public static ActivityCollectionsFsiCouponBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCollectionsFsiCouponBinding inflate(LayoutInflater inflater, Object component) {
        // No parent and no attaching, so the returned root is detached until the caller adds it.
        return (ActivityCollectionsFsiCouponBinding) ViewDataBinding.<ActivityCollectionsFsiCouponBinding>inflateInternal(inflater, com.seldedex.ma2.R.layout.activity_collections_fsi_coupon, null, false, component);
    }

    public static ActivityCollectionsFsiCouponBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCollectionsFsiCouponBinding bind(View view, Object component) {
        // Looks up or builds the binding for an existing view and casts it to this type. The view
        // must come from this layout.
        return (ActivityCollectionsFsiCouponBinding)bind(component, view, com.seldedex.ma2.R.layout.activity_collections_fsi_coupon);
    }
}
