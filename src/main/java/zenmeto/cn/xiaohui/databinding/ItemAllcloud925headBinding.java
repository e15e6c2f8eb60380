/*
 * Binds the item_allcloud_925head layout: a LinearLayout root with a checkbox and its frame,
 * empty-state views, a header ConstraintLayout, a RecyclerView, a null-state container, and text
 * and image views. inflate builds the tree and forwards it to bind. bind resolves all twelve
 * children in a fixed order and stops at the first one not found. Callers reach each view through
 * its final public field, and getRoot gives the container to attach or display.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Holds twelve child fields plus the private root. Each is set once by the constructor and is
 * never null, because bind returns a binding only after every lookup succeeds.
 */
public final class ItemAllcloud925headBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbtnCheck;

  @NonNull
  public final FrameLayout cvNull;

  @NonNull
  public final FrameLayout flCheck;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivSlide;

  @NonNull
  public final ConstraintLayout llEmpty;

  @NonNull
  public final ConstraintLayout llHead;

  /**
   * Only the RecyclerView widget itself is bound. No adapter or layout manager is set here, so the
   * caller must supply both before any items show.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlNull;

  @NonNull
  public final TextView tvCloudgroupname;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final ImageView tvHelpDetail;

  private ItemAllcloud925headBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbtnCheck, @NonNull FrameLayout cvNull, @NonNull FrameLayout flCheck,
      @NonNull ImageView ivEmpty, @NonNull ImageView ivSlide, @NonNull ConstraintLayout llEmpty,
      @NonNull ConstraintLayout llHead, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlNull, @NonNull TextView tvCloudgroupname,
      @NonNull TextView tvEmpty, @NonNull ImageView tvHelpDetail) {
    this.rootView = rootView;
    this.cbtnCheck = cbtnCheck;
    this.cvNull = cvNull;
    this.flCheck = flCheck;
    this.ivEmpty = ivEmpty;
    this.ivSlide = ivSlide;
    this.llEmpty = llEmpty;
    this.llHead = llHead;
    this.recyclerView = recyclerView;
    this.rlNull = rlNull;
    this.tvCloudgroupname = tvCloudgroupname;
    this.tvEmpty = tvEmpty;
    this.tvHelpDetail = tvHelpDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllcloud925headBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllcloud925headBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding by hand means the returned root is always the
    // layout's own LinearLayout. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_allcloud_925head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllcloud925headBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cbtn_check;
      // Lookups run top to bottom in this order. When several IDs are missing, only the earliest
      // is reported, starting with cbtn_check.
      CheckBox cbtnCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbtnCheck == null) {
        break missingId;
      }

      id = R.id.cv_null;
      FrameLayout cvNull = ViewBindings.findChildViewById(rootView, id);
      if (cvNull == null) {
        break missingId;
      }

      id = R.id.fl_check;
      FrameLayout flCheck = ViewBindings.findChildViewById(rootView, id);
      if (flCheck == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_slide;
      ImageView ivSlide = ViewBindings.findChildViewById(rootView, id);
      if (ivSlide == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      ConstraintLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_head;
      ConstraintLayout llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_null;
      RelativeLayout rlNull = ViewBindings.findChildViewById(rootView, id);
      if (rlNull == null) {
        break missingId;
      }

      id = R.id.tv_cloudgroupname;
      TextView tvCloudgroupname = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudgroupname == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_help_detail;
      // Example: a layout with every child except tv_help_detail passes eleven checks, leaves id
      // at R.id.tv_help_detail, and throws with that resource name. If tv_help_detail is present
      // but is not an ImageView, the assignment throws ClassCastException instead.
      ImageView tvHelpDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpDetail == null) {
        break missingId;
      }

      // The argument order must match the constructor parameters exactly, because several share a
      // type. Swapping llEmpty and llHead, both ConstraintLayout, would still compile but bind the
      // wrong views.
      return new ItemAllcloud925headBinding((LinearLayout) rootView, cbtnCheck, cvNull, flCheck,
          ivEmpty, ivSlide, llEmpty, llHead, recyclerView, rlNull, tvCloudgroupname, tvEmpty,
          tvHelpDetail);
    }
    // getResourceName returns the name in the form package:type/entry, so the message names the
    // exact missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
