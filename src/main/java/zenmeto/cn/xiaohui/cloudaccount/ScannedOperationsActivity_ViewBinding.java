/*
 * Binds the toolbar views and a set of image buttons into ScannedOperationsActivity and sends
 * every click to its single onViewClicked method, which must tell the buttons apart by the clicked
 * view. The back view, title and toolbar are required, while each image button is looked up with
 * plain findViewById, so a layout can leave any of them out. Each clickable view is also kept in a
 * private field so unbind can detach it. unbind clears the activity fields, skips buttons that
 * were never found and throws if run twice.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class ScannedOperationsActivity_ViewBinding implements Unbinder {
  private ScannedOperationsActivity target;

  private View viewToolbarBack;

  /**
   * Each of these holder fields is non-null only if its button existed when the binding was built,
   * and unbind relies on that to decide whether to detach a listener.
   */
  private View viewSendFile;

  private View viewLoginDesktop;

  private View viewLoginDesktopGroup;

  private View viewLoginSiteaccount;

  private View viewOpenDeskfile;

  private View viewAccessDesktopLive;

  private View viewLoginSsh;

  private View viewLoginVnc;

  private View viewLoginH5XiaoHui;

  private View viewLoginVideoMeeting;

  private View viewLoginNewSpace;

  @UiThread
  public ScannedOperationsActivity_ViewBinding(ScannedOperationsActivity target) {
    // Uses the decor view as the search root, so call this after setContentView; otherwise the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScannedOperationsActivity_ViewBinding(final ScannedOperationsActivity target, View source) {
    // Stored so unbind can reach the activity; a null value later marks the binding as already
    // cleared.
    this.target = target;

    View view;
    // Required: if toolbar_back is absent this throws IllegalStateException with the given
    // description, unlike the image buttons further down.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    viewToolbarBack = view;
    // Every button shares this handler, so onViewClicked receives the clicked View and must branch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title and toolbar have no listener, so they need no holder field for unbind.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findViewById returns null when the layout has no send_file view, and the null check below
    // then skips the listener, so this button is optional.
    view = source.findViewById(R.id.send_file);
    target.sendFile = Utils.castView(view, R.id.send_file, "field 'sendFile'", ImageView.class);
    if (view != null) {
      viewSendFile = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    // Same optional pattern as send_file: a missing view leaves viewLoginDesktop null.
    view = source.findViewById(R.id.login_desktop);
    target.loginDesktop = Utils.castView(view, R.id.login_desktop, "field 'loginDesktop'", ImageView.class);
    if (view != null) {
      viewLoginDesktop = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.login_desktop_group);
    target.loginDesktopGroup = Utils.castView(view, R.id.login_desktop_group, "field 'loginDesktopGroup'", ImageView.class);
    if (view != null) {
      viewLoginDesktopGroup = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.login_siteaccount);
    target.loginSiteaccount = Utils.castView(view, R.id.login_siteaccount, "field 'loginSiteaccount'", ImageView.class);
    if (view != null) {
      viewLoginSiteaccount = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.open_deskfile);
    target.openDeskfile = Utils.castView(view, R.id.open_deskfile, "field 'openDeskfile'", ImageView.class);
    if (view != null) {
      viewOpenDeskfile = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.access_desktop_live);
    target.accessDesktopLive = Utils.castView(view, R.id.access_desktop_live, "field 'accessDesktopLive'", ImageView.class);
    if (view != null) {
      viewAccessDesktopLive = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.login_ssh);
    target.loginSsh = Utils.castView(view, R.id.login_ssh, "field 'loginSsh'", ImageView.class);
    if (view != null) {
      viewLoginSsh = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.login_vnc);
    target.loginVnc = Utils.castView(view, R.id.login_vnc, "field 'loginVnc'", ImageView.class);
    if (view != null) {
      viewLoginVnc = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    // Like the other optional buttons, a layout without login_h5_xiao_hui gets no listener, and
    // viewLoginH5XiaoHui stays null so unbind skips it.
    view = source.findViewById(R.id.login_h5_xiao_hui);
    target.loginH5XiaoHui = Utils.castView(view, R.id.login_h5_xiao_hui, "field 'loginH5XiaoHui'", ImageView.class);
    if (view != null) {
      viewLoginH5XiaoHui = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.login_video_meeting);
    target.loginVideoMeeting = Utils.castView(view, R.id.login_video_meeting, "field 'loginVideoMeeting'", ImageView.class);
    if (view != null) {
      viewLoginVideoMeeting = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    // The layout id login_yiyun_new_space feeds the field loginNewSpace; the names do not match,
    // so search by the id when tracing this button.
    view = source.findViewById(R.id.login_yiyun_new_space);
    target.loginNewSpace = Utils.castView(view, R.id.login_yiyun_new_space, "field 'loginNewSpace'", ImageView.class);
    if (view != null) {
      viewLoginNewSpace = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field, so a second call finds null and throws
    // instead of clearing twice.
    ScannedOperationsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity drops its references to the views; code that reads them
    // after unbind gets null.
    target.toolbarBack = null;
    target.titleTxt = null;
    target.toolbar = null;
    target.sendFile = null;
    target.loginDesktop = null;
    target.loginDesktopGroup = null;
    target.loginSiteaccount = null;
    target.openDeskfile = null;
    target.accessDesktopLive = null;
    target.loginSsh = null;
    target.loginVnc = null;
    target.loginH5XiaoHui = null;
    target.loginVideoMeeting = null;
    target.loginNewSpace = null;

    // The back view came from a required lookup and cannot be null here, so it is detached without
    // a check.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    // Optional buttons are detached only if they were found, because calling setOnClickListener on
    // a missing view would throw NullPointerException.
    if (viewSendFile != null) {
      viewSendFile.setOnClickListener(null);
      viewSendFile = null;
    }
    if (viewLoginDesktop != null) {
      viewLoginDesktop.setOnClickListener(null);
      viewLoginDesktop = null;
    }
    if (viewLoginDesktopGroup != null) {
      viewLoginDesktopGroup.setOnClickListener(null);
      viewLoginDesktopGroup = null;
    }
    if (viewLoginSiteaccount != null) {
      viewLoginSiteaccount.setOnClickListener(null);
      viewLoginSiteaccount = null;
    }
    if (viewOpenDeskfile != null) {
      viewOpenDeskfile.setOnClickListener(null);
      viewOpenDeskfile = null;
    }
    if (viewAccessDesktopLive != null) {
      viewAccessDesktopLive.setOnClickListener(null);
      viewAccessDesktopLive = null;
    }
    if (viewLoginSsh != null) {
      viewLoginSsh.setOnClickListener(null);
      viewLoginSsh = null;
    }
    if (viewLoginVnc != null) {
      viewLoginVnc.setOnClickListener(null);
      viewLoginVnc = null;
    }
    if (viewLoginH5XiaoHui != null) {
      viewLoginH5XiaoHui.setOnClickListener(null);
      viewLoginH5XiaoHui = null;
    }
    if (viewLoginVideoMeeting != null) {
      viewLoginVideoMeeting.setOnClickListener(null);
      viewLoginVideoMeeting = null;
    }
    if (viewLoginNewSpace != null) {
      viewLoginNewSpace.setOnClickListener(null);
      viewLoginNewSpace = null;
    }
  }
}
