/*
 * Binds the layout_tooltab_normal layout, a LinearLayout root with five required descendants, to
 * typed fields. inflate builds the tree and passes the root to bind. bind looks up iv_more,
 * title_txt, toolbar, toolbar_back and tv_toolbar_finish in that order. It uses the same ids as
 * the tooltab binding but requires neither ll_bg_tab nor view_top_bg. A binding exists only when
 * all five are found; otherwise bind throws, naming the first absent id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class LayoutTooltabNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView titleTxt;

  /**
   * A descendant located by id, not the root; rootView remains the enclosing LinearLayout.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvToolbarFinish;

  private LayoutTooltabNormalBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMore,
      @NonNull TextView titleTxt, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack,
      @NonNull TextView tvToolbarFinish) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvToolbarFinish = tvToolbarFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTooltabNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTooltabNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays detached so parent only supplies layout params; addView below attaches it on
    // request and requires a non-null parent then.
    View root = inflater.inflate(R.layout.layout_tooltab_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTooltabNormalBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow declaration order, and the first null leaves the block with id still set,
      // so later ids are not searched.
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_finish;
      TextView tvToolbarFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarFinish == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a root of another type throws
      // ClassCastException only when all five lookups succeeded.
      return new LayoutTooltabNormalBinding((LinearLayout) rootView, ivMore, titleTxt, toolbar,
          toolbarBack, tvToolbarFinish);
    }
    // For example, if iv_more is present but title_txt is absent, id is R.id.title_txt and its
    // resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
