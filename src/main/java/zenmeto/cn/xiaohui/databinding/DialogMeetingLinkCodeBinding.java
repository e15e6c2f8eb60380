/*
 * Holds direct references to the eight child views of the dialog_meeting_link_code layout, whose
 * root is a ConstraintLayout, so callers avoid repeated id lookups. Both inflate overloads end in
 * bind. bind looks up each child in a fixed order and builds the instance only when every one is
 * found. A caller inflates or binds first, then reads the public final fields and hands getRoot to
 * whatever displays the dialog.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class DialogMeetingLinkCodeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as ConstraintLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCodeCopy;

  @NonNull
  public final ImageView ivLinkCopy;

  @NonNull
  public final TextView tvCodeContent;

  @NonNull
  public final TextView tvCodeTitle;

  @NonNull
  public final TextView tvLinkContent;

  @NonNull
  public final TextView tvLinkTitle;

  @NonNull
  public final TextView tvTitle;

  private DialogMeetingLinkCodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivCodeCopy, @NonNull ImageView ivLinkCopy, @NonNull TextView tvCodeContent,
      @NonNull TextView tvCodeTitle, @NonNull TextView tvLinkContent, @NonNull TextView tvLinkTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCodeCopy = ivCodeCopy;
    this.ivLinkCopy = ivLinkCopy;
    this.tvCodeContent = tvCodeContent;
    this.tvCodeTitle = tvCodeTitle;
    this.tvLinkContent = tvLinkContent;
    this.tvLinkTitle = tvLinkTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeetingLinkCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeetingLinkCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches afterwards, so the returned view is the
    // layout's own root rather than the parent, which is what bind searches under.
    View root = inflater.inflate(R.layout.dialog_meeting_link_code, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and the parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeetingLinkCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCodeCopy;
      ImageView ivCodeCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCodeCopy == null) {
        break missingId;
      }

      id = R.id.ivLinkCopy;
      ImageView ivLinkCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkCopy == null) {
        break missingId;
      }

      id = R.id.tvCodeContent;
      TextView tvCodeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeContent == null) {
        break missingId;
      }

      id = R.id.tvCodeTitle;
      TextView tvCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeTitle == null) {
        break missingId;
      }

      id = R.id.tvLinkContent;
      TextView tvLinkContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkContent == null) {
        break missingId;
      }

      id = R.id.tvLinkTitle;
      TextView tvLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; a root of any other class fails at this cast
      // with ClassCastException.
      return new DialogMeetingLinkCodeBinding((ConstraintLayout) rootView, ivClose, ivCodeCopy,
          ivLinkCopy, tvCodeContent, tvCodeTitle, tvLinkContent, tvLinkTitle, tvTitle);
    }
    // Example: if ivClose is found but ivCodeCopy is not, id still holds R.id.ivCodeCopy here, so
    // the message names that entry in package:type/entry form and the later ids are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
