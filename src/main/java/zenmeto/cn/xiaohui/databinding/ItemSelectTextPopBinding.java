/*
 * Binds the views of R.layout.item_select_text_pop: the ConstraintLayout root, which is also
 * exposed as clItem, plus an ImageView and a TextView found by id. The inflate overloads inflate
 * the layout and delegate to bind, which can also be called on a view inflated elsewhere. A
 * missing child ends the labeled block early and produces a NullPointerException that names the
 * missing id.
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

public final class ItemSelectTextPopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ImageView ivFunction;

  @NonNull
  public final TextView tvFunction;

  private ItemSelectTextPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull ImageView ivFunction,
      @NonNull TextView tvFunction) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.ivFunction = ivFunction;
    this.tvFunction = tvFunction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectTextPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectTextPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only by the addView below, so a null parent combined with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_select_text_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectTextPopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before id is first assigned, which is fine because every break comes
      // after an assignment; a root that is not a ConstraintLayout throws ClassCastException
      // before any lookup runs.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      // Lookups run in this order, so if both children are missing the message names ivFunction,
      // the first one checked.
      id = R.id.ivFunction;
      ImageView ivFunction = ViewBindings.findChildViewById(rootView, id);
      if (ivFunction == null) {
        break missingId;
      }

      id = R.id.tvFunction;
      TextView tvFunction = ViewBindings.findChildViewById(rootView, id);
      if (tvFunction == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView for getRoot and once as clItem.
      return new ItemSelectTextPopBinding((ConstraintLayout) rootView, clItem, ivFunction,
          tvFunction);
    }
    // Control reaches here only through a break, with id set to the first child that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
