/*
 * Inflates fragment_search_img_record and binds its root LinearLayout, a LinearLayout found under
 * list_empty_view, and a RecyclerView. searchRoot is not looked up by ID: bind takes it as the
 * root view itself, so getRoot() and searchRoot return the same object. bind throws
 * NullPointerException naming the first missing ID.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FragmentSearchImgRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listEmptyView;

  @NonNull
  public final RecyclerView rvSearchImg;

  /**
   * Same reference as rootView; bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final LinearLayout searchRoot;

  private FragmentSearchImgRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout listEmptyView, @NonNull RecyclerView rvSearchImg,
      @NonNull LinearLayout searchRoot) {
    this.rootView = rootView;
    this.listEmptyView = listEmptyView;
    this.rvSearchImg = rvSearchImg;
    this.searchRoot = searchRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchImgRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchImgRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind receives the LinearLayout root, which it also
    // stores as searchRoot.
    View root = inflater.inflate(R.layout.fragment_search_img_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchImgRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_empty_view;
      LinearLayout listEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (listEmptyView == null) {
        break missingId;
      }

      // Checked only after list_empty_view is found; if both are missing, the exception names
      // list_empty_view.
      id = R.id.rv_search_img;
      RecyclerView rvSearchImg = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchImg == null) {
        break missingId;
      }

      // The root itself serves as this view, so it is cast instead of searched for. A root that is
      // not a LinearLayout throws ClassCastException here, after both lookups have passed.
      LinearLayout searchRoot = (LinearLayout) rootView;

      return new FragmentSearchImgRecordBinding(searchRoot, listEmptyView, rvSearchImg, searchRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
