/*
 * Binds the item_videomeetinglist layout, whose root is a CardView, to a CheckBox, two ImageViews
 * and three TextViews. inflate turns the layout into views and passes the root to bind. bind
 * resolves the six children by ID in a fixed order and throws on the first one missing, so a
 * returned binding always has all six. Field names differ from the layout IDs: ivRightRow is found
 * under R.id.ivrightrow, and the rest under snake_case IDs such as R.id.cb_select.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemVideomeetinglistBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  /**
   * cbSelect is a CheckBox, so callers can read or set its checked state directly; the binding
   * itself sets nothing on any child.
   */
  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivRightRow;

  @NonNull
  public final TextView tvDomainName;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  private ItemVideomeetinglistBinding(@NonNull CardView rootView, @NonNull CheckBox cbSelect,
      @NonNull ImageView ivPic, @NonNull ImageView ivRightRow, @NonNull TextView tvDomainName,
      @NonNull TextView tvState, @NonNull TextView tvTitle) {
    this.root = rootView;
    this.cbSelect = cbSelect;
    this.ivPic = ivPic;
    this.ivRightRow = ivRightRow;
    this.tvDomainName = tvDomainName;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ItemVideomeetinglistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideomeetinglistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so layout params come from parent. The root is
    // added by addView only if attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_videomeetinglist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideomeetinglistBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivrightrow;
      ImageView ivRightRow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightRow == null) {
        break missingId;
      }

      id = R.id.tv_domainName;
      TextView tvDomainName = ViewBindings.findChildViewById(rootView, id);
      if (tvDomainName == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All six lookups passed. The root is cast to CardView, which throws ClassCastException if
      // bind is given a root of another type.
      return new ItemVideomeetinglistBinding((CardView) rootView, cbSelect, ivPic, ivRightRow,
          tvDomainName, tvState, tvTitle);
    }
    // The message uses the resource name of the failing ID, for example the name of cb_select when
    // the CheckBox is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
