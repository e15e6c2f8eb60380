/*
 * Inflates fragment_search_file_record and binds six children of its root LinearLayout: an
 * EditText, two ImageViews, a LinearLayout, a RecyclerView and a TextView. Every route to an
 * instance runs through bind, which looks the IDs up one after another and builds the holder only
 * if all are present. The first lookup that returns null ends the search, and that ID is reported
 * by resource name in a NullPointerException.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FragmentSearchFileRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout listEmptyView;

  @NonNull
  public final RecyclerView rvRecordDetailList;

  @NonNull
  public final TextView searchTipText;

  private FragmentSearchFileRecordBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivClear, @NonNull ImageView ivSearch,
      @NonNull LinearLayout listEmptyView, @NonNull RecyclerView rvRecordDetailList,
      @NonNull TextView searchTipText) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.listEmptyView = listEmptyView;
    this.rvRecordDetailList = rvRecordDetailList;
    this.searchTipText = searchTipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchFileRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchFileRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null, as the one-argument overload passes it; attachToParent must then be
    // false, because addView would be called on the parent.
    View root = inflater.inflate(R.layout.fragment_search_file_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchFileRecordBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups give six exits. Each break leaves id set to the failing ID, so the code after
    // the block needs no other record of which view was missing.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.list_empty_view;
      LinearLayout listEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (listEmptyView == null) {
        break missingId;
      }

      id = R.id.rvRecordDetailList;
      RecyclerView rvRecordDetailList = ViewBindings.findChildViewById(rootView, id);
      if (rvRecordDetailList == null) {
        break missingId;
      }

      id = R.id.search_tip_text;
      TextView searchTipText = ViewBindings.findChildViewById(rootView, id);
      if (searchTipText == null) {
        break missingId;
      }

      // Constructed only after every lookup succeeded; the cast requires the root view to be a
      // LinearLayout.
      return new FragmentSearchFileRecordBinding((LinearLayout) rootView, etSearch, ivClear,
          ivSearch, listEmptyView, rvRecordDetailList, searchTipText);
    }
    // Reached only through a break, with id holding the last ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
