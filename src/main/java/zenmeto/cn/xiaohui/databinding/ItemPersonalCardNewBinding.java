/*
 * Binds the item_personal_card_new layout: a ConstraintLayout root with fourteen children looked
 * up by id, one of them an included layout wrapped in its own IncludeGroupGradeMaskBinding.
 * inflate builds the view and passes it to bind. bind casts the root, resolves each id in field
 * order, and hands the groupMask view to IncludeGroupGradeMaskBinding.bind before continuing. A
 * missing id ends the search and raises a NullPointerException naming it, so a returned binding
 * holds every looked-up view.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemPersonalCardNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView: bind casts the root once and passes it for both
   * parameters.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Holds the binding that IncludeGroupGradeMaskBinding.bind made from the groupMask view, not the
   * view itself.
   */
  @NonNull
  public final IncludeGroupGradeMaskBinding groupMask;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView mailImage;

  @NonNull
  public final ImageView mobileImage;

  @NonNull
  public final TextView companyAndDepartmentText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView mobileText;

  /**
   * Found through the tvMobileContainer id and typed as a ConstraintLayout, so the view under that
   * id must be assignable to ConstraintLayout or the lookup's assignment throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout mobileContainer;

  /**
   * Typed as a plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View mobileLine;

  /**
   * Typed as AppCompatTextView rather than TextView, so the layout must provide views assignable
   * to that class for these two fields.
   */
  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView nickNamesText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View toolbarPlaceHolder;

  private ItemPersonalCardNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRootView, @NonNull IncludeGroupGradeMaskBinding groupMask,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivBackground, @NonNull ImageView ivMail,
      @NonNull ImageView ivMobile, @NonNull TextView tvCompanyAndDepartment,
      @NonNull TextView tvEmail, @NonNull TextView tvMobile,
      @NonNull ConstraintLayout tvMobileContainer, @NonNull View tvMobileLine,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvNickNames,
      @NonNull TextView tvTitle, @NonNull View vToolbarPlaceHolder) {
    this.rootView = rootView;
    this.rootLayout = clRootView;
    this.groupMask = groupMask;
    this.avatarImage = ivAvatar;
    this.backgroundImage = ivBackground;
    this.mailImage = ivMail;
    this.mobileImage = ivMobile;
    this.companyAndDepartmentText = tvCompanyAndDepartment;
    this.emailText = tvEmail;
    this.mobileText = tvMobile;
    this.mobileContainer = tvMobileContainer;
    this.mobileLine = tvMobileLine;
    this.nameText = tvName;
    this.nickNamesText = tvNickNames;
    this.titleText = tvTitle;
    this.toolbarPlaceHolder = vToolbarPlaceHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalCardNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalCardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_personal_card_new, parent, false);
    // parent must be non-null when attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalCardNewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing-id check.
      ConstraintLayout clRootView = (ConstraintLayout) rootView;

      id = R.id.groupMask;
      View groupMask = ViewBindings.findChildViewById(rootView, id);
      if (groupMask == null) {
        break missingId;
      }
      // The included view is bound as soon as it is found, so any failure inside
      // IncludeGroupGradeMaskBinding.bind surfaces before the later ids are checked.
      IncludeGroupGradeMaskBinding binding_groupMask = IncludeGroupGradeMaskBinding.bind(groupMask);

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivMail;
      ImageView ivMail = ViewBindings.findChildViewById(rootView, id);
      if (ivMail == null) {
        break missingId;
      }

      id = R.id.ivMobile;
      ImageView ivMobile = ViewBindings.findChildViewById(rootView, id);
      if (ivMobile == null) {
        break missingId;
      }

      id = R.id.tvCompanyAndDepartment;
      TextView tvCompanyAndDepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyAndDepartment == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvMobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tvMobileContainer;
      ConstraintLayout tvMobileContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileContainer == null) {
        break missingId;
      }

      id = R.id.tvMobileLine;
      View tvMobileLine = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileLine == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNickNames;
      AppCompatTextView tvNickNames = ViewBindings.findChildViewById(rootView, id);
      if (tvNickNames == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last lookup; a missing vToolbarPlaceHolder still discards the thirteen views
      // already found.
      id = R.id.vToolbarPlaceHolder;
      View vToolbarPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (vToolbarPlaceHolder == null) {
        break missingId;
      }

      // All fourteen lookups have succeeded at this point, and the result wraps them with no
      // further checks.
      return new ItemPersonalCardNewBinding((ConstraintLayout) rootView, clRootView, binding_groupMask,
          ivAvatar, ivBackground, ivMail, ivMobile, tvCompanyAndDepartment, tvEmail, tvMobile,
          tvMobileContainer, tvMobileLine, tvName, tvNickNames, tvTitle, vToolbarPlaceHolder);
    }
    // For example, if every id up to tvMobileLine is present but tvName is missing, id holds
    // R.id.tvName and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
