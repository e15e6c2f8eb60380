/*
 * Binds the emoji sort screen: the back layout, title, list, bottom bar and the delete and sort
 * buttons are stored on the activity. The back, delete and sort controls each route debounced
 * clicks to a matching activity method. All lookups are required, so a layout that lacks any id or
 * holds the wrong type fails at construction. unbind clears the six fields and the three
 * listeners.
 */
package zenmeto.cn.xiaohui.im.emoji;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.jessyan.art.R;

import zenmeto.cn.xiaohui.widget.swipe.SlideRecyclerView;

public class EmojiCollectorSortActivity_ViewBinding implements Unbinder {
  private EmojiCollectorSortActivity target;

  private View backView;

  private View delView;

  private View sortView;

  @UiThread
  public EmojiCollectorSortActivity_ViewBinding(EmojiCollectorSortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmojiCollectorSortActivity_ViewBinding(final EmojiCollectorSortActivity target,
      View source) {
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
    target.titleTxView = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'titleTxView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.rv_upcoming, "field 'recyclerView'", SlideRecyclerView.class);
    // bottom_layout must be a LinearLayout, and it is stored only, with no listener attached.
    target.bottomLayout = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    // del_btn must be a Button; a wrong type makes castView throw rather than store a bad
    // reference.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.del_btn, "field 'delBtn' and method 'ClickDelBtn'");
    target.delBtn = Utils.castView(view, zenmeto.cn.xiaohui.R.id.del_btn, "field 'delBtn'", Button.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickDelBtn(v);
      }
    });
    // sort_btn follows the same pattern, and its debounced click goes to ClickSortBtn.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.sort_btn, "field 'sortBtn' and method 'ClickSortBtn'");
    target.sortBtn = Utils.castView(view, zenmeto.cn.xiaohui.R.id.sort_btn, "field 'sortBtn'", Button.class);
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickSortBtn(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiCollectorSortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBackLayout = null;
    target.titleTxView = null;
    target.recyclerView = null;
    target.bottomLayout = null;
    target.delBtn = null;
    target.sortBtn = null;

    // Listeners are cleared after the target fields, through the references kept in this object.
    backView.setOnClickListener(null);
    backView = null;
    delView.setOnClickListener(null);
    delView = null;
    sortView.setOnClickListener(null);
    sortView = null;
  }
}
