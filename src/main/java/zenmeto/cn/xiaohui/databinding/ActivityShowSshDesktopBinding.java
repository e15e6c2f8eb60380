/*
 * Binds the activity_show_ssh_desktop layout, whose root is a ConstraintLayout, to typed
 * references for 26 child views plus a nested LayoutTooltabBinding for the included bar. Both
 * inflate methods parse the layout and route its root into bind. bind checks the 27 IDs in
 * declaration order, stops at the first null lookup and throws a NullPointerException naming that
 * resource. Only after every lookup succeeds does bind call the private constructor, so a returned
 * instance has a non-null value in each field. Several fields are named differently from their
 * IDs, so the ID behind each such field is noted beside it.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import zenmeto.cn.xiaohui.R;

/**
 * 对应布局文件：activity_show_ssh_desktop.xml 的视图绑定。
 */
public final class ActivityShowSshDesktopBinding implements ViewBinding {

  /** 布局文件的根节点，ConstraintLayout 类型 */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.allowSecondShare; this is a separate view from isSecondShareView, which comes
   * from R.id.tv_isSecondShare.
   */
  @NonNull
  public final TextView allowSecondShareView;

  /**
   * Row container bound from R.id.desktop_password_row; it is a separate reference from
   * sshPasswordInput.
   */
  @NonNull
  public final LinearLayout desktopPasswordRowLayout;

  @NonNull
  public final TextView desktopShareRemarkView;

  /**
   * Nested binding made by LayoutTooltabBinding.bind from the view with ID include_bar; this class
   * does not keep that view as a field of its own.
   */
  @NonNull
  public final LayoutTooltabBinding includeBarBinding;

  /**
   * Bound from R.id.iv_hint; it is distinct from hintView (R.id.tv_hint) and from liHintLayout
   * (R.id.li_hint).
   */
  @NonNull
  public final ImageView hintImage;

  /**
   * li1Layout, li2Layout, li4Layout and li5Layout come from R.id.li1, li2, li4 and li5
   * respectively.
   */
  @NonNull
  public final LinearLayout li1Layout;

  @NonNull
  public final LinearLayout li2Layout;

  @NonNull
  public final LinearLayout li4Layout;

  @NonNull
  public final LinearLayout li5Layout;

  /**
   * liAddLayout, liHintLayout, liPortLayout and liUtilLayout are bound from R.id.li_add, li_hint,
   * li_port and li_util.
   */
  @NonNull
  public final LinearLayout liAddLayout;

  @NonNull
  public final LinearLayout liHintLayout;

  @NonNull
  public final LinearLayout liPortLayout;

  @NonNull
  public final LinearLayout liUtilLayout;

  /**
   * Bound from R.id.login_btn as a TextView, so any TextView subclass with that ID, a Button
   * included, passes the type check in bind.
   */
  @NonNull
  public final TextView loginBtnView;

  /**
   * sshDetailNormalLayout and sshDetailSharedLayout come from R.id.ssh_detail_normal and
   * R.id.ssh_detail_shared. Both are required, so neither can be dropped from the XML without
   * changing bind.
   */
  @NonNull
  public final LinearLayout sshDetailNormalLayout;

  @NonNull
  public final LinearLayout sshDetailSharedLayout;

  /**
   * The value views from sshFromValueView to sshValidUntilValueView are bound from the matching
   * ssh_*_value IDs; for example, sshNameShareValueView comes from R.id.ssh_name_share_value.
   */
  @NonNull
  public final TextView sshFromValueView;

  @NonNull
  public final TextView sshIpValueView;

  @NonNull
  public final TextView sshNameShareValueView;

  @NonNull
  public final TextView sshNameValueView;

  /**
   * Bound from R.id.ssh_password_value; the view there must be a Material TextInputEditText or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextInputEditText sshPasswordInput;

  @NonNull
  public final TextView sshPortValueView;

  @NonNull
  public final TextView sshUsernameValueView;

  @NonNull
  public final TextView sshValidUntilValueView;

  /**
   * Bound from R.id.tvConfirm.
   */
  @NonNull
  public final TextView confirmView;

  /**
   * Bound from R.id.tv_hint.
   */
  @NonNull
  public final TextView hintView;

  /**
   * Bound from R.id.tv_isSecondShare.
   */
  @NonNull
  public final TextView isSecondShareView;

