/*
 * Binds the views of the listitem_home_default_info layout to typed fields so a list item can be
 * filled without repeated lookups. Either inflate overload builds the layout and passes its root
 * to bind. bind looks up eight children by ID in a fixed order, stops at the first one absent, and
 * throws an exception that names that ID. The root must be a LinearLayout, and it is both the
 * binding root and the infoBanner field. All fields are set once in the private constructor, so a
 * binding always describes one complete view tree.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * ListitemHomeDefaultInfoBinding -  listitem_home_default_info 布局的 View 绑定类
 */
public final class ListitemHomeDefaultInfoBinding implements ViewBinding {
  /**
   * The inflated or bound LinearLayout that getRoot returns; bind stores the same object in
   * infoBanner.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout conversationList;

  @NonNull
  public final LinearLayout infoBanner;

  @NonNull
  public final TextView infoContent;

  @NonNull
  public final RelativeLayout infoHead;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView infoTime;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final LinearLayout unreadCount;

  @NonNull
  public final TextView unreadCountText;

  /**
   * Private so that instances come only from bind, after every child lookup has succeeded.
   */
  private ListitemHomeDefaultInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout conversationList, @NonNull LinearLayout infoBanner,
      @NonNull TextView infoContent, @NonNull RelativeLayout infoHead, @NonNull ImageView infoIcon,
      @NonNull TextView infoTime, @NonNull TextView infoTitle, @NonNull LinearLayout unreadCount,
      @NonNull TextView unreadCountText) {
    this.rootView = rootView;
    this.conversationList = conversationList;
    this.infoBanner = infoBanner;
    this.infoContent = infoContent;
    this.infoHead = infoHead;
    this.infoIcon = infoIcon;
    this.infoTime = infoTime;
    this.infoTitle = infoTitle;
    this.unreadCount = unreadCount;
    this.unreadCountText = unreadCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemHomeDefaultInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemHomeDefaultInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams. Attaching is done by hand below so that
    // bind always receives the item's own root rather than the parent. Passing attachToParent as
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.listitem_home_default_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemHomeDefaultInfoBinding bind(@NonNull View rootView) {
    // id holds the ID being looked up; breaking out of the labeled block leaves it at the failing
    // ID, so the error can name it.
    int id;
    missingId: {
      id = R.id.conversation_list;
      // findChildViewById searches only below rootView and never matches the root itself, which is
      // why the banner below comes from rootView directly.
      LinearLayout conversationList = ViewBindings.findChildViewById(rootView, id);
      if (conversationList == null) {
        break missingId;
      }

      // The root view itself serves as the info banner
      LinearLayout infoBanner = (LinearLayout) rootView;

      id = R.id.info_content;
      TextView infoContent = ViewBindings.findChildViewById(rootView, id);
      if (infoContent == null) {
        break missingId;
      }

      id = R.id.info_head;
      RelativeLayout infoHead = ViewBindings.findChildViewById(rootView, id);
      if (infoHead == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.info_time;
      TextView infoTime = ViewBindings.findChildViewById(rootView, id);
      if (infoTime == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.unread_count;
      LinearLayout unreadCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      id = R.id.unread_count_text;
      TextView unreadCountText = ViewBindings.findChildViewById(rootView, id);
      if (unreadCountText == null) {
        break missingId;
      }

      // The casts require a LinearLayout root; any other root type throws ClassCastException
      // rather than the missing-ID error.
      return new ListitemHomeDefaultInfoBinding((LinearLayout) rootView, conversationList,
          infoBanner, infoContent, infoHead, infoIcon, infoTime, infoTitle, unreadCount,
          unreadCountText);
    }
    // Example: if info_time is absent, id is still R.id.info_time here and the message ends with
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
