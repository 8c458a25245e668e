/*
 * Gives typed access to the custom_barcode_scan layout: an ImageView plus the BarcodeView surface
 * and ViewfinderView from the com.journeyapps.barcodescanner package. Both inflate methods funnel
 * into bind, which resolves the three children in the order flame2, zxing_barcode_surface,
 * zxing_viewfinder_view. Only after all three are found does bind build the instance. The first
 * child not found aborts with a NullPointerException carrying its resource name, so no partly
 * filled binding is ever returned.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.seldedex.ma2.R;

public final class CustomBarcodeScanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView flame2;

    @NonNull
    public final BarcodeView zxingBarcodeSurface;

    @NonNull
    public final ViewfinderView zxingViewfinderView;

    private CustomBarcodeScanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView flame2,
            @NonNull BarcodeView zxingBarcodeSurface, @NonNull ViewfinderView zxingViewfinderView) {
        this.rootView = rootView;
        this.flame2 = flame2;
        this.zxingBarcodeSurface = zxingBarcodeSurface;
        this.zxingViewfinderView = zxingViewfinderView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomBarcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attaching leave the ConstraintLayout detached and without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomBarcodeScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout params, and attaching is a separate step. This way
        // bind sees the inflated root itself; inflating with attachToRoot true would return the
        // parent instead.
        View root = inflater.inflate(R.layout.custom_barcode_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomBarcodeScanBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below when its view is missing.
        int id;
        missingId: {
            id = R.id.flame2;
            ImageView flame2 = ViewBindings.findChildViewById(rootView, id);
            if (flame2 == null) {
                break missingId;
            }

            id = R.id.zxing_barcode_surface;
            // The assignment casts the result to BarcodeView. A view with this id but of another
            // class therefore fails with ClassCastException rather than with the missing-view
            // error.
            BarcodeView zxingBarcodeSurface = ViewBindings.findChildViewById(rootView, id);
            if (zxingBarcodeSurface == null) {
                break missingId;
            }

            id = R.id.zxing_viewfinder_view;
            ViewfinderView zxingViewfinderView = ViewBindings.findChildViewById(rootView, id);
            if (zxingViewfinderView == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; this cast is the only check bind makes of the
            // root's type.
            return new CustomBarcodeScanBinding((ConstraintLayout) rootView, flame2, zxingBarcodeSurface,
                    zxingViewfinderView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
