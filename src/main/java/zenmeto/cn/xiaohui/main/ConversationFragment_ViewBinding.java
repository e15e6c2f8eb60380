/*
 * Connects the conversation list views to a ConversationFragment's fields, sends clicks on four
 * views to its onClicks method, and reverses both on unbind. The only constructor takes an
 * explicit root view, and the fragment's inflated view must be passed in. The four clickable views
 * are kept in private fields so that their listeners can be removed later.
 */
package zenmeto.cn.xiaohui.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.xhcommonlib.widget.SwipeRefreshView;

import zenmeto.cn.xiaohui.R;

public class ConversationFragment_ViewBinding implements Unbinder {
  private ConversationFragment target;

  /**
   * The four saved views exist only for unbind. Three of them are also fragment fields; the search
   * view is not.
   */
  private android.view.View viewBeginChat;

  private android.view.View viewClearUnread;

  private android.view.View viewBack;

  private android.view.View viewSearch;

  @UiThread
  public ConversationFragment_ViewBinding(final ConversationFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.conversation_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.begin_chat_btn, "field 'beginToChat' and method 'onClicks'");
    target.beginToChat = Utils.castView(view, R.id.begin_chat_btn, "field 'beginToChat'", Button.class);
    viewBeginChat = view;
    // The anonymous listener keeps a reference to the fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SwipeRefreshView.class);
    // This id comes from a different R class than the other ids, so the layout must use that
    // module's tv_title id.
    target.tvTitle = Utils.findRequiredViewAsType(source, org.jitsi.meet.mysdk.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.li_clear_unread, "field 'liClearUnRead' and method 'onClicks'");
    target.liClearUnRead = Utils.castView(view, R.id.li_clear_unread, "field 'liClearUnRead'", LinearLayout.class);
    viewClearUnread = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onClicks'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.liToolbarAvatar = Utils.findRequiredViewAsType(source, R.id.li_toolbar_avatar, "field 'liToolbarAvatar'", LinearLayout.class);
    target.ivToolbarAvatar = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_avatar, "field 'ivToolbarAvatar'", ImageView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.ivToolbarMore = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_more, "field 'ivToolbarMore'", ImageView.class);
    // tv_search gets a click handler but no field.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClicks'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationFragment target = this.target;
    // Without this guard, a second unbind would fail on the saved views, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.beginToChat = null;
    target.refreshView = null;
    target.tvTitle = null;
    target.ivLoading = null;
    target.liClearUnRead = null;
    target.toolbar = null;
    target.llBack = null;
    target.liToolbarAvatar = null;
    target.ivToolbarAvatar = null;
    target.ivScan = null;
    target.ivToolbarMore = null;

    // Removing the listeners also drops each view's reference to the captured fragment.
    viewBeginChat.setOnClickListener(null);
    viewBeginChat = null;
    viewClearUnread.setOnClickListener(null);
    viewClearUnread = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
