/*
 * Binds the listitem_cast_screen_manage layout, rooted in a CardView, to a CheckBox, three
 * ImageViews and three TextViews. The inflate overloads inflate the layout and pass it to bind.
 * bind looks up each child ID in order and returns a holder only if all seven exist, so no field
 * of a returned binding is null. A missing ID ends binding with an exception that names the first
 * one not found.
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

public final class ListitemCastScreenManageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView cloudAccountListitemIcon;

  @NonNull
  public final TextView myCloudAccountListitemDetail;

  @NonNull
  public final TextView myCloudAccountListitemInfo;

  @NonNull
  public final TextView myCloudAccountListitemTxt;

  @NonNull
  public final ImageView shareReceive;

  @NonNull
  public final ImageView shareSend;

  /**
   * Private; bind constructs it only after finding all seven children.
   */
  private ListitemCastScreenManageBinding(@NonNull CardView rootView, @NonNull CheckBox cbSelect,
      @NonNull ImageView cloudAccountListitemIcon, @NonNull TextView myCloudAccountListitemDetail,
      @NonNull TextView myCloudAccountListitemInfo, @NonNull TextView myCloudAccountListitemTxt,
      @NonNull ImageView shareReceive, @NonNull ImageView shareSend) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.cloudAccountListitemIcon = cloudAccountListitemIcon;
    this.myCloudAccountListitemDetail = myCloudAccountListitemDetail;
    this.myCloudAccountListitemInfo = myCloudAccountListitemInfo;
    this.myCloudAccountListitemTxt = myCloudAccountListitemTxt;
    this.shareReceive = shareReceive;
    this.shareSend = shareSend;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCastScreenManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent without attaching, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCastScreenManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root suitable layout params; attaching is left to the
    // addView call, which fails if parent is null.
    View root = inflater.inflate(R.layout.listitem_cast_screen_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCastScreenManageBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path below reports exactly the ID that failed.
    int id;
    missingId: {
      id = R.id.cb_select;
      // Only descendants of the root are searched; a view under cb_select that is not a CheckBox
      // throws ClassCastException here.
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.cloud_account_listitem_icon;
      ImageView cloudAccountListitemIcon = ViewBindings.findChildViewById(rootView, id);
      if (cloudAccountListitemIcon == null) {
        break missingId;
      }

      id = R.id.my_cloud_account_listitem_detail;
      TextView myCloudAccountListitemDetail = ViewBindings.findChildViewById(rootView, id);
      if (myCloudAccountListitemDetail == null) {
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

      id = R.id.share_receive;
      ImageView shareReceive = ViewBindings.findChildViewById(rootView, id);
      if (shareReceive == null) {
        break missingId;
      }

      id = R.id.share_send;
      ImageView shareSend = ViewBindings.findChildViewById(rootView, id);
      if (shareSend == null) {
        break missingId;
      }

      // The top element of the layout must be a CardView, or this cast throws ClassCastException.
      return new ListitemCastScreenManageBinding((CardView) rootView, cbSelect, cloudAccountListitemIcon, myCloudAccountListitemDetail, myCloudAccountListitemInfo, myCloudAccountListitemTxt, shareReceive, shareSend);
    }
    // Example: if share_receive is found but share_send is not, id holds R.id.share_send and
    // getResourceName gives package:id/share_send for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
