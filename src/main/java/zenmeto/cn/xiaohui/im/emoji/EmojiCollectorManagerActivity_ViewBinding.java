/*
 * Binds the collected-emoji management screen: seven required views are stored on the activity.
 * The back control, the tip close icon and the sub-action icon each get a debouncing listener that
 * calls its own activity method. Binding fails with an exception if any of these ids is missing or
 * has the wrong type. unbind must run once, after which the fields are null and the three
 * listeners are removed.
 */
package zenmeto.cn.xiaohui.im.emoji;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.jessyan.art.R;

import zenmeto.cn.xiaohui.widget.swipe.SlideRecyclerView;

public class EmojiCollectorManagerActivity_ViewBinding implements Unbinder {
  private EmojiCollectorManagerActivity target;

  private View backView;

  private View tipCloseView;

  private View subActionView;

  @UiThread
  public EmojiCollectorManagerActivity_ViewBinding(EmojiCollectorManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmojiCollectorManagerActivity_ViewBinding(final EmojiCollectorManagerActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both a field and a click handler, hence the combined description used in
    // the error message if the view is absent.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBackLayout' and method 'ClickBackIv'");
    // castView throws if the found view isn't a LinearLayout, so the layout's back element must be
    // of that type.
    target.llBackLayout = Utils.castView(view, R.id.llBack, "field 'llBackLayout'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickBackIv(v);
      }
    });
    target.titleTxView = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'titleTxView'", TextView.class);
    // The list comes from the app's rv_upcoming id and must be a SlideRecyclerView or a subclass.
    target.recyclerView = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.rv_upcoming, "field 'recyclerView'", SlideRecyclerView.class);
    target.tipLayout = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.tip_layout, "field 'tipLayout'", RelativeLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.tip_textView, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.tip_close, "field 'tipIv' and method 'OnTipIvClick'");
    target.tipIv = Utils.castView(view, zenmeto.cn.xiaohui.R.id.tip_close, "field 'tipIv'", ImageView.class);
    tipCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnTipIvClick(v);
      }
    });
    // ivSubAction uses the shared library's R like llBack and tvTitle; its click goes to
    // rightClick.
    view = Utils.findRequiredView(source, R.id.ivSubAction, "field 'ivSubAction' and method 'rightClick'");
    target.ivSubAction = Utils.castView(view, R.id.ivSubAction, "field 'ivSubAction'", ImageView.class);
    subActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rightClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiCollectorManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBackLayout = null;
    target.titleTxView = null;
    target.recyclerView = null;
    target.tipLayout = null;
    target.textView = null;
    target.tipIv = null;
    target.ivSubAction = null;

    backView.setOnClickListener(null);
    backView = null;
    tipCloseView.setOnClickListener(null);
    tipCloseView = null;
    subActionView.setOnClickListener(null);
    subActionView = null;
  }
}
