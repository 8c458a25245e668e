/*
 * Binds activity_dress together with the activity_dress_base binding nested inside it as
 * collectionBase. Mapping creates the nested binding in slot 1 from sIncludes, and every
 * dirty-state method forwards to it. invalidateAll invalidates both bindings, hasPendingBindings
 * asks both, and executeBindings clears its own flag and then flushes the nested one.
 */
package com.seldedex.ma2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

/**
 * Binds activity_dress: app bar and tool bar, plus activity_dress_base included as
 * collectionBase with a binding of its own.
 */
public class ActivityDressBindingImpl extends ActivityDressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the four slots. Index 0 is the root, whose include fills slot 1 and is inflated
        // from R.layout.activity_dress_base.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The included layout is found by its root tag, not by id, so its slot is not in
        // sViewsWithIds.
        sIncludes.setIncludes(0,
            new String[] {"activity_dress_base"},
            new int[] {1},
            new int[] {R.layout.activity_dress_base});
        // Slot 0 is the root; the views found by id take slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is taken by the include, so the views found by id start at 2.
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.tool_bar, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root 0, the included binding 1, the app bar 2 and the tool bar 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityDressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (ActivityDressBaseBinding) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        // The root LinearLayout has no superclass field, so it is kept here as mboundView0.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Passes the invalidation down, so hasPendingBindings stays true until the nested binding
        // is flushed too.
        collectionBase.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (collectionBase.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only clears the pending state.
            mDirtyFlags = 0;
        }
        // Runs outside the lock, so the nested binding's own locking is never entered while this
        // one is held.
        collectionBase.executePendingBindings();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
