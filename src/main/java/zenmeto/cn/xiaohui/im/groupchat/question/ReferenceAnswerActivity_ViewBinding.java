/*
 * Connects ReferenceAnswerActivity to its layout. It looks up the back button and the two tab
 * labels, stores them in the activity's fields and sends their clicks to onClicks, on top of the
 * views the parent binding handles. unbind reverses this, clearing the child's fields and
 * listeners before the parent's.
 */
package zenmeto.cn.xiaohui.im.groupchat.question;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class ReferenceAnswerActivity_ViewBinding extends AbstractAnswerBoardActivity_ViewBinding {
  private ReferenceAnswerActivity target;

  private View toolbarBackView;

  private View essenceView;

  private View chatletView;

  @UiThread
  public ReferenceAnswerActivity_ViewBinding(ReferenceAnswerActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so the activity's
    // content must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReferenceAnswerActivity_ViewBinding(final ReferenceAnswerActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing view or a wrong type fails here with the quoted description instead of leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.toolbarBack, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbarBack, "field 'toolbarBack'", LinearLayout.class);
    // The view is kept so that unbind can detach its listener after the activity field has been
    // nulled.
    toolbarBackView = view;
    // The debouncing listener drops rapid repeat clicks and passes the clicked view to onClicks,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicks(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_essence, "field 'tvEssence' and method 'onClicks'");
    target.tvEssence = Utils.castView(view, R.id.tv_essence, "field 'tvEssence'", TextView.class);
    essenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicks(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chatlet, "field 'tvChatlet' and method 'onClicks'");
    target.tvChatlet = Utils.castView(view, R.id.tv_chatlet, "field 'tvChatlet'", TextView.class);
    chatletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicks(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ReferenceAnswerActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.tvEssence = null;
    target.tvChatlet = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    essenceView.setOnClickListener(null);
    essenceView = null;
    chatletView.setOnClickListener(null);
    chatletView = null;

    super.unbind();
  }
}
