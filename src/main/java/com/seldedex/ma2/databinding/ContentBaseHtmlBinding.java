/*
 * Holds typed references to the views of the content_base_html layout so callers can reach them
 * without their own lookups. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated root to bind. Both paths end in bind, which resolves each
 * required child in a fixed order and builds the one immutable instance. A missing child stops
 * construction with a NullPointerException naming its id, so a returned binding never holds a null
 * looked-up view. The need_register_view area is exposed as its own RowdataNewsItemBinding rather
 * than as a bare view.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

public final class ContentBaseHtmlBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout baseLinerWeb;

    @NonNull
    public final EditText debugTextView;

    @NonNull
    public final RowdataNewsItemBinding needRegisterView;

    @NonNull
    public final WebView topWebView;

    private ContentBaseHtmlBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout baseLinerWeb,
            @NonNull EditText debugTextView, @NonNull RowdataNewsItemBinding needRegisterView,
            @NonNull WebView topWebView) {
        this.rootView = rootView;
        this.baseLinerWeb = baseLinerWeb;
        this.debugTextView = debugTextView;
        this.needRegisterView = needRegisterView;
        this.topWebView = topWebView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentBaseHtmlBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no parent-derived layout params and stays
        // detached, so the caller adds getRoot() to a view tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentBaseHtmlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout params and bind
        // receives the LinearLayout itself. Attaching happens below, so passing attachToParent
        // true with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.content_base_html, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentBaseHtmlBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below when its view is missing.
        int id;
        missingId: {
            // The root itself serves as baseLinerWeb, so that field and getRoot() return the same
            // LinearLayout. A root of any other type fails this cast with a ClassCastException
            // before any lookup runs.
            LinearLayout baseLinerWeb = (LinearLayout) rootView;

            id = R.id.debugTextView;
            EditText debugTextView = ViewBindings.findChildViewById(rootView, id);
            if (debugTextView == null) {
                break missingId;
            }

            id = R.id.need_register_view;
            View needRegisterView = ViewBindings.findChildViewById(rootView, id);
            if (needRegisterView == null) {
                break missingId;
            }
            // The found view is handed to RowdataNewsItemBinding.bind, so that nested layout is
            // bound before topWebView is even searched for.
            RowdataNewsItemBinding binding_needRegisterView = RowdataNewsItemBinding.bind(needRegisterView);

            id = R.id.topWebView;
            WebView topWebView = ViewBindings.findChildViewById(rootView, id);
            if (topWebView == null) {
                break missingId;
            }

            return new ContentBaseHtmlBinding((LinearLayout) rootView, baseLinerWeb, debugTextView,
                    binding_needRegisterView, topWebView);
        }
        // id still holds the lookup that failed. For example, if topWebView is absent, the message
        // ends in a name of the form package:id/topWebView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
