/*
 * Binds the views of the item_personal_card_simple layout to typed fields. inflate expands the
 * layout and hands its root to bind. bind looks up each child by resource id and passes them all
 * to the private constructor, so callers read views from final fields instead of repeating id
 * lookups. bind either returns a binding with all eleven looked-up children set or throws, so no
 * field is null after construction. The root ConstraintLayout is exposed twice, as getRoot() and
 * as rootContainer.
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

public final class ItemPersonalCardSimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView mailIcon;

  @NonNull
  public final ImageView mobileIcon;

  @NonNull
  public final TextView companyAndDepartment;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView mobile;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nickNames;

  @NonNull
  public final TextView title;

  @NonNull
  public final View toolbarPlaceHolder;

  /**
   * Parameter names differ from field names, for example ivAvatar goes to avatarImage, so the
   * positional order used in bind must match this list. Several parameters share a type, so a
   * swapped argument would still compile but bind the wrong view.
   */
  private ItemPersonalCardSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivBackground, @NonNull ImageView ivMail, @NonNull ImageView ivMobile,
      @NonNull TextView tvCompanyAndDepartment, @NonNull TextView tvEmail,
      @NonNull TextView tvMobile, @NonNull TextView tvName, @NonNull TextView tvNickNames,
      @NonNull TextView tvTitle, @NonNull View vToolbarPlaceHolder) {
    this.rootView = rootView;
    this.rootContainer = clRootView;
    this.avatarImage = ivAvatar;
    this.backgroundImage = ivBackground;
    this.mailIcon = ivMail;
    this.mobileIcon = ivMobile;
    this.companyAndDepartment = tvCompanyAndDepartment;
    this.email = tvEmail;
    this.mobile = tvMobile;
    this.name = tvName;
    this.nickNames = tvNickNames;
    this.title = tvTitle;
    this.toolbarPlaceHolder = vToolbarPlaceHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object as rootContainer, since bind passes the root view for both.
    return rootView;
  }

  @NonNull
  public static ItemPersonalCardSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalCardSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params, and
    // attaching is done by addView below. Because addView is called on it, parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_personal_card_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalCardSimpleBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that a missing view can be reported by its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a ConstraintLayout therefore fails
      // with ClassCastException rather than the missing-view message. rootContainer is the root
      // itself, not a child found by id.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;
      id = R.id.ivAvatar;
      // Lookups run in a fixed order and stop at the first null. For example, with ivAvatar found
      // but ivBackground missing, the break leaves id = R.id.ivBackground, and only that name is
      // reported.
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.ivMail;
      ImageView mailIcon = ViewBindings.findChildViewById(rootView, id);
      if (mailIcon == null) {
        break missingId;
      }

      id = R.id.ivMobile;
      ImageView mobileIcon = ViewBindings.findChildViewById(rootView, id);
      if (mobileIcon == null) {
        break missingId;
      }

      id = R.id.tvCompanyAndDepartment;
      TextView companyAndDepartment = ViewBindings.findChildViewById(rootView, id);
      if (companyAndDepartment == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.tvMobile;
      TextView mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvNickNames;
      TextView nickNames = ViewBindings.findChildViewById(rootView, id);
      if (nickNames == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vToolbarPlaceHolder;
      View toolbarPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPlaceHolder == null) {
        break missingId;
      }

      return new ItemPersonalCardSimpleBinding((ConstraintLayout) rootView, rootContainer,
          avatarImage, backgroundImage, mailIcon, mobileIcon, companyAndDepartment, email, mobile,
          name, nickNames, title, toolbarPlaceHolder);
    }
    // Reached only through a break, so id holds the id that failed. getResourceName turns it into
    // a "package:type/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
