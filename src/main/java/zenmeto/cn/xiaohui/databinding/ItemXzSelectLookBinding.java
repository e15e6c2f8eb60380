/*
 * Binds the item_xz_select_look layout, whose LinearLayout root is also exposed as the
 * ll_container field. It adds thirteen required descendants: a CheckBox, five ImageViews, a
 * FrameLayout, two LinearLayouts, a ConstraintLayout and three TextViews. Both inflate overloads
 * parse the layout and hand the root to bind, which resolves the children by ID in a fixed order.
 * The root is taken by cast partway through that order. bind returns a binding with every field
 * set or throws naming the first ID it could not find.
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

public final class ItemXzSelectLookBinding implements ViewBinding {
  /**
   * This is the value getRoot returns. bind sets it by casting its argument to LinearLayout, the
   * same cast that supplies llContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbtnCheck;

  @NonNull
  public final ImageView cloudAccountListitemIcon;

  @NonNull
  public final FrameLayout flArrow;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivConnect;

  @NonNull
  public final LinearLayout llConnect;

  /**
   * This is the same object as rootView, because the root cannot be found by ID among its own
   * children.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llDesc;

  /**
   * The field is typed as ConstraintLayout. If the view under ll_title_container in the layout is
   * another type, the assignment in bind fails with ClassCastException instead of the missing-ID
   * error.
   */
  @NonNull
  public final ConstraintLayout llTitleContainer;

  @NonNull
  public final TextView myCloudAccountListitemInfo;

  @NonNull
  public final TextView myCloudAccountListitemTxt;

  @NonNull
  public final ImageView shareReceive;

  @NonNull
  public final ImageView shareSend;

  @NonNull
  public final TextView tvConnect;

  /**
   * All fifteen arguments are positional, and many share a type, such as the five ImageViews and
   * three TextViews. The argument order in bind's constructor call must match this list exactly,
   * or views land in the wrong fields without any compile error.
   */
  private ItemXzSelectLookBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbtnCheck,
      @NonNull ImageView cloudAccountListitemIcon, @NonNull FrameLayout flArrow,
      @NonNull ImageView ivArrow, @NonNull ImageView ivConnect, @NonNull LinearLayout llConnect,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llDesc,
      @NonNull ConstraintLayout llTitleContainer, @NonNull TextView myCloudAccountListitemInfo,
      @NonNull TextView myCloudAccountListitemTxt, @NonNull ImageView shareReceive,
      @NonNull ImageView shareSend, @NonNull TextView tvConnect) {
    this.rootView = rootView;
    this.cbtnCheck = cbtnCheck;
    this.cloudAccountListitemIcon = cloudAccountListitemIcon;
    this.flArrow = flArrow;
    this.ivArrow = ivArrow;
    this.ivConnect = ivConnect;
    this.llConnect = llConnect;
    this.llContainer = llContainer;
    this.llDesc = llDesc;
    this.llTitleContainer = llTitleContainer;
    this.myCloudAccountListitemInfo = myCloudAccountListitemInfo;
    this.myCloudAccountListitemTxt = myCloudAccountListitemTxt;
    this.shareReceive = shareReceive;
    this.shareSend = shareSend;
    this.tvConnect = tvConnect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemXzSelectLookBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemXzSelectLookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached so that the attach step is explicit. When attachToParent is
    // true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.item_xz_select_look, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemXzSelectLookBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from cbtn_check through ll_connect, then the root cast, then llDesc through
    // tv_connect. id always holds the ID currently being searched, so an early exit reports
    // exactly that one.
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

      // The root view itself is the ll_container layout
      LinearLayout llContainer = (LinearLayout) rootView;

      // The root cast above sits between the ll_connect and llDesc lookups. A missing view from
      // cbtn_check through ll_connect is reported before a wrong root type could throw
      // ClassCastException. A missing view from llDesc onward is reached only after that cast has
      // succeeded.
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

      // tv_connect is the last lookup. If only it is absent, id is R.id.tv_connect when the block
      // exits, and the exception names it.
      id = R.id.tv_connect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as llContainer, so both fields refer to one
      // view. The earlier cast has already checked its type.
      return new ItemXzSelectLookBinding((LinearLayout) rootView, cbtnCheck, cloudAccountListitemIcon,
          flArrow, ivArrow, ivConnect, llConnect, llContainer, llDesc, llTitleContainer,
          myCloudAccountListitemInfo, myCloudAccountListitemTxt, shareReceive, shareSend, tvConnect);
    }
    // getResourceName converts the failing numeric ID into its package:type/entry name, so the
    // message identifies the view by its layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
