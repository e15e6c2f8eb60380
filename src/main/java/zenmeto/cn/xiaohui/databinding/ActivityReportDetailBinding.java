/*
 * Inflates or wraps the activity_report_detail layout and exposes its root plus 23 final, non-null
 * view fields, so callers reach views without repeated findViewById calls. Both inflate overloads
 * end in bind. bind looks up 22 ids in a fixed order under the root and casts the root itself to
 * FrameLayout for rootContainer, then calls the private constructor. The first id that resolves to
 * no view aborts binding with a NullPointerException naming that id. A binding object therefore
 * exists only when every view was found, and it holds view references and nothing else.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import zenmeto.cn.xiaohui.R;

public final class ActivityReportDetailBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot(). bind stores the same object in rootContainer, so the
   * two fields always refer to one view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Space emptySpace;

  @NonNull
  public final TextInputEditText etDescription;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivSubAction;

  @NonNull
  public final NestedScrollView layoutTop;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This field is not looked up by id. bind fills it with the root view itself, cast to
   * FrameLayout, so it is the same object as getRoot().
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final TextInputLayout tilNotice;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDescriptionTitle;

  @NonNull
  public final LinearLayout tvDescriptionTitleLayout;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvReasonTitle;

  @NonNull
  public final TextView tvSubAction;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTarget;

  @NonNull
  public final TextView tvTargetTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * checked for null. The root parameter becomes rootContainer.
   */
  private ActivityReportDetailBinding(@NonNull FrameLayout rootView, @NonNull Space emptySpace,
      @NonNull TextInputEditText etDescription, @NonNull ImageView ivAdd,
      @NonNull ImageView ivSubAction, @NonNull NestedScrollView layoutTop,
      @NonNull LinearLayout llBack, @NonNull RecyclerView recyclerView, @NonNull FrameLayout root,
      @NonNull TextInputLayout tilNotice, @NonNull Toolbar toolbar,
      @NonNull FrameLayout toolbarContainer, @NonNull TextView tvCount,
      @NonNull TextView tvDescriptionTitle, @NonNull LinearLayout tvDescriptionTitleLayout,
      @NonNull TextView tvReason, @NonNull TextView tvReasonTitle, @NonNull TextView tvSubAction,
      @NonNull TextView tvSubmit, @NonNull TextView tvTarget, @NonNull TextView tvTargetTitle,
      @NonNull TextView tvTime, @NonNull TextView tvTimeTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.emptySpace = emptySpace;
    this.etDescription = etDescription;
    this.ivAdd = ivAdd;
    this.ivSubAction = ivSubAction;
    this.layoutTop = layoutTop;
    this.llBack = llBack;
    this.recyclerView = recyclerView;
    this.rootContainer = root;
    this.tilNotice = tilNotice;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.tvCount = tvCount;
    this.tvDescriptionTitle = tvDescriptionTitle;
    this.tvDescriptionTitleLayout = tvDescriptionTitleLayout;
    this.tvReason = tvReason;
    this.tvReasonTitle = tvReasonTitle;
    this.tvSubAction = tvSubAction;
    this.tvSubmit = tvSubmit;
    this.tvTarget = tvTarget;
    this.tvTargetTitle = tvTargetTitle;
    this.tvTime = tvTime;
    this.tvTimeTitle = tvTimeTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params derived from
   * a parent. The caller must add getRoot() to a hierarchy itself, for example through
   * setContentView.
   */
  @NonNull
  public static ActivityReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false, so the inflater can build LayoutParams from parent
    // without adding the view. Adding is done below, only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.activity_report_detail, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a hierarchy that is already inflated. rootView must be the FrameLayout root of this
   * layout, because it is cast to that type below.
   */
  @NonNull
  public static ActivityReportDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every break leaves this block with id holding the first id that was not found. The only
    // normal exit is the return at the end of the block.
    missingId: {
      id = R.id.emptySpace;
      Space emptySpace = ViewBindings.findChildViewById(rootView, id);
      if (emptySpace == null) {
        break missingId;
      }

      id = R.id.etDescription;
      TextInputEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivSubAction;
      ImageView ivSubAction = ViewBindings.findChildViewById(rootView, id);
      if (ivSubAction == null) {
        break missingId;
      }

      // The resource id is layout_top while the field is layoutTop. Renaming the id in the layout
      // without changing this line makes the lookup fail.
      id = R.id.layout_top;
      NestedScrollView layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast sits between the lookups. A root that is not a FrameLayout throws
      // ClassCastException here, after the first seven ids have passed and before til_notice is
      // looked up.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.til_notice;
      TextInputLayout tilNotice = ViewBindings.findChildViewById(rootView, id);
      if (tilNotice == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvDescriptionTitle;
      TextView tvDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.tvDescriptionTitleLayout;
      LinearLayout tvDescriptionTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionTitleLayout == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvReasonTitle;
      TextView tvReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonTitle == null) {
        break missingId;
      }

      id = R.id.tvSubAction;
      TextView tvSubAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSubAction == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTarget;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      id = R.id.tvTargetTitle;
      TextView tvTargetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeTitle;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only when all 22 lookups returned views. rootView and root are the same
      // object, passed twice as two different parameters.
      return new ActivityReportDetailBinding((FrameLayout) rootView, emptySpace, etDescription,
          ivAdd, ivSubAction, layoutTop, llBack, recyclerView, root, tilNotice, toolbar,
          toolbarContainer, tvCount, tvDescriptionTitle, tvDescriptionTitleLayout, tvReason,
          tvReasonTitle, tvSubAction, tvSubmit, tvTarget, tvTargetTitle, tvTime, tvTimeTitle,
          tvTitle);
    }
    // Example: a layout lacking tvCount passes the first ten lookups and breaks with id set to
    // R.id.tvCount. The message then ends in that id's full resource name, of the form
    // package:id/tvCount.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so callers need no try block. The message names the
    // first missing id, and any ids after it were never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
