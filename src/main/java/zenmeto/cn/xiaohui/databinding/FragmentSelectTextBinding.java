/*
 * Inflates fragment_select_text and holds its root RelativeLayout along with one TextView. bind
 * treats the root itself as rlSelector and looks up only tv_msg_content. If that view is absent,
 * bind throws NullPointerException with its resource name.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FragmentSelectTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout rlSelector;

  @NonNull
  public final TextView tvMsgContent;

  private FragmentSelectTextBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlSelector, @NonNull TextView tvMsgContent) {
    this.rootView = rootView;
    this.rlSelector = rlSelector;
    this.tvMsgContent = tvMsgContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // even when tv_msg_content exists.
      RelativeLayout rlSelector = (RelativeLayout) rootView;

      id = R.id.tv_msg_content;
      TextView tvMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgContent == null) {
        break missingId;
      }

      return new FragmentSelectTextBinding((RelativeLayout) rootView, rlSelector, tvMsgContent);
    }
    // With a single lookup in the block, the only ID this can report is tv_msg_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
