/*
 * Binds the icon and three text views of the item_cloud_help layout, whose root is a CardView.
 * Both inflate overloads inflate the layout and pass it to bind. bind looks up the four views in
 * order and throws a NullPointerException naming the first absent id. Only when all four are found
 * does it build an instance whose final fields are all non-null.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemCloudHelpBinding implements ViewBinding {
  @NonNull
  private final CardView rootCard;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView desText;

  @NonNull
  public final TextView helpDetailText;

  @NonNull
  public final TextView titleText;

  /**
   * bind passes the views in this same order. The three TextView parameters are matched only by
   * position, so swapping arguments would compile and mix up the fields.
   */
  private ItemCloudHelpBinding(@NonNull CardView rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvDes, @NonNull TextView tvHelpDetail, @NonNull TextView tvTitle) {
    this.rootCard = rootView;
    this.icon = ivIcon;
    this.desText = tvDes;
    this.helpDetailText = tvHelpDetail;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static ItemCloudHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cloud_help, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudHelpBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_help_detail;
      // Here the view with id tv_help_detail is read as a TextView. A view of another class under
      // this id throws ClassCastException rather than taking the missing-id path.
      TextView tvHelpDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpDetail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout root is not a CardView. It is
      // reached only after all four lookups succeeded.
      return new ItemCloudHelpBinding((CardView) rootView, ivIcon, tvDes, tvHelpDetail, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
