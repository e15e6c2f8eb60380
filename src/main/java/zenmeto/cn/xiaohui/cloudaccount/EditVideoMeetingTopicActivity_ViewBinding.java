package zenmeto.cn.xiaohui.cloudaccount;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.cof.R;

public class EditVideoMeetingTopicActivity_ViewBinding implements Unbinder {
  private EditVideoMeetingTopicActivity target;

  private View viewToolbarBack;

  private View viewTvFinish;

  @UiThread
  public EditVideoMeetingTopicActivity_ViewBinding(EditVideoMeetingTopicActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditVideoMeetingTopicActivity_ViewBinding(final EditVideoMeetingTopicActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClick'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    viewToolbarBack = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its re-enable post has
    // run, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClick'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    viewTvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The topic field's id comes from the zenmeto.cn.xiaohui R class rather than the imported cof
    // R class.
    target.etMeetingTopic = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.et_meetingTopic, "field 'etMeetingTopic'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditVideoMeetingTopicActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.tvFinish = null;
    target.etMeetingTopic = null;

    // The listeners are detached through the privately kept views because the activity's own
    // fields were nulled just above.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
  }
}
