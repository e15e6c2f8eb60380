/*
 * Binds the item_cloud_controllogin_authed layout: inflate builds the tree from the layout and
 * passes the root to bind. bind finds an icon and three text views by id and keeps them in final
 * fields. If any of them is missing, it throws a NullPointerException naming the first one absent,
 * so the fields of a returned binding are never null.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemCloudControlloginAuthedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView authIcon;

  @NonNull
  public final TextView authLoginTimeText;

  @NonNull
  public final TextView authUserText;

  /**
   * Found under tv_xz_name.
   */
  @NonNull
  public final TextView xzNameText;

  /**
   * Private, so bind is the only caller, after every lookup has succeeded.
   */
  private ItemCloudControlloginAuthedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAuthIcon, @NonNull TextView tvAuthLoginTime,
      @NonNull TextView tvAuthUser, @NonNull TextView tvXzName) {
    this.rootLayout = rootView;
    this.authIcon = ivAuthIcon;
    this.authLoginTimeText = tvAuthLoginTime;
    this.authUserText = tvAuthUser;
    this.xzNameText = tvXzName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCloudControlloginAuthedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudControlloginAuthedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and is never attached by the inflater. With
    // attachToParent true the parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_cloud_controllogin_authed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudControlloginAuthedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups are checked in this order, so the earliest missing id is reported. For example,
    // if iv_auth_icon and tv_xz_name are both absent, the message names iv_auth_icon.
    missingId: {
      id = R.id.iv_auth_icon;
      ImageView ivAuthIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthIcon == null) {
        break missingId;
      }

      id = R.id.tv_auth_login_time;
      TextView tvAuthLoginTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthLoginTime == null) {
        break missingId;
      }

      id = R.id.tv_auth_user;
      TextView tvAuthUser = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthUser == null) {
        break missingId;
      }

      id = R.id.tv_xz_name;
      TextView tvXzName = ViewBindings.findChildViewById(rootView, id);
      if (tvXzName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element of the layout is not a RelativeLayout.
      return new ItemCloudControlloginAuthedBinding((RelativeLayout) rootView, ivAuthIcon,
          tvAuthLoginTime, tvAuthUser, tvXzName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
