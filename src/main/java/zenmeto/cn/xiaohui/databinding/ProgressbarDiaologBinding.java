/*
 * Wraps the progress dialog layout and holds its root together with six views in final fields.
 * inflate builds the view tree and passes it to bind; bind can also be called directly on a tree
 * that already exists. bind looks up five children by id in a fixed order and throws before any
 * object is built if one is absent, so a returned binding holds every view. The layout field is
 * the root ConstraintLayout itself, not a child.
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
import zenmeto.cn.xiaohui.widget.HProgressBar;

public final class ProgressbarDiaologBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView close;

  @NonNull
  public final HProgressBar progress;

  @NonNull
  public final TextView reloadTv;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textTip;

  /**
   * Private, so an instance comes only from bind, after every lookup has succeeded.
   */
  private ProgressbarDiaologBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull HProgressBar progress, @NonNull TextView reloadTv,
      @NonNull ConstraintLayout layout, @NonNull TextView text, @NonNull TextView textTip) {
    this.root = rootView;
    this.close = close;
    this.progress = progress;
    this.reloadTv = reloadTv;
    this.layout = layout;
    this.text = text;
    this.textTip = textTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProgressbarDiaologBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressbarDiaologBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that parent, if given, still supplies layout parameters;
    // attaching is done by hand below. When attachToParent is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.progressbar_diaolog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressbarDiaologBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each step stores its id before the lookup, and a null result breaks out of this block. If
    // close is found but progress is not, id still holds R.id.progress when the error is built.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.progress;
      HProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.reload_tv;
      TextView reloadTv = ViewBindings.findChildViewById(rootView, id);
      if (reloadTv == null) {
        break missingId;
      }

      // The root serves as layout, so no lookup is needed; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textTip;
      TextView textTip = ViewBindings.findChildViewById(rootView, id);
      if (textTip == null) {
        break missingId;
      }

      return new ProgressbarDiaologBinding((ConstraintLayout) rootView, close, progress, reloadTv,
          layout, text, textTip);
    }
    // Reached only through a break; getResourceName turns the stored id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
