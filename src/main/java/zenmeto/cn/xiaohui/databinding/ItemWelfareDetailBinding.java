/*
 * Wraps the item_welfare_detail layout so callers get its views as typed fields instead of looking
 * them up by hand. Both inflate overloads build the view tree from the layout resource and pass it
 * to bind. bind can also be called directly on an existing tree. bind looks up six required
 * descendants by ID and stores them next to the ConstraintLayout root. If a required view is
 * missing, binding stops with an exception naming that view's ID, so a returned binding never has
 * a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemWelfareDetailBinding implements ViewBinding {
  /**
   * This is the value getRoot returns. bind fills it by casting the view it is given to
   * ConstraintLayout, and the cast only runs once all six lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final TextView tvName;

  private ItemWelfareDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout itemOrderContent, @NonNull ImageView ivHead, @NonNull View line,
      @NonNull TextView tvDate, @NonNull TextView tvMoney, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.itemOrderContent = itemOrderContent;
    this.ivHead = ivHead;
    this.line = line;
    this.tvDate = tvDate;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWelfareDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to turn the root's layout_ attributes into
    // LayoutParams. The root stays unattached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWelfareDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false still lets the inflater build LayoutParams for the root
    // from that parent, and it leaves the add to the next step. If attachToParent is true, parent
    // must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_welfare_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWelfareDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before searching, so breaking out of the labeled block
    // leaves id at the view that was not found. For example, if tv_date is absent, the first three
    // lookups pass, the block exits at tv_date, and tv_money and tv_name are never searched.
    missingId: {
      id = R.id.item_order_content;
      RelativeLayout itemOrderContent = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderContent == null) {
        break missingId;
      }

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

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemWelfareDetailBinding((ConstraintLayout) rootView, itemOrderContent, ivHead,
          line, tvDate, tvMoney, tvName);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
