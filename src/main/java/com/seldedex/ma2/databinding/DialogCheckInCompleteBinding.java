/*
 * Binds the dialog_check_in_complete layout: a MaterialCardView holding five images, two
 * ConstraintLayouts, a nested card and four text views. Callers inflate it or pass an inflated
 * root to bind. bind resolves all twelve children one after another, and the constructor runs only
 * once every one has been found and cast. A missing child ends the walk at that point, so later
 * ids are not searched for and the exception names only that first gap.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.seldedex.ma2.R;

public final class DialogCheckInCompleteBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot(). It is the card whose children the public
     * fields below point into.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final AppCompatImageView imageButtonClose;

    @NonNull
    public final AppCompatImageView imageParticle;

    @NonNull
    public final AppCompatImageView imagePiece;

    /**
     * Unlike its sibling images, this one is declared as a plain ImageView, so bind accepts any
     * ImageView subclass for image_scratch.
     */
    @NonNull
    public final ImageView imageScratch;

    @NonNull
    public final AppCompatImageView imageTextPointGet;

    @NonNull
    public final ConstraintLayout layoutPoint;

    /**
     * A second MaterialCardView that bind finds by id beneath the root card, separate from
     * rootView.
     */
    @NonNull
    public final MaterialCardView layoutPointScratch;

    @NonNull
    public final ConstraintLayout pointCircleBg;

    @NonNull
    public final AppCompatTextView textButtonConfirmPiece;

    @NonNull
    public final AppCompatTextView textMessage;

    @NonNull
    public final AppCompatTextView textPointValue;

    @NonNull
    public final AppCompatTextView textTitle;

    /**
     * Private, so instances come only from bind, which passes none of these arguments as null.
     */
    private DialogCheckInCompleteBinding(
            @NonNull MaterialCardView rootView,
            @NonNull AppCompatImageView imageButtonClose,
            @NonNull AppCompatImageView imageParticle,
            @NonNull AppCompatImageView imagePiece,
            @NonNull ImageView imageScratch,
            @NonNull AppCompatImageView imageTextPointGet,
            @NonNull ConstraintLayout layoutPoint,
            @NonNull MaterialCardView layoutPointScratch,
            @NonNull ConstraintLayout pointCircleBg,
            @NonNull AppCompatTextView textButtonConfirmPiece,
            @NonNull AppCompatTextView textMessage,
            @NonNull AppCompatTextView textPointValue,
            @NonNull AppCompatTextView textTitle) {
        this.rootView = rootView;
        this.imageButtonClose = imageButtonClose;
        this.imageParticle = imageParticle;
        this.imagePiece = imagePiece;
        this.imageScratch = imageScratch;
        this.imageTextPointGet = imageTextPointGet;
        this.layoutPoint = layoutPoint;
        this.layoutPointScratch = layoutPointScratch;
        this.pointCircleBg = pointCircleBg;
        this.textButtonConfirmPiece = textButtonConfirmPiece;
        this.textMessage = textMessage;
        this.textPointValue = textPointValue;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCheckInCompleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCheckInCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so bind receives the MaterialCardView. Passing true would hand
        // bind the parent and break the root cast in bind.
        View root = inflater.inflate(R.layout.dialog_check_in_complete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCheckInCompleteBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below when its view is missing.
        int id;
        missingId: {
            id = R.id.image_button_close;
            AppCompatImageView imageButtonClose = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonClose == null) {
                break missingId;
            }

            id = R.id.image_particle;
            AppCompatImageView imageParticle = ViewBindings.findChildViewById(rootView, id);
            if (imageParticle == null) {
                break missingId;
            }

            id = R.id.image_piece;
            AppCompatImageView imagePiece = ViewBindings.findChildViewById(rootView, id);
            if (imagePiece == null) {
                break missingId;
            }

            id = R.id.image_scratch;
            ImageView imageScratch = ViewBindings.findChildViewById(rootView, id);
            if (imageScratch == null) {
                break missingId;
            }

            id = R.id.image_text_point_get;
            AppCompatImageView imageTextPointGet = ViewBindings.findChildViewById(rootView, id);
            if (imageTextPointGet == null) {
                break missingId;
            }

            // From here the lookups move to container and text views. The order matters only for
            // which missing id is reported: if both layout_point and text_title are absent,
            // layout_point is named.
            id = R.id.layout_point;
            ConstraintLayout layoutPoint = ViewBindings.findChildViewById(rootView, id);
            if (layoutPoint == null) {
                break missingId;
            }

            id = R.id.layout_point_scratch;
            MaterialCardView layoutPointScratch = ViewBindings.findChildViewById(rootView, id);
            if (layoutPointScratch == null) {
                break missingId;
            }

            id = R.id.point_circle_bg;
            ConstraintLayout pointCircleBg = ViewBindings.findChildViewById(rootView, id);
            if (pointCircleBg == null) {
                break missingId;
            }

            id = R.id.text_button_confirm_piece;
            // A view with this id that is not an AppCompatTextView fails the assignment cast with
            // ClassCastException, not with the missing-view message.
            AppCompatTextView textButtonConfirmPiece = ViewBindings.findChildViewById(rootView, id);
            if (textButtonConfirmPiece == null) {
                break missingId;
            }

            id = R.id.text_message;
            AppCompatTextView textMessage = ViewBindings.findChildViewById(rootView, id);
            if (textMessage == null) {
                break missingId;
            }

            id = R.id.text_point_value;
            AppCompatTextView textPointValue = ViewBindings.findChildViewById(rootView, id);
            if (textPointValue == null) {
                break missingId;
            }

            id = R.id.text_title;
            AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // Every argument reaching this call is a non-null view of the declared type. The root
            // cast is the last check and throws ClassCastException if the layout's root is not a
            // MaterialCardView.
            return new DialogCheckInCompleteBinding((MaterialCardView) rootView, imageButtonClose, imageParticle,
                    imagePiece, imageScratch, imageTextPointGet, layoutPoint, layoutPointScratch, pointCircleBg,
                    textButtonConfirmPiece, textMessage, textPointValue, textTitle);
        }
        // id holds whichever lookup broke out. Each step overwrites id before searching, so the
        // message can never name an id that was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
