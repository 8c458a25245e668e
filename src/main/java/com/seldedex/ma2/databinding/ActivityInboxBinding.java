/*
 * Holds the views of activity_inbox, rooted at a LinearLayout. Both inflate overloads inflate
 * without attaching, add the root to the parent themselves when asked, and end in bind. bind looks
 * up the empty-message label, the inbox RecyclerView and the tool bar in that order and builds the
 * holder only when all three are found. Otherwise it throws, naming the first id that was missing.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

/**
 * View-binding holder for activity_inbox: tool bar, message list and the empty-list label.
 */
public final class ActivityInboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final RecyclerView recyclerInbox;

  @NonNull
  public final Toolbar toolBar;

  private ActivityInboxBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyMessage,
      @NonNull RecyclerView recyclerInbox, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.emptyMessage = emptyMessage;
    this.recyclerInbox = recyclerInbox;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params be resolved against it, while attaching is left
    // to the step below.
    View root = inflater.inflate(R.layout.activity_inbox, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInboxBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure path can report which view is missing.
    int id;
    missingId: {
      id = R.id.empty_message;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.recycler_inbox;
      RecyclerView recyclerInbox = ViewBindings.findChildViewById(rootView, id);
      if (recyclerInbox == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityInboxBinding((LinearLayout) rootView, emptyMessage, recyclerInbox,
          toolBar);
    }
    // Example: if only tool_bar is absent, id still holds R.id.tool_bar here, so the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
