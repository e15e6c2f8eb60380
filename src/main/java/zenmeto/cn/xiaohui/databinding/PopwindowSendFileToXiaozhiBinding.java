/*
 * Binds the popwindow_send_file_to_xiaozhi layout, a RelativeLayout root with five required
 * LinearLayout children, among them a cancel entry and entries for sending a file or an image.
 * Either inflate method builds the tree and passes it to bind, which finds all five views before
 * the private constructor stores them in final fields.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class PopwindowSendFileToXiaozhiBinding implements ViewBinding {
  /**
   * Must be a RelativeLayout, since bind casts the given root to that class before constructing
   * the binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout liCancel;

  @NonNull
  public final LinearLayout liContent;

  @NonNull
  public final LinearLayout liNull;

  @NonNull
  public final LinearLayout liSendFile;

  @NonNull
  public final LinearLayout liSendImage;

  private PopwindowSendFileToXiaozhiBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout liCancel, @NonNull LinearLayout liContent, @NonNull LinearLayout liNull,
      @NonNull LinearLayout liSendFile, @NonNull LinearLayout liSendImage) {
    this.rootView = rootView;
    this.liCancel = liCancel;
    this.liContent = liContent;
    this.liNull = liNull;
    this.liSendFile = liSendFile;
    this.liSendImage = liSendImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowSendFileToXiaozhiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowSendFileToXiaozhiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the call returns this layout's root; with attachToParent
    // true the root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.popwindow_send_file_to_xiaozhi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowSendFileToXiaozhiBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.li_cancel;
      LinearLayout liCancel = ViewBindings.findChildViewById(rootView, id);
      if (liCancel == null) {
        break missingId;
      }

      id = R.id.li_content;
      LinearLayout liContent = ViewBindings.findChildViewById(rootView, id);
      if (liContent == null) {
        break missingId;
      }

      id = R.id.li_null;
      LinearLayout liNull = ViewBindings.findChildViewById(rootView, id);
      if (liNull == null) {
        break missingId;
      }

      // Each miss leaves the block at once: if li_send_file is absent, li_send_image is never
      // looked up and the error names li_send_file.
      id = R.id.li_send_file;
      LinearLayout liSendFile = ViewBindings.findChildViewById(rootView, id);
      if (liSendFile == null) {
        break missingId;
      }

      id = R.id.li_send_image;
      LinearLayout liSendImage = ViewBindings.findChildViewById(rootView, id);
      if (liSendImage == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views.
      return new PopwindowSendFileToXiaozhiBinding((RelativeLayout) rootView, liCancel, liContent,
          liNull, liSendFile, liSendImage);
    }
    // getResourceName gives the package:type/name form of the id, which becomes the end of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
