/*
 * Binds the search variant of the file-list screen, with a keyword field, clear and search icons,
 * a cancel text and a toolbar, to typed view references. A caller gets an instance from inflate,
 * which creates the layout and passes its root to bind, or by calling bind directly on an existing
 * root. bind checks the seven required children one by one and throws at the first one it cannot
 * find. The root itself is not looked up. It is kept as the LinearLayout returned by getRoot.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityCoupleorgroupFileListForSearchBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is a LinearLayout here, so the layout resource must use that
   * type at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etKeyword;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCancel;

  private ActivityCoupleorgroupFileListForSearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etKeyword, @NonNull ImageView ivClear, @NonNull ImageView ivSearch,
      @NonNull RelativeLayout rl1, @NonNull RelativeLayout rlSearch, @NonNull Toolbar toolbar,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etKeyword = etKeyword;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.rl1 = rl1;
    this.rlSearch = rlSearch;
    this.toolbar = toolbar;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoupleorgroupFileListForSearchBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoupleorgroupFileListForSearchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The view is attached by the next
    // step, and only when asked.
    View root = inflater.inflate(R.layout.activity_coupleorgroup_file_list_for_search, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoupleorgroupFileListForSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step below sets id and then looks it up. The first null result breaks out of the block,
    // so the later lookups are not attempted.
    missingId: {
      id = R.id.et_keyword;
      EditText etKeyword = ViewBindings.findChildViewById(rootView, id);
      if (etKeyword == null) {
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

      // Field and ID share the name rl1 here. Other binding types also use an ID named rl1, but
      // this lookup only searches under the root passed in.
      id = R.id.rl1;
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      // The Toolbar type is the androidx.appcompat one, so the view in the layout must be that
      // class or a subclass for the assignment to hold.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The constructor takes its arguments by position. Since ivClear and ivSearch share a type,
      // as do rl1 and rlSearch, swapping them would still compile but bind the wrong views.
      return new ActivityCoupleorgroupFileListForSearchBinding((LinearLayout) rootView, etKeyword,
          ivClear, ivSearch, rl1, rlSearch, toolbar, tvCancel);
    }
    // Reached only by a break, when id names the first missing view. getResourceName turns it into
    // a readable package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
