/*
 * Inflates the activity_message_setting_voice1video layout and holds typed references to its
 * ConstraintLayout root and 25 descendant views, so callers use fields instead of repeated
 * findViewById lookups. Both inflate overloads end in bind. bind looks up every id in a fixed
 * order and calls the private constructor only when all 25 are found; otherwise it throws, naming
 * the first missing id. Every field is final and set once in the constructor, so a binding stays
 * tied to the view tree it was built from.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Instances come only from bind, since the constructor is private; keep one per inflated tree and
 * read views from its fields.
 */
public final class ActivityMessageSettingVoice1videoBinding implements ViewBinding {

  /**
   * Root of the inflated tree, returned by getRoot; bind casts the view it receives to
   * ConstraintLayout, so the layout root must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is non-null after construction because bind refuses to build the
   * object if any lookup returns null; field names are the layout ids in camel case, for example
   * iv_showTopicHelp becomes ivShowTopicHelp and ll_back_run becomes llBackRun.
   */
  @NonNull
  public final ImageView ivRing;

  @NonNull
  public final ImageView ivShowTopicHelp;

  @NonNull
  public final LinearLayout llBackRun;

  @NonNull
  public final LinearLayout llBackgroundStartStatus;

  @NonNull
  public final LinearLayout llChatMessageSetting;

  @NonNull
  public final LinearLayout llChatRing;

  @NonNull
  public final LinearLayout llFloatNotify;

  /**
   * Looked up by R.id.ll_frot_window, so renaming that layout id means changing both this field
   * and its lookup in bind.
   */
  @NonNull
  public final LinearLayout llFrotWindow;

  @NonNull
  public final LinearLayout llMessageSettingSms;

  @NonNull
  public final LinearLayout llPushMsgStatus;

  @NonNull
  public final LinearLayout llSmsNotify;

  @NonNull
  public final TextView settingItemBadge;

  @NonNull
  public final ImageView showOpenBackRunHelp;

  @NonNull
  public final ImageView showOpenLockScreenHelp;

  @NonNull
  public final SwitchCompat switchChatRingEnable;

  @NonNull
  public final SwitchCompat switchMedia;

  @NonNull
  public final SwitchCompat switchNewMessageVibrateEnable;

  @NonNull
  public final SwitchCompat switchNotificationNotifyEnable;

  @NonNull
  public final SwitchCompat switchSmsNotifyEnable;

  @NonNull
  public final TextView text;

  /**
   * Filled from the constructor parameter textSecond, so here the field name and the parameter
   * name differ.
   */
  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView tvFloatStatus;

  @NonNull
  public final TextView tvMessageSettingSms;

  @NonNull
  public final TextView tvPushMsgStatus;

  @NonNull
  public final TextView tvRingVal;

