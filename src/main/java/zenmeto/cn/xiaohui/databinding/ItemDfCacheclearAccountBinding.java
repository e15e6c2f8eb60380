/*
 * Holds the views of one cache-clearing account row: a check box, an avatar image and four text
 * views under a ConstraintLayout root. inflate creates the row detached, optionally adds it to a
 * parent, and passes it to bind. bind looks up the six ids in order and throws a
 * NullPointerException naming the first one missing. The private constructor means rows are only
 * built through bind.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemDfCacheclearAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The row's check box; its checked state lives on the view itself, since this class keeps no
   * other state.
   */
  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSubDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind passes in views it has already checked for null.
   */
  private ItemDfCacheclearAccountBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull ImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvSize,
      @NonNull TextView tvSubDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvSize = tvSize;
    this.tvSubDesc = tvSubDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDfCacheclearAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the row is created without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDfCacheclearAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here, because bind needs the row's own root; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.item_df_cacheclear_account, parent, false);
    // attachToParent may only be true with a non-null parent, or the addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDfCacheclearAccountBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    // Lookup order is cbCheck, ivAvatar, tvName, tvSize, tvSubDesc, tvTitle. For example, a layout
    // lacking both tvSize and tvTitle reports tvSize.
    missingId: {
      id = R.id.cbCheck;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvSubDesc;
      TextView tvSubDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSubDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root view is not a ConstraintLayout.
      return new ItemDfCacheclearAccountBinding((ConstraintLayout) rootView, cbCheck, ivAvatar,
          tvName, tvSize, tvSubDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
