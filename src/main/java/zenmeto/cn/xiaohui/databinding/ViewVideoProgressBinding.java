/*
 * Binds the message text, progress bar and percentage text of the view_video_progress layout,
 * whose root is a RelativeLayout. inflate builds the layout, optionally adds it to a parent, and
 * passes its root to bind, which resolves the three children by ID in order and throws naming the
 * first one missing.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ViewVideoProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressPercent;

  private ViewVideoProgressBinding(@NonNull RelativeLayout rootView, @NonNull TextView message,
      @NonNull ProgressBar progress, @NonNull TextView progressPercent) {
    this.rootView = rootView;
    this.message = message;
    this.progress = progress;
    this.progressPercent = progressPercent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root's layout attributes be resolved
    // against parent without adding the root to it yet.
    View root = inflater.inflate(R.layout.view_video_progress, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoProgressBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The layout ID progress_percent is stored in the field progressPercent.
      id = R.id.progress_percent;
      TextView progressPercent = ViewBindings.findChildViewById(rootView, id);
      if (progressPercent == null) {
        break missingId;
      }

      // Cast only after all three lookups; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ViewVideoProgressBinding((RelativeLayout) rootView, message, progress,
          progressPercent);
    }
    // Because lookups run in the order message, progress, progress_percent, a layout missing both
    // progress views reports progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
