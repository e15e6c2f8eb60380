/*
 * Binds the activity_add_share_desktop_group layout to eleven final fields: the LinearLayout root
 * plus ten required views, including two LinearLayout detail sections, three group TextViews, a
 * RecyclerView list, a title TextView, a Toolbar and two LinearLayouts named for back and save.
 * Callers go through inflate or straight to bind; both paths end in bind's ordered lookup. The
 * private constructor runs only once every lookup succeeded, so each public field is non-null for
 * the life of the object.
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

public final class ActivityAddShareDesktopGroupBinding implements ViewBinding {
  /**
   * Returned by getRoot; stored as LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a detail section; this class does not set the visibility of it or of
   * desktopGroupDetailShared.
   */
  @NonNull
  public final LinearLayout desktopGroupDetailNormal;

  @NonNull
  public final LinearLayout desktopGroupDetailShared;

  @NonNull
  public final TextView desktopGroupName;

  @NonNull
  public final TextView desktopGroupShareFrom;

  @NonNull
  public final TextView desktopGroupValidUntil;

  /**
   * Only the RecyclerView itself is bound here; its adapter and layout manager are left to the
   * caller.
   */
  @NonNull
  public final RecyclerView desktopList;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final LinearLayout toolbarSave;

  /**
   * Private, so instances come only from bind after the null checks on every view.
   */
  private ActivityAddShareDesktopGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout desktopGroupDetailNormal,
      @NonNull LinearLayout desktopGroupDetailShared, @NonNull TextView desktopGroupName,
      @NonNull TextView desktopGroupShareFrom, @NonNull TextView desktopGroupValidUntil,
      @NonNull RecyclerView desktopList, @NonNull TextView titleTxt, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull LinearLayout toolbarSave) {
    this.rootView = rootView;
    this.desktopGroupDetailNormal = desktopGroupDetailNormal;
    this.desktopGroupDetailShared = desktopGroupDetailShared;
    this.desktopGroupName = desktopGroupName;
    this.desktopGroupShareFrom = desktopGroupShareFrom;
    this.desktopGroupValidUntil = desktopGroupValidUntil;
    this.desktopList = desktopList;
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
  public static ActivityAddShareDesktopGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add the returned root to
    // a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddShareDesktopGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's own root, which bind requires,
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_add_share_desktop_group, parent, false);
    // When true the parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddShareDesktopGroupBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block exists so any failed lookup can jump past the return and report the id it
    // was checking.
    missingId: {
      id = R.id.desktop_group_detail_normal;
      LinearLayout desktopGroupDetailNormal = ViewBindings.findChildViewById(rootView, id);
      if (desktopGroupDetailNormal == null) {
        break missingId;
      }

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
      // Found by id like the other views; a layout without desktop_list makes bind throw instead
      // of returning a binding.
      RecyclerView desktopList = ViewBindings.findChildViewById(rootView, id);
      if (desktopList == null) {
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

      id = R.id.toolbar_save;
      LinearLayout toolbarSave = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSave == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ActivityAddShareDesktopGroupBinding((LinearLayout) rootView, desktopGroupDetailNormal,
          desktopGroupDetailShared, desktopGroupName, desktopGroupShareFrom, desktopGroupValidUntil,
          desktopList, titleTxt, toolbar, toolbarBack, toolbarSave);
    }
    // Reports only the first missing id in lookup order; if desktop_group_name is absent, the
    // message ends in id/desktop_group_name even when later views are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
