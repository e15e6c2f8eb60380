/*
 * Inflates or binds the item_quote_essence layout and keeps typed references to its
 * ConstraintLayout root and eight children: a check box, an inner content layout, two images and
 * four texts. The inflate overloads delegate to bind, which checks the children in a fixed order
 * and returns a binding only when all eight are present. Otherwise it throws NullPointerException
 * carrying the resource name of the first missing id.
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

public final class ItemQuoteEssenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView idText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  /**
   * Parameters keep the layout id names and the public fields are renamed. For example, clContent
   * becomes contentLayout, ivAvatar becomes avatarImage, ivContent becomes contentImage, and tvId,
   * tvName, tvTime and tvContent become idText, nameText, timeText and contentText.
   */
  private ItemQuoteEssenceBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivContent, @NonNull TextView tvContent, @NonNull TextView tvId,
      @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.checkBox = cbCheck;
    this.contentLayout = clContent;
    this.avatarImage = ivAvatar;
    this.contentImage = ivContent;
    this.contentText = tvContent;
    this.idText = tvId;
    this.nameText = tvName;
    this.timeText = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuoteEssenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuoteEssenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false while still passing parent gives the root the parent's layout
    // params. When attachToParent is true, the parent must be non-null because addView is called
    // on it directly.
    View root = inflater.inflate(R.layout.item_quote_essence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuoteEssenceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The ids are checked in this order, so when several are absent only the first one is
      // reported. A layout without both ivAvatar and tvTime reports ivAvatar.
      id = R.id.cbCheck;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.clContent;
      // findChildViewById returns the requested type through an unchecked generic cast. If the
      // clContent view is not a ConstraintLayout, the assignment throws ClassCastException rather
      // than reaching the missing-id branch.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivContent;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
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

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemQuoteEssenceBinding((ConstraintLayout) rootView, cbCheck, clContent, ivAvatar,
          ivContent, tvContent, tvId, tvName, tvTime);
    }
    // Only a break reaches this line, so id names the lookup that failed. The message is the full
    // resource name returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
