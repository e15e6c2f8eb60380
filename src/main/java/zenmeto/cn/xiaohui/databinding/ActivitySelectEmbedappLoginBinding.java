/*
 * Keeps typed references to the views of the activity_select_embedapp_login layout: a grid, a
 * title text, a toolbar and a back container. Either inflate overload builds the view tree and
 * passes its root to bind. bind can also be used on a tree that was inflated elsewhere. bind looks
 * up each required child by id and returns a holder whose fields never change afterwards, or
 * throws if any child is absent, so callers never receive a partly filled binding.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivitySelectEmbedappLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gvEmbedapps;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  /**
   * Private, so an instance can only come from bind, after all four views have been found
   * non-null.
   */
  private ActivitySelectEmbedappLoginBinding(@NonNull LinearLayout rootView,
      @NonNull GridView gvEmbedapps, @NonNull TextView titleTxt, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack) {
    this.rootView = rootView;
    this.gvEmbedapps = gvEmbedapps;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectEmbedappLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to resolve the root's layout parameters
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectEmbedappLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the parent only supplies layout parameters. Attaching is done separately
    // just below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_embedapp_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectEmbedappLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // A break leaves this block with id still set to the failed lookup. For example, if title_txt
    // is absent, gv_embedapps has already been found, id equals R.id.title_txt, and the exception
    // below names that id.
    missingId: {
      id = R.id.gv_embedapps;
      GridView gvEmbedapps = ViewBindings.findChildViewById(rootView, id);
      if (gvEmbedapps == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      return new ActivitySelectEmbedappLoginBinding((LinearLayout) rootView, gvEmbedapps, titleTxt,
          toolbar, toolbarBack);
    }
    // getResourceName returns the full package:type/entry name, so the message shows a readable id
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
