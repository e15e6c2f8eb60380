/*
 * Binds the fragment_emoji_store layout, giving typed access to a banner ImageView, an EditText
 * with two ImageViews named for search, an empty-state LinearLayout, a SlideRecyclerView and a
 * SmartRefreshLayout. Both inflate overloads build the tree and hand its root to bind. bind
 * resolves the seven children in declaration order and stops at the first absent one, throwing a
 * NullPointerException with its resource name. Only a complete set reaches the private
 * constructor, which keeps the root privately for getRoot and exposes the children as public final
 * fields.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.swipe.SlideRecyclerView;

public final class FragmentEmojiStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bannerIv;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSearchDel;

  @NonNull
  public final SlideRecyclerView rvUpcoming;

  @NonNull
  public final EditText searchEdit;

  /**
   * Refresh container from the SmartRefreshLayout library, found by id like the other children, so
   * it has to sit below the root rather than be the root itself.
   */
  @NonNull
  public final SmartRefreshLayout srlFgUpComing;

  private FragmentEmojiStoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView bannerIv,
      @NonNull LinearLayout emptyLayout, @NonNull ImageView ivSearch,
      @NonNull ImageView ivSearchDel, @NonNull SlideRecyclerView rvUpcoming,
      @NonNull EditText searchEdit, @NonNull SmartRefreshLayout srlFgUpComing) {
    this.rootView = rootView;
    this.bannerIv = bannerIv;
    this.emptyLayout = emptyLayout;
    this.ivSearch = ivSearch;
    this.ivSearchDel = ivSearchDel;
    this.rvUpcoming = rvUpcoming;
    this.searchEdit = searchEdit;
    this.srlFgUpComing = srlFgUpComing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmojiStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmojiStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens through addView below, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_emoji_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmojiStoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    // Example: if banner_iv, empty_layout and iv_search are found but iv_search_del is absent, the
    // block is left with id equal to R.id.iv_search_del, and rv_upcoming, search_edit and
    // srlFgUpComing are never searched.
    missingId: {
      id = R.id.banner_iv;
      ImageView bannerIv = ViewBindings.findChildViewById(rootView, id);
      if (bannerIv == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_del;
      ImageView ivSearchDel = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchDel == null) {
        break missingId;
      }

      id = R.id.rv_upcoming;
      // The lookup result is assigned to SlideRecyclerView, so a plain RecyclerView under this id
      // would fail with ClassCastException rather than take the null path.
      SlideRecyclerView rvUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (rvUpcoming == null) {
        break missingId;
      }

      id = R.id.search_edit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.srlFgUpComing;
      SmartRefreshLayout srlFgUpComing = ViewBindings.findChildViewById(rootView, id);
      if (srlFgUpComing == null) {
        break missingId;
      }

      // All seven children are non-null here; the root is cast to LinearLayout, which throws
      // ClassCastException for any other root class.
      return new FragmentEmojiStoreBinding((LinearLayout) rootView, bannerIv, emptyLayout, ivSearch,
          ivSearchDel, rvUpcoming, searchEdit, srlFgUpComing);
    }
    // getResourceName maps the numeric id to its package:type/entry name for the message, and
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
