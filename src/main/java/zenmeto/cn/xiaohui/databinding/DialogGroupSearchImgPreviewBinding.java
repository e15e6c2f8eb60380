/*
 * Binds the dialog_group_search_img_preview layout, whose ConstraintLayout root also serves as
 * clImgPreviewContainer and holds one ViewPagerFixed. inflate always delegates to bind, which
 * casts the root and looks up the pager. bind throws naming the pager's ID if it is absent, so a
 * returned binding always has all three fields set.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.ViewPagerFixed;

public final class DialogGroupSearchImgPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because the container is the root of the layout.
   */
  @NonNull
  public final ConstraintLayout clImgPreviewContainer;

  @NonNull
  public final ViewPagerFixed vpImgPreview;

  private DialogGroupSearchImgPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clImgPreviewContainer, @NonNull ViewPagerFixed vpImgPreview) {
    this.rootView = rootView;
    this.clImgPreviewContainer = clImgPreviewContainer;
    this.vpImgPreview = vpImgPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupSearchImgPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root stays detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupSearchImgPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens through addView when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_group_search_img_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupSearchImgPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, so it is taken by cast rather than looked up. The cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clImgPreviewContainer = (ConstraintLayout) rootView;

      // The pager is the only child that is looked up, so a break here always reports
      // R.id.vpImgPreview.
      id = R.id.vpImgPreview;
      // The assignment casts to the project's ViewPagerFixed, so a view with this ID of another
      // type throws ClassCastException.
      ViewPagerFixed vpImgPreview = ViewBindings.findChildViewById(rootView, id);
      if (vpImgPreview == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as clImgPreviewContainer.
      return new DialogGroupSearchImgPreviewBinding((ConstraintLayout) rootView,
          clImgPreviewContainer, vpImgPreview);
    }
    // Only a failed pager lookup reaches this point. Its ID is turned into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
