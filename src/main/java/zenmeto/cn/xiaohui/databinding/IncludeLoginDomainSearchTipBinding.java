/*
 * Holds typed references to the views of the include_login_domain_search_tip layout. Its root must
 * be a LinearLayout and is also exposed as llSearchResultTip. The inflate methods build the layout
 * and hand its root to bind, which finds the two text views by id or throws, naming the first one
 * absent.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class IncludeLoginDomainSearchTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root instead of looking for a child.
   */
  @NonNull
  public final LinearLayout llSearchResultTip;

  @NonNull
  public final TextView tvSearchResultTip;

  @NonNull
  public final TextView tvToNext;

  private IncludeLoginDomainSearchTipBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSearchResultTip, @NonNull TextView tvSearchResultTip,
      @NonNull TextView tvToNext) {
    this.rootView = rootView;
    this.llSearchResultTip = llSearchResultTip;
    this.tvSearchResultTip = tvSearchResultTip;
    this.tvToNext = tvToNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoginDomainSearchTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLoginDomainSearchTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. It gets the root added below only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.include_login_domain_search_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLoginDomainSearchTipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // before either text view is searched for.
      LinearLayout llSearchResultTip = (LinearLayout) rootView;

      id = R.id.tvSearchResultTip;
      TextView tvSearchResultTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchResultTip == null) {
        break missingId;
      }

      id = R.id.tvToNext;
      TextView tvToNext = ViewBindings.findChildViewById(rootView, id);
      if (tvToNext == null) {
        break missingId;
      }

      return new IncludeLoginDomainSearchTipBinding((LinearLayout) rootView, llSearchResultTip,
          tvSearchResultTip, tvToNext);
    }
    // Example: if tvSearchResultTip exists but tvToNext does not, id is R.id.tvToNext at the
    // break, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
