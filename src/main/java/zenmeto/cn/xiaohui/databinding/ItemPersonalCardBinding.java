/*
 * Binds the item_personal_card layout: a ConstraintLayout root with a nested ConstraintLayout, an
 * avatar ImageView and seven TextViews. inflate creates the view, and bind fills each field by
 * looking up its id under the root, in the same order as the fields. bind throws a
 * NullPointerException that names the first id not found. Callers read the views through the
 * public final fields and the root through getRoot; none of these change after construction.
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

public final class ItemPersonalCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout personalInfoLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView companyAndDepartmentText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView mobileText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView nickNamesText;

  @NonNull
  public final TextView titleText;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private ItemPersonalCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPersonalInfoBlock, @NonNull ImageView ivAvatar,
      @NonNull TextView tvAddress, @NonNull TextView tvCompanyAndDepartment,
      @NonNull TextView tvEmail, @NonNull TextView tvMobile, @NonNull TextView tvName,
      @NonNull TextView tvNickNames, @NonNull TextView tvTitle) {
    // The constructor only stores references; it touches no view state, so building a binding has
    // no visible effect on the UI.
    this.rootView = rootView;
    this.personalInfoLayout = clPersonalInfoBlock;
    this.avatarImage = ivAvatar;
    this.addressText = tvAddress;
    this.companyAndDepartmentText = tvCompanyAndDepartment;
    this.emailText = tvEmail;
    this.mobileText = tvMobile;
    this.nameText = tvName;
    this.nickNamesText = tvNickNames;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root-level layout attributes in the XML get no parent to build params
    // from, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. Attaching, if asked for, happens after inflation through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_personal_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalCardBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // clPersonalInfoBlock is checked first, so when it is missing none of the other eight
      // children are looked up.
      id = R.id.clPersonalInfoBlock;
      ConstraintLayout clPersonalInfoBlock = ViewBindings.findChildViewById(rootView, id);
      if (clPersonalInfoBlock == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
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

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNickNames;
      TextView tvNickNames = ViewBindings.findChildViewById(rootView, id);
      if (tvNickNames == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reaching this line means all nine lookups succeeded; the root cast then requires a
      // ConstraintLayout root.
      return new ItemPersonalCardBinding((ConstraintLayout) rootView, clPersonalInfoBlock, ivAvatar,
          tvAddress, tvCompanyAndDepartment, tvEmail, tvMobile, tvName, tvNickNames, tvTitle);
    }
    // For example, a layout that has every earlier id but lacks tvEmail ends here with id equal to
    // R.id.tvEmail, and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
