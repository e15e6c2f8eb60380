/*
 * Gives typed access to the views of the activity_control_logined layout, including an included
 * toolbar layout that is bound as its own LayoutTooltabBinding. inflate builds the tree and passes
 * its root to bind. bind first finds the include, wraps it in a nested binding and then looks up
 * nine more views in a fixed order. The binding is constructed only if every lookup succeeds;
 * otherwise the first missing ID is reported in a NullPointerException.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityControlLoginedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a single view, so the views inside the included layout are
   * reached through includeBar's own fields instead of fields here.
   */
  @NonNull
  public final LayoutTooltabBinding includeBar;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLoginOut;

  @NonNull
  public final ImageView ivScreenLock;

  @NonNull
  public final LinearLayout llLoginOut;

  @NonNull
  public final LinearLayout llScreenLock;

  @NonNull
  public final TextView tvConnectTime;

  @NonNull
  public final TextView tvLoginOut;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvScreenLock;

  private ActivityControlLoginedBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTooltabBinding includeBar, @NonNull ImageView ivIcon,
      @NonNull ImageView ivLoginOut, @NonNull ImageView ivScreenLock, @NonNull LinearLayout llLoginOut,
      @NonNull LinearLayout llScreenLock, @NonNull TextView tvConnectTime, @NonNull TextView tvLoginOut,
      @NonNull TextView tvRemark, @NonNull TextView tvScreenLock) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.ivIcon = ivIcon;
    this.ivLoginOut = ivLoginOut;
    this.ivScreenLock = ivScreenLock;
    this.llLoginOut = llLoginOut;
    this.llScreenLock = llScreenLock;
    this.tvConnectTime = tvConnectTime;
    this.tvLoginOut = tvLoginOut;
    this.tvRemark = tvRemark;
    this.tvScreenLock = tvScreenLock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityControlLoginedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityControlLoginedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams. Attaching is done separately below and requires a
    // non-null parent when attachToParent is true.
    View v = inflater.inflate(R.layout.activity_control_logined, parent, false);
    if (attachToParent) {
      parent.addView(v);
    }
    return ActivityControlLoginedBinding.bind(v);
  }

  @NonNull
  public static ActivityControlLoginedBinding bind(@NonNull View rootView) {
    // The include is looked up first, so a layout missing it reports include_bar even if other
    // views are also absent.
    int i = R.id.include_bar;
    // Fetched as a plain View with no cast, because it is passed whole to
    // LayoutTooltabBinding.bind rather than stored directly.
    View v = ViewBindings.findChildViewById(rootView, i);
    if (v != null) {
      // The included layout's root is handed to the nested binding's bind, which resolves its own
      // children inside that subtree.
      LayoutTooltabBinding includeBar = LayoutTooltabBinding.bind(v);
      // From here on, i is reassigned before each lookup so it always names the view currently
      // sought. For example, if tv_remark is missing, the exception names tv_remark.
      i = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, i);
      if (ivIcon != null) {
        i = R.id.iv_login_out;
        ImageView ivLoginOut = (ImageView) ViewBindings.findChildViewById(rootView, i);
        if (ivLoginOut != null) {
          i = R.id.iv_screen_lock;
          ImageView ivScreenLock = (ImageView) ViewBindings.findChildViewById(rootView, i);
          if (ivScreenLock != null) {
            i = R.id.ll_login_out;
            LinearLayout llLoginOut = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
            if (llLoginOut != null) {
              i = R.id.ll_screen_lock;
              LinearLayout llScreenLock = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
              if (llScreenLock != null) {
                i = R.id.tv_connect_time;
                TextView tvConnectTime = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (tvConnectTime != null) {
                  i = R.id.tv_login_out;
                  TextView tvLoginOut = (TextView) ViewBindings.findChildViewById(rootView, i);
                  if (tvLoginOut != null) {
                    i = R.id.tv_remark;
                    TextView tvRemark = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (tvRemark != null) {
                      i = R.id.tv_screen_lock;
                      TextView tvScreenLock = (TextView) ViewBindings.findChildViewById(rootView, i);
                      if (tvScreenLock != null) {
                        // Reached only when the include and all nine views were found. The root is
                        // cast to LinearLayout and a different root type throws
                        // ClassCastException.
                        return new ActivityControlLoginedBinding((LinearLayout) rootView, includeBar, ivIcon, ivLoginOut, ivScreenLock, llLoginOut, llScreenLock, tvConnectTime, tvLoginOut, tvRemark, tvScreenLock);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the numeric ID left in i into its readable package:id/entry name for
    // the error message.
    String s = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(s));
  }
}
