/*
 * Binds the domain recommendation and search layout and keeps its root plus ten views in final
 * fields. inflate builds the view tree and hands it to bind, which can also wrap a tree that
 * already exists. bind looks up nine children by id in a fixed order and throws on the first one
 * absent, so a returned binding always holds all of them. popRecommendLayout is the root
 * LinearLayout itself and needs no lookup.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class RecommendDomainsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final GridView recommendGrid;

  @NonNull
  public final LinearLayout inputSearchLayout;

  /**
   * Holds the same object as root, because bind assigns it from the cast root view.
   */
  @NonNull
  public final LinearLayout popRecommendLayout;

  @NonNull
  public final LinearLayout searchDomainLayout;

  @NonNull
  public final LinearLayout backgroundLayout;

  @NonNull
  public final EditText searchContentEdit;

  @NonNull
  public final TextView emptyTipText;

  @NonNull
  public final TextView searchHitText;

  @NonNull
  public final TextView searchMoreDomainText;

  @NonNull
  public final TextView searchOrRecommendDomainText;

  /**
   * Private; the only caller is bind, once all nine lookups have returned views.
   */
  private RecommendDomainsBinding(@NonNull LinearLayout rootView, @NonNull GridView recommendGrid,
      @NonNull LinearLayout inputSearchLayout, @NonNull LinearLayout popRecommendLayout,
      @NonNull LinearLayout searchDomainLayout, @NonNull LinearLayout backgroundLayout,
      @NonNull EditText searchContentEdit, @NonNull TextView emptyTipText,
      @NonNull TextView searchHitText, @NonNull TextView searchMoreDomainText,
      @NonNull TextView searchOrRecommendDomainText) {
    this.root = rootView;
    this.recommendGrid = recommendGrid;
    this.inputSearchLayout = inputSearchLayout;
    this.popRecommendLayout = popRecommendLayout;
    this.searchDomainLayout = searchDomainLayout;
    this.backgroundLayout = backgroundLayout;
    this.searchContentEdit = searchContentEdit;
    this.emptyTipText = emptyTipText;
    this.searchHitText = searchHitText;
    this.searchMoreDomainText = searchMoreDomainText;
    this.searchOrRecommendDomainText = searchOrRecommendDomainText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecommendDomainsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendDomainsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that parent, when present, still provides layout
    // parameters; addView then attaches it only on request. A null parent together with
    // attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.recommend_domains, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendDomainsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each step records its id before searching, and a null result leaves the block with that id
    // still set. If the grid and input layout are found but li_search_domain is not, the message
    // names li_search_domain, and the remaining lookups are skipped.
    missingId: {
      id = R.id.gv_recommend;
      GridView recommendGrid = ViewBindings.findChildViewById(rootView, id);
      if (recommendGrid == null) {
        break missingId;
      }

      id = R.id.li_input_search;
      LinearLayout inputSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputSearchLayout == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      LinearLayout popRecommendLayout = (LinearLayout) rootView;

      id = R.id.li_search_domain;
      LinearLayout searchDomainLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchDomainLayout == null) {
        break missingId;
      }

      id = R.id.list_background;
      LinearLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.search_content;
      EditText searchContentEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchContentEdit == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      TextView emptyTipText = ViewBindings.findChildViewById(rootView, id);
      if (emptyTipText == null) {
        break missingId;
      }

      id = R.id.tv_search_hit;
      TextView searchHitText = ViewBindings.findChildViewById(rootView, id);
      if (searchHitText == null) {
        break missingId;
      }

      id = R.id.tv_search_more_domain;
      TextView searchMoreDomainText = ViewBindings.findChildViewById(rootView, id);
      if (searchMoreDomainText == null) {
        break missingId;
      }

      id = R.id.tv_search_or_recommend_domain;
      TextView searchOrRecommendDomainText = ViewBindings.findChildViewById(rootView, id);
      if (searchOrRecommendDomainText == null) {
        break missingId;
      }

      // The root is cast a second time here, so root and popRecommendLayout end up as the same
      // object.
      return new RecommendDomainsBinding((LinearLayout) rootView, recommendGrid,
          inputSearchLayout, popRecommendLayout, searchDomainLayout, backgroundLayout,
          searchContentEdit, emptyTipText, searchHitText, searchMoreDomainText,
          searchOrRecommendDomainText);
    }
    // Only a break reaches this point; the stored id is turned into its resource name so the
    // exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
