/*
 * Inflates the all-contacts layout and binds its search bar, select-all checkbox, letter index,
 * department list and empty text, along with the FrameLayout root, into one object. inflate always
 * hands the new root to bind, which checks each id in order and throws on the first view it cannot
 * find. Unlike the other views, containerLayout is not searched for: it is the root itself, so it
 * and getRoot() return the same object.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.LetterIndexBubbleView;

public final class FragmentOriginAllcontactBinding implements ViewBinding {
  /**
   * Same object as containerLayout; both come from the one root passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkAllBox;

  @NonNull
  public final EditText searchEditText;

  /**
   * Not a descendant found by id but the root view itself, cast to FrameLayout.
   */
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final ImageView searchImage;

  @NonNull
  public final LetterIndexBubbleView letterIndexView;

  @NonNull
  public final LinearLayout li1Layout;

  @NonNull
  public final RelativeLayout rl1Layout;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final RecyclerView departmentList;

  @NonNull
  public final LinearLayout selectAllLayout;

  @NonNull
  public final TextView selectRoommemberText;

  @NonNull
  public final TextView emptyText;

  /**
   * Private; instances come only from bind, which passes the same view as both rootView and
   * containerLayout.
   */
  private FragmentOriginAllcontactBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox checkAllBox, @NonNull EditText searchEditText,
      @NonNull FrameLayout containerLayout, @NonNull ImageView clearImage,
      @NonNull ImageView searchImage, @NonNull LetterIndexBubbleView letterIndexView,
      @NonNull LinearLayout li1Layout, @NonNull RelativeLayout rl1Layout,
      @NonNull RelativeLayout searchLayout, @NonNull RecyclerView departmentList,
      @NonNull LinearLayout selectAllLayout, @NonNull TextView selectRoommemberText,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.checkAllBox = checkAllBox;
    this.searchEditText = searchEditText;
    this.containerLayout = containerLayout;
    this.clearImage = clearImage;
    this.searchImage = searchImage;
    this.letterIndexView = letterIndexView;
    this.li1Layout = li1Layout;
    this.rl1Layout = rl1Layout;
    this.searchLayout = searchLayout;
    this.departmentList = departmentList;
    this.selectAllLayout = selectAllLayout;
    this.selectRoommemberText = selectRoommemberText;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, then binds.
   */
  @NonNull
  public static FragmentOriginAllcontactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOriginAllcontactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent, when given, only supplies layout params, and
    // attaching is done by the explicit addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_origin_allcontact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOriginAllcontactBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the failure path after the block can name whichever
    // one broke out.
    int id;
    missingId: {
      id = R.id.cb_allSelect;
      CheckBox checkAllBox = ViewBindings.findChildViewById(rootView, id);
      if (checkAllBox == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // This cast runs after the first two lookups, so a missing cb_allSelect or et_search is
      // reported as a missing view even when the root is the wrong type; otherwise a
      // non-FrameLayout root throws ClassCastException here, before the later ids are checked.
      FrameLayout containerLayout = (FrameLayout) rootView;

      id = R.id.iv_clear;
      ImageView clearImage = ViewBindings.findChildViewById(rootView, id);
      if (clearImage == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView searchImage = ViewBindings.findChildViewById(rootView, id);
      if (searchImage == null) {
        break missingId;
      }

      id = R.id.letter_index_view;
      // The found view is cast to LetterIndexBubbleView on assignment, so the layout must use that
      // exact class for this id.
      LetterIndexBubbleView letterIndexView = ViewBindings.findChildViewById(rootView, id);
      if (letterIndexView == null) {
        break missingId;
      }

      id = R.id.li1;
      LinearLayout li1Layout = ViewBindings.findChildViewById(rootView, id);
      if (li1Layout == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1Layout = ViewBindings.findChildViewById(rootView, id);
      if (rl1Layout == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.rv_departmentList;
      RecyclerView departmentList = ViewBindings.findChildViewById(rootView, id);
      if (departmentList == null) {
        break missingId;
      }

      id = R.id.select_all_ll;
      LinearLayout selectAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectAllLayout == null) {
        break missingId;
      }

      id = R.id.select_roommember_tv;
      TextView selectRoommemberText = ViewBindings.findChildViewById(rootView, id);
      if (selectRoommemberText == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Reached only when all twelve searched ids are found; containerLayout needs no check
      // because it is the root.
      return new FragmentOriginAllcontactBinding((FrameLayout) rootView, checkAllBox, searchEditText,
          containerLayout, clearImage, searchImage, letterIndexView, li1Layout, rl1Layout,
          searchLayout, departmentList, selectAllLayout, selectRoommemberText, emptyText);
    }
    // The id left from the failed step is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
