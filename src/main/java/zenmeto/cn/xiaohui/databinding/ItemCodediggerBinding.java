/*
 * Binds the item_codedigger layout, a ConstraintLayout root with two images, one of them named as
 * an arrow, and five texts for account, iteration, name, time and type. Both inflate overloads
 * inflate the layout and pass the root to bind. bind resolves the seven children by id in a fixed
 * order and constructs the binding only when all of them exist. Otherwise it throws a
 * NullPointerException carrying the resource name of the missing id.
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

/**
 * Instances are immutable: every field is final and set once in the private constructor.
 */
public final class ItemCodediggerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCodeDigger;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvIteration;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  private ItemCodediggerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivCodeDigger, @NonNull TextView tvAccount, @NonNull TextView tvIteration,
      @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull TextView tvType) {
    this.rootLayout = rootView;
    this.ivArrow = ivArrow;
    this.ivCodeDigger = ivCodeDigger;
    this.tvAccount = tvAccount;
    this.tvIteration = tvIteration;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCodediggerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout params declared on the XML root are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCodediggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root proper layout params while still returning
    // the root, not the parent.
    View root = inflater.inflate(R.layout.item_codedigger, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout inflated from item_codedigger; it is cast only after all
   * seven lookups have succeeded.
   */
  @NonNull
  public static ItemCodediggerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup records its id first, so after a break id names the first missing child; later
    // lookups are skipped.
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivCodeDigger;
      ImageView ivCodeDigger = ViewBindings.findChildViewById(rootView, id);
      if (ivCodeDigger == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvIteration;
      TextView tvIteration = ViewBindings.findChildViewById(rootView, id);
      if (tvIteration == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views.
      return new ItemCodediggerBinding((ConstraintLayout) rootView, ivArrow, ivCodeDigger,
          tvAccount, tvIteration, tvName, tvTime, tvType);
    }
    // For example, a missing tvIteration ends the message with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
