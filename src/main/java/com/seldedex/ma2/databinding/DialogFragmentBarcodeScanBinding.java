/*
 * Holds references to the dialog_fragment_barcode_scan layout: a ConstraintLayout root containing
 * a close image, separate on and off checkbox images, a background image, two further images and
 * two inner ConstraintLayouts. inflate creates the tree and hands its root to bind. bind resolves
 * the eight children in a fixed order and constructs the binding only when all of them are
 * present. Both checkbox states are separate required views, so a layout lacking either
 * checkbox_on or checkbox_off fails to bind.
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

public final class DialogFragmentBarcodeScanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ImageView checkboxOff;

    @NonNull
    public final ImageView checkboxOn;

    @NonNull
    public final ImageView dialogBackground;

    @NonNull
    public final ImageView imageView10;

    @NonNull
    public final ImageView imageView9;

    @NonNull
    public final ConstraintLayout layoutCheckbox;

    /**
     * maincontent is looked up by id below the root, unlike rootView, even though both are
     * ConstraintLayouts.
     */
    @NonNull
    public final ConstraintLayout maincontent;

    /**
     * Private, so the only way to obtain an instance is bind, after all eight lookups have
     * succeeded.
     */
    private DialogFragmentBarcodeScanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
            @NonNull ImageView checkboxOff, @NonNull ImageView checkboxOn, @NonNull ImageView dialogBackground,
            @NonNull ImageView imageView10, @NonNull ImageView imageView9,
            @NonNull ConstraintLayout layoutCheckbox, @NonNull ConstraintLayout maincontent) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.checkboxOff = checkboxOff;
        this.checkboxOn = checkboxOn;
        this.dialogBackground = dialogBackground;
        this.imageView10 = imageView10;
        this.imageView9 = imageView9;
        this.layoutCheckbox = layoutCheckbox;
        this.maincontent = maincontent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentBarcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentBarcodeScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. Attaching it in this call would make
        // inflate return the parent and break the ConstraintLayout cast in bind.
        View root = inflater.inflate(R.layout.dialog_fragment_barcode_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentBarcodeScanBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below when its view is missing.
        int id;
        missingId: {
            // btn_close is checked first, so a layout missing several views reports btn_close
            // before any later one.
            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.checkbox_off;
            ImageView checkboxOff = ViewBindings.findChildViewById(rootView, id);
            if (checkboxOff == null) {
                break missingId;
            }

            id = R.id.checkbox_on;
            ImageView checkboxOn = ViewBindings.findChildViewById(rootView, id);
            if (checkboxOn == null) {
                break missingId;
            }

            id = R.id.dialog_background;
            ImageView dialogBackground = ViewBindings.findChildViewById(rootView, id);
            if (dialogBackground == null) {
                break missingId;
            }

            // imageView10 is searched before imageView9. This order, not the numbering, decides
            // which is reported when both are absent.
            id = R.id.imageView10;
            ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
            if (imageView10 == null) {
                break missingId;
            }

            id = R.id.imageView9;
            ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
            if (imageView9 == null) {
                break missingId;
            }

            id = R.id.layout_checkbox;
            ConstraintLayout layoutCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (layoutCheckbox == null) {
                break missingId;
            }

            id = R.id.maincontent;
            ConstraintLayout maincontent = ViewBindings.findChildViewById(rootView, id);
            if (maincontent == null) {
                break missingId;
            }

            // The root cast comes only after every child is found, so a wrongly typed root
            // surfaces as ClassCastException, never as a missing-view error.
            return new DialogFragmentBarcodeScanBinding((ConstraintLayout) rootView, btnClose, checkboxOff,
                    checkboxOn, dialogBackground, imageView10, imageView9, layoutCheckbox, maincontent);
        }
        // Example: with dialog_background missing, the block exits after checkbox_on passed. The
        // message then reports dialog_background, and imageView10 onward are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
