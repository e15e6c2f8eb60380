/*
 * Links the six views of the domain search layout to SearchRecommendActivity's fields and clears
 * them on unbind. None of these views gets a listener here, so unbind only drops the target and
 * nulls the fields.
 */
package zenmeto.cn.xiaohui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class SearchRecommendActivity_ViewBinding implements Unbinder {
  private SearchRecommendActivity target;

  @UiThread
  public SearchRecommendActivity_ViewBinding(SearchRecommendActivity target) {
    // Looks up views under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchRecommendActivity_ViewBinding(SearchRecommendActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if its id is missing or the view
    // has another type.
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.etKeyword, "field 'etKeyword'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvSearchResultTip = Utils.findRequiredViewAsType(source, R.id.tv_searchResultTip, "field 'tvSearchResultTip'", TextView.class);
    target.tvToNext = Utils.findRequiredViewAsType(source, R.id.tv_toNext, "field 'tvToNext'", TextView.class);
    target.tvSearchOrRecommendDomain = Utils.findRequiredViewAsType(source, R.id.tv_searchOrRecommendDomain, "field 'tvSearchOrRecommendDomain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRecommendActivity target = this.target;
    // Calling unbind a second time throws here, before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKeyword = null;
    target.ivClear = null;
    target.recyclerView = null;
    target.tvSearchResultTip = null;
    target.tvToNext = null;
    target.tvSearchOrRecommendDomain = null;
  }
}
