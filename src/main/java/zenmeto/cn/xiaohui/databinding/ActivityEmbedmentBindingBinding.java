/*
 * Holds typed references to the four required views of the activity_embedment_binding layout under
 * a LinearLayout root. bind locates title_txt, toolbar, toolbar_back and
 * tv_logining_embed_desktop_tip by ID in that order and builds the binding through the private
 * constructor only when all four exist; the inflate overloads just build the tree and defer to
 * bind. A missing view makes bind throw with its resource name.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityEmbedmentBindingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvLoginingEmbedDesktopTip;

  private ActivityEmbedmentBindingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleTxt, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack,
      @NonNull TextView tvLoginingEmbedDesktopTip) {
    this.rootView = rootView;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvLoginingEmbedDesktopTip = tvLoginingEmbedDesktopTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmbedmentBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmbedmentBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflated root, not parent, comes back for bind; when
    // requested, the root is added to parent below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_embedment_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmbedmentBindingBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
    // Since id is updated ahead of each lookup, a break leaves it on the view that failed; e.g. a
    // layout lacking toolbar_back reports that ID even if the tip view is also absent.
    missingId: {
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

      id = R.id.tv_logining_embed_desktop_tip;
      TextView tvLoginingEmbedDesktopTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginingEmbedDesktopTip == null) {
        break missingId;
      }

      // Runs only after all four views are found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityEmbedmentBindingBinding((LinearLayout) rootView, titleTxt, toolbar,
          toolbarBack, tvLoginingEmbedDesktopTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
