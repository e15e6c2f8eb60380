/*
 * Binds a refresh header layout whose root is a SmartRefreshLayout TwoLevelHeader containing a
 * FrameLayout, two ImageViews and a XiaoHuiCommonRefreshHeader. inflate builds it from
 * R.layout.item_common_two_level_wrapper and passes the root to bind. bind requires the four
 * children and then exposes the root a second time through the public header field.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.header.TwoLevelHeader;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.ui.XiaoHuiCommonRefreshHeader;

public final class ItemCommonTwoLevelWrapperBinding implements ViewBinding {
  @NonNull
  private final TwoLevelHeader rootView;

  @NonNull
  public final FrameLayout flSecondFloorContent;

  @NonNull
  public final ImageView ivContentImage;

  @NonNull
  public final ImageView ivFloorImage;

  /**
   * Refers to the same object as rootView, because bind passes the root for both; it gives public
   * field access to the header alongside getRoot.
   */
  @NonNull
  public final TwoLevelHeader header;

  @NonNull
  public final XiaoHuiCommonRefreshHeader vClassicsHeader;

  /**
   * Parameter order differs from field order: vClassicsHeader comes before vHeader, and vHeader is
   * stored in the header field.
   */
  private ItemCommonTwoLevelWrapperBinding(@NonNull TwoLevelHeader rootView,
      @NonNull FrameLayout flSecondFloorContent, @NonNull ImageView ivContentImage,
      @NonNull ImageView ivFloorImage, @NonNull XiaoHuiCommonRefreshHeader vClassicsHeader,
      @NonNull TwoLevelHeader vHeader) {
    this.rootView = rootView;
    this.flSecondFloorContent = flSecondFloorContent;
    this.ivContentImage = ivContentImage;
    this.ivFloorImage = ivFloorImage;
    this.header = vHeader;
    this.vClassicsHeader = vClassicsHeader;
  }

  @Override
  @NonNull
  public TwoLevelHeader getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonTwoLevelWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonTwoLevelWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned unattached so bind receives the TwoLevelHeader itself; parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_common_two_level_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonTwoLevelWrapperBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out to the error below.
    int id;
    // The four children are checked in the order shown, so if only vClassicsHeader is missing,
    // every earlier lookup has run and id ends as R.id.vClassicsHeader.
    missingId: {
      id = R.id.flSecondFloorContent;
      FrameLayout flSecondFloorContent = ViewBindings.findChildViewById(rootView, id);
      if (flSecondFloorContent == null) {
        break missingId;
      }

      id = R.id.ivContentImage;
      ImageView ivContentImage = ViewBindings.findChildViewById(rootView, id);
      if (ivContentImage == null) {
        break missingId;
      }

      id = R.id.ivFloorImage;
      ImageView ivFloorImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFloorImage == null) {
        break missingId;
      }

      id = R.id.vClassicsHeader;
      XiaoHuiCommonRefreshHeader vClassicsHeader = ViewBindings.findChildViewById(rootView, id);
      if (vClassicsHeader == null) {
        break missingId;
      }

      // The root view itself is the two-level header.
      TwoLevelHeader header = (TwoLevelHeader) rootView;

      // The root and header arguments are the same TwoLevelHeader; a root of any other type has
      // already thrown ClassCastException at the cast just above.
      return new ItemCommonTwoLevelWrapperBinding((TwoLevelHeader) rootView, flSecondFloorContent,
          ivContentImage, ivFloorImage, vClassicsHeader, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces here as NullPointerException with the resource name, never as a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
