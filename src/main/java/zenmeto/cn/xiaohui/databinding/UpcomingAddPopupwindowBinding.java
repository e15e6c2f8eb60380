/*
 * Inflates the upcoming_add_popupwindow layout and collects twenty of its descendant views, plus
 * the RelativeLayout root, into final fields so callers reach them without repeated lookups. Both
 * inflate overloads end in bind. bind is the only caller of the private constructor, so every
 * instance holds a complete set of non-null views. bind can also be used on a view inflated
 * elsewhere, provided its root is a RelativeLayout and every listed id is present with a matching
 * view class. If any id is absent, bind throws instead of returning a partly filled binding.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.CountEditText;
import zenmeto.cn.xiaohui.widget.TagFlowLayout;

public final class UpcomingAddPopupwindowBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to RelativeLayout before it is stored here, so a
   * layout with any other root class cannot produce an instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CountEditText etAddUpcoming;

  @NonNull
  public final FrameLayout flImg;

  @NonNull
  public final TagFlowLayout flTabs;

  /**
   * Typed as PhotoView, so the view under iv_bigpic must be that class or a subclass, or the
   * assignment in bind fails.
   */
  @NonNull
  public final PhotoView ivBigpic;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivDateAdd;

  @NonNull
  public final ImageView ivDeleteimg;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivTabAdd;

  @NonNull
  public final LinearLayout liNull;

  @NonNull
  public final LinearLayout llAddnotify;

  @NonNull
  public final LinearLayout llDateAdd;

  @NonNull
  public final LinearLayout llLabelAdd;

  @NonNull
  public final RelativeLayout rlSeepic;

  @NonNull
  public final RelativeLayout rlTab;

  @NonNull
  public final TextView tvAddDateNotify;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTabtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after each view has passed its null check; arguments
   * are stored as given, in field order.
   */
  private UpcomingAddPopupwindowBinding(@NonNull RelativeLayout rootView,
      @NonNull CountEditText etAddUpcoming, @NonNull FrameLayout flImg,
      @NonNull TagFlowLayout flTabs, @NonNull PhotoView ivBigpic, @NonNull ImageView ivCancel,
      @NonNull ImageView ivDateAdd, @NonNull ImageView ivDeleteimg, @NonNull ImageView ivImg,
      @NonNull ImageView ivTabAdd, @NonNull LinearLayout liNull, @NonNull LinearLayout llAddnotify,
      @NonNull LinearLayout llDateAdd, @NonNull LinearLayout llLabelAdd,
      @NonNull RelativeLayout rlSeepic, @NonNull RelativeLayout rlTab,
      @NonNull TextView tvAddDateNotify, @NonNull TextView tvDate, @NonNull TextView tvSave,
      @NonNull TextView tvTabtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etAddUpcoming = etAddUpcoming;
    this.flImg = flImg;
    this.flTabs = flTabs;
    this.ivBigpic = ivBigpic;
    this.ivCancel = ivCancel;
    this.ivDateAdd = ivDateAdd;
    this.ivDeleteimg = ivDeleteimg;
    this.ivImg = ivImg;
    this.ivTabAdd = ivTabAdd;
    this.liNull = liNull;
    this.llAddnotify = llAddnotify;
    this.llDateAdd = llDateAdd;
    this.llLabelAdd = llLabelAdd;
    this.rlSeepic = rlSeepic;
    this.rlTab = rlTab;
    this.tvAddDateNotify = tvAddDateNotify;
    this.tvDate = tvDate;
    this.tvSave = tvSave;
    this.tvTabtitle = tvTabtitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, which Java allows as a covariant
   * override, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build the root's layout parameters for,
   * and nothing is attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static UpcomingAddPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout parameters suited to that
   * container, and attachToRoot is always false so the inflater returns the layout root rather
   * than the parent. Attachment is then done by addView, so bind always receives the layout root.
   * Passing attachToParent as true requires a non-null parent.
   */
  @NonNull
  public static UpcomingAddPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.upcoming_add_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id under rootView in a fixed order and leaves the labelled block at the
   * first null result, so only that id is reported and later ids are not searched. For example, if
   * et_addUpcoming is found but fl_img is not, the block breaks at the second check and the
   * message names fl_img.
   */
  @NonNull
  public static UpcomingAddPopupwindowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      id = R.id.et_addUpcoming;
      // findChildViewById is generic, so the result is cast to CountEditText here; a view of
      // another class under this id throws ClassCastException at this point rather than yielding
      // null.
      CountEditText etAddUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (etAddUpcoming == null) {
        break missingId;
      }

      id = R.id.fl_img;
      FrameLayout flImg = ViewBindings.findChildViewById(rootView, id);
      if (flImg == null) {
        break missingId;
      }

      id = R.id.fl_tabs;
      TagFlowLayout flTabs = ViewBindings.findChildViewById(rootView, id);
      if (flTabs == null) {
        break missingId;
      }

      id = R.id.iv_bigpic;
      PhotoView ivBigpic = ViewBindings.findChildViewById(rootView, id);
      if (ivBigpic == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_date_add;
      ImageView ivDateAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivDateAdd == null) {
        break missingId;
      }

      id = R.id.iv_deleteimg;
      ImageView ivDeleteimg = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteimg == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_tabAdd;
      ImageView ivTabAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivTabAdd == null) {
        break missingId;
      }

      id = R.id.li_null;
      LinearLayout liNull = ViewBindings.findChildViewById(rootView, id);
      if (liNull == null) {
        break missingId;
      }

      id = R.id.ll_addnotify;
      LinearLayout llAddnotify = ViewBindings.findChildViewById(rootView, id);
      if (llAddnotify == null) {
        break missingId;
      }

      id = R.id.ll_date_add;
      LinearLayout llDateAdd = ViewBindings.findChildViewById(rootView, id);
      if (llDateAdd == null) {
        break missingId;
      }

      id = R.id.ll_label_add;
      LinearLayout llLabelAdd = ViewBindings.findChildViewById(rootView, id);
      if (llLabelAdd == null) {
        break missingId;
      }

      id = R.id.rl_seepic;
      RelativeLayout rlSeepic = ViewBindings.findChildViewById(rootView, id);
      if (rlSeepic == null) {
        break missingId;
      }

      id = R.id.rl_tab;
      RelativeLayout rlTab = ViewBindings.findChildViewById(rootView, id);
      if (rlTab == null) {
        break missingId;
      }

      id = R.id.tv_addDateNotify;
      TextView tvAddDateNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDateNotify == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_tabtitle;
      TextView tvTabtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; if the root is not a RelativeLayout this
      // cast throws ClassCastException instead of the missing-view error.
      return new UpcomingAddPopupwindowBinding((RelativeLayout) rootView, etAddUpcoming, flImg,
          flTabs, ivBigpic, ivCancel, ivDateAdd, ivDeleteimg, ivImg, ivTabAdd, liNull, llAddnotify,
          llDateAdd, llLabelAdd, rlSeepic, rlTab, tvAddDateNotify, tvDate, tvSave, tvTabtitle,
          tvTitle);
    }
    // Reached only through a break, while id still holds the failing lookup; getResourceName turns
    // it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so a caller gets either a complete binding or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
