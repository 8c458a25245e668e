/*
 * Keeps the coupon item's image and limit text in step with an observable FsiCoupon. setFsiCoupon
 * registers the coupon in observed slot 0, marks it dirty and requests a rebind, and from then on
 * onChangeFsiCoupon turns its property notifications into bits of mDirtyFlags. executeBindings
 * takes and clears those bits under the lock, reads getLimit and getImage only for the bits that
 * need them, then writes the limit with TextViewBindingAdapter.setText and the image with
 * ImageViewExtensions.loadImage.
 */
package com.seldedex.ma2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

import dstore.entity.FsiCoupon;
import dstore.view.custom.ImageViewExtensions;

public class ItemFsiCouponBindingImpl extends ItemFsiCouponBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2, the image and the limit text, are not listed here; they are the views
        // whose tags the constructor clears.
        sViewsWithIds.put(R.id.collection_coupon, 3);
        sViewsWithIds.put(R.id.use_before, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemFsiCouponBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: root, image, limit text, card and use-before view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemFsiCouponBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[4]
            );
        this.couponImage.setTag(null);
        this.couponLimit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit above the three per-change bits 0x1, 0x2 and
                // 0x4; every mask in executeBindings includes it, so a full invalidation refreshes
                // both views.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // variable id of "fsiCoupon"
        if (2 == variableId) {
            setFsiCoupon((FsiCoupon) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFsiCoupon(@Nullable FsiCoupon FsiCoupon) {
        // Moves the observer in slot 0 from any previous coupon to this one, so later property
        // changes reach onFieldChange.
        updateRegistration(0, FsiCoupon);
        this.mFsiCoupon = FsiCoupon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 2 is the same fsiCoupon id that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFsiCoupon((FsiCoupon) object, fieldId);
        }
        return false;
    }
    /**
     * Bit map: fieldId 0 sets 0x1 (the whole coupon), 3 sets 0x2 (read only by the image path) and
     * 5 sets 0x4 (read only by the limit path); any other id returns false.
     */
    private boolean onChangeFsiCoupon(FsiCoupon FsiCoupon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy, then clear under the lock, so changes that arrive while binding set fresh bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fsiCouponLimit = null;
        int fsiCouponImage = 0;
        dstore.entity.FsiCoupon fsiCoupon = mFsiCoupon;

        // 0xf covers all four bits.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x8|0x4|0x1: full invalidation, a limit change or a new coupon. For example,
            // dirty 0x2 gives 0x2 & 0xd = 0, so the limit is not reread.
            if ((dirtyFlags & 0xdL) != 0) {
                if (fsiCoupon != null) {
                    // read fsiCoupon.limit
                    fsiCouponLimit = fsiCoupon.getLimit();
                }
            }
            // 0xb is 0x8|0x2|0x1: full invalidation, an image change or a new coupon.
            if ((dirtyFlags & 0xbL) != 0) {
                // With a null coupon, image stays 0 and limit stays null, and those defaults are
                // still written below.
                if (fsiCoupon != null) {
                    // read fsiCoupon.image
                    fsiCouponImage = fsiCoupon.getImage();
                }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Uses the same mask as the read above, so the image is loaded only with a freshly
            // read value.
            ImageViewExtensions.loadImage(this.couponImage, fsiCouponImage);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.couponLimit, fsiCouponLimit);
        }
    }
}