  /**
   * 私有构造函数，由 bind 方法调用。
   */
  private ActivityShowSshDesktopBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView allowSecondShareView, @NonNull LinearLayout desktopPasswordRowLayout,
      @NonNull TextView desktopShareRemarkView, @NonNull LayoutTooltabBinding includeBarBinding,
      @NonNull ImageView hintImage, @NonNull LinearLayout li1Layout,
      @NonNull LinearLayout li2Layout, @NonNull LinearLayout li4Layout,
      @NonNull LinearLayout li5Layout, @NonNull LinearLayout liAddLayout,
      @NonNull LinearLayout liHintLayout, @NonNull LinearLayout liPortLayout,
      @NonNull LinearLayout liUtilLayout, @NonNull TextView loginBtnView,
      @NonNull LinearLayout sshDetailNormalLayout, @NonNull LinearLayout sshDetailSharedLayout,
      @NonNull TextView sshFromValueView, @NonNull TextView sshIpValueView,
      @NonNull TextView sshNameShareValueView, @NonNull TextView sshNameValueView,
      @NonNull TextInputEditText sshPasswordInput, @NonNull TextView sshPortValueView,
      @NonNull TextView sshUsernameValueView, @NonNull TextView sshValidUntilValueView,
      @NonNull TextView confirmView, @NonNull TextView hintView,
      @NonNull TextView isSecondShareView) {
    // References are copied without checks; bind has already ruled out nulls, so the @NonNull
    // annotations hold for each instance it creates.
    this.rootView = rootView;
    this.allowSecondShareView = allowSecondShareView;
    this.desktopPasswordRowLayout = desktopPasswordRowLayout;
    this.desktopShareRemarkView = desktopShareRemarkView;
    this.includeBarBinding = includeBarBinding;
    this.hintImage = hintImage;
    this.li1Layout = li1Layout;
    this.li2Layout = li2Layout;
    this.li4Layout = li4Layout;
    this.li5Layout = li5Layout;
    this.liAddLayout = liAddLayout;
    this.liHintLayout = liHintLayout;
    this.liPortLayout = liPortLayout;
    this.liUtilLayout = liUtilLayout;
    this.loginBtnView = loginBtnView;
    this.sshDetailNormalLayout = sshDetailNormalLayout;
    this.sshDetailSharedLayout = sshDetailSharedLayout;
    this.sshFromValueView = sshFromValueView;
    this.sshIpValueView = sshIpValueView;
    this.sshNameShareValueView = sshNameShareValueView;
    this.sshNameValueView = sshNameValueView;
    this.sshPasswordInput = sshPasswordInput;
    this.sshPortValueView = sshPortValueView;
    this.sshUsernameValueView = sshUsernameValueView;
    this.sshValidUntilValueView = sshValidUntilValueView;
    this.confirmView = confirmView;
    this.hintView = hintView;
    this.isSecondShareView = isSecondShareView;
  }

  /**
   * 返回布局文件的根视图（ConstraintLayout）。
   *
   * @return 布局根节点，不会为 null
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * 使用 LayoutInflater 从 XML 布局文件创建 ViewBinding 实例。
   *
   * @param inflater LayoutInflater 实例，用于解析布局
   * @return 包含所有视图引用的 ActivityShowSshDesktopBinding 实例
   */
  @NonNull
  public static ActivityShowSshDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means nothing is attached and the root gets no layout parameters
    // generated by a container.
    return inflate(inflater, null, false);
  }

  /**
   * 使用 LayoutInflater 从 XML 布局文件创建 ViewBinding 实例，
   * 可指定父容器和是否自动添加到父容器。
   *
   * @param inflater LayoutInflater 实例
   * @param parent 父容器视图，可为 null
   * @param attachToParent 是否将视图自动添加到 parent
   * @return 包含所有视图引用的 ActivityShowSshDesktopBinding 实例
   */
  @NonNull
  public static ActivityShowSshDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the inflater only uses parent to generate
    // the root's layout parameters; the attaching itself is done by addView below.
    View root = inflater.inflate(R.layout.activity_show_ssh_desktop, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 使用已存在的 View 根节点绑定 ViewBinding（不通过 inflate 创建视图）。
   *
   * @param rootView 布局文件的根视图，必须与 activity_show_ssh_desktop.xml 的根节点一致
   * @return 包含所有视图引用的 ActivityShowSshDesktopBinding 实例
   */
  @NonNull
  public static ActivityShowSshDesktopBinding bind(@NonNull View rootView) {
    // 通过资源 ID 在布局树中查找对应的子视图，缺失时抛出异常并给出资源名。
    int id;
    // Each break leaves id set to the failing ID. For example, if both li_add and tv_hint were
    // absent, the message would name li_add because it is checked earlier.
    missingId: {
      id = R.id.allowSecondShare;
      TextView allowSecondShareView = ViewBindings.findChildViewById(rootView, id);
      if (allowSecondShareView == null) {
        break missingId;
      }

      id = R.id.desktop_password_row;
      LinearLayout desktopPasswordRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (desktopPasswordRowLayout == null) {
        break missingId;
      }

      id = R.id.desktop_share_remark;
      TextView desktopShareRemarkView = ViewBindings.findChildViewById(rootView, id);
      if (desktopShareRemarkView == null) {
        break missingId;
      }

      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The nested bind runs partway through the sequence; if it throws, the remaining lookups are
      // skipped and its own exception propagates instead of the message at the end.
      LayoutTooltabBinding includeBarBinding = LayoutTooltabBinding.bind(includeBar);

      id = R.id.iv_hint;
      ImageView hintImage = ViewBindings.findChildViewById(rootView, id);
      if (hintImage == null) {
        break missingId;
      }

      id = R.id.li1;
      LinearLayout li1Layout = ViewBindings.findChildViewById(rootView, id);
      if (li1Layout == null) {
        break missingId;
      }

      id = R.id.li2;
      LinearLayout li2Layout = ViewBindings.findChildViewById(rootView, id);
      if (li2Layout == null) {
        break missingId;
      }

      id = R.id.li4;
      LinearLayout li4Layout = ViewBindings.findChildViewById(rootView, id);
      if (li4Layout == null) {
        break missingId;
      }

      id = R.id.li5;
      LinearLayout li5Layout = ViewBindings.findChildViewById(rootView, id);
      if (li5Layout == null) {
        break missingId;
      }

      id = R.id.li_add;
      LinearLayout liAddLayout = ViewBindings.findChildViewById(rootView, id);
      if (liAddLayout == null) {
        break missingId;
      }

      id = R.id.li_hint;
      LinearLayout liHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (liHintLayout == null) {
        break missingId;
      }

      id = R.id.li_port;
      LinearLayout liPortLayout = ViewBindings.findChildViewById(rootView, id);
      if (liPortLayout == null) {
        break missingId;
      }

      id = R.id.li_util;
      LinearLayout liUtilLayout = ViewBindings.findChildViewById(rootView, id);
      if (liUtilLayout == null) {
        break missingId;
      }

      id = R.id.login_btn;
      TextView loginBtnView = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnView == null) {
        break missingId;
      }

      id = R.id.ssh_detail_normal;
      LinearLayout sshDetailNormalLayout = ViewBindings.findChildViewById(rootView, id);
      if (sshDetailNormalLayout == null) {
        break missingId;
      }

      id = R.id.ssh_detail_shared;
      LinearLayout sshDetailSharedLayout = ViewBindings.findChildViewById(rootView, id);
      if (sshDetailSharedLayout == null) {
        break missingId;
      }

      id = R.id.ssh_from_value;
      TextView sshFromValueView = ViewBindings.findChildViewById(rootView, id);
      if (sshFromValueView == null) {
        break missingId;
      }

      id = R.id.ssh_ip_value;
      TextView sshIpValueView = ViewBindings.findChildViewById(rootView, id);
      if (sshIpValueView == null) {
        break missingId;
      }

      id = R.id.ssh_name_share_value;
      TextView sshNameShareValueView = ViewBindings.findChildViewById(rootView, id);
      if (sshNameShareValueView == null) {
        break missingId;
      }

      id = R.id.ssh_name_value;
      TextView sshNameValueView = ViewBindings.findChildViewById(rootView, id);
      if (sshNameValueView == null) {
        break missingId;
      }

      id = R.id.ssh_password_value;
      TextInputEditText sshPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (sshPasswordInput == null) {
        break missingId;
      }

      id = R.id.ssh_port_value;
      TextView sshPortValueView = ViewBindings.findChildViewById(rootView, id);
      if (sshPortValueView == null) {
        break missingId;
      }

      id = R.id.ssh_username_value;
      TextView sshUsernameValueView = ViewBindings.findChildViewById(rootView, id);
      if (sshUsernameValueView == null) {
        break missingId;
      }

      id = R.id.ssh_valid_until_value;
      TextView sshValidUntilValueView = ViewBindings.findChildViewById(rootView, id);
      if (sshValidUntilValueView == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.tv_isSecondShare;
      TextView isSecondShareView = ViewBindings.findChildViewById(rootView, id);
      if (isSecondShareView == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout. It is checked only after all 27
      // lookups succeed, so a wrong root type shows up as ClassCastException rather than the
      // missing-ID message.
      return new ActivityShowSshDesktopBinding((ConstraintLayout) rootView, allowSecondShareView,
          desktopPasswordRowLayout, desktopShareRemarkView, includeBarBinding, hintImage,
          li1Layout, li2Layout, li4Layout, li5Layout, liAddLayout, liHintLayout, liPortLayout,
          liUtilLayout, loginBtnView, sshDetailNormalLayout, sshDetailSharedLayout, sshFromValueView,
          sshIpValueView, sshNameShareValueView, sshNameValueView, sshPasswordInput,
          sshPortValueView, sshUsernameValueView, sshValidUntilValueView, confirmView, hintView,
          isSecondShareView);
    }
    // Reached only via break; getResourceName yields the package:type/name string used in the
    // message, such as the entry for R.id.li_port if that lookup was the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
