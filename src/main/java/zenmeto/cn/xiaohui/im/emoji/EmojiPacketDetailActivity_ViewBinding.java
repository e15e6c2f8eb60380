/*
 * Binds the emoji packet detail screen: eight required views are stored on the activity, from the
 * toolbar container and title down to the progress bar, list and circular cover image. Only the
 * back control gets a listener, which calls ClickBackIv. Binding throws if any id is missing or
 * the view is of another type. unbind nulls all eight fields and then removes the back listener.
 */
package zenmeto.cn.xiaohui.im.emoji;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.jessyan.art.R;

import zenmeto.cn.xiaohui.videomeeting.base.view.ImageViewCricle;

public class EmojiPacketDetailActivity_ViewBinding implements Unbinder {
  private EmojiPacketDetailActivity target;

  private View backView;

  @UiThread
  public EmojiPacketDetailActivity_ViewBinding(EmojiPacketDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmojiPacketDetailActivity_ViewBinding(final EmojiPacketDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBackLayout' and method 'ClickBackIv'");
    target.llBackLayout = Utils.castView(view, R.id.llBack, "field 'llBackLayout'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickBackIv(v);
      }
    });
    // toolbarContainer and tvTitle use the shared library's R ids, and the later views use the
    // app's own.
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbarContainer, "field 'toolbarContainer'", FrameLayout.class);
    target.titleTxView = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'titleTxView'", TextView.class);
    target.emojiTitle = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.emoji_title, "field 'emojiTitle'", TextView.class);
    // emojiStateBtn is typed as a TextView, so the layout element may be any TextView subclass.
    target.emojiStateBtn = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.emoji_state_btn, "field 'emojiStateBtn'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.progess, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    // The cover image must be an ImageViewCricle, the project's own view type.
    target.emojiPacketIv = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.emoji_packet_iv, "field 'emojiPacketIv'", ImageViewCricle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiPacketDetailActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBackLayout = null;
    target.toolbarContainer = null;
    target.titleTxView = null;
    target.emojiTitle = null;
    target.emojiStateBtn = null;
    target.progressBar = null;
    target.recyclerView = null;
    target.emojiPacketIv = null;

    // Only backView holds a listener, so it is the only one detached.
    backView.setOnClickListener(null);
    backView = null;
  }
}
