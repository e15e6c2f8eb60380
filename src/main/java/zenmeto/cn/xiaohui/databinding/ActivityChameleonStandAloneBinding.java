/*
 * Binds the activity_chameleon_stand_alone layout: a LinearLayout root holding a FrameLayout
 * container. bind looks up only the container by id and reuses the root itself as the content
 * layout. It throws if the container is absent.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * This class contains references to the Views declared in the
 * layout file for `activity_chameleon_stand_alone`
 */
public final class ActivityChameleonStandAloneBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; it is the same object as contentLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 容纳变色龙的布局
   */
  @NonNull
  public final FrameLayout containerLayout;

  /**
   * Not looked up by id: bind stores the root view here, so contentLayout and getRoot() are one
   * view.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Parameter names differ from the fields: llContainer fills containerLayout and llRoot fills
   * contentLayout.
   */
  private ActivityChameleonStandAloneBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout llContainer, @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.containerLayout = llContainer;
    this.contentLayout = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChameleonStandAloneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChameleonStandAloneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the layout root is returned. A true attachToParent then adds
    // it by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chameleon_stand_alone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChameleonStandAloneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llContainer;
      FrameLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // The root is its own content layout, so no lookup can fail for it; only llContainer can end
      // up reported missing.
      LinearLayout llRoot = (LinearLayout) rootView;

      return new ActivityChameleonStandAloneBinding((LinearLayout) rootView, llContainer, llRoot);
    }
    // Reached only when llContainer was not found; its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
