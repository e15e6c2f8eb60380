/*
 * Binds item_purchaselist, a CardView row with a picture, an arrow icon, a state container and
 * five text views. inflate expands the layout, and bind resolves the eight children by id in a
 * fixed order. The private constructor then stores them together with the root. A missing child
 * makes bind throw with the id's resource name instead of returning. The root is kept in a field
 * named root, which getRoot returns.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemPurchaselistBinding implements ViewBinding {
  /**
   * The root of the layout.
   */
  @NonNull
  private final CardView root;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final LinearLayout stateLayout;

  @NonNull
  public final TextView domainName;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * The ivrightrow parameter is stored as rightArrow and liState as stateLayout. The argument
   * order in bind must follow this list because five parameters are TextViews, so a swap would
   * compile and bind the wrong text.
   */
  private ItemPurchaselistBinding(@NonNull CardView rootView, @NonNull ImageView ivPic,
      @NonNull ImageView ivrightrow, @NonNull LinearLayout liState, @NonNull TextView tvDomainName,
      @NonNull TextView tvRemark, @NonNull TextView tvState, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.root = rootView;
    this.picture = ivPic;
    this.rightArrow = ivrightrow;
    this.stateLayout = liState;
    this.domainName = tvDomainName;
    this.remark = tvRemark;
    this.state = tvState;
    this.time = tvTime;
    this.title = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ItemPurchaselistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaselistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the inflater only uses parent for layout params.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_purchaselist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaselistBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_pic;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      // The id resource is ivrightrow as written in the layout. Renaming the field rightArrow does
      // not change which id this lookup uses.
      id = R.id.ivrightrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.li_state;
      LinearLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tv_domainName;
      TextView domainName = ViewBindings.findChildViewById(rootView, id);
      if (domainName == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to CardView runs after all eight lookups succeed, so a root of another type
      // throws ClassCastException here rather than the missing-view message.
      return new ItemPurchaselistBinding((CardView) rootView, picture, rightArrow, stateLayout,
          domainName, remark, state, time, title);
    }
    // For example, if tv_state is absent, the five earlier lookups succeed and id stays
    // R.id.tv_state, whose resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
