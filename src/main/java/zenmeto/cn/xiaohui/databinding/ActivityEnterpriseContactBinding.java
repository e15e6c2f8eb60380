/*
 * Gives typed access to the views of the activity_enterprise_contact layout. Either inflate
 * overload builds the view tree from that layout and passes its root to bind. bind looks up each
 * required child by id in a fixed order and stops at the first one it cannot find; if all are
 * found, it hands them to the private constructor, which stores them in public final fields. A
 * tree that lacks any of those ids makes bind throw, so no partly filled binding is ever returned.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zenmeto.cn.xiaohui.R;

public final class ActivityEnterpriseContactBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reached through getRoot. bind casts its argument to
   * ConstraintLayout, so a tree with another root class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clPublicVersionGuide and refresh are both SmartRefreshLayout and are filled from different
   * ids. Swapping their lookups in bind would still compile and would silently cross the two
   * fields.
   */
  @NonNull
  public final SmartRefreshLayout clPublicVersionGuide;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivJoin;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSwitchContact;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final LinearLayout rlSearch;

  @NonNull
  public final TextView tvJoinCompany;

  @NonNull
  public final TextView tvSearchCancel;

  /**
   * Private, so bind is the only way to create an instance, and each field below holds a view that
   * bind has already checked for null.
   */
  private ActivityEnterpriseContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout clPublicVersionGuide, @NonNull EditText etSearchInput,
      @NonNull FrameLayout flContainer, @NonNull ImageView ivClear, @NonNull ImageView ivJoin,
      @NonNull ImageView ivSearch, @NonNull ImageView ivSwitchContact,
      @NonNull SmartRefreshLayout refresh, @NonNull LinearLayout rlSearch,
      @NonNull TextView tvJoinCompany, @NonNull TextView tvSearchCancel) {
    this.rootView = rootView;
    this.clPublicVersionGuide = clPublicVersionGuide;
    this.etSearchInput = etSearchInput;
    this.flContainer = flContainer;
    this.ivClear = ivClear;
    this.ivJoin = ivJoin;
    this.ivSearch = ivSearch;
    this.ivSwitchContact = ivSwitchContact;
    this.refresh = refresh;
    this.rlSearch = rlSearch;
    this.tvJoinCompany = tvJoinCompany;
    this.tvSearchCancel = tvSearchCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_* attributes have no container to produce layout
   * params, and the tree comes back unattached.
   */
  @NonNull
  public static ActivityEnterpriseContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterpriseContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Passing
    // false leaves attaching to the addView below, which throws NullPointerException if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_enterprise_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnterpriseContactBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Lookups run in declaration order and the first null breaks out. For example, if
    // clPublicVersionGuide and etSearchInput resolve but flContainer does not, id ends as
    // R.id.flContainer and the later ids are never checked.
    missingId: {
      id = R.id.clPublicVersionGuide;
      // findChildViewById is generic, so the declared type acts as an unchecked cast. A view with
      // this id but an unrelated class throws ClassCastException here instead of coming back as
      // null.
      SmartRefreshLayout clPublicVersionGuide = ViewBindings.findChildViewById(rootView, id);
      if (clPublicVersionGuide == null) {
        break missingId;
      }

      id = R.id.etSearchInput;
      EditText etSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivJoin;
      ImageView ivJoin = ViewBindings.findChildViewById(rootView, id);
      if (ivJoin == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivSwitchContact;
      ImageView ivSwitchContact = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchContact == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rlSearch;
      LinearLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.tvJoinCompany;
      TextView tvJoinCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinCompany == null) {
        break missingId;
      }

      id = R.id.tvSearchCancel;
      TextView tvSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchCancel == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root cast happens here, after all
      // children have been found.
      return new ActivityEnterpriseContactBinding((ConstraintLayout) rootView,
          clPublicVersionGuide, etSearchInput, flContainer, ivClear, ivJoin, ivSearch,
          ivSwitchContact, refresh, rlSearch, tvJoinCompany, tvSearchCancel);
    }
    // getResourceName turns the numeric id left by the failed lookup into its full name, such as
    // <package>:id/flContainer, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
