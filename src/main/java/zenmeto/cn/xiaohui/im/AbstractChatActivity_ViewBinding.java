package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.ViewPagerFixed;

public class AbstractChatActivity_ViewBinding implements Unbinder {
  private AbstractChatActivity target;

  private View toolbarBackView;

  private View showCustomMsgView;

  private View sendBtnView;

  private View multiForwardView;

  private View multiDeleteView;

  @UiThread
  public AbstractChatActivity_ViewBinding(AbstractChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbstractChatActivity_ViewBinding(final AbstractChatActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.conTitle = Utils.findRequiredViewAsType(source, R.id.conTitle, "field 'conTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.chatImageView = Utils.findRequiredViewAsType(source, R.id.chat_img, "field 'chatImageView'", ViewPagerFixed.class);
    target.chatImgContainer = Utils.findRequiredViewAsType(source, R.id.chat_img_container, "field 'chatImgContainer'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chat_msg_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.chat_msg_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.show_custom_msg_view, "field 'showCustomMsgView' and method 'onClicks'");
    target.showCustomMsgView = Utils.castView(view, R.id.show_custom_msg_view, "field 'showCustomMsgView'", ImageView.class);
    showCustomMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.msgInput = Utils.findRequiredViewAsType(source, R.id.msg_input, "field 'msgInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onClicks'");
    target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", Button.class);
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.editView = Utils.findRequiredViewAsType(source, R.id.edit_view, "field 'editView'", LinearLayout.class);
    target.chatContentView = Utils.findRequiredView(source, R.id.chat_content, "field 'chatContentView'");
    target.customMsgView = Utils.findRequiredViewAsType(source, R.id.custom_msg_view, "field 'customMsgView'", LinearLayout.class);
    target.chatView = Utils.findRequiredViewAsType(source, R.id.chat_view, "field 'chatView'", LinearLayout.class);
    target.vpCustomView = Utils.findRequiredViewAsType(source, R.id.vp_customview, "field 'vpCustomView'", ViewPager.class);
    target.tvUnReadCount = Utils.findRequiredViewAsType(source, R.id.unread_count, "field 'tvUnReadCount'", TextView.class);
    target.liNewMsg = Utils.findRequiredViewAsType(source, R.id.li_newmsg_notify, "field 'liNewMsg'", LinearLayout.class);
    target.tvNewMsg = Utils.findRequiredViewAsType(source, R.id.tv_newmsg, "field 'tvNewMsg'", TextView.class);
    target.multiSelectFuncLayout = Utils.findRequiredViewAsType(source, R.id.multi_select_func_layout, "field 'multiSelectFuncLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.multi_forward, "field 'tvMultiForward' and method 'onClicks'");
    target.tvMultiForward = Utils.castView(view, R.id.multi_forward, "field 'tvMultiForward'", TextView.class);
    multiForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.multi_delete, "field 'tvMultiDelete' and method 'onClicks'");
    target.tvMultiDelete = Utils.castView(view, R.id.multi_delete, "field 'tvMultiDelete'", TextView.class);
    multiDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.conTitle = null;
    target.toolbar = null;
    target.chatImageView = null;
    target.chatImgContainer = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.showCustomMsgView = null;
    target.msgInput = null;
    target.sendBtn = null;
    target.editView = null;
    target.chatContentView = null;
    target.customMsgView = null;
    target.chatView = null;
    target.vpCustomView = null;
    target.tvUnReadCount = null;
    target.liNewMsg = null;
    target.tvNewMsg = null;
    target.multiSelectFuncLayout = null;
    target.tvMultiForward = null;
    target.tvMultiDelete = null;
    target.tlTab = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    showCustomMsgView.setOnClickListener(null);
    showCustomMsgView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    multiForwardView.setOnClickListener(null);
    multiForwardView = null;
    multiDeleteView.setOnClickListener(null);
    multiDeleteView = null;
  }
}
