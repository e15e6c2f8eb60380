/*
 * Binds R.layout.download_dialog_layout, a RelativeLayout root holding a progress bar, a cancel
 * text and a current-size text. Callers either go through the two inflate overloads, which always
 * end in bind, or call bind on a view they already have. bind checks download_pb, tv_cancel and
 * tv_cursize in that order and throws a NullPointerException naming the first one absent, so a
 * returned binding always has all three fields set.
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

public final class DownloadDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar downloadPb;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCursize;

  private DownloadDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar downloadPb, @NonNull TextView tvCancel, @NonNull TextView tvCursize) {
    this.rootView = rootView;
    this.downloadPb = downloadPb;
    this.tvCancel = tvCancel;
    this.tvCursize = tvCursize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a detached root with no parent layout params, and the caller
    // must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.download_dialog_layout, parent, false);
    // Attaching here, after inflation, rather than inside inflate keeps root pointing at the
    // RelativeLayout instead of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadDialogLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.download_pb;
      ProgressBar downloadPb = ViewBindings.findChildViewById(rootView, id);
      if (downloadPb == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_cursize;
      TextView tvCursize = ViewBindings.findChildViewById(rootView, id);
      if (tvCursize == null) {
        break missingId;
      }

      // Throws ClassCastException here if the view handed to bind is not a RelativeLayout.
      return new DownloadDialogLayoutBinding((RelativeLayout) rootView, downloadPb, tvCancel,
          tvCursize);
    }
    // Runs only after a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
