/*
 * The constructor runs mapBindings over the inflated tree into a 7-slot array: the root
 * LinearLayout goes to slot 0 and the six registered ids to slots 1 to 6. It then casts the slots
 * into the superclass fields. A single long flag under synchronized(this) records pending work:
 * invalidateAll sets it and calls requestRebind, hasPendingBindings reports it, and
 * executeBindings zeroes it.
 */
package com.seldedex.ma2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

/**
 * Binds fsi_coupon_two_barcode_detail. The dialog code fills the views itself, so there are no
 * variables and a rebind only clears the dirty flag.
 */
public class FsiCouponTwoBarcodeDetailBindingImpl extends FsiCouponTwoBarcodeDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null, because there are no included layouts for mapBindings to handle.
        sIncludes = null;
        // Slot 0 is the root; the views found by id take slots 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_button, 1);
        sViewsWithIds.put(R.id.coupon_image, 2);
        sViewsWithIds.put(R.id.coupon_barcode_image, 3);
        sViewsWithIds.put(R.id.screen_shot_blocker, 4);
        sViewsWithIds.put(R.id.limit, 5);
        sViewsWithIds.put(R.id.here_label, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FsiCouponTwoBarcodeDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the root slot plus the six ids registered above; adding an id means raising this
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * For example, couponBarcodeImage is second among the superclass view parameters and receives
     * bindings[3], the slot given to R.id.coupon_barcode_image.
     */
    private FsiCouponTwoBarcodeDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag records this binding against the root
        // view.
        this.mboundView0.setTag(null);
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

    /**
     * This starts out true, because the field initializer sets all bits before the constructor's
     * invalidateAll narrows the flag to bit 0.
     */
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
        // Accepts any variableId and drops the value, returning true in every case.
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
