/*
 * Binds the listitem_im_contacts layout: a LinearLayout root with a letter heading, a face image
 * and a name text. bind looks up the three children in that order and throws on the first missing
 * one, naming its ID; both inflate overloads end in bind.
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

/**
 * ListitemImContactsBinding -  listitem_im_contacts 布局的 View 绑定类
 */
public final class ListitemImContactsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts rootView to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView showLetter;

  @NonNull
  public final ImageView userFace;

  @NonNull
  public final TextView username;

  private ListitemImContactsBinding(@NonNull LinearLayout rootView, @NonNull TextView showLetter,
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
  public static ListitemImContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemImContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true, the non-null
    // parent gets the view via addView, and bind still receives the item root.
    View root = inflater.inflate(R.layout.listitem_im_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemImContactsBinding bind(@NonNull View rootView) {
    // Left at the ID of the failing lookup when control breaks out of missingId.
    int id;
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

      return new ListitemImContactsBinding((LinearLayout) rootView, showLetter, userFace, username);
    }
    // For example, if show_letter is found but user_face is absent, id stays R.id.user_face and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
