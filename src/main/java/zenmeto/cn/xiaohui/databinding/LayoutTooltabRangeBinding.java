/*
 * Connects the layout layout_tooltab_range to typed fields. The inflate methods build the view
 * tree from that layout and pass its root to bind. Bind looks up six child views by ID and hands
 * them, with the root, to the private constructor. Each lookup must succeed, so a returned binding
 * never holds a null field, and the first missing view stops bind with a NullPointerException
 * naming that view.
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

public final class LayoutTooltabRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bgTop;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvToolbarFinish;

  /**
   * Private, so instances come only from bind, and only after every child lookup has returned a
   * non-null view.
   */
  private LayoutTooltabRangeBinding(@NonNull LinearLayout rootView, @NonNull View bgTop,
      @NonNull ImageView ivMore, @NonNull TextView titleTxt, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull TextView tvToolbarFinish) {
    this.rootView = rootView;
    this.bgTop = bgTop;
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
  public static LayoutTooltabRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTooltabRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater create layout parameters for the
    // parent's type but still returns the layout root rather than the parent; attachToParent true
    // then adds the root afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_tooltab_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTooltabRangeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.bg_top;
      View bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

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

      return new LayoutTooltabRangeBinding((LinearLayout) rootView, bgTop, ivMore, titleTxt,
          toolbar, toolbarBack, tvToolbarFinish);
    }
    // The message uses the full resource name in package:type/entry form, so a missing iv_more is
    // reported as its id/iv_more entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
