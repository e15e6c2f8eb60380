/*
 * Collects typed references to the twelve child views of the include_essence_content layout under
 * a ConstraintLayout root, including a SmartRefreshLayout from an external refresh library and a
 * RecyclerView. The inflate overloads build the tree and pass its root to bind. bind looks up each
 * child by ID in declaration order and constructs the binding only when every lookup succeeds; the
 * first failed lookup ends the search and throws. Fields are public and final, so callers read
 * views directly after binding.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zenmeto.cn.xiaohui.R;

public final class IncludeEssenceContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEssenceTitle;

  @NonNull
  public final ConstraintLayout clSearch;

  /**
   * Typed as plain View, so bind accepts any widget class for the divider ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final ImageView ivClearInput;

  /**
   * SmartRefreshLayout comes from com.scwang.smart.refresh.layout. The layout's view with this ID
   * must be that class or a subclass, or the assignment from findChildViewById in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout refreshEssence;

  @NonNull
  public final RecyclerView rvAnswerList;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEssenceTitle;

  @NonNull
  public final TextView tvSortDesc;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final TextView tvTotalNum;

  private IncludeEssenceContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEssenceTitle, @NonNull ConstraintLayout clSearch,
      @NonNull View divider, @NonNull EditText etSearchInput, @NonNull ImageView ivClearInput,
      @NonNull SmartRefreshLayout refreshEssence, @NonNull RecyclerView rvAnswerList,
      @NonNull TextView tvEmpty, @NonNull TextView tvEssenceTitle, @NonNull TextView tvSortDesc,
      @NonNull TextView tvTopic, @NonNull TextView tvTotalNum) {
    this.rootView = rootView;
    this.clEssenceTitle = clEssenceTitle;
    this.clSearch = clSearch;
    this.divider = divider;
    this.etSearchInput = etSearchInput;
    this.ivClearInput = ivClearInput;
    this.refreshEssence = refreshEssence;
    this.rvAnswerList = rvAnswerList;
    this.tvEmpty = tvEmpty;
    this.tvEssenceTitle = tvEssenceTitle;
    this.tvSortDesc = tvSortDesc;
    this.tvTopic = tvTopic;
    this.tvTotalNum = tvTotalNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEssenceContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEssenceContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching yields the ConstraintLayout root itself rather
    // than parent, which is what bind and the cast at its end require.
    View root = inflater.inflate(R.layout.include_essence_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEssenceContentBinding bind(@NonNull View rootView) {
    // Leaving the block reports the ID of the view that was not found.
    int id;
    // Lookups run in field order. If, say, both etSearchInput and tvTopic were absent, id would
    // still be R.id.etSearchInput when the block is left, so only that ID is reported.
    missingId: {
      id = R.id.clEssenceTitle;
      ConstraintLayout clEssenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (clEssenceTitle == null) {
        break missingId;
      }

      id = R.id.clSearch;
      ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      // The quote content binding uses the same R.id.divider name, but findChildViewById only
      // searches under this root, so a divider in another layout does not satisfy this lookup.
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

      id = R.id.ivClearInput;
      ImageView ivClearInput = ViewBindings.findChildViewById(rootView, id);
      if (ivClearInput == null) {
        break missingId;
      }

      id = R.id.refreshEssence;
      SmartRefreshLayout refreshEssence = ViewBindings.findChildViewById(rootView, id);
      if (refreshEssence == null) {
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

      id = R.id.tvEssenceTitle;
      TextView tvEssenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEssenceTitle == null) {
        break missingId;
      }

      id = R.id.tvSortDesc;
      TextView tvSortDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSortDesc == null) {
        break missingId;
      }

      id = R.id.tvTopic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.tvTotalNum;
      TextView tvTotalNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalNum == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout; a different root class
      // throws ClassCastException even after all twelve lookups have passed.
      return new IncludeEssenceContentBinding((ConstraintLayout) rootView, clEssenceTitle, clSearch,
          divider, etSearchInput, ivClearInput, refreshEssence, rvAnswerList, tvEmpty, tvEssenceTitle,
          tvSortDesc, tvTopic, tvTotalNum);
    }
    // getResourceName expands the saved ID, for example to package:id/tvTotalNum, so the exception
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
