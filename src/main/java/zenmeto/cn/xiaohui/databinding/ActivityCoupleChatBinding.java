/*
 * Binds the couple-chat screen layout to typed, non-null view references so callers can use its
 * views without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods or hands an already inflated root to bind. In both cases bind resolves every
 * required child, and the first child it cannot find stops it with an exception. A binding that is
 * built therefore never holds a null view. getRoot hands back the root LinearLayout, which is also
 * exposed as chatView.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityCoupleChatBinding implements ViewBinding {
  /**
   * The inflated layout root. getRoot returns it, and it is the same object as chatView.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final ImageView bgImage;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so chatView == getRoot().
   */
  @NonNull
  public final LinearLayout chatView;

  @NonNull
  public final TextView conTitle;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivToolbarInfo;

  @NonNull
  public final LinearLayout liFilter;

  @NonNull
  public final LinearLayout liToTargetInfo;

  @NonNull
  public final LinearLayout llCoupleChatContainer;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView unreadCount;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it has
   * already checked for null.
   */
  private ActivityCoupleChatBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull ImageView bgImage,
      @NonNull LinearLayout chatView, @NonNull TextView conTitle, @NonNull ImageView ivFilter,
      @NonNull ImageView ivToolbarInfo, @NonNull LinearLayout liFilter,
      @NonNull LinearLayout liToTargetInfo, @NonNull LinearLayout llCoupleChatContainer,
      @NonNull LinearLayout toolbarBack, @NonNull TextView unreadCount) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bgImage = bgImage;
    this.chatView = chatView;
    this.conTitle = conTitle;
    this.ivFilter = ivFilter;
    this.ivToolbarInfo = ivToolbarInfo;
    this.liFilter = liFilter;
    this.liToTargetInfo = liToTargetInfo;
    this.llCoupleChatContainer = llCoupleChatContainer;
    this.toolbarBack = toolbarBack;
    this.unreadCount = unreadCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoupleChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoupleChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can create layout params suited to it, but attaching
    // is left to the next step. That way the same inflated root is handed to bind whether or not
    // it is attached.
    View root = inflater.inflate(R.layout.activity_couple_chat, parent, false);
    if (attachToParent) {
      // A null parent here with attachToParent true throws NullPointerException, so a parent is
      // required whenever attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoupleChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found.
      id = R.id.actionBar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.bgImage;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a LinearLayout.
      LinearLayout chatView = (LinearLayout) rootView;

      id = R.id.conTitle;
      TextView conTitle = ViewBindings.findChildViewById(rootView, id);
      if (conTitle == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_info;
      ImageView ivToolbarInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarInfo == null) {
        break missingId;
      }

      id = R.id.li_filter;
      LinearLayout liFilter = ViewBindings.findChildViewById(rootView, id);
      if (liFilter == null) {
        break missingId;
      }

      id = R.id.li_toTargetInfo;
      LinearLayout liToTargetInfo = ViewBindings.findChildViewById(rootView, id);
      if (liToTargetInfo == null) {
        break missingId;
      }

      id = R.id.ll_couple_chat_container;
      LinearLayout llCoupleChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCoupleChatContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.unread_count;
      TextView unreadCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      return new ActivityCoupleChatBinding((LinearLayout) rootView, actionBar, bgImage, chatView,
          conTitle, ivFilter, ivToolbarInfo, liFilter, liToTargetInfo, llCoupleChatContainer,
          toolbarBack, unreadCount);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, if iv_filter
    // is absent, the message ends with the package name followed by ":id/iv_filter". Lookups run
    // in a fixed order, so when several views are missing, only the first one checked is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
