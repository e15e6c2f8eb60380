/*
 * Binds the item_filterdesk layout, a LinearLayout row, to an icon ImageView and two TextViews.
 * The fields use camel-case forms of the snake-case ids, for example
 * my_cloud_account_listitem_info becomes myCloudAccountListitemInfo. Inflation always routes
 * through bind. bind checks the three ids in order and throws on the first one it cannot find. A
 * successful bind yields a holder whose fields are final.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemFilterdeskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cloudAccountListitemIcon;

  @NonNull
  public final TextView myCloudAccountListitemInfo;

  @NonNull
  public final TextView myCloudAccountListitemTxt;

  private ItemFilterdeskBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cloudAccountListitemIcon, @NonNull TextView myCloudAccountListitemInfo,
      @NonNull TextView myCloudAccountListitemTxt) {
    this.rootView = rootView;
    this.cloudAccountListitemIcon = cloudAccountListitemIcon;
    this.myCloudAccountListitemInfo = myCloudAccountListitemInfo;
    this.myCloudAccountListitemTxt = myCloudAccountListitemTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterdeskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterdeskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout params here; attaching is done explicitly below,
    // so attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_filterdesk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterdeskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup overwrites id before searching, so a break leaves id naming the missing view.
    // The order is cloud_account_listitem_icon, my_cloud_account_listitem_info,
    // my_cloud_account_listitem_txt.
    missingId: {
      id = R.id.cloud_account_listitem_icon;
      ImageView cloudAccountListitemIcon = ViewBindings.findChildViewById(rootView, id);
      if (cloudAccountListitemIcon == null) {
        break missingId;
      }

      id = R.id.my_cloud_account_listitem_info;
      TextView myCloudAccountListitemInfo = ViewBindings.findChildViewById(rootView, id);
      if (myCloudAccountListitemInfo == null) {
        break missingId;
      }

      id = R.id.my_cloud_account_listitem_txt;
      TextView myCloudAccountListitemTxt = ViewBindings.findChildViewById(rootView, id);
      if (myCloudAccountListitemTxt == null) {
        break missingId;
      }

      // Reached only when all three children resolved; the root is cast to LinearLayout, so a
      // layout whose root is another type fails here with a ClassCastException.
      return new ItemFilterdeskBinding((LinearLayout) rootView, cloudAccountListitemIcon,
          myCloudAccountListitemInfo, myCloudAccountListitemTxt);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows a readable
    // id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
