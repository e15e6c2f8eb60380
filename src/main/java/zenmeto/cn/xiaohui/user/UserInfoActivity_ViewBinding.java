/*
 * Binds sixteen views of a UserInfoActivity layout into the activity's fields, then clears them
 * again. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches a given root. Each lookup requires the view to exist and have the
 * named class, so a missing id or a wrong type fails at binding time. unbind may run only once: it
 * drops the stored target first, so a second call throws, and then nulls every bound field.
 */
package zenmeto.cn.xiaohui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The search starts from the decor view, so the activity's layout must already be set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // The description string is used only in the error thrown when R.id.avatar_item is absent or
    // is not a LinearLayout.
    target.avatarItem = Utils.findRequiredViewAsType(source, R.id.avatar_item, "field 'avatarItem'", LinearLayout.class);
    target.userTruename = Utils.findRequiredViewAsType(source, R.id.user_truename, "field 'userTruename'", LinearLayout.class);
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", LinearLayout.class);
    target.userXiaohuiId = Utils.findRequiredViewAsType(source, R.id.user_xiaohui_id, "field 'userXiaohuiId'", LinearLayout.class);
    target.userMobile = Utils.findRequiredViewAsType(source, R.id.user_mobile, "field 'userMobile'", LinearLayout.class);
    target.mailItem = Utils.findRequiredViewAsType(source, R.id.mail_item, "field 'mailItem'", LinearLayout.class);
    target.passwordItem = Utils.findRequiredViewAsType(source, R.id.password_item, "field 'passwordItem'", LinearLayout.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    // Bound as the AndroidX Toolbar, so the layout must use that class and not the framework one.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'ivAvatar'", ImageView.class);
    target.trueName = Utils.findRequiredViewAsType(source, R.id.tv_truename, "field 'trueName'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.xiaohuiId = Utils.findRequiredViewAsType(source, R.id.xiaohui_id, "field 'xiaohuiId'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.mailTitle = Utils.findRequiredViewAsType(source, R.id.mail_title, "field 'mailTitle'", TextView.class);
    target.mail = Utils.findRequiredViewAsType(source, R.id.user_mail, "field 'mail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are cleared, so the binding stops referring to the activity.
    this.target = null;

    target.avatarItem = null;
    target.userTruename = null;
    target.userNickname = null;
    target.userXiaohuiId = null;
    target.userMobile = null;
    target.mailItem = null;
    target.passwordItem = null;
    target.toolbarBack = null;
    target.toolbar = null;
    target.ivAvatar = null;
    target.trueName = null;
    target.nickname = null;
    target.xiaohuiId = null;
    target.mobile = null;
    target.mailTitle = null;
    target.mail = null;
  }
}
