/*
 * Binds the activity_photo layout, whose root view is itself a PhotoView and is the only bound
 * view. bind needs no child lookups and just casts the root.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.image.view.PhotoView;

public final class ActivityPhotoBinding implements ViewBinding {
  @NonNull
  private final PhotoView rootView;

  @NonNull
  public final PhotoView ivPhoto;

  private ActivityPhotoBinding(@NonNull PhotoView rootView, @NonNull PhotoView ivPhoto) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
  }

  @Override
  @NonNull
  public PhotoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoBinding bind(@NonNull View rootView) {
    // An explicit null check, since no id lookup would otherwise report a missing root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ivPhoto and rootView are the same object; a root that is not a PhotoView throws a
    // ClassCastException here.
    PhotoView ivPhoto = (PhotoView) rootView;

    return new ActivityPhotoBinding((PhotoView) rootView, ivPhoto);
  }
}
