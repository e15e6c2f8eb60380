/*
 * Binds the dialog_protocol_update layout, a RelativeLayout root holding fourteen required
 * children: a close ImageView, ten TextViews, two plain Views and an inner RelativeLayout. inflate
 * creates the view tree and calls bind, which looks up each id in a fixed order and either returns
 * an immutable holder of all fourteen or throws naming the first missing id. The fields are public
 * and final, so callers read the views directly.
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

public final class DialogProtocolUpdateBinding implements ViewBinding {
  /**
   * Exposed through getRoot and typed as RelativeLayout because bind casts the inflated root to
   * that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnNo;

  @NonNull
  public final TextView btnOk;

  /**
   * Typed as plain View, so the layout may use any view class under this id.
   */
  @NonNull
  public final View lineBetweenBtn;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageBottom;

  @NonNull
  public final TextView tvMessagePrivacy;

  @NonNull
  public final TextView tvMessagePrivacyNew;

  @NonNull
  public final TextView tvMessageTop;

  @NonNull
  public final TextView tvMessageUser;

  @NonNull
  public final TextView tvMessageUserNew;

  @NonNull
  public final View vLine1;

  /**
   * Private: instances come only from bind, which has checked every argument for null first.
   */
  private DialogProtocolUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClose, @NonNull TextView btnNo, @NonNull TextView btnOk,
      @NonNull View lineBetweenBtn, @NonNull RelativeLayout mainContent,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvMessage,
      @NonNull TextView tvMessageBottom, @NonNull TextView tvMessagePrivacy,
      @NonNull TextView tvMessagePrivacyNew, @NonNull TextView tvMessageTop,
      @NonNull TextView tvMessageUser, @NonNull TextView tvMessageUserNew,
      @NonNull View vLine1) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnNo = btnNo;
    this.btnOk = btnOk;
    this.lineBetweenBtn = lineBetweenBtn;
    this.mainContent = mainContent;
    this.tvDialogTitle = tvDialogTitle;
    this.tvMessage = tvMessage;
    this.tvMessageBottom = tvMessageBottom;
    this.tvMessagePrivacy = tvMessagePrivacy;
    this.tvMessagePrivacyNew = tvMessagePrivacyNew;
    this.tvMessageTop = tvMessageTop;
    this.tvMessageUser = tvMessageUser;
    this.tvMessageUserNew = tvMessageUserNew;
    this.vLine1 = vLine1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProtocolUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to build the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProtocolUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_protocol_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProtocolUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss; for example, if btn_no and
      // tvMessage are both absent, id is left at R.id.btn_no and only that name is reported.
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_no;
      TextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.line_between_btn;
      View lineBetweenBtn = ViewBindings.findChildViewById(rootView, id);
      if (lineBetweenBtn == null) {
        break missingId;
      }

      id = R.id.main_content;
      // findChildViewById casts to the requested type without a check, so a view of another class
      // under main_content fails with ClassCastException on this assignment.
      RelativeLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMessageBottom;
      TextView tvMessageBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageBottom == null) {
        break missingId;
      }

      id = R.id.tvMessagePrivacy;
      TextView tvMessagePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvMessagePrivacy == null) {
        break missingId;
      }

      id = R.id.tvMessagePrivacyNew;
      TextView tvMessagePrivacyNew = ViewBindings.findChildViewById(rootView, id);
      if (tvMessagePrivacyNew == null) {
        break missingId;
      }

      id = R.id.tvMessageTop;
      TextView tvMessageTop = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTop == null) {
        break missingId;
      }

      id = R.id.tvMessageUser;
      TextView tvMessageUser = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageUser == null) {
        break missingId;
      }

      id = R.id.tvMessageUserNew;
      TextView tvMessageUserNew = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageUserNew == null) {
        break missingId;
      }

      // This is the last check; passing it means all fourteen views exist and the constructor can
      // be called.
      id = R.id.vLine1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a RelativeLayout.
      return new DialogProtocolUpdateBinding((RelativeLayout) rootView, btnClose, btnNo, btnOk,
          lineBetweenBtn, mainContent, tvDialogTitle, tvMessage, tvMessageBottom, tvMessagePrivacy,
          tvMessagePrivacyNew, tvMessageTop, tvMessageUser, tvMessageUserNew, vLine1);
    }
    // Only the break statements reach this point; id holds the missing view's id, and
    // getResourceName renders it as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
