/*
 * Wraps the view tree inflated from R.layout.tabulation_listitem_setting for a settings-list row,
 * exposing an icon image, an animated icon, badge, hint, title and subtitle text views, and the
 * root itself. bind looks up the six children by ID and passes them to the private constructor
 * together with the root. The root appears twice in the result, as the private rootView returned
 * by getRoot and as the public clRootView field. A missing child raises an exception naming its
 * resource ID.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;

import zenmeto.cn.xiaohui.R;

public final class TabulationListitemSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind fills both from one cast of the root view.
   * Changes made through either field affect the same layout.
   */
  @NonNull
  public final ConstraintLayout clRootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView settingItemBadge;

  @NonNull
  public final SVGAImageView settingItemIcon;

  @NonNull
  public final TextView settingItemMsgHint;

  @NonNull
  public final TextView settingItemText;

  @NonNull
  public final TextView tvSubTitle;

  private TabulationListitemSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRootView, @NonNull ImageView ivIcon,
      @NonNull TextView settingItemBadge, @NonNull SVGAImageView settingItemIcon,
      @NonNull TextView settingItemMsgHint, @NonNull TextView settingItemText,
      @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.clRootView = clRootView;
    this.ivIcon = ivIcon;
    this.settingItemBadge = settingItemBadge;
    this.settingItemIcon = settingItemIcon;
    this.settingItemMsgHint = settingItemMsgHint;
    this.settingItemText = settingItemText;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabulationListitemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabulationListitemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The row is attached only by the addView below,
    // so passing true with a null parent fails there.
    View root = inflater.inflate(R.layout.tabulation_listitem_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabulationListitemSettingBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // The label lets every null lookup skip to the throw with id naming the view that was absent.
    // Only the first missing child in the order iv_icon, setting_item_badge, setting_item_icon,
    // setting_item_msg_hint, setting_item_text, tv_sub_title is reported.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when children are also missing.
      ConstraintLayout clRootView = (ConstraintLayout) rootView;

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.setting_item_badge;
      TextView settingItemBadge = ViewBindings.findChildViewById(rootView, id);
      if (settingItemBadge == null) {
        break missingId;
      }

      id = R.id.setting_item_icon;
      SVGAImageView settingItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingItemIcon == null) {
        break missingId;
      }

      id = R.id.setting_item_msg_hint;
      TextView settingItemMsgHint = ViewBindings.findChildViewById(rootView, id);
      if (settingItemMsgHint == null) {
        break missingId;
      }

      id = R.id.setting_item_text;
      TextView settingItemText = ViewBindings.findChildViewById(rootView, id);
      if (settingItemText == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      return new TabulationListitemSettingBinding((ConstraintLayout) rootView, clRootView, ivIcon,
          settingItemBadge, settingItemIcon, settingItemMsgHint, settingItemText, tvSubTitle);
    }
    // The message joins the fixed prefix with the package:type/entry name, for example ending in
    // id/setting_item_msg_hint when that hint view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
