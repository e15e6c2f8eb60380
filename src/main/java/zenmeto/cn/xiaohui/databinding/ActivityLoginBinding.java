/*
 * Binds the views of the activity_login layout to typed fields so callers don't repeat id lookups.
 * The inflate overloads build the view tree from the layout resource and hand it to bind. bind
 * finds three required children by id, casts the root to ScrollView and returns a binding that
 * holds them. It can also be called on a tree inflated elsewhere, and a missing child stops
 * binding with a NullPointerException naming that child's resource.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final RelativeLayout loginContent;

  @NonNull
  public final LinearLayout logoLayout;

  /**
   * Same object as the root: bind casts rootView once for each of the two fields.
   */
  @NonNull
  public final ScrollView scrollView;

  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull FrameLayout contentLayout,
      @NonNull RelativeLayout loginContent, @NonNull LinearLayout logoLayout,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.loginContent = loginContent;
    this.logoLayout = logoLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below lets the inflater use parent to build layout
    // params, while attaching stays under attachToParent; with attachToParent true, parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.loginContent;
      RelativeLayout loginContent = ViewBindings.findChildViewById(rootView, id);
      if (loginContent == null) {
        break missingId;
      }

      id = R.id.logo_layout;
      LinearLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      // rootView also becomes the scrollView field; a root that isn't a ScrollView fails this cast
      // with ClassCastException.
      ScrollView scrollView = (ScrollView) rootView;

      return new ActivityLoginBinding((ScrollView) rootView, contentLayout, loginContent,
          logoLayout, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
