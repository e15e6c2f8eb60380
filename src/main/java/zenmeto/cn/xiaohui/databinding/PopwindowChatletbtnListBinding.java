/*
 * Binds the popwindow_chatletbtn_list layout, a LinearLayout root whose children are the twelve
 * views kept in the public fields: a RecyclerView, several TextView entries, an ImageView and
 * three LinearLayout containers. Both inflate methods create the tree and pass it to bind, and
 * bind also accepts a root inflated elsewhere. bind checks all twelve ids before constructing
 * anything, so a binding either has every reference set or is never created.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class PopwindowChatletbtnListBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; bind's cast fails with ClassCastException if the root
   * has another class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView forwardToSingleMsg;

  /**
   * ivMore, liContainerIvMore and liMore are three separate views with their own ids, and bind
   * requires each of them.
   */
  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout liContainerIvMore;

  @NonNull
  public final LinearLayout liContent;

  @NonNull
  public final LinearLayout liMore;

  @NonNull
  public final TextView multiSelect;

  @NonNull
  public final RecyclerView rvBtnlist;

  @NonNull
  public final TextView tvDeleteChatletMsg;

  @NonNull
  public final TextView tvForwardChatletMsg;

  @NonNull
  public final TextView tvForwardToNewSpace;

  @NonNull
  public final TextView tvQuote;

  @NonNull
  public final TextView tvWithdrawChatletMsg;

  /**
   * Private, so instances come only from bind after every view has been found; the arguments
   * follow the same order as the lookups there.
   */
  private PopwindowChatletbtnListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView forwardToSingleMsg, @NonNull ImageView ivMore,
      @NonNull LinearLayout liContainerIvMore, @NonNull LinearLayout liContent,
      @NonNull LinearLayout liMore, @NonNull TextView multiSelect,
      @NonNull RecyclerView rvBtnlist, @NonNull TextView tvDeleteChatletMsg,
      @NonNull TextView tvForwardChatletMsg, @NonNull TextView tvForwardToNewSpace,
      @NonNull TextView tvQuote, @NonNull TextView tvWithdrawChatletMsg) {
    this.rootView = rootView;
    this.forwardToSingleMsg = forwardToSingleMsg;
    this.ivMore = ivMore;
    this.liContainerIvMore = liContainerIvMore;
    this.liContent = liContent;
    this.liMore = liMore;
    this.multiSelect = multiSelect;
    this.rvBtnlist = rvBtnlist;
    this.tvDeleteChatletMsg = tvDeleteChatletMsg;
    this.tvForwardChatletMsg = tvForwardChatletMsg;
    this.tvForwardToNewSpace = tvForwardToNewSpace;
    this.tvQuote = tvQuote;
    this.tvWithdrawChatletMsg = tvWithdrawChatletMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowChatletbtnListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowChatletbtnListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root; a non-null parent
    // still provides LayoutParams.
    View root = inflater.inflate(R.layout.popwindow_chatletbtn_list, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowChatletbtnListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // Ids are checked in this order, which decides the reported view when several are missing.
      // With both iv_more and tvQuote absent, the exception names iv_more, and no lookup after it
      // runs.
      id = R.id.forwardToSingleMsg;
      TextView forwardToSingleMsg = ViewBindings.findChildViewById(rootView, id);
      if (forwardToSingleMsg == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.li_containerIvMore;
      LinearLayout liContainerIvMore = ViewBindings.findChildViewById(rootView, id);
      if (liContainerIvMore == null) {
        break missingId;
      }

      id = R.id.li_content;
      LinearLayout liContent = ViewBindings.findChildViewById(rootView, id);
      if (liContent == null) {
        break missingId;
      }

      id = R.id.li_more;
      LinearLayout liMore = ViewBindings.findChildViewById(rootView, id);
      if (liMore == null) {
        break missingId;
      }

      // Each local is typed as the field's class, and the result of findChildViewById is cast on
      // assignment. A view with this id but another class therefore raises ClassCastException
      // rather than being skipped.
      id = R.id.multi_select;
      TextView multiSelect = ViewBindings.findChildViewById(rootView, id);
      if (multiSelect == null) {
        break missingId;
      }

      id = R.id.rv_btnlist;
      RecyclerView rvBtnlist = ViewBindings.findChildViewById(rootView, id);
      if (rvBtnlist == null) {
        break missingId;
      }

      id = R.id.tv_deleteChatletMsg;
      TextView tvDeleteChatletMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteChatletMsg == null) {
        break missingId;
      }

      id = R.id.tv_forwardChatletMsg;
      TextView tvForwardChatletMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvForwardChatletMsg == null) {
        break missingId;
      }

      id = R.id.tv_forward_to_new_space;
      TextView tvForwardToNewSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvForwardToNewSpace == null) {
        break missingId;
      }

      id = R.id.tvQuote;
      TextView tvQuote = ViewBindings.findChildViewById(rootView, id);
      if (tvQuote == null) {
        break missingId;
      }

      id = R.id.tv_withdrawChatletMsg;
      TextView tvWithdrawChatletMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawChatletMsg == null) {
        break missingId;
      }

      // Every local is non-null here, which matches the @NonNull fields.
      return new PopwindowChatletbtnListBinding((LinearLayout) rootView, forwardToSingleMsg, ivMore,
          liContainerIvMore, liContent, liMore, multiSelect, rvBtnlist, tvDeleteChatletMsg,
          tvForwardChatletMsg, tvForwardToNewSpace, tvQuote, tvWithdrawChatletMsg);
    }
    // Resolves the id of the first missing view to its package:type/name resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
