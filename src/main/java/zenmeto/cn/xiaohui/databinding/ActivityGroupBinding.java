/*
 * Binds the activity_group layout, a ConstraintLayout holding a name field, a filter field, a list
 * and several hint views, to typed fields. inflate builds the tree and calls bind, and bind may
 * also be called on an already inflated root. bind finds the eleven required views in a fixed
 * order and passes them to the private constructor. It throws a NullPointerException that names
 * the first id it cannot find, so a returned binding never holds a null view.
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

public final class ActivityGroupBinding implements ViewBinding {
  /**
   * Root ConstraintLayout of the layout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearTxtBtn;

  @NonNull
  public final ImageView cloudHelp;

  @NonNull
  public final LinearLayout desktopDetailNormal;

  /**
   * Material text field, typed as TextInputEditText rather than plain EditText, so its lookup
   * below expects that class.
   */
  @NonNull
  public final TextInputEditText desktopGroupName;

  @NonNull
  public final TextView desktopGroupNoDesktopTips;

  @NonNull
  public final EditText desktopGroupSelectFilter;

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
   * Private so that only bind, which has already rejected nulls, can create a binding.
   */
  private ActivityGroupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clearTxtBtn,
      @NonNull ImageView cloudHelp, @NonNull LinearLayout desktopDetailNormal,
      @NonNull TextInputEditText desktopGroupName, @NonNull TextView desktopGroupNoDesktopTips,
      @NonNull EditText desktopGroupSelectFilter, @NonNull RecyclerView desktopList,
      @NonNull LinearLayout desktopListFilter, @NonNull LinearLayout desktopNotInFilteredResultHint,
      @NonNull Button tvFinish, @NonNull TextView tvNameTip) {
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

  @NonNull
  public static ActivityGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build matching layout params; attachToRoot stays false so
    // the returned view is the layout root and the add happens on the next line.
    View root = inflater.inflate(R.layout.activity_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A failed lookup breaks out of this block to the shared throw below, with id left pointing at
    // the view that was not found.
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
      // tv_finish is typed as a Button here despite its prefix, so the view in the layout must be
      // a Button or a subclass of it.
      Button tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_name_tip;
      TextView tvNameTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTip == null) {
        break missingId;
      }

      // Only reached once all eleven lookups returned non-null; the root cast assumes a
      // ConstraintLayout root.
      return new ActivityGroupBinding((ConstraintLayout) rootView, clearTxtBtn, cloudHelp,
          desktopDetailNormal, desktopGroupName, desktopGroupNoDesktopTips,
          desktopGroupSelectFilter, desktopList, desktopListFilter, desktopNotInFilteredResultHint,
          tvFinish, tvNameTip);
    }
    // If desktop_list and tv_finish are both missing, the message names desktop_list, because it
    // is checked earlier and the break happens there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
