/*
 * Binds the menu layout: a LinearLayout root holding an included tool-tab layout and two
 * LinearLayout children, with the root itself also exposed as llContainer. inflate builds the tree
 * from R.layout.activity_codigger_menu and passes the root to bind. bind looks up include_bar,
 * ll_cloud_host and ll_join_meeting and throws on the first one missing.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityCodiggerMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTooltabBinding includeBar;

  @NonNull
  public final LinearLayout llCloudHost;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llJoinMeeting;

  private ActivityCodiggerMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTooltabBinding includeBar, @NonNull LinearLayout llCloudHost,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llJoinMeeting) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.llCloudHost = llCloudHost;
    this.llContainer = llContainer;
    this.llJoinMeeting = llJoinMeeting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodiggerMenuBinding bind(@NonNull View rootView) {
    // Only three ids are looked up, because the container reference comes from the root itself
    // rather than from a search.
    int id;
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The included layout is bound right after its view is found, so its own binding completes
      // before ll_cloud_host is checked.
      LayoutTooltabBinding binding_includeBar = LayoutTooltabBinding.bind(includeBar);

      id = R.id.ll_cloud_host;
      LinearLayout llCloudHost = ViewBindings.findChildViewById(rootView, id);
      if (llCloudHost == null) {
        break missingId;
      }

      // Not looked up: llContainer is the root view itself cast to LinearLayout, so it and
      // getRoot() return the same object, and id stays at ll_cloud_host because nothing here can
      // fail a lookup.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.ll_join_meeting;
      LinearLayout llJoinMeeting = ViewBindings.findChildViewById(rootView, id);
      if (llJoinMeeting == null) {
        break missingId;
      }

      // The root is cast to LinearLayout a second time here, so a root of another type has already
      // failed at the llContainer cast above.
      return new ActivityCodiggerMenuBinding((LinearLayout) rootView, binding_includeBar,
          llCloudHost, llContainer, llJoinMeeting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityCodiggerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and adds the root to parent only when attachToParent is true, which throws
   * on a null parent; bind runs afterwards either way.
   */
  @NonNull
  public static ActivityCodiggerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_codigger_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
