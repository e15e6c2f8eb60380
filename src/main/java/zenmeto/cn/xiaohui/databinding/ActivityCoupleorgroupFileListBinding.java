/*
 * Binds the file-list layout, which has a toolbar, a back control, a title and a search entry, to
 * typed view fields. inflate creates the layout and may attach it to a parent, then hands the root
 * to bind. bind looks up each required child by ID in a fixed order and stops at the first one
 * that is absent. A built instance therefore holds a non-null reference for every field.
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

public final class ActivityCoupleorgroupFileListBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot, which must be a LinearLayout for bind's cast to succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout liSearch;

  @NonNull
  public final LinearLayout llBgTop;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  private ActivityCoupleorgroupFileListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout liSearch, @NonNull LinearLayout llBgTop, @NonNull TextView titleTxt,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack) {
    this.rootView = rootView;
    this.liSearch = liSearch;
    this.llBgTop = llBgTop;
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
  public static ActivityCoupleorgroupFileListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoupleorgroupFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attaching is requested, the root is added by addView
    // instead, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_coupleorgroup_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoupleorgroupFileListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the return and goes straight to the error report, with id
    // still holding the ID of the view that was not found.
    missingId: {
      id = R.id.li_search;
      LinearLayout liSearch = ViewBindings.findChildViewById(rootView, id);
      if (liSearch == null) {
        break missingId;
      }

      id = R.id.ll_bg_top;
      LinearLayout llBgTop = ViewBindings.findChildViewById(rootView, id);
      if (llBgTop == null) {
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

      // Builds the binding only once all five lookups have succeeded. The cast of the root fails
      // with ClassCastException if it is another view type.
      return new ActivityCoupleorgroupFileListBinding((LinearLayout) rootView, liSearch, llBgTop,
          titleTxt, toolbar, toolbarBack);
    }
    // Reports the missing view by its resource name, not its number. For example, a layout without
    // title_txt yields "Missing required view with ID: " followed by the package name and
    // ":id/title_txt".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
