/*
 * Binds the item_xzauth_allcloud_925head layout, exposing a check box, an image, a text view and
 * the root row. inflate builds the tree and hands it to bind. bind looks up the three child ids in
 * order and throws a NullPointerException naming the first one missing. The llHead field is the
 * root itself rather than a separate child.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemXzauthAllcloud925headBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbtnCheck;

  @NonNull
  public final ImageView ivSelectXz;

  /**
   * Same object as rootView, so llHead and getRoot() refer to one LinearLayout, and changes
   * through either affect the whole item.
   */
  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final TextView tvCloudgroupname;

  private ItemXzauthAllcloud925headBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbtnCheck, @NonNull ImageView ivSelectXz, @NonNull LinearLayout llHead,
      @NonNull TextView tvCloudgroupname) {
    this.rootView = rootView;
    this.cbtnCheck = cbtnCheck;
    this.ivSelectXz = ivSelectXz;
    this.llHead = llHead;
    this.tvCloudgroupname = tvCloudgroupname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemXzauthAllcloud925headBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root carries no container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemXzauthAllcloud925headBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. When attachToParent is true, the view is added by hand below, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.item_xzauth_allcloud_925head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemXzauthAllcloud925headBinding bind(@NonNull View rootView) {
    // Tracks the last id tried, so the exception after the labeled block can name it.
    int id;
    missingId: {
      id = R.id.cbtn_check;
      CheckBox cbtnCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbtnCheck == null) {
        break missingId;
      }

      id = R.id.iv_select_xz;
      ImageView ivSelectXz = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectXz == null) {
        break missingId;
      }

      // No lookup and no id update: the root is reused by a cast, so this step can never reach the
      // missing-id path.
      LinearLayout llHead = (LinearLayout) rootView;

      id = R.id.tv_cloudgroupname;
      TextView tvCloudgroupname = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudgroupname == null) {
        break missingId;
      }

      // The root is cast only after all three children are found. A root of the wrong class
      // therefore shows up as ClassCastException, not the missing-id message.
      return new ItemXzauthAllcloud925headBinding((LinearLayout) rootView, cbtnCheck, ivSelectXz,
          llHead, tvCloudgroupname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
