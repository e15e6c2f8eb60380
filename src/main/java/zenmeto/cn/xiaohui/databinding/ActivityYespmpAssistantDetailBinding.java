/*
 * Binds the activity_yespmp_assistant_detail layout, whose root is a ConstraintLayout, to twelve
 * child views: two RelativeLayout rows, two Switches, six TextViews and two ImageViews. Both
 * inflate overloads finish in bind, which finds each view by id in sorted id order and builds the
 * binding only if all twelve are found. The first missing id ends the search and is thrown as a
 * NullPointerException carrying that id's resource name.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityYespmpAssistantDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.disable_disturb, so the field name differs from the id.
   */
  @NonNull
  public final RelativeLayout disableDisturbLayout;

  /**
   * imRobotFuncDesc, imRobotFuncDescTitle, imRobotName and imRobotVersion map to the im_robot_ ids
   * of the same stems.
   */
  @NonNull
  public final TextView imRobotFuncDesc;

  @NonNull
  public final TextView imRobotFuncDescTitle;

  @NonNull
  public final TextView imRobotName;

  @NonNull
  public final TextView imRobotVersion;

  @NonNull
  public final ImageView ivShowTopicHelp;

  /**
   * Filled from R.id.secretmsg_item, not an id matching the field name.
   */
  @NonNull
  public final RelativeLayout secretMsgLayout;

  /**
   * Typed as android.widget.Switch; the layout must declare that class or a subclass under
   * switch_showSecretMsg, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Switch switchShowSecretMsg;

  @NonNull
  public final Switch switchUnableDisturb;

  @NonNull
  public final TextView tvSecretMsgTitle;

  @NonNull
  public final TextView tvUnableDisturbTitle;

  /**
   * yespmpAssistantIcon is the only field whose id matches its name exactly.
   */
  @NonNull
  public final ImageView yespmpAssistantIcon;

  /**
   * Parameter order must match the call in bind; several neighbours share a type, so a swap would
   * compile but bind the wrong views.
   */
  private ActivityYespmpAssistantDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout disableDisturbLayout, @NonNull TextView imRobotFuncDesc,
      @NonNull TextView imRobotFuncDescTitle, @NonNull TextView imRobotName,
      @NonNull TextView imRobotVersion, @NonNull ImageView ivShowTopicHelp,
      @NonNull RelativeLayout secretMsgLayout, @NonNull Switch switchShowSecretMsg,
      @NonNull Switch switchUnableDisturb, @NonNull TextView tvSecretMsgTitle,
      @NonNull TextView tvUnableDisturbTitle, @NonNull ImageView yespmpAssistantIcon) {
    this.rootView = rootView;
    this.disableDisturbLayout = disableDisturbLayout;
    this.imRobotFuncDesc = imRobotFuncDesc;
    this.imRobotFuncDescTitle = imRobotFuncDescTitle;
    this.imRobotName = imRobotName;
    this.imRobotVersion = imRobotVersion;
    this.ivShowTopicHelp = ivShowTopicHelp;
    this.secretMsgLayout = secretMsgLayout;
    this.switchShowSecretMsg = switchShowSecretMsg;
    this.switchUnableDisturb = switchUnableDisturb;
    this.tvSecretMsgTitle = tvSecretMsgTitle;
    this.tvUnableDisturbTitle = tvUnableDisturbTitle;
    this.yespmpAssistantIcon = yespmpAssistantIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYespmpAssistantDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYespmpAssistantDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the root is added by hand below, so the parent must be
    // non-null when it is true.
    View root = inflater.inflate(R.layout.activity_yespmp_assistant_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYespmpAssistantDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Lookups go in sorted id order, so if both disable_disturb and yespmpAssistantIcon are
      // missing, disable_disturb is the one reported.
      id = R.id.disable_disturb;
      RelativeLayout disableDisturbLayout = ViewBindings.findChildViewById(rootView, id);
      if (disableDisturbLayout == null) {
        break missingId;
      }

      id = R.id.im_robot_func_desc;
      TextView imRobotFuncDesc = ViewBindings.findChildViewById(rootView, id);
      if (imRobotFuncDesc == null) {
        break missingId;
      }

      id = R.id.im_robot_func_desc_title;
      TextView imRobotFuncDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (imRobotFuncDescTitle == null) {
        break missingId;
      }

      id = R.id.im_robot_name;
      TextView imRobotName = ViewBindings.findChildViewById(rootView, id);
      if (imRobotName == null) {
        break missingId;
      }

      id = R.id.im_robot_version;
      TextView imRobotVersion = ViewBindings.findChildViewById(rootView, id);
      if (imRobotVersion == null) {
        break missingId;
      }

      id = R.id.iv_showTopicHelp;
      ImageView ivShowTopicHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivShowTopicHelp == null) {
        break missingId;
      }

      // Checked after the four im_robot_ ids and iv_showTopicHelp, so it is reported only when
      // those five are present.
      id = R.id.secretmsg_item;
      RelativeLayout secretMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (secretMsgLayout == null) {
        break missingId;
      }

      id = R.id.switch_showSecretMsg;
      Switch switchShowSecretMsg = ViewBindings.findChildViewById(rootView, id);
      if (switchShowSecretMsg == null) {
        break missingId;
      }

      id = R.id.switch_unableDisturb;
      Switch switchUnableDisturb = ViewBindings.findChildViewById(rootView, id);
      if (switchUnableDisturb == null) {
        break missingId;
      }

      id = R.id.tv_secretMsgTitle;
      TextView tvSecretMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecretMsgTitle == null) {
        break missingId;
      }

      id = R.id.tv_unableDisturbTitle;
      TextView tvUnableDisturbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnableDisturbTitle == null) {
        break missingId;
      }

      id = R.id.yespmpAssistantIcon;
      ImageView yespmpAssistantIcon = ViewBindings.findChildViewById(rootView, id);
      if (yespmpAssistantIcon == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all twelve
      // lookups succeed.
      return new ActivityYespmpAssistantDetailBinding((ConstraintLayout) rootView,
          disableDisturbLayout, imRobotFuncDesc, imRobotFuncDescTitle, imRobotName, imRobotVersion,
          ivShowTopicHelp, secretMsgLayout, switchShowSecretMsg, switchUnableDisturb,
          tvSecretMsgTitle, tvUnableDisturbTitle, yespmpAssistantIcon);
    }
    // Reached only through a break, so id still holds the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
