/*
 * Inflates the listitem_setting layout and keeps typed references to its root ConstraintLayout and
 * seven child views, so callers use fields instead of repeated lookups. Both inflate overloads
 * parse the layout unattached, optionally add it to a parent, and then pass the root to bind. bind
 * resolves each child ID in a fixed order and throws NullPointerException naming the first one it
 * cannot find. The constructor runs only after every lookup succeeds.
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

public final class ListitemSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as clRootView, because bind casts rootView for
   * both.
   */
  @NonNull
  private final ConstraintLayout root;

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
  public final TextView settingItemSmallBadge;

  @NonNull
  public final TextView settingItemText;

  @NonNull
  public final TextView tvSubTitle;

  private ListitemSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRootView, @NonNull ImageView ivIcon,
      @NonNull TextView settingItemBadge, @NonNull SVGAImageView settingItemIcon,
      @NonNull TextView settingItemMsgHint, @NonNull TextView settingItemSmallBadge,
      @NonNull TextView settingItemText, @NonNull TextView tvSubTitle) {
    this.root = rootView;
    this.clRootView = clRootView;
    this.ivIcon = ivIcon;
    this.settingItemBadge = settingItemBadge;
    this.settingItemIcon = settingItemIcon;
    this.settingItemMsgHint = settingItemMsgHint;
    this.settingItemSmallBadge = settingItemSmallBadge;
    this.settingItemText = settingItemText;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListitemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false means parent, when given, only supplies layout params. The explicit
    // addView below is then the single place the root gets attached, so it is never added twice.
    View root = inflater.inflate(R.layout.listitem_setting, parent, false);
    if (attachToParent) {
      // parent is dereferenced only on this branch. The one-argument overload passes null with
      // false and never reaches it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSettingBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // Labeled block: any failed lookup breaks out to the throw after it, with id still holding the
    // ID that failed. A complete pass returns from inside the block.
    missingId: {
      // No lookup is made for clRootView, because the root itself serves as it. A root that is not
      // a ConstraintLayout fails here with ClassCastException before any child is checked.
      ConstraintLayout clRootView = (ConstraintLayout) rootView;

      // If both iv_icon and setting_item_text were absent, the message would name iv_icon, because
      // it is checked first.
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

      id = R.id.setting_item_small_badge;
      TextView settingItemSmallBadge = ViewBindings.findChildViewById(rootView, id);
      if (settingItemSmallBadge == null) {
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

      return new ListitemSettingBinding((ConstraintLayout) rootView, clRootView, ivIcon,
          settingItemBadge, settingItemIcon, settingItemMsgHint, settingItemSmallBadge,
          settingItemText, tvSubTitle);
    }
    // Converts the int ID into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
