/*
 * Gives typed access to the views of the include_search_msg_record layout: a LinearLayoutCompat
 * root holding a progress bar, content and empty-state containers, a not-data container and a
 * RecyclerView. Callers either call inflate, which builds the view tree and passes it to bind, or
 * call bind directly on a tree inflated elsewhere. bind resolves every child once, so the public
 * fields stay fixed for the life of the object and need no further lookups.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Instances are created only through bind, which fills every field with a view it found, so none
 * of the public fields is null.
 */
public final class IncludeSearchMsgRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ProgressBar ivLoading;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout listEmptyView;

  @NonNull
  public final LinearLayout llNotDataView;

  @NonNull
  public final RecyclerView rvRecordDetailList;

  @NonNull
  public final LinearLayout tvLoading;

  private IncludeSearchMsgRecordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ProgressBar ivLoading, @NonNull LinearLayout layoutContent,
      @NonNull LinearLayout listEmptyView, @NonNull LinearLayout llNotDataView,
      @NonNull RecyclerView rvRecordDetailList, @NonNull LinearLayout tvLoading) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.layoutContent = layoutContent;
    this.listEmptyView = listEmptyView;
    this.llNotDataView = llNotDataView;
    this.rvRecordDetailList = rvRecordDetailList;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the same object that was passed as rootView to bind, typed as LinearLayoutCompat.
    return rootView;
  }

  @NonNull
  public static IncludeSearchMsgRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSearchMsgRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the call returns the layout's own root. The parent, when
    // given, only supplies layout params, and attachment is done by hand below. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.include_search_msg_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSearchMsgRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivLoading;
      ProgressBar ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.list_empty_view;
      LinearLayout listEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (listEmptyView == null) {
        break missingId;
      }

      id = R.id.ll_not_data_view;
      LinearLayout llNotDataView = ViewBindings.findChildViewById(rootView, id);
      if (llNotDataView == null) {
        break missingId;
      }

      id = R.id.rvRecordDetailList;
      RecyclerView rvRecordDetailList = ViewBindings.findChildViewById(rootView, id);
      if (rvRecordDetailList == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      LinearLayout tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound tree's root is not a LinearLayoutCompat.
      // By this point all six children have been found.
      return new IncludeSearchMsgRecordBinding((LinearLayoutCompat) rootView, ivLoading,
          layoutContent, listEmptyView, llNotDataView, rvRecordDetailList, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
