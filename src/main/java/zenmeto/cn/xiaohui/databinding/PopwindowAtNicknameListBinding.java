/*
 * Binds the popwindow_at_nickname_list layout, a LinearLayout root holding a RecyclerView and a
 * TextView, so callers reach both without repeated lookups. The inflate methods create the tree
 * and hand it to bind, which either returns a complete binding or throws.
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

public final class PopwindowAtNicknameListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView nickNameList;

  @NonNull
  public final TextView trueName;

  /**
   * Field names differ from the ids: nickNameList holds the view with id rv_nickNames, and
   * trueName holds the one with id tv_trueName.
   */
  private PopwindowAtNicknameListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvNickNames, @NonNull TextView tvTrueName) {
    this.rootView = rootView;
    this.nickNameList = rvNickNames;
    this.trueName = tvTrueName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowAtNicknameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowAtNicknameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popwindow_at_nickname_list, parent, false);
    // A true attachToParent needs a non-null parent, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowAtNicknameListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.rv_nickNames;
      RecyclerView rvNickNames = ViewBindings.findChildViewById(rootView, id);
      if (rvNickNames == null) {
        break missingId;
      }

      id = R.id.tv_trueName;
      TextView tvTrueName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrueName == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the given root to be a
      // LinearLayout.
      return new PopwindowAtNicknameListBinding((LinearLayout) rootView, rvNickNames, tvTrueName);
    }
    // Reports rv_nickNames if it is missing, even when tv_trueName is missing too, since the
    // checks stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
