/*
 * Inflates listitem_third_party_login and binds its LinearLayout root plus three children: one
 * icon ImageView and two TextViews. Both inflate overloads produce a detached view, attach it only
 * if asked, and finish in bind. bind resolves the children in declaration order and throws
 * NullPointerException naming the first absent ID. Only a full set of matches reaches the private
 * constructor.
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

public final class ListitemThirdPartyLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView thirdPartyListitemIcon;

  @NonNull
  public final TextView thirdPartyListitemUsername;

  @NonNull
  public final TextView thirdPartyName;

  private ListitemThirdPartyLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView thirdPartyListitemIcon,
      @NonNull TextView thirdPartyListitemUsername, @NonNull TextView thirdPartyName) {
    this.root = rootView;
    this.thirdPartyListitemIcon = thirdPartyListitemIcon;
    this.thirdPartyListitemUsername = thirdPartyListitemUsername;
    this.thirdPartyName = thirdPartyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListitemThirdPartyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemThirdPartyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. It is handled by the branch below, so one call
    // cannot add the root twice.
    View root = inflater.inflate(R.layout.listitem_third_party_login, parent, false);
    if (attachToParent) {
      // parent is used only here. A caller passing true must also supply a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemThirdPartyLoginBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw, with id
    // set to the lookup that failed.
    missingId: {
      // Checked first. If the icon and the name are both absent, the error names
      // third_party_listitem_icon.
      id = R.id.third_party_listitem_icon;
      ImageView thirdPartyListitemIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyListitemIcon == null) {
        break missingId;
      }

      id = R.id.third_party_listitem_username;
      TextView thirdPartyListitemUsername = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyListitemUsername == null) {
        break missingId;
      }

      id = R.id.third_party_name;
      TextView thirdPartyName = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, after every child has been found.
      return new ListitemThirdPartyLoginBinding((LinearLayout) rootView, thirdPartyListitemIcon,
          thirdPartyListitemUsername, thirdPartyName);
    }
    // Looks up the readable name of the failing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
