/*
 * Holds typed references to the activity_select_origin_contact_people layout, whose root is a
 * ConstraintLayout. Its views are a search field with clear and search icons, a contact switch
 * icon, an arrow icon, a fragment container, three RelativeLayouts, a SmartRefreshLayout and a
 * text view. The inflate overloads produce the view tree and hand it to bind. bind resolves eleven
 * ids in a fixed order and builds the holder only when every one is found; otherwise it throws a
 * NullPointerException naming the first absent id. As a result, no field of a constructed instance
 * is ever null.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zenmeto.cn.xiaohui.R;

public final class ActivitySelectOriginContactPeopleBinding implements ViewBinding {
  /**
   * Unlike the other select screens, this root is a ConstraintLayout, and getRoot returns that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSwitchContact;

  @NonNull
  public final ImageView ivrightrow;

  /**
   * Container the screen can use to host a fragment; this class only keeps the reference.
   */
  @NonNull
  public final FrameLayout liFragment;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RelativeLayout rlSelectChatGroup;

  /**
   * A SmartRefreshLayout from the scwang refresh library. Its refresh behaviour is configured by
   * the code that uses this binding.
   */
  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tv2;

  /**
   * Receives all eleven views plus the root. The argument order must match the call in bind, since
   * several parameters share the ImageView and RelativeLayout types and could be swapped without a
   * compile error.
   */
  private ActivitySelectOriginContactPeopleBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivClear, @NonNull ImageView ivSearch,
      @NonNull ImageView ivSwitchContact, @NonNull ImageView ivrightrow,
      @NonNull FrameLayout liFragment, @NonNull RelativeLayout rl1, @NonNull RelativeLayout rlSearch,
      @NonNull RelativeLayout rlSelectChatGroup, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull TextView tv2) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.ivSwitchContact = ivSwitchContact;
    this.ivrightrow = ivrightrow;
    this.liFragment = liFragment;
    this.rl1 = rl1;
    this.rlSearch = rlSearch;
    this.rlSelectChatGroup = rlSelectChatGroup;
    this.smartRefresh = smartRefresh;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectOriginContactPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is created detached and its layout parameters are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectOriginContactPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the binding is always built from the detached root. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_select_origin_contact_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectOriginContactPeopleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // The eleven lookups run top to bottom, and the first failure breaks out. For example, if
    // rl_search (eighth) and tv2 (eleventh) are both missing, rl_search is reported and tv2 is
    // never checked.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      // ivClear and ivSearch share a type, so a swapped id would still compile and cast, but would
      // bind the wrong icon.
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_switch_contact;
      ImageView ivSwitchContact = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchContact == null) {
        break missingId;
      }

      id = R.id.ivrightrow;
      ImageView ivrightrow = ViewBindings.findChildViewById(rootView, id);
      if (ivrightrow == null) {
        break missingId;
      }

      id = R.id.li_fragment;
      FrameLayout liFragment = ViewBindings.findChildViewById(rootView, id);
      if (liFragment == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rl_selectChatGroup;
      RelativeLayout rlSelectChatGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectChatGroup == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      // The lookup result is cast to the library's SmartRefreshLayout type, so a view with this id
      // of another class throws ClassCastException here.
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed once all eleven children have
      // been found.
      return new ActivitySelectOriginContactPeopleBinding((ConstraintLayout) rootView, etSearch,
          ivClear, ivSearch, ivSwitchContact, ivrightrow, liFragment, rl1, rlSearch,
          rlSelectChatGroup, smartRefresh, tv2);
    }
    // getResourceName turns the failed id into its package:id/entry name, such as one ending in
    // id/tv2, so the message points to the exact layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