  /**
   * Arguments are positional and must match the order bind passes them; many share a type (four
   * ImageViews, nine LinearLayouts, five SwitchCompats, seven TextViews), so swapping two of them
   * would compile yet put the wrong view in a field.
   */
  private ActivityMessageSettingVoice1videoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRing, @NonNull ImageView ivShowTopicHelp,
      @NonNull LinearLayout llBackRun, @NonNull LinearLayout llBackgroundStartStatus,
      @NonNull LinearLayout llChatMessageSetting, @NonNull LinearLayout llChatRing,
      @NonNull LinearLayout llFloatNotify, @NonNull LinearLayout llFrotWindow,
      @NonNull LinearLayout llMessageSettingSms, @NonNull LinearLayout llPushMsgStatus,
      @NonNull LinearLayout llSmsNotify, @NonNull TextView settingItemBadge,
      @NonNull ImageView showOpenBackRunHelp, @NonNull ImageView showOpenLockScreenHelp,
      @NonNull SwitchCompat switchChatRingEnable, @NonNull SwitchCompat switchMedia,
      @NonNull SwitchCompat switchNewMessageVibrateEnable,
      @NonNull SwitchCompat switchNotificationNotifyEnable,
      @NonNull SwitchCompat switchSmsNotifyEnable, @NonNull TextView text,
      @NonNull TextView textSecond, @NonNull TextView tvFloatStatus,
      @NonNull TextView tvMessageSettingSms, @NonNull TextView tvPushMsgStatus,
      @NonNull TextView tvRingVal) {
    this.rootView = rootView;
    this.ivRing = ivRing;
    this.ivShowTopicHelp = ivShowTopicHelp;
    this.llBackRun = llBackRun;
    this.llBackgroundStartStatus = llBackgroundStartStatus;
    this.llChatMessageSetting = llChatMessageSetting;
    this.llChatRing = llChatRing;
    this.llFloatNotify = llFloatNotify;
    this.llFrotWindow = llFrotWindow;
    this.llMessageSettingSms = llMessageSettingSms;
    this.llPushMsgStatus = llPushMsgStatus;
    this.llSmsNotify = llSmsNotify;
    this.settingItemBadge = settingItemBadge;
    this.showOpenBackRunHelp = showOpenBackRunHelp;
    this.showOpenLockScreenHelp = showOpenLockScreenHelp;
    this.switchChatRingEnable = switchChatRingEnable;
    this.switchMedia = switchMedia;
    this.switchNewMessageVibrateEnable = switchNewMessageVibrateEnable;
    this.switchNotificationNotifyEnable = switchNotificationNotifyEnable;
    this.switchSmsNotifyEnable = switchSmsNotifyEnable;
    this.text = text;
    this.text2 = textSecond;
    this.tvFloatStatus = tvFloatStatus;
    this.tvMessageSettingSms = tvMessageSettingSms;
    this.tvPushMsgStatus = tvPushMsgStatus;
    this.tvRingVal = tvRingVal;
  }

  /**
   * Satisfies ViewBinding; the returned view is the one bind received, narrowed to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from XML are not applied and the root is
   * left detached; the caller must put it into a hierarchy itself.
   */
  @NonNull
  public static ActivityMessageSettingVoice1videoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageSettingVoice1videoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the returned view is the layout root rather than the parent;
    // a non-null parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_message_setting_voice1video, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException; the root is appended after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageSettingVoice1videoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed and the code after the block can name it.
    int id;
    // Each lookup runs in turn, and the first null breaks out of this block and skips the return,
    // so later ids are not checked; ViewBindings.findChildViewById searches the descendants of
    // rootView, not rootView itself.
    missingId: {
      id = R.id.ivRing;
      ImageView ivRing = ViewBindings.findChildViewById(rootView, id);
      if (ivRing == null) {
        break missingId;
      }

      id = R.id.iv_showTopicHelp;
      ImageView ivShowTopicHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivShowTopicHelp == null) {
        break missingId;
      }

      id = R.id.ll_back_run;
      LinearLayout llBackRun = ViewBindings.findChildViewById(rootView, id);
      if (llBackRun == null) {
        break missingId;
      }

      id = R.id.llBackgroundStartStatus;
      LinearLayout llBackgroundStartStatus = ViewBindings.findChildViewById(rootView, id);
      if (llBackgroundStartStatus == null) {
        break missingId;
      }

      id = R.id.llChatMessageSetting;
      LinearLayout llChatMessageSetting = ViewBindings.findChildViewById(rootView, id);
      if (llChatMessageSetting == null) {
        break missingId;
      }

      id = R.id.llChatRing;
      LinearLayout llChatRing = ViewBindings.findChildViewById(rootView, id);
      if (llChatRing == null) {
        break missingId;
      }

      id = R.id.llFloatNotify;
      LinearLayout llFloatNotify = ViewBindings.findChildViewById(rootView, id);
      if (llFloatNotify == null) {
        break missingId;
      }

      id = R.id.ll_frot_window;
      LinearLayout llFrotWindow = ViewBindings.findChildViewById(rootView, id);
      if (llFrotWindow == null) {
        break missingId;
      }

      id = R.id.llMessageSettingSms;
      LinearLayout llMessageSettingSms = ViewBindings.findChildViewById(rootView, id);
      if (llMessageSettingSms == null) {
        break missingId;
      }

      id = R.id.llPushMsgStatus;
      LinearLayout llPushMsgStatus = ViewBindings.findChildViewById(rootView, id);
      if (llPushMsgStatus == null) {
        break missingId;
      }

      id = R.id.llSmsNotify;
      LinearLayout llSmsNotify = ViewBindings.findChildViewById(rootView, id);
      if (llSmsNotify == null) {
        break missingId;
      }

      id = R.id.setting_item_badge;
      TextView settingItemBadge = ViewBindings.findChildViewById(rootView, id);
      if (settingItemBadge == null) {
        break missingId;
      }

      id = R.id.showOpenBackRunHelp;
      ImageView showOpenBackRunHelp = ViewBindings.findChildViewById(rootView, id);
      if (showOpenBackRunHelp == null) {
        break missingId;
      }

      id = R.id.showOpenLockScreenHelp;
      ImageView showOpenLockScreenHelp = ViewBindings.findChildViewById(rootView, id);
      if (showOpenLockScreenHelp == null) {
        break missingId;
      }

      id = R.id.switchChatRingEnable;
      SwitchCompat switchChatRingEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchChatRingEnable == null) {
        break missingId;
      }

      id = R.id.switchMedia;
      SwitchCompat switchMedia = ViewBindings.findChildViewById(rootView, id);
      if (switchMedia == null) {
        break missingId;
      }

      id = R.id.switchNewMessageVibrateEnable;
      SwitchCompat switchNewMessageVibrateEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchNewMessageVibrateEnable == null) {
        break missingId;
      }

      id = R.id.switchNotificationNotifyEnable;
      SwitchCompat switchNotificationNotifyEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchNotificationNotifyEnable == null) {
        break missingId;
      }

      id = R.id.switchSmsNotifyEnable;
      SwitchCompat switchSmsNotifyEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchSmsNotifyEnable == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.tvFloatStatus;
      TextView tvFloatStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatStatus == null) {
        break missingId;
      }

      id = R.id.tvMessageSettingSms;
      TextView tvMessageSettingSms = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSettingSms == null) {
        break missingId;
      }

      id = R.id.tvPushMsgStatus;
      TextView tvPushMsgStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPushMsgStatus == null) {
        break missingId;
      }

      id = R.id.tvRingVal;
      TextView tvRingVal = ViewBindings.findChildViewById(rootView, id);
      if (tvRingVal == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded; the cast throws ClassCastException if the root
      // view is not a ConstraintLayout.
      return new ActivityMessageSettingVoice1videoBinding((ConstraintLayout) rootView, ivRing,
          ivShowTopicHelp, llBackRun, llBackgroundStartStatus, llChatMessageSetting, llChatRing,
          llFloatNotify, llFrotWindow, llMessageSettingSms, llPushMsgStatus, llSmsNotify,
          settingItemBadge, showOpenBackRunHelp, showOpenLockScreenHelp, switchChatRingEnable,
          switchMedia, switchNewMessageVibrateEnable, switchNotificationNotifyEnable,
          switchSmsNotifyEnable, text, text2, tvFloatStatus, tvMessageSettingSms, tvPushMsgStatus,
          tvRingVal);
    }
    // Example: if llChatRing is absent, id still equals R.id.llChatRing, and getResourceName
    // returns a name of the form package:id/llChatRing, which is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
