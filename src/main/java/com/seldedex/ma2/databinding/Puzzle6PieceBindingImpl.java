/*
 * Looks up the six piece images, the frame image and the root of a puzzle layout once, at
 * construction. mapBindings walks the root into an 8-slot array keyed by sViewsWithIds, and the
 * private constructor reorders those slots into the superclass parameter order. From then on the
 * object tracks one thing, mDirtyFlags, which invalidateAll sets before requesting a rebind,
 * hasPendingBindings reports, and executeBindings resets to 0.
 */
package com.seldedex.ma2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

/**
 * Binds the puzzle_6_piece layout: a root FrameLayout holding 6 piece images and one frame
 * image. It declares no variables, so a rebind only clears the dirty flag.
 */
public class Puzzle6PieceBindingImpl extends Puzzle6PieceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so no nested binding slots are reserved.
        sIncludes = null;
        // Slot 0 is the root; the views found by id take slots 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.puzzle_6_1, 1);
        sViewsWithIds.put(R.id.puzzle_6_2, 2);
        sViewsWithIds.put(R.id.puzzle_6_3, 3);
        sViewsWithIds.put(R.id.puzzle_6_4, 4);
        sViewsWithIds.put(R.id.puzzle_6_5, 5);
        sViewsWithIds.put(R.id.puzzle_6_6, 6);
        sViewsWithIds.put(R.id.frame_6, 7);
    }

    public Puzzle6PieceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root in slot 0 and the seven ids above in slots 1 to 7; frame_6 at slot 7
        // needs the array to reach that index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private Puzzle6PieceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        this.puzzle6.setTag(null);
        setRootTag(root);
        // Called after the views are assigned and the root is tagged, so the scheduled rebind
        // works on a finished object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because nothing but the whole layout can be invalidated.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from invalidateAll until executeBindings writes 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without keeping the value; no variable exists to receive it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only clears the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
