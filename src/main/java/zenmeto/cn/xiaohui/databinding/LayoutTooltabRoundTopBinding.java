/*
 * Binds the layout layout_tooltab_round_top to typed fields. The inflate methods create the view
 * tree and hand its root to bind. Bind searches the root's descendants for six IDs in a fixed
 * order and gives the found views to the private constructor, stopping with a NullPointerException
 * at the first ID it cannot find. A caller gets the root through getRoot and each child through a
 * public final field that is never null once bind has returned.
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

public final class LayoutTooltabRoundTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llBgTab;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvToolbarFinish;

  /**
   * Only bind calls this, after each child has been found, so every field assigned here is
   * non-null.
   */
  private LayoutTooltabRoundTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMore,
      @NonNull LinearLayout llBgTab, @NonNull TextView titleTxt, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull TextView tvToolbarFinish) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.llBgTab = llBgTab;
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
  public static LayoutTooltabRoundTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTooltabRoundTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the root is added to parent
    // afterwards, so the returned view is the layout root and parent must not be null in that
    // case.
    View root = inflater.inflate(R.layout.layout_tooltab_round_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTooltabRoundTopBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ll_bg_tab;
      LinearLayout llBgTab = ViewBindings.findChildViewById(rootView, id);
      if (llBgTab == null) {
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

      return new LayoutTooltabRoundTopBinding((LinearLayout) rootView, ivMore, llBgTab, titleTxt,
          toolbar, toolbarBack, tvToolbarFinish);
    }
    // The variable id still holds the ID that failed, and getResourceName turns it into the full
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
