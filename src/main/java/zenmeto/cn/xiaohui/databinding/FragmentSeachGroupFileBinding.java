/*
 * Inflates fragment_seach_group_file and exposes its root LinearLayout plus six children: an
 * EditText, two ImageViews, a LinearLayout, a RelativeLayout and a RecyclerView. Callers use
 * either inflate overload, or call bind on a root that is already inflated; every instance is
 * built through bind. bind resolves the IDs one at a time in field order and stops at the first
 * missing view with a NullPointerException carrying its resource name.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FragmentSeachGroupFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout listBackground;

  /**
   * Typed RelativeLayout despite the ll prefix; this is the type bind requests from
   * findChildViewById.
   */
  @NonNull
  public final RelativeLayout llSearch;

  /**
   * Typed RecyclerView, although its name begins with rl.
   */
  @NonNull
  public final RecyclerView rlFilelist;

  private FragmentSeachGroupFileBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivClear, @NonNull ImageView ivSearch,
      @NonNull LinearLayout listBackground, @NonNull RelativeLayout llSearch,
      @NonNull RecyclerView rlFilelist) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.listBackground = listBackground;
    this.llSearch = llSearch;
    this.rlFilelist = rlFilelist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeachGroupFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeachGroupFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the returned root is the inflated view itself and not
    // the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_seach_group_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeachGroupFileBinding bind(@NonNull View rootView) {
    int id;
    // IDs are looked up in field order. If et_search and iv_clear are both absent, the message
    // reports et_search, because the block exits on the first null.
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

      id = R.id.list_background;
      LinearLayout listBackground = ViewBindings.findChildViewById(rootView, id);
      if (listBackground == null) {
        break missingId;
      }

      id = R.id.ll_search;
      RelativeLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rl_filelist;
      RecyclerView rlFilelist = ViewBindings.findChildViewById(rootView, id);
      if (rlFilelist == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views; the root must also be a
      // LinearLayout, or the cast throws.
      return new FragmentSeachGroupFileBinding((LinearLayout) rootView, etSearch, ivClear, ivSearch,
          listBackground, llSearch, rlFilelist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
