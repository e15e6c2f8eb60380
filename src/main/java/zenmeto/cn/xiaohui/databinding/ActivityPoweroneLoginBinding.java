/*
 * Binds the activity_powerone_login layout, a LinearLayout root, to typed final fields. These are
 * an empty-state container, a RecyclerView with its wrapping container, the title, the toolbar and
 * the back button. inflate creates the tree and passes its root to bind. bind resolves the six
 * children in a fixed order and throws a NullPointerException naming the first id it cannot find,
 * so a returned binding never holds null.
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

public final class ActivityPoweroneLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noPoweroneLoginView;

  @NonNull
  public final RecyclerView poweroneLoginList;

  @NonNull
  public final LinearLayout poweroneLoginListView;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  /**
   * Private; bind calls it only after all six lookups succeed.
   */
  private ActivityPoweroneLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noPoweroneLoginView, @NonNull RecyclerView poweroneLoginList,
      @NonNull LinearLayout poweroneLoginListView, @NonNull TextView titleTxt,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack) {
    this.rootView = rootView;
    this.noPoweroneLoginView = noPoweroneLoginView;
    this.poweroneLoginList = poweroneLoginList;
    this.poweroneLoginListView = poweroneLoginListView;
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
  public static ActivityPoweroneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the caller must add the root to a view tree
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPoweroneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root rather than parent; that
    // root is what bind searches.
    View root = inflater.inflate(R.layout.activity_powerone_login, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPoweroneLoginBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out here to the throw, with id holding the id just tried.
    missingId: {
      id = R.id.no_powerone_login_view;
      LinearLayout noPoweroneLoginView = ViewBindings.findChildViewById(rootView, id);
      if (noPoweroneLoginView == null) {
        break missingId;
      }

      id = R.id.powerone_login_list;
      RecyclerView poweroneLoginList = ViewBindings.findChildViewById(rootView, id);
      if (poweroneLoginList == null) {
        break missingId;
      }

      id = R.id.powerone_login_list_view;
      LinearLayout poweroneLoginListView = ViewBindings.findChildViewById(rootView, id);
      if (poweroneLoginListView == null) {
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

      // The layout root must be a LinearLayout for this cast, or a ClassCastException is thrown.
      return new ActivityPoweroneLoginBinding((LinearLayout) rootView, noPoweroneLoginView,
          poweroneLoginList, poweroneLoginListView, titleTxt, toolbar, toolbarBack);
    }
    // getResourceName gives the full name of the missing id; e.g. a missing toolbar_back reports
    // its ".../id/toolbar_back" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
