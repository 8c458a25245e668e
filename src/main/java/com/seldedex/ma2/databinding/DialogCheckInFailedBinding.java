/*
 * Wraps the dialog_check_in_failed layout: a MaterialCardView root with one required
 * MaterialButton, button_ok. Creation always runs through bind, which either finds the button and
 * builds the binding or throws.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.seldedex.ma2.R;

public final class DialogCheckInFailedBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialButton buttonOk;

    private DialogCheckInFailedBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton buttonOk) {
        this.rootView = rootView;
        this.buttonOk = buttonOk;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCheckInFailedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCheckInFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The card is inflated detached so that bind gets the card itself. It is added to parent
        // only when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.dialog_check_in_failed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCheckInFailedBinding bind(@NonNull View rootView) {
        // Only one id is needed, so the missing-view check throws directly instead of breaking out
        // of a labeled block.
        int id = R.id.button_ok;
        MaterialButton buttonOk = ViewBindings.findChildViewById(rootView, id);
        if (buttonOk == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new DialogCheckInFailedBinding((MaterialCardView) rootView, buttonOk);
    }
}
