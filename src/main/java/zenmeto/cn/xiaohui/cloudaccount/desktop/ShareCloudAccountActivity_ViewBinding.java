/*
 * Binds the cloud account sharing screen to its activity. It collects the share switches, duration
 * field and unit spinner, remark field, permission list, title and several section layouts into
 * twenty-four activity fields. It also wires nine clickable views to one onClick method: toolbar
 * back, the three hint icons, the three share buttons, the chat-share choose button and the
 * confirm text. Every click goes through a debounced listener, so onClick must distinguish sources
 * by the view it receives. unbind nulls all fields, then detaches the nine listeners, and throws
 * if called a second time.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import zenmeto.cn.xiaohui.R;

public class ShareCloudAccountActivity_ViewBinding implements Unbinder {
  private ShareCloudAccountActivity target;

  /**
   * These nine private fields mirror the clickable views so unbind can still reach them after the
   * activity's own fields have been nulled.
   */
  private View viewToolbarBack;

  private View viewSharehint;

  private View viewPermissionhint;

  private View viewSharePrimary;

  private View viewShareByPhone;

  private View viewShareFriend;

  private View viewConfirm;

  private View viewChatsharechoose;

  private View viewSecondsacne;

  @UiThread
  public ShareCloudAccountActivity_ViewBinding(ShareCloudAccountActivity target) {
    // Binds against the window's decor view, so the activity's content view must be set first or
    // the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareCloudAccountActivity_ViewBinding(final ShareCloudAccountActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method if toolbar_back is
    // absent, so a missing view fails here at bind time.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClick'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    viewToolbarBack = view;
    // Debouncing drops a click arriving before the previous one has been handled, so double taps
    // on any of these views reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sharehint, "field 'ivSharehint' and method 'onClick'");
    target.ivSharehint = Utils.castView(view, R.id.iv_sharehint, "field 'ivSharehint'", ImageView.class);
    viewSharehint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The allow-share switch is only stored here; no checked-change listener is attached, so
    // reading or reacting to it is left to the activity.
    target.switchAllowshare = Utils.findRequiredViewAsType(source, R.id.switch_allowshare, "field 'switchAllowshare'", Switch.class);
    // The duration field must be a TextInputEditText; findRequiredViewAsType throws
    // IllegalStateException if the layout holds a different view type at this id.
    target.cloudAccountShareTime = Utils.findRequiredViewAsType(source, R.id.cloud_account_share_time, "field 'cloudAccountShareTime'", TextInputEditText.class);
    // Only the spinner itself is bound; no item-selection listener is set here.
    target.desktopShareTimeUnit = Utils.findRequiredViewAsType(source, R.id.desktop_share_time_unit, "field 'desktopShareTimeUnit'", Spinner.class);
    // The remark field is taken from the id tv_remark and must be an EditText there, or the typed
    // lookup throws.
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_permissionhint, "field 'ivPermissionhint' and method 'onClick'");
    target.ivPermissionhint = Utils.castView(view, R.id.iv_permissionhint, "field 'ivPermissionhint'", ImageView.class);
    viewPermissionhint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvPemissionlist = Utils.findRequiredViewAsType(source, R.id.rv_pemissionlist, "field 'rvPemissionlist'", RecyclerView.class);
    // All three share buttons, like every other clickable view here, call the same onClick rather
    // than separate handlers.
    view = Utils.findRequiredView(source, R.id.share_primary_btn, "field 'sharePrimaryBtn' and method 'onClick'");
    target.sharePrimaryBtn = Utils.castView(view, R.id.share_primary_btn, "field 'sharePrimaryBtn'", Button.class);
    viewSharePrimary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_by_phone_btn, "field 'shareByPhoneBtn' and method 'onClick'");
    target.shareByPhoneBtn = Utils.castView(view, R.id.share_by_phone_btn, "field 'shareByPhoneBtn'", Button.class);
    viewShareByPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_friend, "field 'shareFriend' and method 'onClick'");
    target.shareFriend = Utils.castView(view, R.id.share_friend, "field 'shareFriend'", Button.class);
    viewShareFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // tvConfirm is both stored as a field and given a click listener, so the activity can change
    // the view as well as receive its clicks.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.liHint = Utils.findRequiredViewAsType(source, R.id.li_hint, "field 'liHint'", LinearLayout.class);
    target.liTime = Utils.findRequiredViewAsType(source, R.id.li_time, "field 'liTime'", LinearLayout.class);
    target.rlPemission = Utils.findRequiredViewAsType(source, R.id.rl_pemission, "field 'rlPemission'", RelativeLayout.class);
    // The title is looked up by a literal numeric id instead of an R.id constant, the same literal
    // EditVncDesktopActivity's binding uses for its title.
    target.titleTxt = Utils.findRequiredViewAsType(source, 2131298711, "field 'titleTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chatsharechoose_btn, "field 'chatsharechooseBtn' and method 'onClick'");
    target.chatsharechooseBtn = Utils.castView(view, R.id.chatsharechoose_btn, "field 'chatsharechooseBtn'", Button.class);
    viewChatsharechoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both second-step switches are stored without listeners, like the allow-share switch.
    target.switchOpensecondscane = Utils.findRequiredViewAsType(source, R.id.switch_opensecondscane, "field 'switchOpensecondscane'", Switch.class);
    target.switchOpensecondConfirm = Utils.findRequiredViewAsType(source, R.id.switch_opensecondconfirm, "field 'switchOpensecondConfirm'", Switch.class);
    view = Utils.findRequiredView(source, R.id.iv_secondsacne, "field 'ivSecondsacne' and method 'onClick'");
    target.ivSecondsacne = Utils.castView(view, R.id.iv_secondsacne, "field 'ivSecondsacne'", ImageView.class);
    viewSecondsacne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three layouts are bound only as fields, with no listeners, so the activity can reach
    // the containers directly.
    target.rlSecondScan = Utils.findRequiredViewAsType(source, R.id.rl_secondscane, "field 'rlSecondScan'", RelativeLayout.class);
    target.llSecondConfirmTitle = Utils.findRequiredViewAsType(source, R.id.ll_second_confirm_title, "field 'llSecondConfirmTitle'", LinearLayout.class);
    target.rlMessageConfirm = Utils.findRequiredViewAsType(source, R.id.rl_messageconfirm, "field 'rlMessageConfirm'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCloudAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above instead of running the
    // cleanup twice.
    this.target = null;

    target.toolbarBack = null;
    target.ivSharehint = null;
    target.switchAllowshare = null;
    target.cloudAccountShareTime = null;
    target.desktopShareTimeUnit = null;
    target.etRemark = null;
    target.ivPermissionhint = null;
    target.rvPemissionlist = null;
    target.sharePrimaryBtn = null;
    target.shareByPhoneBtn = null;
    target.shareFriend = null;
    target.tvHint = null;
    target.tvConfirm = null;
    target.liHint = null;
    target.liTime = null;
    target.rlPemission = null;
    target.titleTxt = null;
    target.chatsharechooseBtn = null;
    target.switchOpensecondscane = null;
    target.switchOpensecondConfirm = null;
    target.ivSecondsacne = null;
    target.rlSecondScan = null;
    target.llSecondConfirmTitle = null;
    target.rlMessageConfirm = null;

    // All nine stored views were assigned in the constructor, so none is null here; each detach
    // drops the activity reference that listener captured.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewSharehint.setOnClickListener(null);
    viewSharehint = null;
    viewPermissionhint.setOnClickListener(null);
    viewPermissionhint = null;
    viewSharePrimary.setOnClickListener(null);
    viewSharePrimary = null;
    viewShareByPhone.setOnClickListener(null);
    viewShareByPhone = null;
    viewShareFriend.setOnClickListener(null);
    viewShareFriend = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewChatsharechoose.setOnClickListener(null);
    viewChatsharechoose = null;
    viewSecondsacne.setOnClickListener(null);
    viewSecondsacne = null;
  }
}
