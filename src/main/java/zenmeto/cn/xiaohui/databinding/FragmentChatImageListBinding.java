/*
 * Binds the fragment_chat_image_list layout, a FrameLayout root that holds one required
 * RecyclerView, rvPhotoList. inflate builds the tree and delegates to bind, which throws a
 * NullPointerException naming rvPhotoList's id when that child is absent.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FragmentChatImageListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvPhotoList;

  private FragmentChatImageListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvPhotoList) {
    this.rootView = rootView;
    this.rvPhotoList = rvPhotoList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatImageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root; when attaching is asked for,
    // addView is called on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_chat_image_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatImageListBinding bind(@NonNull View rootView) {
    int id;
    // The only lookup breaks out of this block when rvPhotoList is missing, so the code after it
    // builds the error message.
    missingId: {
      id = R.id.rvPhotoList;
      RecyclerView rvPhotoList = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotoList == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the child check, so a different root class ends
      // in ClassCastException rather than the missing-id message.
      return new FragmentChatImageListBinding((FrameLayout) rootView, rvPhotoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
