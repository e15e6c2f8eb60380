/*
 * Wraps a profile row whose root is a ConstraintLayout, giving direct references to a header
 * container, an arrow image, a rounded avatar, two text views and a ChameleonCommonConfigBgView.
 * An inflate overload creates the tree and passes it to bind, which looks the six children up by
 * id in a fixed order and then calls the private constructor. The root is stored twice, as
 * rootView and as clRoot, so both names refer to the same layout.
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

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.customimageview.RoundedImageView;
import zenmeto.com.slot.ChameleonCommonConfigBgView;

/**
 * A view binding class for the layout: item_panel_my_personal_profile.xml
 */
public final class ItemPanelMyPersonalProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHeader;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivQrcodeArrow;

  @NonNull
  public final RoundedImageView ivUserAvatar;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final ChameleonCommonConfigBgView vCommonBg;

  private ItemPanelMyPersonalProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull ConstraintLayout clRoot,
      @NonNull ImageView ivQrcodeArrow, @NonNull RoundedImageView ivUserAvatar,
      @NonNull TextView tvDepartment, @NonNull TextView tvNickName,
      @NonNull ChameleonCommonConfigBgView vCommonBg) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.clRoot = clRoot;
    this.ivQrcodeArrow = ivQrcodeArrow;
    this.ivUserAvatar = ivUserAvatar;
    this.tvDepartment = tvDepartment;
    this.tvNickName = tvNickName;
    this.vCommonBg = vCommonBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPanelMyPersonalProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPanelMyPersonalProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_panel_my_personal_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPanelMyPersonalProfileBinding bind(@NonNull View rootView) {
    int id;
    // id is updated just before each search, so the first null result leaves id holding that
    // child's identifier for the error message after the block.
    missingId: {
      id = R.id.clHeader;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      // This cast sits between two lookups, so a root that is not a ConstraintLayout throws a
      // ClassCastException only after clHeader has been found.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.ivQrcodeArrow;
      ImageView ivQrcodeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcodeArrow == null) {
        break missingId;
      }

      id = R.id.ivUserAvatar;
      RoundedImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tvDepartment;
      TextView tvDepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartment == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.vCommonBg;
      // vCommonBg is the last lookup, so all five earlier children must already be present before
      // it is reached.
      ChameleonCommonConfigBgView vCommonBg = ViewBindings.findChildViewById(rootView, id);
      if (vCommonBg == null) {
        break missingId;
      }

      return new ItemPanelMyPersonalProfileBinding((ConstraintLayout) rootView, clHeader, clRoot,
          ivQrcodeArrow, ivUserAvatar, tvDepartment, tvNickName, vCommonBg);
    }
    // For example, if tvNickName is missing, id still holds R.id.tvNickName, and its resource name
    // is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
