/*
 * Binds the item_friend_list layout, a LinearLayout row with a letter TextView, a face ImageView
 * and a username TextView. The inflate overloads create the view and hand it to bind. bind
 * resolves show_letter, then user_face, then username. The first id it cannot find is reported in
 * a NullPointerException, so later ids are not checked after a failure.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemFriendListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView showLetter;

  @NonNull
  public final ImageView userFace;

  @NonNull
  public final TextView username;

  private ItemFriendListBinding(@NonNull LinearLayout rootView, @NonNull TextView showLetter,
      @NonNull ImageView userFace, @NonNull TextView username) {
    this.rootView = rootView;
    this.showLetter = showLetter;
    this.userFace = userFace;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false yields parent-based layout params without attaching;
    // attachment happens only through the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because id is set just before each search, a break leaves the failing id in it; if
    // show_letter exists but user_face does not, the error names user_face.
    missingId: {
      id = R.id.show_letter;
      TextView showLetter = ViewBindings.findChildViewById(rootView, id);
      if (showLetter == null) {
        break missingId;
      }

      id = R.id.user_face;
      ImageView userFace = ViewBindings.findChildViewById(rootView, id);
      if (userFace == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // All three children are non-null here, matching the @NonNull fields; the root is cast to
      // LinearLayout.
      return new ItemFriendListBinding((LinearLayout) rootView, showLetter, userFace, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
