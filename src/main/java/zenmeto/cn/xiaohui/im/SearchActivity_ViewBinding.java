/*
 * Binds the search screen's views into fields of a SearchActivity and sends clicks on the cancel
 * text and the two "search more" rows to its onClicks method. The constructor looks up each view
 * under the given root and fails if a required one is missing. It keeps the three clickable views
 * so that unbind can later detach their listeners. After unbind the activity's view fields are
 * null again and this binding can't be used a second time.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.jitsi.meet.mysdk.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  private SearchActivity target;

  /**
   * Clickable views are held apart from the activity's fields, so unbind can still clear their
   * listeners after the activity fields are nulled.
   */
  private View tvCancelView;

  private View liSearchmoreView;

  private View liGroupMoreView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the error that findRequiredView raises when the id is
    // absent under source. This id comes from a different resource class than most ids here.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClicks'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // Clicks pass through a debouncing listener, which drops rapid repeat clicks. One onClicks
    // handler serves all three clickable views, so it must tell them apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // Views with no click handling are found and cast in one step; a view whose type differs from
    // the field fails with an error naming the field.
    target.etKeyword = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.rvConversationmsglist = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.rv_conversationmsglist, "field 'rvConversationmsglist'", RecyclerView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.rvContactlist = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.rv_contactlist, "field 'rvContactlist'", RecyclerView.class);
    target.rlContactSearch = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.rl_contactSearch, "field 'rlContactSearch'", RelativeLayout.class);
    target.rlSearchMsgRecorder = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.rl_searchmsgrecorder, "field 'rlSearchMsgRecorder'", RelativeLayout.class);
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.li_searchmore, "field 'liSearchmore' and method 'onClicks'");
    target.liSearchmore = Utils.castView(view, zenmeto.cn.xiaohui.R.id.li_searchmore, "field 'liSearchmore'", LinearLayout.class);
    liSearchmoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.li_searchmoregroup, "field 'liGroupMore' and method 'onClicks'");
    target.liGroupMore = Utils.castView(view, zenmeto.cn.xiaohui.R.id.li_searchmoregroup, "field 'liGroupMore'", LinearLayout.class);
    liGroupMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.rlGroupchatSearch = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.rl_groupchatSearch, "field 'rlGroupchatSearch'", RelativeLayout.class);
    target.rvGroupchatlist = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.rv_groupchatlist, "field 'rvGroupchatlist'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, com.example.xh_resource_slot.R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Calling unbind twice throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.etKeyword = null;
    target.rvConversationmsglist = null;
    target.ivClear = null;
    target.rvContactlist = null;
    target.rlContactSearch = null;
    target.rlSearchMsgRecorder = null;
    target.liSearchmore = null;
    target.liGroupMore = null;
    target.rlGroupchatSearch = null;
    target.rvGroupchatlist = null;
    target.tvEmpty = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // click handlers.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    liSearchmoreView.setOnClickListener(null);
    liSearchmoreView = null;
    liGroupMoreView.setOnClickListener(null);
    liGroupMoreView = null;
  }
}
