/*
 * Binds the help-screen layout, whose LinearLayout root holds a RecyclerView, a TextView, a
 * Toolbar and a LinearLayout, to final typed fields. inflate creates the tree from
 * R.layout.activity_clouds_help and hands the root to bind. bind checks each child in turn before
 * calling the private constructor, so a returned binding always has all four references set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityCloudsHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  private ActivityCloudsHelpBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleTxt, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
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
  public static ActivityCloudsHelpBinding bind(@NonNull View rootView) {
    // Lookups run in the order recycler_view, title_txt, toolbar, toolbar_back, and this variable
    // keeps the last id tried.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      return new ActivityCloudsHelpBinding((LinearLayout) rootView, recyclerView, titleTxt, toolbar,
          toolbarBack);
    }
    // Example: if recycler_view exists but title_txt does not, the second lookup breaks out with
    // id at R.id.title_txt, and the message names title_txt without toolbar or toolbar_back being
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityCloudsHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached, then adds the root to parent only if attachToParent is true, which throws
   * on a null parent; the root is bound in both cases.
   */
  @NonNull
  public static ActivityCloudsHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_clouds_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
