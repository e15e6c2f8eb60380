/*
 * Binds a RelativeLayout order row with an avatar image, a divider and four text views. An inflate
 * overload creates the tree and passes it to bind, which casts the root, looks up six children in
 * a fixed order and returns a new binding. The root is exposed twice, as rootView and as
 * itemOrderContent, and both refer to the same view.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * A view binding class for the layout: item_pay_order_index_detail.xml
 */
public final class ItemPayOrderIndexDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same view as rootView; bind fills it by casting the root, not by looking up a
   * child.
   */
  @NonNull
  public final RelativeLayout itemOrderContent;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoneyState;

  @NonNull
  public final TextView tvName;

  private ItemPayOrderIndexDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemOrderContent, @NonNull ImageView ivHead, @NonNull View line,
      @NonNull TextView tvDate, @NonNull TextView tvMoney, @NonNull TextView tvMoneyState,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.itemOrderContent = itemOrderContent;
    this.ivHead = ivHead;
    this.line = line;
    this.tvDate = tvDate;
    this.tvMoney = tvMoney;
    this.tvMoneyState = tvMoneyState;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayOrderIndexDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayOrderIndexDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without being attached, and it is added to the parent only when the
    // caller asks; that path requires a non-null parent.
    View root = inflater.inflate(R.layout.item_pay_order_index_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayOrderIndexDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast comes before any id is assigned, so a root that is not a RelativeLayout throws a
      // ClassCastException before the first lookup, and the missing-id message cannot be reached
      // for that case.
      RelativeLayout itemOrderContent = (RelativeLayout) rootView;

      // From here on, each lookup sets id first, so a break leaves id on the first absent child.
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_money_state;
      TextView tvMoneyState = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyState == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // All six lookups succeeded to reach here; the root is passed again both as rootView and as
      // itemOrderContent.
      return new ItemPayOrderIndexDetailBinding((RelativeLayout) rootView, itemOrderContent, ivHead,
          line, tvDate, tvMoney, tvMoneyState, tvName);
    }
    // For example, if tv_money_state is absent, iv_head, line, tv_date and tv_money were found,
    // and the message names R.id.tv_money_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
