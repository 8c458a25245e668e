/*
 * Gives typed access to the top toolbar layout's logo, scan and menu image views under its
 * ConstraintLayout root. Both inflate overloads load R.layout.layout_top_toolbar without attaching
 * it, add it to the parent when asked, and pass the view to bind. bind resolves the three children
 * by id in order and throws a NullPointerException naming the first one it cannot find.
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

import com.seldedex.ma2.R;

public final class LayoutTopToolbarBinding implements ViewBinding {

    @NonNull
    public final ImageView imageHeaderLogo;
    @NonNull
    public final ImageView imageScan;
    @NonNull
    public final ImageView menuButton;

    @NonNull
    private final ConstraintLayout rootView;

    private LayoutTopToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageHeaderLogo,
                                    @NonNull ImageView imageScan, @NonNull ImageView menuButton) {
        this.rootView = rootView;
        this.imageHeaderLogo = imageHeaderLogo;
        this.imageScan = imageScan;
        this.menuButton = menuButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutTopToolbarBinding inflate(LayoutInflater inflater) {
        // Returns an unattached view with no parent layout parameters.
        return inflate(inflater, null, false);
    }

    public static LayoutTopToolbarBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached even when attaching, so the returned view is the toolbar root, not the
        // parent.
        View view = inflater.inflate(R.layout.layout_top_toolbar, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    public static LayoutTopToolbarBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the lookup in progress, so the message after the block names exactly the
        // view that failed.
        missingId: {
            id = R.id.image_header_logo;
            ImageView imageHeaderLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageHeaderLogo == null) {
                break missingId;
            }

            id = R.id.image_scan;
            ImageView imageScan = ViewBindings.findChildViewById(rootView, id);
            if (imageScan == null) {
                break missingId;
            }

            id = R.id.menu_button;
            ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            // The layout's root must be a ConstraintLayout for this cast to succeed.
            return new LayoutTopToolbarBinding((ConstraintLayout) rootView, imageHeaderLogo, imageScan,
                    menuButton);
        }
        // For example, if image_scan is absent, id still holds R.id.image_scan and menu_button is
        // never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
