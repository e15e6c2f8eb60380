/*
 * Binds the views of layout xh_welfare_footer, a LinearLayout root with two required children, to
 * typed fields. inflate leads to bind, which finds both children by id and builds the instance
 * only when both exist. Otherwise it throws a NullPointerException naming the missing id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class XhWelfareFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the child may be any widget, and only View methods are available
   * without a cast.
   */
  @NonNull
  public final View lineLayout;

  /**
   * Bound from id pull_to_load_footer_hint_textview, so the field name does not match the id used
   * in the layout.
   */
  @NonNull
  public final TextView footerHint;

  private XhWelfareFooterBinding(@NonNull LinearLayout rootView, @NonNull View lineLayout,
      @NonNull TextView footerHint) {
    this.rootView = rootView;
    this.lineLayout = lineLayout;
    this.footerHint = footerHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XhWelfareFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XhWelfareFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params during inflation. Attaching is left to the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.xh_welfare_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XhWelfareFooterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.line_layout;
      View lineLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineLayout == null) {
        break missingId;
      }

      // This lookup runs after line_layout, so if both children are absent the error names
      // line_layout.
      id = R.id.pull_to_load_footer_hint_textview;
      TextView footerHint = ViewBindings.findChildViewById(rootView, id);
      if (footerHint == null) {
        break missingId;
      }

      return new XhWelfareFooterBinding((LinearLayout) rootView, lineLayout, footerHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
