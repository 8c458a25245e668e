/*
 * Collects the views of the fragment_card_change_step_dialog layout: a LinearLayout root holding a
 * change button, two image-and-text step pairs and a cancel text. Every route to an instance goes
 * through bind. bind finds the six children in the order they are declared as fields and throws a
 * NullPointerException naming the first one absent. Because the constructor is private and reached
 * only after all lookups pass, callers may use every field without null checks.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.seldedex.ma2.R;

public final class FragmentCardChangeStepDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnChange;

    /**
     * Each step has an ImageView and a TextView, and bind requires all four. The step1 pair is
     * looked up before the step2 pair.
     */
    @NonNull
    public final ImageView step1Img;

    @NonNull
    public final TextView step1Text;

    @NonNull
    public final ImageView step2Img;

    @NonNull
    public final TextView step2Text;

    @NonNull
    public final TextView textCancel;

    private FragmentCardChangeStepDialogBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnChange,
            @NonNull ImageView step1Img, @NonNull TextView step1Text, @NonNull ImageView step2Img,
            @NonNull TextView step2Text, @NonNull TextView textCancel) {
        this.rootView = rootView;
        this.btnChange = btnChange;
        this.step1Img = step1Img;
        this.step1Text = step1Text;
        this.step2Img = step2Img;
        this.step2Text = step2Text;
        this.textCancel = textCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCardChangeStepDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the LinearLayout comes back detached for the caller
        // to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCardChangeStepDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. The root is attached afterwards, and only when
        // requested, so bind always receives the LinearLayout itself.
        View root = inflater.inflate(R.layout.fragment_card_change_step_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCardChangeStepDialogBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below when its view is missing.
        int id;
        missingId: {
            id = R.id.btn_change;
            // btn_change must be a MaterialButton. A view with this id of a different class fails
            // the assignment with ClassCastException rather than with the missing-view error.
            MaterialButton btnChange = ViewBindings.findChildViewById(rootView, id);
            if (btnChange == null) {
                break missingId;
            }

            id = R.id.step1_img;
            ImageView step1Img = ViewBindings.findChildViewById(rootView, id);
            if (step1Img == null) {
                break missingId;
            }

            id = R.id.step1_text;
            TextView step1Text = ViewBindings.findChildViewById(rootView, id);
            if (step1Text == null) {
                break missingId;
            }

            id = R.id.step2_img;
            ImageView step2Img = ViewBindings.findChildViewById(rootView, id);
            if (step2Img == null) {
                break missingId;
            }

            id = R.id.step2_text;
            TextView step2Text = ViewBindings.findChildViewById(rootView, id);
            if (step2Text == null) {
                break missingId;
            }

            id = R.id.text_cancel;
            // This is the last lookup. Reaching the constructor below means all six ids were found
            // beneath the root.
            TextView textCancel = ViewBindings.findChildViewById(rootView, id);
            if (textCancel == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type throws ClassCastException here.
            return new FragmentCardChangeStepDialogBinding((LinearLayout) rootView, btnChange, step1Img, step1Text,
                    step2Img, step2Text, textCancel);
        }
        // Example: when step2_text is missing, the block exits after step2_img has passed. The
        // message reports step2_text, and text_cancel is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
