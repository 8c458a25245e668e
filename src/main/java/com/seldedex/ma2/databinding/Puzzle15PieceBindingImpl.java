/*
 * Connects the puzzle_15 piece layout's views to the fields of Puzzle15PieceBinding. The static
 * block gives each view id a slot index. The public constructor has mapBindings fill a 17-slot
 * array from the view tree, and the private constructor casts those slots into the superclass. One
 * dirty-flag word tracks pending work: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reads it. No variables or observable fields
 * are bound, so a rebind changes no view.
 */
package com.seldedex.ma2.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.seldedex.ma2.R;

public class Puzzle15PieceBindingImpl extends Puzzle15PieceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.puzzle_15_1, 1);
        sViewsWithIds.put(R.id.puzzle_15_2, 2);
        sViewsWithIds.put(R.id.puzzle_15_3, 3);
        sViewsWithIds.put(R.id.puzzle_15_4, 4);
        sViewsWithIds.put(R.id.puzzle_15_5, 5);
        sViewsWithIds.put(R.id.puzzle_15_6, 6);
        sViewsWithIds.put(R.id.puzzle_15_7, 7);
        sViewsWithIds.put(R.id.puzzle_15_8, 8);
        sViewsWithIds.put(R.id.puzzle_15_9, 9);
        sViewsWithIds.put(R.id.puzzle_15_10, 10);
        sViewsWithIds.put(R.id.puzzle_15_11, 11);
        sViewsWithIds.put(R.id.puzzle_15_12, 12);
        sViewsWithIds.put(R.id.puzzle_15_13, 13);
        sViewsWithIds.put(R.id.puzzle_15_14, 14);
        sViewsWithIds.put(R.id.puzzle_15_15, 15);
        sViewsWithIds.put(R.id.frame_15, 16);
    }

    public Puzzle15PieceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The array size is 17: the root at index 0 plus the 16 mapped ids. A mapped index of 17
        // or more would not fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private Puzzle15PieceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here must match the superclass constructor's parameters. Fifteen of these
        // arguments share the ImageView type, so swapping two would still compile but would bind
        // the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[16]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            );
        // Clears the tag that mapBindings used to recognise the root. setRootTag then records this
        // binding on the root view.
        this.puzzle15.setTag(null);
        setRootTag(root);
        // Sets flag 1 so that the first scheduled rebind runs.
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing the value; there are no variables for it to
        // feed.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observable field ever marks this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 makes hasPendingBindings report false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
