/*
 * Wraps a view inflated from R.layout.item_select_embedapp in an object that holds typed
 * references to its LinearLayout root, an ImageView and a TextView. Both inflate overloads end in
 * bind, and bind can also be called directly on a view already inflated from that layout. bind
 * looks up each required child by id and throws a NullPointerException naming the first id it
 * cannot find, so an instance is only built once every field has a view.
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

public final class ItemSelectEmbedappBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmbedapp;

  @NonNull
  public final LinearLayout liEmbedapp;

  @NonNull
  public final TextView tvEmbedTitle;

  private ItemSelectEmbedappBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmbedapp,
      @NonNull LinearLayout liEmbedapp, @NonNull TextView tvEmbedTitle) {
    this.rootView = rootView;
    this.ivEmbedapp = ivEmbedapp;
    // liEmbedapp receives the root view itself, so it and rootView refer to the same LinearLayout.
    this.liEmbedapp = liEmbedapp;
    this.tvEmbedTitle = tvEmbedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectEmbedappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectEmbedappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the parent's layout params for the root without attaching it, so
    // only the explicit addView below attaches it; calling with attachToParent true and a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.item_select_embedapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectEmbedappBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_embedapp;
      ImageView ivEmbedapp = ViewBindings.findChildViewById(rootView, id);
      if (ivEmbedapp == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so there is no missing-id check for it; a root that
      // is not a LinearLayout throws ClassCastException here.
      LinearLayout liEmbedapp = (LinearLayout) rootView;

      id = R.id.tv_embed_title;
      TextView tvEmbedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmbedTitle == null) {
        break missingId;
      }

      return new ItemSelectEmbedappBinding((LinearLayout) rootView, ivEmbedapp, liEmbedapp,
          tvEmbedTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
