/*
 * Gives typed access to the activity_trial_desktop layout: three TextViews for desktop details, a
 * toolbar with a title and back and save LinearLayouts, all under a LinearLayout root. inflate
 * produces the tree and delegates to bind. bind resolves the seven children in a fixed order and
 * either builds the binding or throws, naming the first ID it could not find. The fields are final
 * and set once in the private constructor.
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

public final class ActivityTrialDesktopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desktopId;

  @NonNull
  public final TextView desktopName;

  @NonNull
  public final TextView desktopShareValidTime;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  /**
   * Typed as LinearLayout, so the save control in the XML must be that class or a subclass, or the
   * lookup's cast fails.
   */
  @NonNull
  public final LinearLayout toolbarSave;

  /**
   * Reached only from bind, after all seven lookups returned non-null views.
   */
  private ActivityTrialDesktopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView desktopId, @NonNull TextView desktopName,
      @NonNull TextView desktopShareValidTime, @NonNull TextView titleTxt, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull LinearLayout toolbarSave) {
    this.rootView = rootView;
    this.desktopId = desktopId;
    this.desktopName = desktopName;
    this.desktopShareValidTime = desktopShareValidTime;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarSave = toolbarSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrialDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent is used, and the caller attaches getRoot() itself, for
    // example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrialDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here because the overload attaches by hand below, which keeps root
    // pointing at the layout rather than the parent.
    View root = inflater.inflate(R.layout.activity_trial_desktop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrialDesktopBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The views are checked one by one. The label lets any failed check skip straight to the error
    // path without a flag variable, and id always holds the ID that failed.
    missingId: {
      id = R.id.desktop_id;
      TextView desktopId = ViewBindings.findChildViewById(rootView, id);
      if (desktopId == null) {
        break missingId;
      }

      id = R.id.desktop_name;
      TextView desktopName = ViewBindings.findChildViewById(rootView, id);
      if (desktopName == null) {
        break missingId;
      }

      id = R.id.desktop_share_valid_time;
      TextView desktopShareValidTime = ViewBindings.findChildViewById(rootView, id);
      if (desktopShareValidTime == null) {
        break missingId;
      }

      // title_txt, toolbar and toolbar_back are searched only under this root, so sharing those
      // IDs with other layouts causes no clash.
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

      id = R.id.toolbar_save;
      LinearLayout toolbarSave = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSave == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout. Any other type
      // throws ClassCastException here.
      return new ActivityTrialDesktopBinding((LinearLayout) rootView, desktopId, desktopName,
          desktopShareValidTime, titleTxt, toolbar, toolbarBack, toolbarSave);
    }
    // Reached only via break, when id holds the failed lookup, and the resource name gives a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
