/*
 * Binds the emoji packet manager screen: the back layout, title, a tab layout and a view pager are
 * stored on the activity. The back control calls ClickBackIv through a debouncing listener. All
 * four views are required and type-checked; unbind nulls them and detaches the back listener.
 */
package zenmeto.cn.xiaohui.im.emoji;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import me.jessyan.art.R;

import zenmeto.cn.xiaohui.widget.NoScrollViewPager;

public class EmojiPacketMangerActivity_ViewBinding implements Unbinder {
  private EmojiPacketMangerActivity target;

  private View backView;

  @UiThread
  public EmojiPacketMangerActivity_ViewBinding(EmojiPacketMangerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmojiPacketMangerActivity_ViewBinding(final EmojiPacketMangerActivity target,
      View source) {
    this.target = target;

    View view;
    // llBack is both stored as llBackLayout and wired to ClickBackIv from one lookup.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBackLayout' and method 'ClickBackIv'");
    target.llBackLayout = Utils.castView(view, R.id.llBack, "field 'llBackLayout'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickBackIv(v);
      }
    });
    target.titleTxView = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'titleTxView'", TextView.class);
    // Tabs and pager come from the app's R ids; the pager must be a NoScrollViewPager.
    target.tabLayout = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiPacketMangerActivity target = this.target;
    // After one unbind the target is null, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBackLayout = null;
    target.titleTxView = null;
    target.tabLayout = null;
    target.viewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
