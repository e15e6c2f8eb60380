/*
 * Holds typed references to the views of the include_login_domins_search_result layout: a recycler
 * list, a heading text view, and the root LinearLayout, also exposed as llSearchResult. The
 * inflate methods build the layout and pass its root to bind. bind casts the root first, then
 * requires both children, throwing with the name of the first one not found.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class IncludeLoginDominsSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child.
   */
  @NonNull
  public final LinearLayout llSearchResult;

  @NonNull
  public final RecyclerView rvRecommendList;

  @NonNull
  public final TextView tvSearchOrRecommendDomain;

  private IncludeLoginDominsSearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSearchResult, @NonNull RecyclerView rvRecommendList,
      @NonNull TextView tvSearchOrRecommendDomain) {
    this.rootView = rootView;
    this.llSearchResult = llSearchResult;
    this.rvRecommendList = rvRecommendList;
    this.tvSearchOrRecommendDomain = tvSearchOrRecommendDomain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoginDominsSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, with no container to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLoginDominsSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. The root is added to it below only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.include_login_domins_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLoginDominsSearchResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // before the children are checked.
      LinearLayout llSearchResult = (LinearLayout) rootView;

      // The RecyclerView is checked before the text view, so when both are absent the message
      // names rvRecommendList.
      id = R.id.rvRecommendList;
      RecyclerView rvRecommendList = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendList == null) {
        break missingId;
      }

      id = R.id.tvSearchOrRecommendDomain;
      TextView tvSearchOrRecommendDomain = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchOrRecommendDomain == null) {
        break missingId;
      }

      return new IncludeLoginDominsSearchResultBinding((LinearLayout) rootView, llSearchResult,
          rvRecommendList, tvSearchOrRecommendDomain);
    }
    // Example: with rvRecommendList found and tvSearchOrRecommendDomain absent, id is
    // R.id.tvSearchOrRecommendDomain, and getResourceName supplies its full name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
