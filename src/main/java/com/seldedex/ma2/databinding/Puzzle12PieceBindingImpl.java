/*
 * The constructor has mapBindings fill a 14-slot array from the inflated tree: slot 0 is the root
 * FrameLayout, slots 1 to 12 are the twelve puzzle_12_ piece ids and slot 13 is frame_12. Those
 * slots are cast and passed to the superclass constructor, so every view, including the root as
 * puzzle12, is reachable as a superclass field. Pending work is one long flag under
 * synchronized(this); invalidateAll sets it along with a requestRebind, and executeBindings zeroes
 * it.
 */
package com.seldedex.ma2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

/**
 * Binds the puzzle_12_piece layout: a root FrameLayout holding 12 piece images and one frame
 * image. It declares no variables, so a rebind only clears the dirty flag.
 */
public class Puzzle12PieceBindingImpl extends Puzzle12PieceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null, so mapBindings has no included layouts to bind.
        sIncludes = null;
        // Slot 0 is the root; the views found by id take slots 1 to 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.puzzle_12_1, 1);
        sViewsWithIds.put(R.id.puzzle_12_2, 2);
        sViewsWithIds.put(R.id.puzzle_12_3, 3);
        sViewsWithIds.put(R.id.puzzle_12_4, 4);
        sViewsWithIds.put(R.id.puzzle_12_5, 5);
        sViewsWithIds.put(R.id.puzzle_12_6, 6);
        sViewsWithIds.put(R.id.puzzle_12_7, 7);
        sViewsWithIds.put(R.id.puzzle_12_8, 8);
        sViewsWithIds.put(R.id.puzzle_12_9, 9);
        sViewsWithIds.put(R.id.puzzle_12_10, 10);
        sViewsWithIds.put(R.id.puzzle_12_11, 11);
        sViewsWithIds.put(R.id.puzzle_12_12, 12);
        // frame_12 is registered after all twelve pieces, so it takes slot 13.
        sViewsWithIds.put(R.id.frame_12, 13);
    }

    public Puzzle12PieceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 counts the root slot, the twelve piece slots and the frame slot; a new id needs this
        // count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * The superclass takes the frame first, then the root, then the pieces in the order 1, 10, 11,
     * 12, 2 to 9. For example, the fourth view argument is bindings[10], the slot of puzzle_12_10.
     */
    private Puzzle12PieceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[13]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            );
        // The root is kept in the superclass field puzzle12 rather than a private one, so its
        // plain tag is cleared through that field before setRootTag ties this binding to it.
        this.puzzle12.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The field initializer sets every bit, so a new binding reports pending until
        // executeBindings first runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variableId is accepted and its value dropped.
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
