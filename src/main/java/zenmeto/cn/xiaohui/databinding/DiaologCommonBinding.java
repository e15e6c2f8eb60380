/*
 * Wraps one inflated R.layout.diaolog_common tree and exposes its six required child views as
 * final fields, so callers skip repeated id lookups. Control always ends in bind: the one-argument
 * inflate delegates to the three-argument one, which inflates, optionally attaches, then binds.
 * bind resolves each id under the given root and either builds the object or throws, naming the
 * first id it could not find. Once built, the fields never change, so the binding stays tied to
 * the one view tree it was made from.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class DiaologCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final View line1;

  @NonNull
  public final View lineBtnSpit;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvDialogPositive;

  /**
   * Private so that instances come only from bind, which has already checked every view passed
   * here for null.
   */
  private DiaologCommonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull View line1, @NonNull View lineBtnSpit, @NonNull TextView title,
      @NonNull TextView tvDialogCancel, @NonNull TextView tvDialogPositive) {
    this.rootView = rootView;
    this.content = content;
    this.line1 = line1;
    this.lineBtnSpit = lineBtnSpit;
    this.title = title;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogPositive = tvDialogPositive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaologCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaologCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root instead of
    // parent, and bind needs that root. Parent is still passed so the root gets layout params from
    // it.
    View root = inflater.inflate(R.layout.diaolog_common, parent, false);
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaologCommonBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each step sets id before its search, so a break leaves id at the missing view. Checks run in
    // declaration order, so if content and title are both absent, only content is reported.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_btn_spit;
      View lineBtnSpit = ViewBindings.findChildViewById(rootView, id);
      if (lineBtnSpit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvDialogCancel;
      TextView tvDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancel == null) {
        break missingId;
      }

      id = R.id.tvDialogPositive;
      TextView tvDialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogPositive == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new DiaologCommonBinding((ConstraintLayout) rootView, content, line1, lineBtnSpit,
          title, tvDialogCancel, tvDialogPositive);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
