/*
 * Holds references to the views of the desktop-group add/edit screen, whose root is a
 * ConstraintLayout. The screen has a group-name input with a tip, a filter text field with a clear
 * button, a RecyclerView of desktops, hint and empty-state views, a help icon and a finish button.
 * The inflate methods build the tree from the layout and pass it to bind. bind finds all eleven
 * children by id before calling the private constructor, so a constructed instance never has a
 * null field and a missing view raises an exception instead.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import zenmeto.cn.xiaohui.R;

public final class ActivityAddOrEditDesktopGroupBinding implements ViewBinding {
  /**
   * Private root, typed ConstraintLayout, the view returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearTxtBtn;

  @NonNull
  public final ImageView cloudHelp;

  @NonNull
  public final LinearLayout desktopDetailNormal;

  @NonNull
  public final TextInputEditText desktopGroupName;

  @NonNull
  public final TextView desktopGroupNoDesktopTips;

  @NonNull
  public final EditText desktopGroupSelectFilter;

  /**
   * 桌面列表
   */
  @NonNull
  public final RecyclerView desktopList;

  @NonNull
  public final LinearLayout desktopListFilter;

  @NonNull
  public final LinearLayout desktopNotInFilteredResultHint;

  @NonNull
  public final Button tvFinish;

  @NonNull
  public final TextView tvNameTip;

  /**
   * Reached only from bind once every view has been found; arguments must follow field order,
   * since several share a type and a swap would still compile.
   */
  private ActivityAddOrEditDesktopGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearTxtBtn, @NonNull ImageView cloudHelp,
      @NonNull LinearLayout desktopDetailNormal, @NonNull TextInputEditText desktopGroupName,
      @NonNull TextView desktopGroupNoDesktopTips,
      @NonNull EditText desktopGroupSelectFilter, @NonNull RecyclerView desktopList,
      @NonNull LinearLayout desktopListFilter,
      @NonNull LinearLayout desktopNotInFilteredResultHint, @NonNull Button tvFinish,
      @NonNull TextView tvNameTip) {
    this.rootView = rootView;
    this.clearTxtBtn = clearTxtBtn;
    this.cloudHelp = cloudHelp;
    this.desktopDetailNormal = desktopDetailNormal;
    this.desktopGroupName = desktopGroupName;
    this.desktopGroupNoDesktopTips = desktopGroupNoDesktopTips;
    this.desktopGroupSelectFilter = desktopGroupSelectFilter;
    this.desktopList = desktopList;
    this.desktopListFilter = desktopListFilter;
    this.desktopNotInFilteredResultHint = desktopNotInFilteredResultHint;
    this.tvFinish = tvFinish;
    this.tvNameTip = tvNameTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container layout params are applied and the root is left
   * unattached for the caller to place.
   */
  @NonNull
  public static ActivityAddOrEditDesktopGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditDesktopGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; a non-null parent supplies layout params, and any attaching is
    // done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_add_or_edit_desktop_group, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated view. Ids are checked in field order, and the first absent one ends
   * the labelled block with id left pointing at it.
   */
  @NonNull
  public static ActivityAddOrEditDesktopGroupBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.clear_txt_btn;
      ImageView clearTxtBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearTxtBtn == null) {
        break missingId;
      }

      id = R.id.cloud_help;
      ImageView cloudHelp = ViewBindings.findChildViewById(rootView, id);
      if (cloudHelp == null) {
        break missingId;
      }

      id = R.id.desktop_detail_normal;
      LinearLayout desktopDetailNormal = ViewBindings.findChildViewById(rootView, id);
      if (desktopDetailNormal == null) {
        break missingId;
      }

      id = R.id.desktop_group_name;
      TextInputEditText desktopGroupName = ViewBindings.findChildViewById(rootView, id);
      if (desktopGroupName == null) {
        break missingId;
      }

      id = R.id.desktop_group_no_desktop_tips;
      TextView desktopGroupNoDesktopTips = ViewBindings.findChildViewById(rootView, id);
      if (desktopGroupNoDesktopTips == null) {
        break missingId;
      }

      id = R.id.desktop_group_select_filter;
      EditText desktopGroupSelectFilter = ViewBindings.findChildViewById(rootView, id);
      if (desktopGroupSelectFilter == null) {
        break missingId;
      }

      id = R.id.desktop_list;
      // Assigned as RecyclerView without a cast, so a different view class under desktop_list
      // fails at this assignment instead of being reported as missing.
      RecyclerView desktopList = ViewBindings.findChildViewById(rootView, id);
      if (desktopList == null) {
        break missingId;
      }

      id = R.id.desktop_list_filter;
      LinearLayout desktopListFilter = ViewBindings.findChildViewById(rootView, id);
      if (desktopListFilter == null) {
        break missingId;
      }

      id = R.id.desktop_not_in_filtered_result_hint;
      LinearLayout desktopNotInFilteredResultHint = ViewBindings.findChildViewById(rootView, id);
      if (desktopNotInFilteredResultHint == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      Button tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_name_tip;
      TextView tvNameTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTip == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups succeed; a root of another
      // type raises ClassCastException.
      return new ActivityAddOrEditDesktopGroupBinding((ConstraintLayout) rootView, clearTxtBtn,
          cloudHelp, desktopDetailNormal, desktopGroupName, desktopGroupNoDesktopTips,
          desktopGroupSelectFilter, desktopList, desktopListFilter, desktopNotInFilteredResultHint,
          tvFinish, tvNameTip);
    }
    // Example: if clear_txt_btn is present but cloud_help is not, id holds R.id.cloud_help here,
    // and the message ends with id/cloud_help.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
