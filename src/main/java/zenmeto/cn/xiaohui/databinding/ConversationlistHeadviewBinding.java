/*
 * Gives typed access to the conversationlist_headview layout: a RelativeLayout root with a search
 * icon, a RelativeLayout with id rl_search and a search text. inflate builds the tree, and bind
 * looks up the three children in turn, returning a binding only when all are present. Keeping the
 * views as final fields lets callers set listeners and text without repeated findViewById calls.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * 沟通header
 */
public final class ConversationlistHeadviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final TextView tvSearch;

  private ConversationlistHeadviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSearch, @NonNull RelativeLayout rlSearch, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.ivSearch = ivSearch;
    this.rlSearch = rlSearch;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationlistHeadviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationlistHeadviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing false here and adding the view below keeps a single attach path. With attachToParent
    // true, the parent must be non-null.
    View root = inflater.inflate(R.layout.conversationlist_headview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationlistHeadviewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // Checks run iv_search, rl_search, then tv_search. If only tv_search is absent, the first two
    // lookups succeed and the exception names tv_search.
    missingId: {
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, R.id.iv_search);
      if (ivSearch == null) {
        id = R.id.iv_search;
        break missingId;
      }
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, R.id.rl_search);
      if (rlSearch == null) {
        id = R.id.rl_search;
        break missingId;
      }
      TextView tvSearch = ViewBindings.findChildViewById(rootView, R.id.tv_search);
      if (tvSearch == null) {
        id = R.id.tv_search;
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if bind is handed a root of
      // another type.
      return new ConversationlistHeadviewBinding((RelativeLayout) rootView, ivSearch, rlSearch,
          tvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
