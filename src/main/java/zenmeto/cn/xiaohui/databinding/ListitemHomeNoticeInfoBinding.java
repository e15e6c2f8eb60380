/*
 * Binds the views of the listitem_home_notice_info layout, whose root is a CardView, to typed
 * fields. The inflate overloads build the layout and hand its root to bind. bind finds eight child
 * views by ID in order and throws at the first one that is absent, naming it. Unlike the default
 * info item, it has no banner field and infoHead is a LinearLayout, so the two bindings are not
 * interchangeable even though most field names match.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * ListitemHomeNoticeInfoBinding -  listitem_home_notice_info 布局的 View 绑定类
 */
public final class ListitemHomeNoticeInfoBinding implements ViewBinding {
  /**
   * The CardView root returned by getRoot; bind casts to it, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout conversationList;

  @NonNull
  public final TextView infoContent;

  @NonNull
  public final LinearLayout infoHead;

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
   * Reached only through bind, after all eight lookups have succeeded.
   */
  private ListitemHomeNoticeInfoBinding(@NonNull CardView rootView,
      @NonNull LinearLayout conversationList, @NonNull TextView infoContent,
      @NonNull LinearLayout infoHead, @NonNull ImageView infoIcon, @NonNull TextView infoTime,
      @NonNull TextView infoTitle, @NonNull LinearLayout unreadCount,
      @NonNull TextView unreadCountText) {
    this.rootView = rootView;
    this.conversationList = conversationList;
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
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemHomeNoticeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemHomeNoticeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, and attachToParent is applied by hand so bind
    // always gets the item root. The parent supplies only LayoutParams and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_home_notice_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemHomeNoticeInfoBinding bind(@NonNull View rootView) {
    // Each step first stores the ID in id, so a break leaves it pointing at the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.conversation_list;
      LinearLayout conversationList = ViewBindings.findChildViewById(rootView, id);
      if (conversationList == null) {
        break missingId;
      }

      id = R.id.info_content;
      TextView infoContent = ViewBindings.findChildViewById(rootView, id);
      if (infoContent == null) {
        break missingId;
      }

      id = R.id.info_head;
      // The head is looked up as a LinearLayout here; a layout declaring it as another type would
      // fail at this assignment with ClassCastException.
      LinearLayout infoHead = ViewBindings.findChildViewById(rootView, id);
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

      return new ListitemHomeNoticeInfoBinding((CardView) rootView, conversationList, infoContent,
          infoHead, infoIcon, infoTime, infoTitle, unreadCount, unreadCountText);
    }
    // For example, a missing unread_count_text leaves id at R.id.unread_count_text, and the
    // message reports its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
