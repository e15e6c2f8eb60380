/*
 * Binds the popwindow_invitelook layout, whose root is a RelativeLayout, exposing three
 * LinearLayout entries with tv_ ids, two LinearLayout containers and one TextView. Inflation and
 * binding follow the same route as in the other bindings: create the tree, then let bind find all
 * six children before building the object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class PopwindowInvitelookBinding implements ViewBinding {
  /**
   * getRoot returns this as a RelativeLayout, so the layout root must be a RelativeLayout for
   * bind's cast to succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout liContent;

  @NonNull
  public final LinearLayout liNull;

  /**
   * Despite the tv prefix, tvChat, tvCode and tvContact are LinearLayout fields, and bind casts
   * the found views to LinearLayout.
   */
  @NonNull
  public final LinearLayout tvChat;

  @NonNull
  public final LinearLayout tvCode;

  @NonNull
  public final LinearLayout tvContact;

  @NonNull
  public final TextView tvDimisspop;

  private PopwindowInvitelookBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout liContent, @NonNull LinearLayout liNull,
      @NonNull LinearLayout tvChat, @NonNull LinearLayout tvCode,
      @NonNull LinearLayout tvContact, @NonNull TextView tvDimisspop) {
    this.rootView = rootView;
    this.liContent = liContent;
    this.liNull = liNull;
    this.tvChat = tvChat;
    this.tvCode = tvCode;
    this.tvContact = tvContact;
    this.tvDimisspop = tvDimisspop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowInvitelookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowInvitelookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout's own root is returned; parent, when given, only
    // supplies LayoutParams before the optional addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.popwindow_invitelook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowInvitelookBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.li_content;
      LinearLayout liContent = ViewBindings.findChildViewById(rootView, id);
      if (liContent == null) {
        break missingId;
      }

      id = R.id.li_null;
      LinearLayout liNull = ViewBindings.findChildViewById(rootView, id);
      if (liNull == null) {
        break missingId;
      }

      // Assigning to a LinearLayout local casts the found view, so a view with id tv_chat of
      // another class fails here with ClassCastException.
      id = R.id.tv_chat;
      LinearLayout tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tv_code;
      LinearLayout tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      LinearLayout tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_dimisspop;
      TextView tvDimisspop = ViewBindings.findChildViewById(rootView, id);
      if (tvDimisspop == null) {
        break missingId;
      }

      return new PopwindowInvitelookBinding((RelativeLayout) rootView, liContent, liNull, tvChat,
          tvCode, tvContact, tvDimisspop);
    }
    // For example, if li_content and li_null exist but tv_chat does not, id is R.id.tv_chat and
    // the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
