/*
 * Binds the activity_letter_sort_domains layout to five typed views under a ConstraintLayout root.
 * These are a LetterIndexView, an empty-state container, a RecyclerView, a RelativeLayout and a
 * toast TextView. inflate loads the layout detached, optionally adds it to a parent, and then
 * calls bind. bind is the only path to the private constructor. It looks up each id in order and
 * stops at the first one that is missing.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.discuss.LetterIndexView;

public final class ActivityLetterSortDomainsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the custom LetterIndexView, so the view with id letterIndex must be that class or a
   * subclass.
   */
  @NonNull
  public final LetterIndexView letterIndex;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView recyclerDomains;

  @NonNull
  public final RelativeLayout rlDomainsSort;

  @NonNull
  public final TextView tvLetterToast;

  /**
   * Private so that only a fully resolved set of views can produce an instance.
   */
  private ActivityLetterSortDomainsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LetterIndexView letterIndex, @NonNull LinearLayout llEmpty,
      @NonNull RecyclerView recyclerDomains, @NonNull RelativeLayout rlDomainsSort,
      @NonNull TextView tvLetterToast) {
    this.rootView = rootView;
    this.letterIndex = letterIndex;
    this.llEmpty = llEmpty;
    this.recyclerDomains = recyclerDomains;
    this.rlDomainsSort = rlDomainsSort;
    this.tvLetterToast = tvLetterToast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLetterSortDomainsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the root detached and without a parent, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLetterSortDomainsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate followed by a manual addView; a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_letter_sort_domains, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLetterSortDomainsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A break out of this block carries the failing id forward to the error code; the lookups
    // after it are skipped.
    missingId: {
      id = R.id.letterIndex;
      LetterIndexView letterIndex = ViewBindings.findChildViewById(rootView, id);
      if (letterIndex == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerDomains;
      RecyclerView recyclerDomains = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDomains == null) {
        break missingId;
      }

      id = R.id.rlDomainsSort;
      RelativeLayout rlDomainsSort = ViewBindings.findChildViewById(rootView, id);
      if (rlDomainsSort == null) {
        break missingId;
      }

      id = R.id.tvLetterToast;
      TextView tvLetterToast = ViewBindings.findChildViewById(rootView, id);
      if (tvLetterToast == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ActivityLetterSortDomainsBinding((ConstraintLayout) rootView, letterIndex, llEmpty,
          recyclerDomains, rlDomainsSort, tvLetterToast);
    }
    // Reached only when a lookup returned null; the message uses the full package:id/name resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
