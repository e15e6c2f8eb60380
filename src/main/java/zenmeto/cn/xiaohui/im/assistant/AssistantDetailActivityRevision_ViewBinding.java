/*
 * Wires seven views of the assistant detail screen to the activity's single onClick handler, which
 * must tell them apart by the clicked view. The constructor finds each view, keeps a reference to
 * it and attaches a debouncing click listener. unbind later detaches each listener through those
 * kept references. No view is stored on the activity itself, so the activity sees these views only
 * through the View passed to onClick.
 */
package zenmeto.cn.xiaohui.im.assistant;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.jessyan.art.R;

public final class AssistantDetailActivityRevision_ViewBinding implements Unbinder {
  private AssistantDetailActivityRevision target;

  /**
   * Views are kept here only so unbind can remove their listeners.
   */
  private View backView;

  private View sendMsgView;

  private View hintView;

  private View searchHistoryView;

  private View fileListView;

  private View avatarView;

  private View bottomButtonContainerView;

  @UiThread
  public AssistantDetailActivityRevision_ViewBinding(AssistantDetailActivityRevision target) {
    // Searches the whole decor view, so the activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssistantDetailActivityRevision_ViewBinding(final AssistantDetailActivityRevision target, View source) {
    this.target = target;

    View view;
    // The back id comes from the shared library's R class while the other six come from the app's
    // R. A view missing from the layout makes findRequiredView throw with the quoted description.
    view = Utils.findRequiredView(source, R.id.llBack, "method 'onClick'");
    backView = view;
    // The debouncing listener ignores further clicks posted in the same frame, so a fast double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.send_msg, "method 'onClick'");
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.hint, "method 'onClick'");
    hintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.search_history, "method 'onClick'");
    searchHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.rl_filelist, "method 'onClick'");
    fileListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.avatar, "method 'onClick'");
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.clBottomButtonContainer, "method 'onClick'");
    bottomButtonContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener breaks the reference from the view to the activity held by the
    // anonymous listener, so the views no longer call onClick after unbind.
    backView.setOnClickListener(null);
    backView = null;
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
    hintView.setOnClickListener(null);
    hintView = null;
    searchHistoryView.setOnClickListener(null);
    searchHistoryView = null;
    fileListView.setOnClickListener(null);
    fileListView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    bottomButtonContainerView.setOnClickListener(null);
    bottomButtonContainerView = null;
  }
}
