/*
 * Binds a gallery item, a LinearLayout root holding two Space views around an ImageView, to a
 * Thumbnail variable through the data binding library. The constructor collects the four views by
 * slot from sViewsWithIds, passes them to the parent and schedules a first rebind. setVariable
 * sends id 6 to setThumbnail. The dirty-flag word mDirtyFlags is shared under the object's lock by
 * invalidateAll, onChangeThumbnail, hasPendingBindings and executeBindings, and executeBindings
 * only clears it without writing to any view.
 */
package com.seldedex.ma2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

import dstore.entity.Thumbnail;

public class ItemDressGalleryBindingImpl extends ItemDressGalleryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so the three
        // listed views fill slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space_top, 1);
        sViewsWithIds.put(R.id.thumbnail, 2);
        sViewsWithIds.put(R.id.space_bottom, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemDressGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size: the root plus the three ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemDressGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local slots; slot 0 is the thumbnail handled in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Space) bindings[3]
            , (android.widget.Space) bindings[1]
            , (ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root once mapping has located it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit, kept apart from 0x1, which onChangeThumbnail
                // sets.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x2 from invalidateAll, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of "thumbnail"
        if (6 == variableId) {
            // A value of another type throws ClassCastException here; null is passed through.
            setThumbnail((Thumbnail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setThumbnail(@Nullable Thumbnail Thumbnail) {
        // Only stores the reference: it sets no dirty bit, registers no observer and requests no
        // rebind.
        this.mThumbnail = Thumbnail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeThumbnail((Thumbnail) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThumbnail(Thumbnail Thumbnail, int fieldId) {
        // Only fieldId 0 marks the item dirty; any other property id returns false and changes
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings reports false until something sets a bit again.
            mDirtyFlags = 0;
        }
    }
}
