/*
 * Binds the activity_personal_skin_list layout, whose root is a ConstraintLayout, to two child
 * views. inflate produces the root and passes it to bind. bind finds clSkinTemplate and then
 * flContent by id and throws a NullPointerException naming whichever is missing first.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityPersonalSkinListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSkinTemplate;

  @NonNull
  public final FrameLayout flContent;

  private ActivityPersonalSkinListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSkinTemplate, @NonNull FrameLayout flContent) {
    this.rootView = rootView;
    this.clSkinTemplate = clSkinTemplate;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalSkinListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalSkinListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root bind expects, not the parent.
    View root = inflater.inflate(R.layout.activity_personal_skin_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalSkinListBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks to the throw with id still holding that child's id; if both are
    // missing, only clSkinTemplate is reported.
    missingId: {
      id = R.id.clSkinTemplate;
      ConstraintLayout clSkinTemplate = ViewBindings.findChildViewById(rootView, id);
      if (clSkinTemplate == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new ActivityPersonalSkinListBinding((ConstraintLayout) rootView, clSkinTemplate,
          flContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
