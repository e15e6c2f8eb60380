/*
 * Binds the fragment_fireimg_layout layout, a RelativeLayout holding two PhotoViews and a
 * ProgressBar, to typed fields. Inflation always goes through bind. bind checks fragment_bg_image,
 * fragment_chat_image and pb_loading in that order and throws on the first one not found, so a
 * returned binding never holds a null view.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import zenmeto.cn.xiaohui.R;

public final class FragmentFireimgLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView fragmentBgImage;

  @NonNull
  public final PhotoView fragmentChatImage;

  @NonNull
  public final ProgressBar pbLoading;

  private FragmentFireimgLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView fragmentBgImage, @NonNull PhotoView fragmentChatImage,
      @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.fragmentBgImage = fragmentBgImage;
    this.fragmentChatImage = fragmentChatImage;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFireimgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFireimgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent is passed only for layout parameters. The view is attached afterwards, and only
    // when attachToRoot is true, in which case root must not be null.
    View view = inflater.inflate(R.layout.fragment_fireimg_layout, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentFireimgLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so a missing view can be reported.
    int id;
    // A null lookup breaks to the code after this block, where id still holds the ID just
    // searched. If pb_loading alone is absent, both images resolve first and the error reports
    // pb_loading.
    missingId: {
      id = R.id.fragment_bg_image;
      PhotoView fragmentBgImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBgImage == null) {
        break missingId;
      }

      id = R.id.fragment_chat_image;
      PhotoView fragmentChatImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatImage == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout, so no
      // binding is built for a root of another type.
      return new FragmentFireimgLayoutBinding((RelativeLayout) rootView, fragmentBgImage,
          fragmentChatImage, pbLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
