/*
 * Binds the fragment_custom_view_page layout, a LinearLayout root holding a RecyclerView and a
 * ViewPager. inflate builds the tree and passes it to bind. bind reuses the root as customFrame,
 * then resolves rvData and vpCustomView in that order, throwing with the name of the first missing
 * id.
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
import androidx.viewpager.widget.ViewPager;

import zenmeto.cn.xiaohui.R;

public final class FragmentCustomViewPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, also returned by getRoot(); dataList is the view with id rvData and
   * customViewPager the one with id vpCustomView.
   */
  @NonNull
  public final LinearLayout customFrame;

  @NonNull
  public final RecyclerView dataList;

  @NonNull
  public final ViewPager customViewPager;

  private FragmentCustomViewPageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout frameFragmentCustom, @NonNull RecyclerView rvData,
      @NonNull ViewPager vpCustomView) {
    this.rootView = rootView;
    this.customFrame = frameFragmentCustom;
    this.dataList = rvData;
    this.customViewPager = vpCustomView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomViewPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomViewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_custom_view_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomViewPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before id is assigned and cannot break to the throw; a root that is not a
      // LinearLayout raises ClassCastException here instead.
      LinearLayout frameFragmentCustom = (LinearLayout) rootView;

      id = R.id.rvData;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.vpCustomView;
      // Looked up only after rvData succeeds, so if both views are absent the message names
      // rvData.
      ViewPager vpCustomView = ViewBindings.findChildViewById(rootView, id);
      if (vpCustomView == null) {
        break missingId;
      }

      return new FragmentCustomViewPageBinding((LinearLayout) rootView, frameFragmentCustom, rvData,
          vpCustomView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
