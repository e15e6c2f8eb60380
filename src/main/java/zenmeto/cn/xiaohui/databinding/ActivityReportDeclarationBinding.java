/*
 * Binds the report-declaration layout, a FrameLayout root with a toolbar area and text views for
 * the declaration, hint, title and sub-action, to typed fields. Callers use inflate or bind, and
 * inflate always ends in bind. bind checks each child in a fixed order and constructs the object
 * only if all are present, otherwise throwing with the missing view's resource name. The public
 * root field and the private rootView returned by getRoot refer to the same FrameLayout.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityReportDeclarationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSubAction;

  @NonNull
  public final LinearLayout llBack;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final TextView tvReportDeclaration;

  @NonNull
  public final TextView tvReportHint;

  @NonNull
  public final TextView tvSubAction;

  @NonNull
  public final TextView tvTitle;

  private ActivityReportDeclarationBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivSubAction, @NonNull LinearLayout llBack, @NonNull FrameLayout root,
      @NonNull Toolbar toolbar, @NonNull FrameLayout toolbarContainer,
      @NonNull TextView tvReportDeclaration, @NonNull TextView tvReportHint,
      @NonNull TextView tvSubAction, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivSubAction = ivSubAction;
    this.llBack = llBack;
    this.root = root;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.tvReportDeclaration = tvReportDeclaration;
    this.tvReportHint = tvReportHint;
    this.tvSubAction = tvSubAction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportDeclarationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportDeclarationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent only supplies layout parameters for the root;
    // attachment, if wanted, is done explicitly below.
    View root = inflater.inflate(R.layout.activity_report_declaration, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportDeclarationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first absent view and leave its id in id for the message after the
      // block. For example, if llBack is missing, ivSubAction was found and the error names
      // llBack, even if later views are also absent.
      id = R.id.ivSubAction;
      ImageView ivSubAction = ViewBindings.findChildViewById(rootView, id);
      if (ivSubAction == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      // The cast runs after the ivSubAction and llBack lookups, so a missing one of those is
      // reported before a wrong root type. A root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout rootFrame = (FrameLayout) rootView;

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

      id = R.id.tvReportDeclaration;
      TextView tvReportDeclaration = ViewBindings.findChildViewById(rootView, id);
      if (tvReportDeclaration == null) {
        break missingId;
      }

      id = R.id.tvReportHint;
      TextView tvReportHint = ViewBindings.findChildViewById(rootView, id);
      if (tvReportHint == null) {
        break missingId;
      }

      id = R.id.tvSubAction;
      TextView tvSubAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSubAction == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven child lookups returned non-null, so every @NonNull field is
      // actually set.
      return new ActivityReportDeclarationBinding((FrameLayout) rootView, ivSubAction, llBack,
          rootFrame, toolbar, toolbarContainer, tvReportDeclaration, tvReportHint, tvSubAction,
          tvTitle);
    }
    // Converts the id kept by the failing break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
