/*
 * Binds the item_codedigger_new_content layout, a ConstraintLayout root with an image, a
 * right-side arrow image and a name text. inflate leads to bind, which looks up the three children
 * by id. bind then either builds the binding or throws a NullPointerException naming the missing
 * child.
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

public final class ItemCodediggerNewContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivCodeDigger;

  /**
   * This field's name differs from its id: it is looked up under R.id.rightrow1, so search for
   * that id in the layout.
   */
  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView tvName;

  private ItemCodediggerNewContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCodeDigger, @NonNull ImageView rightArrow, @NonNull TextView tvName) {
    this.rootLayout = rootView;
    this.ivCodeDigger = ivCodeDigger;
    this.rightArrow = rightArrow;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCodediggerNewContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCodediggerNewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the returned View is the ConstraintLayout item root.
    View root = inflater.inflate(R.layout.item_codedigger_new_content, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; it is cast only after all three lookups succeed.
   */
  @NonNull
  public static ItemCodediggerNewContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run ivCodeDigger, rightrow1, tvName in that order, and the first null stops binding
    // with id still holding the failed id.
    missingId: {
      id = R.id.ivCodeDigger;
      ImageView ivCodeDigger = ViewBindings.findChildViewById(rootView, id);
      if (ivCodeDigger == null) {
        break missingId;
      }

      // A missing view here is reported under the rightrow1 resource name, not as rightArrow.
      id = R.id.rightrow1;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views.
      return new ItemCodediggerNewContentBinding((ConstraintLayout) rootView, ivCodeDigger,
          rightArrow, tvName);
    }
    // getResourceName turns the failed id into the readable name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
