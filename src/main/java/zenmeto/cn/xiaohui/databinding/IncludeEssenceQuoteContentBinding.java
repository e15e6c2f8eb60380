/*
 * Exposes typed references to the nine child views of the include_essence_quote_content layout
 * under a ConstraintLayout root. It shares several ID names with the essence content binding, such
 * as divider, etSearchInput, refreshEssence, rvAnswerList and tvEmpty. It also has its own clear
 * and search icons and two extra search containers. As in the other bindings, inflate produces the
 * root and bind resolves every child by ID, returning a binding only if all nine are present.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zenmeto.cn.xiaohui.R;

public final class IncludeEssenceQuoteContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText etSearchInput;

  /**
   * Bound to ivClear, not ivClearInput as in the essence content layout, so code shared between
   * the two bindings cannot use one field name for both.
   */
  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Declared as LinearLayout, so the view with ID llSearchEmpty must be a LinearLayout or
   * subclass; other types fail with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final LinearLayout llSearchEmpty;

  @NonNull
  public final SmartRefreshLayout refreshEssence;

  @NonNull
  public final RelativeLayout rlSearchContent;

  @NonNull
  public final RecyclerView rvAnswerList;

  @NonNull
  public final TextView tvEmpty;

  private IncludeEssenceQuoteContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull EditText etSearchInput, @NonNull ImageView ivClear,
      @NonNull ImageView ivSearch, @NonNull LinearLayout llSearchEmpty,
      @NonNull SmartRefreshLayout refreshEssence, @NonNull RelativeLayout rlSearchContent,
      @NonNull RecyclerView rvAnswerList, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.divider = divider;
    this.etSearchInput = etSearchInput;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.llSearchEmpty = llSearchEmpty;
    this.refreshEssence = refreshEssence;
    this.rlSearchContent = rlSearchContent;
    this.rvAnswerList = rvAnswerList;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEssenceQuoteContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEssenceQuoteContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout parameters for the root without attaching it, so inflate
    // returns the root itself. If attachToParent is true, parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.include_essence_quote_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEssenceQuoteContentBinding bind(@NonNull View rootView) {
    // Leaving the block reports the ID of the view that was not found.
    int id;
    // The nine lookups run in the order shown and stop at the first null. For example, if only
    // rlSearchContent and tvEmpty were missing, the message names rlSearchContent.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.etSearchInput;
      EditText etSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.llSearchEmpty;
      LinearLayout llSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llSearchEmpty == null) {
        break missingId;
      }

      id = R.id.refreshEssence;
      SmartRefreshLayout refreshEssence = ViewBindings.findChildViewById(rootView, id);
      if (refreshEssence == null) {
        break missingId;
      }

      id = R.id.rlSearchContent;
      // The view with this ID must be an android.widget.RelativeLayout or subclass for the
      // assignment to succeed.
      RelativeLayout rlSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchContent == null) {
        break missingId;
      }

      id = R.id.rvAnswerList;
      RecyclerView rvAnswerList = ViewBindings.findChildViewById(rootView, id);
      if (rvAnswerList == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Every argument here is non-null, because each lookup above either succeeded or left the
      // block.
      return new IncludeEssenceQuoteContentBinding((ConstraintLayout) rootView, divider, etSearchInput,
          ivClear, ivSearch, llSearchEmpty, refreshEssence, rlSearchContent, rvAnswerList, tvEmpty);
    }
    // Only reached by a break, so id is the ID of the first missing view and getResourceName
    // returns its full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
