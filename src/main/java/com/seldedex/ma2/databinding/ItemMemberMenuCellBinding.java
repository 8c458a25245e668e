/*
 * View binding for a member menu cell: it inflates R.layout.item_member_menu_cell and, in bind,
 * finds the border, icon and title children by id, then wraps them together with the
 * ConstraintLayout root. inflate always inflates detached, adds the view to the parent itself when
 * asked and then defers to bind, which throws if any child is missing.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

public final class ItemMemberMenuCellBinding implements ViewBinding {

    @NonNull
    public final View border;
    @NonNull
    public final AppCompatImageView imageIcon;
    @NonNull
    public final AppCompatTextView textTitle;

    @NonNull
    private final ConstraintLayout rootView;

    private ItemMemberMenuCellBinding(@NonNull ConstraintLayout rootView, @NonNull View border, @NonNull AppCompatImageView imageIcon,
                                      @NonNull AppCompatTextView textTitle) {
        this.rootView = rootView;
        this.border = border;
        this.imageIcon = imageIcon;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemMemberMenuCellBinding inflate(LayoutInflater inflater) {
        // No parent, so the view is returned unattached.
        return inflate(inflater, null, false);
    }

    public static ItemMemberMenuCellBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, so the inflated view rather than the parent is
        // returned while parent still supplies layout parameters.
        View view = inflater.inflate(R.layout.item_member_menu_cell, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this line throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemMemberMenuCellBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before it searches, so a break leaves id naming the first view not
        // found.
        missingId: {
            id = R.id.border;
            View border = ViewBindings.findChildViewById(rootView, id);
            if (border == null) {
                break missingId;
            }

            id = R.id.image_icon;
            AppCompatImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }

            id = R.id.text_title;
            AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout, otherwise
            // ClassCastException.
            return new ItemMemberMenuCellBinding((ConstraintLayout) rootView, border, imageIcon,
                    textTitle);
        }
        // getResourceName gives the full package:type/name form for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
