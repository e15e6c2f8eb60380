/*
 * Holds typed references to seven child views of a layout whose root is a LinearLayout: an
 * EditText, two ImageViews, a RecyclerView, two TextViews and a Toolbar. Both inflate overloads
 * end in bind, which looks up the children by ID in a fixed order. bind throws a
 * NullPointerException naming the first child it cannot find, so a returned binding has every
 * field set.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivitySearchMsgRecordDetailBinding implements ViewBinding {
  /**
   * The inflated layout's top view. bind casts it to LinearLayout, so the layout root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView rvRecordDetailList;

  @NonNull
  public final TextView searchTipText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCancel;

  private ActivitySearchMsgRecordDetailBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivClear, @NonNull ImageView ivSearch,
      @NonNull RecyclerView rvRecordDetailList, @NonNull TextView searchTipText,
      @NonNull Toolbar toolbar, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.rvRecordDetailList = rvRecordDetailList;
    this.searchTipText = searchTipText;
    this.toolbar = toolbar;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static ActivitySearchMsgRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchMsgRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root rather than the parent, while
    // a non-null parent can still supply layout params. Attaching is done on the next line
    // instead.
    View root = inflater.inflate(R.layout.activity_search_msg_record_detail, parent, false);
    // If attachToParent is true and parent is null, the call below is made on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchMsgRecordDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each lookup first stores its ID in id, so a break leaves id on the view that was missing.
    // The return runs only when all seven are found.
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new ActivitySearchMsgRecordDetailBinding((LinearLayout) rootView, etSearch, ivClear,
          ivSearch, rvRecordDetailList, searchTipText, toolbar, tvCancel);
    }
    // Example: if etSearch and ivClear are found but iv_search is not, id still holds
    // R.id.iv_search and the message ends with a name of the form package:id/iv_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
