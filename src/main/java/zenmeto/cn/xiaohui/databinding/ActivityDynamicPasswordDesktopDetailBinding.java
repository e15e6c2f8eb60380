/*
 * Gives typed access to the views of the activity_dynamic_password_desktop_detail layout: a
 * LinearLayout root holding 24 required children, including text fields, labels, a toolbar and row
 * containers. Both inflate overloads end in bind. bind finds every child by id and fails on the
 * first one absent, and only then calls the private constructor, so a binding never exists with a
 * view missing. Callers read the public fields instead of calling findViewById, and the fields
 * stay fixed for the instance's lifetime.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import zenmeto.cn.xiaohui.R;

public final class ActivityDynamicPasswordDesktopDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allowSecondShare;

  @NonNull
  public final LinearLayout cancel;

  @NonNull
  public final LinearLayout desktopDetailShared;

  @NonNull
  public final TextInputEditText desktopName;

  @NonNull
  public final TextInputEditText desktopSecretKey;

  @NonNull
  public final LinearLayout desktopSecretKeyItem;

  @NonNull
  public final TextInputEditText desktopSerialNumber;

  @NonNull
  public final TextView desktopShareRemark;

  @NonNull
  public final TextView desktopSharedFrom;

  @NonNull
  public final TextView desktopValidUntil;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final LinearLayout li2;

  @NonNull
  public final LinearLayout li3;

  @NonNull
  public final LinearLayout li4;

  @NonNull
  public final LinearLayout li5;

  @NonNull
  public final LinearLayout liHint;

  @NonNull
  public final TextView timer;

  @NonNull
  public final LinearLayout timerSpan;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarSave;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvIsSecondShare;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null; the constructor copies them without further checks.
   */
  private ActivityDynamicPasswordDesktopDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allowSecondShare, @NonNull LinearLayout cancel,
      @NonNull LinearLayout desktopDetailShared, @NonNull TextInputEditText desktopName,
      @NonNull TextInputEditText desktopSecretKey, @NonNull LinearLayout desktopSecretKeyItem,
      @NonNull TextInputEditText desktopSerialNumber, @NonNull TextView desktopShareRemark,
      @NonNull TextView desktopSharedFrom, @NonNull TextView desktopValidUntil,
      @NonNull ImageView ivHint, @NonNull LinearLayout li2, @NonNull LinearLayout li3,
      @NonNull LinearLayout li4, @NonNull LinearLayout li5, @NonNull LinearLayout liHint,
      @NonNull TextView timer, @NonNull LinearLayout timerSpan, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarSave, @NonNull TextView tvConfirm, @NonNull TextView tvHint,
      @NonNull TextView tvIsSecondShare, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.allowSecondShare = allowSecondShare;
    this.cancel = cancel;
    this.desktopDetailShared = desktopDetailShared;
    this.desktopName = desktopName;
    this.desktopSecretKey = desktopSecretKey;
    this.desktopSecretKeyItem = desktopSecretKeyItem;
    this.desktopSerialNumber = desktopSerialNumber;
    this.desktopShareRemark = desktopShareRemark;
    this.desktopSharedFrom = desktopSharedFrom;
    this.desktopValidUntil = desktopValidUntil;
    this.ivHint = ivHint;
    this.li2 = li2;
    this.li3 = li3;
    this.li4 = li4;
    this.li5 = li5;
    this.liHint = liHint;
    this.timer = timer;
    this.timerSpan = timerSpan;
    this.toolbar = toolbar;
    this.toolbarSave = toolbarSave;
    this.tvConfirm = tvConfirm;
    this.tvHint = tvHint;
    this.tvIsSecondShare = tvIsSecondShare;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same view on every call, narrowed from the interface's View to LinearLayout; this
   * is what gets put on screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater cannot turn the root element's layout_* attributes into layout
   * params, so the root gets its params only from whatever it is later added to.
   */
  @NonNull
  public static ActivityDynamicPasswordDesktopDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicPasswordDesktopDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false. The parent, when given, only supplies layout
    // params for the root, and attaching is done by hand below, so the returned View is the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_dynamic_password_desktop_detail, parent, false);
    // attachToParent true needs a non-null parent; with null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if an id is missing, the root stays attached to the parent
    // while the exception propagates.
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as it is this layout's root. Each lookup
   * assigns to a typed local, so a view with the right id but another class throws
   * ClassCastException instead of the NullPointerException below.
   */
  @NonNull
  public static ActivityDynamicPasswordDesktopDetailBinding bind(@NonNull View rootView) {
    // id holds the view last looked up, so a missing one can be named in the exception.
    int id;
    // Every failed lookup breaks out to the throw after this block, and reaching the return inside
    // is the only way to succeed. Checks run in field order, so if both cancel and timer are
    // missing, only cancel is reported.
    missingId: {
      id = R.id.allowSecondShare;
      // findChildViewById searches inside rootView for the id and returns null when nothing
      // matches.
      TextView allowSecondShare = ViewBindings.findChildViewById(rootView, id);
      if (allowSecondShare == null) {
        break missingId;
      }

      id = R.id.cancel;
      LinearLayout cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.desktop_detail_shared;
      LinearLayout desktopDetailShared = ViewBindings.findChildViewById(rootView, id);
      if (desktopDetailShared == null) {
        break missingId;
      }

      id = R.id.desktop_name;
      TextInputEditText desktopName = ViewBindings.findChildViewById(rootView, id);
      if (desktopName == null) {
        break missingId;
      }

      id = R.id.desktop_secret_key;
      TextInputEditText desktopSecretKey = ViewBindings.findChildViewById(rootView, id);
      if (desktopSecretKey == null) {
        break missingId;
      }

      id = R.id.desktop_secret_key_item;
      LinearLayout desktopSecretKeyItem = ViewBindings.findChildViewById(rootView, id);
      if (desktopSecretKeyItem == null) {
        break missingId;
      }

      id = R.id.desktop_serial_number;
      TextInputEditText desktopSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (desktopSerialNumber == null) {
        break missingId;
      }

      id = R.id.desktop_share_remark;
      TextView desktopShareRemark = ViewBindings.findChildViewById(rootView, id);
      if (desktopShareRemark == null) {
        break missingId;
      }

      id = R.id.desktop_shared_from;
      TextView desktopSharedFrom = ViewBindings.findChildViewById(rootView, id);
      if (desktopSharedFrom == null) {
        break missingId;
      }

      id = R.id.desktop_valid_until;
      TextView desktopValidUntil = ViewBindings.findChildViewById(rootView, id);
      if (desktopValidUntil == null) {
        break missingId;
      }

      id = R.id.iv_hint;
      ImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.li2;
      LinearLayout li2 = ViewBindings.findChildViewById(rootView, id);
      if (li2 == null) {
        break missingId;
      }

      id = R.id.li3;
      LinearLayout li3 = ViewBindings.findChildViewById(rootView, id);
      if (li3 == null) {
        break missingId;
      }

      id = R.id.li4;
      LinearLayout li4 = ViewBindings.findChildViewById(rootView, id);
      if (li4 == null) {
        break missingId;
      }

      id = R.id.li5;
      LinearLayout li5 = ViewBindings.findChildViewById(rootView, id);
      if (li5 == null) {
        break missingId;
      }

      id = R.id.li_hint;
      LinearLayout liHint = ViewBindings.findChildViewById(rootView, id);
      if (liHint == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timer_span;
      LinearLayout timerSpan = ViewBindings.findChildViewById(rootView, id);
      if (timerSpan == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The local is the AppCompat Toolbar, so the layout must use that class; a platform
      // android.widget.Toolbar with this id fails the implicit cast.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_save;
      LinearLayout toolbarSave = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSave == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_isSecondShare;
      TextView tvIsSecondShare = ViewBindings.findChildViewById(rootView, id);
      if (tvIsSecondShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's LinearLayout root. A view of another class that
      // still contains all 24 ids throws ClassCastException here, after every lookup has passed.
      return new ActivityDynamicPasswordDesktopDetailBinding((LinearLayout) rootView,
          allowSecondShare, cancel, desktopDetailShared, desktopName, desktopSecretKey,
          desktopSecretKeyItem, desktopSerialNumber, desktopShareRemark, desktopSharedFrom,
          desktopValidUntil, ivHint, li2, li3, li4, li5, liHint, timer, timerSpan, toolbar,
          toolbarSave, tvConfirm, tvHint, tvIsSecondShare, tvTitle);
    }
    // Reached only by a break, so id holds the lookup that returned null. Example: if cancel is
    // missing, allowSecondShare passes, id becomes R.id.cancel, the lookup is null, and
    // getResourceName yields a name of the form package:id/cancel.
    String missingId = rootView.getResources().getResourceName(id);
    // Using the resource name gives a readable message, such as one ending in id/cancel, instead
    // of a bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
