/*
 * Binds the item_personal_card_background layout to typed fields: a ConstraintLayout root, a
 * nested ConstraintLayout, two ImageViews and a CheckedTextView. Both inflate overloads end in
 * bind. bind looks up the four children by id in declaration order and throws on the first missing
 * one, so no binding is built with only part of the views.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemPersonalCardBackgroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout styleLayout;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView selectedImage;

  /**
   * A CheckedTextView holds a checked state in addition to its text, so callers can toggle it
   * directly through this field.
   */
  @NonNull
  public final CheckedTextView defaultText;

  private ItemPersonalCardBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clStyle, @NonNull ImageView ivBackground,
      @NonNull ImageView ivSelected, @NonNull CheckedTextView tvDefault) {
    this.rootView = rootView;
    this.styleLayout = clStyle;
    this.backgroundImage = ivBackground;
    this.selectedImage = ivSelected;
    this.defaultText = tvDefault;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalCardBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalCardBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_personal_card_background, parent, false);
    // parent must be non-null here, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalCardBackgroundBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The order of lookups decides which id the error names: with ivBackground and tvDefault
      // both absent, the message reports ivBackground.
      id = R.id.clStyle;
      ConstraintLayout clStyle = ViewBindings.findChildViewById(rootView, id);
      if (clStyle == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tvDefault;
      CheckedTextView tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      // The root cast runs last, so it can throw ClassCastException only once all four children
      // are present.
      return new ItemPersonalCardBackgroundBinding((ConstraintLayout) rootView, clStyle,
          ivBackground, ivSelected, tvDefault);
    }
    // Resolves the int id left by the failed lookup to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
