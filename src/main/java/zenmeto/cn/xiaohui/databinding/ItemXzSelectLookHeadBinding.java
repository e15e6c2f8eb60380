/*
 * Binds the item_xz_select_look_head layout to typed fields, so callers reach its eleven child
 * views without repeated id lookups. Either inflate overload creates the view tree and passes it
 * to bind. bind can also be called directly on a tree inflated elsewhere. It resolves each
 * required id in turn and builds the immutable holder. If any child is absent, bind stops at the
 * first gap and throws a NullPointerException naming that id, so a partly bound instance is never
 * returned.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class ItemXzSelectLookHeadBinding implements ViewBinding {
  /**
   * Top-level LinearLayout of the layout. bind casts the view it receives to this class, so
   * binding a tree whose root is another class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbtnCheck;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivSlide;

  @NonNull
  public final ConstraintLayout llEmpty;

  @NonNull
  public final ConstraintLayout llHead;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlNull;

  @NonNull
  public final TextView tvCloudgroupname;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Holds an ImageView. bind casts the generic lookup result when it assigns it, so any other view
   * class under tv_help_detail throws ClassCastException there.
   */
  @NonNull
  public final ImageView tvHelpDetail;

  /**
   * Typed as a plain View, so only base View operations such as visibility or click listeners are
   * available without a cast.
   */
  @NonNull
  public final View viewCheck;

  /**
   * Only bind calls this constructor, and only after confirming that every argument was found.
   */
  private ItemXzSelectLookHeadBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbtnCheck,
      @NonNull ImageView ivEmpty, @NonNull ImageView ivSlide, @NonNull ConstraintLayout llEmpty,
      @NonNull ConstraintLayout llHead, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlNull, @NonNull TextView tvCloudgroupname,
      @NonNull TextView tvEmpty, @NonNull ImageView tvHelpDetail, @NonNull View viewCheck) {
    this.rootView = rootView;
    this.cbtnCheck = cbtnCheck;
    this.ivEmpty = ivEmpty;
    this.ivSlide = ivSlide;
    this.llEmpty = llEmpty;
    this.llHead = llHead;
    this.recyclerView = recyclerView;
    this.rlNull = rlNull;
    this.tvCloudgroupname = tvCloudgroupname;
    this.tvEmpty = tvEmpty;
    this.tvHelpDetail = tvHelpDetail;
    this.viewCheck = viewCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemXzSelectLookHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container. Use the
    // three-argument form when the view will sit in a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemXzSelectLookHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. The parent still supplies
    // layout params, and the returned view is the inflated root rather than the parent. Attachment
    // is done by hand below.
    View root = inflater.inflate(R.layout.item_xz_select_look_head, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemXzSelectLookHeadBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it names exactly the child that was
    // missing.
    int id;
    missingId: {
      // Lookups run in declaration order. If both cbtn_check and iv_empty are absent, only
      // cbtn_check is reported.
      id = R.id.cbtn_check;
      CheckBox cbtnCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbtnCheck == null) {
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
      ImageView tvHelpDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpDetail == null) {
        break missingId;
      }

      id = R.id.view_check;
      View viewCheck = ViewBindings.findChildViewById(rootView, id);
      if (viewCheck == null) {
        break missingId;
      }

      return new ItemXzSelectLookHeadBinding((LinearLayout) rootView, cbtnCheck, ivEmpty, ivSlide,
          llEmpty, llHead, recyclerView, rlNull, tvCloudgroupname, tvEmpty, tvHelpDetail, viewCheck
          );
    }
    // getResourceName turns the int id into its full resource name, so the message reads as the
    // XML id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
