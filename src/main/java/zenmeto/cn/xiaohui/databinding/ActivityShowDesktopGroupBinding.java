/*
 * Gives typed, non-null references to the views of the activity_show_desktop_group layout, whose
 * root is a ConstraintLayout. inflate builds the tree and hands its root to bind. bind finds seven
 * views by id and wraps the view with id include_bar in a nested LayoutTooltabBinding, so callers
 * reach that included bar through includeBar. The instance is created only when every lookup
 * succeeds; otherwise a NullPointerException names the first missing id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * A view binding class for the layout file {@code activity_show_desktop_group.xml}.
 *
 * <p>This class provides programmatic access to the views defined in the XML layout file,
 * enabling direct interaction without the need for findViewById calls.
 *
 * <p>To use an instance of this class, use one of the inflate methods or bind an existing view hierarchy.
 *
 * @see #inflate(LayoutInflater)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #bind(View)
 * @see #getRoot()
 * @see R.layout#activity_show_desktop_group
 */
public final class ActivityShowDesktopGroupBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a ConstraintLayout. bind casts to it, so any other
   * root class throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout desktopGroupDetailShared;

  @NonNull
  public final TextView desktopGroupName;

  @NonNull
  public final TextView desktopGroupShareFrom;

  @NonNull
  public final TextView desktopGroupValidUntil;

  @NonNull
  public final RecyclerView desktopList;

  /**
   * Holds a binding object, not a view. It is built by LayoutTooltabBinding.bind from the
   * include_bar view.
   */
  @NonNull
  public final LayoutTooltabBinding includeBar;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final NestedScrollView svContent;

  private ActivityShowDesktopGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout desktopGroupDetailShared, @NonNull TextView desktopGroupName,
      @NonNull TextView desktopGroupShareFrom, @NonNull TextView desktopGroupValidUntil,
      @NonNull RecyclerView desktopList, @NonNull LayoutTooltabBinding includeBar,
      @NonNull TextView loginBtn, @NonNull NestedScrollView svContent) {
    this.rootView = rootView;
    this.desktopGroupDetailShared = desktopGroupDetailShared;
    this.desktopGroupName = desktopGroupName;
    this.desktopGroupShareFrom = desktopGroupShareFrom;
    this.desktopGroupValidUntil = desktopGroupValidUntil;
    this.desktopList = desktopList;
    this.includeBar = includeBar;
    this.loginBtn = loginBtn;
    this.svContent = svContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowDesktopGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowDesktopGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root for bind. The parent, if
    // any, only supplies layout params until the manual addView below.
    View root = inflater.inflate(R.layout.activity_show_desktop_group, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowDesktopGroupBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.desktop_group_detail_shared;
      LinearLayout desktopGroupDetailShared = ViewBindings.findChildViewById(rootView, id);
      if (desktopGroupDetailShared == null) {
        break missingId;
      }

      id = R.id.desktop_group_name;
      TextView desktopGroupName = ViewBindings.findChildViewById(rootView, id);
      if (desktopGroupName == null) {
        break missingId;
      }

      id = R.id.desktop_group_share_from;
      TextView desktopGroupShareFrom = ViewBindings.findChildViewById(rootView, id);
      if (desktopGroupShareFrom == null) {
        break missingId;
      }

      id = R.id.desktop_group_valid_until;
      TextView desktopGroupValidUntil = ViewBindings.findChildViewById(rootView, id);
      if (desktopGroupValidUntil == null) {
        break missingId;
      }

      id = R.id.desktop_list;
      RecyclerView desktopList = ViewBindings.findChildViewById(rootView, id);
      if (desktopList == null) {
        break missingId;
      }

      id = R.id.include_bar;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the nested binding built next.
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The nested binding is created before login_btn and sv_content are checked, so it is
      // discarded if a later lookup fails.
      LayoutTooltabBinding binding_includeBar = LayoutTooltabBinding.bind(includeBar);

      // login_btn is a TextView in this layout, while the cast-screen and cloud-account bindings
      // hold a Button under the same id name. Each binding casts to its own declared type.
      id = R.id.login_btn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.sv_content;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      // Passes the nested binding, so the includeBar field holds the LayoutTooltabBinding rather
      // than the View found above.
      return new ActivityShowDesktopGroupBinding((ConstraintLayout) rootView,
          desktopGroupDetailShared, desktopGroupName, desktopGroupShareFrom,
          desktopGroupValidUntil, desktopList, binding_includeBar, loginBtn, svContent);
    }
    // With desktop_list missing, for example, the message ends in :id/desktop_list, since
    // getResourceName gives the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
