/*
 * Binds the notification settings screen: a title, five switches and three row containers are
 * looked up and stored on the activity, and the back control is routed to its onClick. Every
 * stored view is looked up optionally, so the activity can run with a layout that leaves some of
 * them out. Code using those fields has to handle null. unbind nulls the fields and detaches the
 * back listener.
 */
package zenmeto.cn.xiaohui.im.assistant;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.xhcommonlib.widget.SettingSwitch;

import me.jessyan.art.R;

public final class NotifyManageActivity_ViewBinding implements Unbinder {
  private NotifyManageActivity target;

  private View backView;

  @UiThread
  public NotifyManageActivity_ViewBinding(NotifyManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyManageActivity_ViewBinding(final NotifyManageActivity target, View source) {
    this.target = target;

    View view;
    // findOptionalViewAsType returns null when the id is absent but still checks the type when the
    // view is present.
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.switch_im_notify_login_error_enable = Utils.findOptionalViewAsType(source, zenmeto.cn.xiaohui.R.id.switch_im_notify_login_error_enable, "field 'switch_im_notify_login_error_enable'", SettingSwitch.class);
    target.switch_im_notify_meeting_enable = Utils.findOptionalViewAsType(source, zenmeto.cn.xiaohui.R.id.switch_im_notify_meeting_enable, "field 'switch_im_notify_meeting_enable'", SettingSwitch.class);
    target.switch_im_notify_announcement_enable = Utils.findOptionalViewAsType(source, zenmeto.cn.xiaohui.R.id.switch_im_notify_announcement_enable, "field 'switch_im_notify_announcement_enable'", SettingSwitch.class);
    target.switch_im_notify_trading_record_enable = Utils.findOptionalViewAsType(source, zenmeto.cn.xiaohui.R.id.switch_im_notify_trading_record_enable, "field 'switch_im_notify_trading_record_enable'", SettingSwitch.class);
    target.switch_im_notify_remote_login_enable = Utils.findOptionalViewAsType(source, zenmeto.cn.xiaohui.R.id.switch_im_notify_remote_login_enable, "field 'switch_im_notify_remote_login_enable'", SettingSwitch.class);
    // Plain findViewById stores whatever view type has this id, with no type check, and null when
    // it is absent.
    target.rl_notify_manage_announcement = source.findViewById(zenmeto.cn.xiaohui.R.id.rl_notify_manage_announcement);
    target.rl_notify_manage_trading = source.findViewById(zenmeto.cn.xiaohui.R.id.rl_notify_manage_trading);
    target.rl_notify_manage_remote_login = source.findViewById(zenmeto.cn.xiaohui.R.id.rl_notify_manage_remote_login);
    // Only the back control is required; without llBack in the layout, construction throws.
    view = Utils.findRequiredView(source, R.id.llBack, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NotifyManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them must be guarded.
    target.tvTitle = null;
    target.switch_im_notify_login_error_enable = null;
    target.switch_im_notify_meeting_enable = null;
    target.switch_im_notify_announcement_enable = null;
    target.switch_im_notify_trading_record_enable = null;
    target.switch_im_notify_remote_login_enable = null;
    target.rl_notify_manage_announcement = null;
    target.rl_notify_manage_trading = null;
    target.rl_notify_manage_remote_login = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
