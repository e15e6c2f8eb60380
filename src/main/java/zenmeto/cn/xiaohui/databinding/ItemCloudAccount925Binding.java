/*
 * Binds the item_cloud_account925 layout: inflate builds the tree and hands the root to bind. bind
 * looks up checkbox, frame, icon, text and layout children by id and stores them in final fields.
 * One field, containerLayout, is not looked up but is the root itself, so it and getRoot() refer
 * to the same LinearLayout. Any other child that is missing makes bind throw a
 * NullPointerException naming the first absent id, so a returned binding has every field set.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemCloudAccount925Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Found under cbtn_check. The field names here differ from the ids, so match the ids in bind
   * when editing the layout.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView listItemIcon;

  @NonNull
  public final FrameLayout arrowFrame;

  @NonNull
  public final FrameLayout checkFrame;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView connectIcon;

  @NonNull
  public final LinearLayout connectLayout;

  /**
   * Not a child view. bind passes the root itself, so changes made through containerLayout also
   * affect what getRoot returns.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout descLayout;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final TextView listItemInfoText;

  @NonNull
  public final TextView listItemText;

  @NonNull
  public final ImageView shareReceiveIcon;

  @NonNull
  public final ImageView shareSendIcon;

  @NonNull
  public final TextView connectText;

  /**
   * Private, so bind is the only caller. rootView and llContainer arrive as the same object.
   */
  private ItemCloudAccount925Binding(@NonNull LinearLayout rootView, @NonNull CheckBox cbtnCheck,
      @NonNull ImageView cloudAccountListitemIcon, @NonNull FrameLayout flArrow,
      @NonNull FrameLayout flCheck, @NonNull ImageView ivArrow, @NonNull ImageView ivConnect,
      @NonNull LinearLayout llConnect, @NonNull LinearLayout llContainer, @NonNull LinearLayout llDesc,
      @NonNull ConstraintLayout llTitleContainer, @NonNull TextView myCloudAccountListitemInfo,
      @NonNull TextView myCloudAccountListitemTxt, @NonNull ImageView shareReceive,
      @NonNull ImageView shareSend, @NonNull TextView tvConnect) {
    this.rootLayout = rootView;
    this.checkBox = cbtnCheck;
    this.listItemIcon = cloudAccountListitemIcon;
    this.arrowFrame = flArrow;
    this.checkFrame = flCheck;
    this.arrowIcon = ivArrow;
    this.connectIcon = ivConnect;
    this.connectLayout = llConnect;
    this.containerLayout = llContainer;
    this.descLayout = llDesc;
    this.titleContainer = llTitleContainer;
    this.listItemInfoText = myCloudAccountListitemInfo;
    this.listItemText = myCloudAccountListitemTxt;
    this.shareReceiveIcon = shareReceive;
    this.shareSendIcon = shareSend;
    this.connectText = tvConnect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCloudAccount925Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudAccount925Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by hand below, so calling with
    // attachToParent true and a null parent throws a NullPointerException in addView.
    View root = inflater.inflate(R.layout.item_cloud_account925, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudAccount925Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run in this order. When several views are absent, the one checked first is
    // named, for example cbtn_check ahead of tv_connect.
    missingId: {
      id = R.id.cbtn_check;
      CheckBox cbtnCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbtnCheck == null) {
        break missingId;
      }

      id = R.id.cloud_account_listitem_icon;
      ImageView cloudAccountListitemIcon = ViewBindings.findChildViewById(rootView, id);
      if (cloudAccountListitemIcon == null) {
        break missingId;
      }

      id = R.id.flArrow;
      FrameLayout flArrow = ViewBindings.findChildViewById(rootView, id);
      if (flArrow == null) {
        break missingId;
      }

      id = R.id.fl_check;
      FrameLayout flCheck = ViewBindings.findChildViewById(rootView, id);
      if (flCheck == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_connect;
      ImageView ivConnect = ViewBindings.findChildViewById(rootView, id);
      if (ivConnect == null) {
        break missingId;
      }

      id = R.id.ll_connect;
      LinearLayout llConnect = ViewBindings.findChildViewById(rootView, id);
      if (llConnect == null) {
        break missingId;
      }

      // No lookup and no id update are needed because the container is the root itself. The cast
      // throws ClassCastException for a root that is not a LinearLayout, but only after the seven
      // lookups above have all succeeded.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.llDesc;
      LinearLayout llDesc = ViewBindings.findChildViewById(rootView, id);
      if (llDesc == null) {
        break missingId;
      }

      id = R.id.ll_title_container;
      ConstraintLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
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

      id = R.id.tv_connect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      // The same cast as for llContainer, on the same object, so once that cast has passed this
      // one cannot fail.
      return new ItemCloudAccount925Binding((LinearLayout) rootView, cbtnCheck, cloudAccountListitemIcon,
          flArrow, flCheck, ivArrow, ivConnect, llConnect, llContainer, llDesc, llTitleContainer,
          myCloudAccountListitemInfo, myCloudAccountListitemTxt, shareReceive, shareSend, tvConnect);
    }
    // id still holds the last id assigned before the break, which is the view that was not found.
    // getResourceName turns it into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
