/*
 * Binds the activity_soft_embed_app_chat layout, whose LinearLayout root is also exposed as the
 * chatView field. bind takes the root by cast, finds five child views by id, and passes everything
 * to the private constructor. A missing child stops the lookup and throws a NullPointerException
 * naming its resource.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivitySoftEmbedAppChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, so changes made through chatView also apply to what
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout chatView;

  @NonNull
  public final TextView conTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView unreadCount;

  private ActivitySoftEmbedAppChatBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatView, @NonNull TextView conTitle, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull TextView tvSetting,
      @NonNull TextView unreadCount) {
    this.rootView = rootView;
    this.chatView = chatView;
    this.conTitle = conTitle;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvSetting = tvSetting;
    this.unreadCount = unreadCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoftEmbedAppChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoftEmbedAppChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that bind receives the layout's own root, which
    // must also serve as chatView.
    View root = inflater.inflate(R.layout.activity_soft_embed_app_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoftEmbedAppChatBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      // The root is not looked up: findChildViewById only searches below the root, so the root
      // view is taken by casting instead. A root that is not a LinearLayout fails here with a
      // ClassCastException before any child is checked.
      LinearLayout chatView = (LinearLayout) rootView;

      id = R.id.conTitle;
      TextView conTitle = ViewBindings.findChildViewById(rootView, id);
      if (conTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.unread_count;
      TextView unreadCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as chatView, so both fields hold the
      // same view.
      return new ActivitySoftEmbedAppChatBinding((LinearLayout) rootView, chatView, conTitle,
          toolbar, toolbarBack, tvSetting, unreadCount);
    }
    // Reached only after a break; it names the first child lookup that failed, which is never
    // chatView, since chatView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
