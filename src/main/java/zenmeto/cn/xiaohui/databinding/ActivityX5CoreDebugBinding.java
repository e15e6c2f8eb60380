/*
 * Binds the views of the activity_x5_core_debug layout to typed fields: a LinearLayout root
 * holding a ConstraintLayout, three TextViews and a WebView from the com.tencent.smtt.sdk package.
 * Either inflate overload builds the view tree and hands it to bind. bind looks up each child by
 * id in a fixed order and builds the binding only once all five are found; otherwise it throws,
 * naming the first id that was not found.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.smtt.sdk.WebView;

import zenmeto.cn.xiaohui.R;

public final class ActivityX5CoreDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clNoteActivityMvvm;

  @NonNull
  public final TextView tvDrawableRight;

  @NonNull
  public final TextView tvTitleBack;

  @NonNull
  public final TextView tvTitleContent;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ActivityX5CoreDebugBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clNoteActivityMvvm, @NonNull TextView tvDrawableRight,
      @NonNull TextView tvTitleBack, @NonNull TextView tvTitleContent, @NonNull WebView webView) {
    this.rootView = rootView;
    this.clNoteActivityMvvm = clNoteActivityMvvm;
    this.tvDrawableRight = tvDrawableRight;
    this.tvTitleBack = tvTitleBack;
    this.tvTitleContent = tvTitleContent;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityX5CoreDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityX5CoreDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be built from it; attaching is
    // left false here and done by addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_x5_core_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityX5CoreDebugBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Lookups run in this order and the first failure breaks out of the block, so if both
      // cl_note_activity_mvvm and webView are absent only cl_note_activity_mvvm is reported.
      id = R.id.cl_note_activity_mvvm;
      ConstraintLayout clNoteActivityMvvm = ViewBindings.findChildViewById(rootView, id);
      if (clNoteActivityMvvm == null) {
        break missingId;
      }

      id = R.id.tv_drawable_right;
      TextView tvDrawableRight = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawableRight == null) {
        break missingId;
      }

      id = R.id.tv_title_back;
      TextView tvTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBack == null) {
        break missingId;
      }

      id = R.id.tv_title_content;
      TextView tvTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleContent == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root type throws ClassCastException
      // here instead of the missing-view error.
      return new ActivityX5CoreDebugBinding((LinearLayout) rootView, clNoteActivityMvvm,
          tvDrawableRight, tvTitleBack, tvTitleContent, webView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
