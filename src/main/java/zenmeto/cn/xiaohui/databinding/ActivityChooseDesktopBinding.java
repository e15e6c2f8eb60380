/*
 * Binds the activity_choose_desktop layout, with a LinearLayout root, to six typed view fields.
 * The inflate methods build the view tree and pass it to bind. Bind finds each view by id, stops
 * at the first missing one and throws a NullPointerException naming it. When every lookup
 * succeeds, it hands the views and the cast root to the private constructor.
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

import com.google.android.material.tabs.TabLayout;

import zenmeto.cn.xiaohui.R;

public final class ActivityChooseDesktopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView chooseItemList;

  /**
   * A Material TabLayout; tabs and selection listeners are set on it by callers.
   */
  @NonNull
  public final TabLayout chooseTab;

  @NonNull
  public final TextView noDesktopHint;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  /**
   * Called only from bind once all six views are known to be non-null, so no field here can be
   * null.
   */
  private ActivityChooseDesktopBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView chooseItemList, @NonNull TabLayout chooseTab,
      @NonNull TextView noDesktopHint, @NonNull TextView titleTxt, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack) {
    this.rootView = rootView;
    this.chooseItemList = chooseItemList;
    this.chooseTab = chooseTab;
    this.noDesktopHint = noDesktopHint;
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
  public static ActivityChooseDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so the layout's root comes back instead of the parent; the root is
   * added by hand only when attachToParent is true.
   */
  @NonNull
  public static ActivityChooseDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_choose_desktop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseDesktopBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.choose_item_list;
      RecyclerView chooseItemList = ViewBindings.findChildViewById(rootView, id);
      if (chooseItemList == null) {
        break missingId;
      }

      id = R.id.choose_tab;
      TabLayout chooseTab = ViewBindings.findChildViewById(rootView, id);
      if (chooseTab == null) {
        break missingId;
      }

      id = R.id.no_desktop_hint;
      TextView noDesktopHint = ViewBindings.findChildViewById(rootView, id);
      if (noDesktopHint == null) {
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

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new ActivityChooseDesktopBinding((LinearLayout) rootView, chooseItemList, chooseTab,
          noDesktopHint, titleTxt, toolbar, toolbarBack);
    }
    // The resource name makes the exception message readable instead of a bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
