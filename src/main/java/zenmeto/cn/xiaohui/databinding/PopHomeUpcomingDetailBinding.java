/*
 * Turns the pop_home_upcoming_detail layout into an object with one typed, final field per view,
 * so callers need no manual lookups. Callers either inflate the layout, which hands the new root
 * straight to bind, or call bind on a root they already hold. bind looks up fourteen child views
 * by id in a fixed order and builds the instance only once every one is found. The first id that
 * is absent stops the lookups and becomes a NullPointerException naming that resource, so no
 * instance ever holds a null field.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import zenmeto.cn.xiaohui.widget.TagFlowLayout;

public final class PopHomeUpcomingDetailBinding implements ViewBinding {
  /**
   * The inflated root, kept private and reachable only through getRoot, which returns it with its
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TagFlowLayout flTabs;

  /**
   * A PhotoView from the chrisbanes photoview library rather than a plain ImageView, so callers
   * get that library's image view API on this field without casting.
   */
  @NonNull
  public final PhotoView ivBigpic;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout liNull;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlSeepic;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTabtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View v1;

  /**
   * Private so that instances come only from bind, where every argument has already been found and
   * checked for null.
   */
  private PopHomeUpcomingDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TagFlowLayout flTabs, @NonNull PhotoView ivBigpic, @NonNull ImageView ivCancel,
      @NonNull ImageView ivImg, @NonNull ImageView ivLogo, @NonNull LinearLayout liNull,
      @NonNull RelativeLayout rl1, @NonNull RelativeLayout rlContent,
      @NonNull RelativeLayout rlSeepic, @NonNull TextView tv1, @NonNull TextView tvDate,
      @NonNull TextView tvTabtitle, @NonNull TextView tvTitle, @NonNull View v1) {
    this.rootView = rootView;
    this.flTabs = flTabs;
    this.ivBigpic = ivBigpic;
    this.ivCancel = ivCancel;
    this.ivImg = ivImg;
    this.ivLogo = ivLogo;
    this.liNull = liNull;
    this.rl1 = rl1;
    this.rlContent = rlContent;
    this.rlSeepic = rlSeepic;
    this.tv1 = tv1;
    this.tvDate = tvDate;
    this.tvTabtitle = tvTabtitle;
    this.tvTitle = tvTitle;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopHomeUpcomingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopHomeUpcomingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params and the call
    // returns the layout's own root, which bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.pop_home_upcoming_detail, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopHomeUpcomingDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Lookups run in this order, so if several views are missing the message names the earliest;
      // with fl_tabs and iv_bigpic found but iv_cancel and iv_img absent, only iv_cancel is
      // reported.
      id = R.id.fl_tabs;
      // findChildViewById returns null when the id is not found under rootView, which is the case
      // each check below catches.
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

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.li_null;
      LinearLayout liNull = ViewBindings.findChildViewById(rootView, id);
      if (liNull == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rl_seepic;
      RelativeLayout rlSeepic = ViewBindings.findChildViewById(rootView, id);
      if (rlSeepic == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a RelativeLayout; any other root type fails here
      // with ClassCastException even after every lookup succeeded.
      return new PopHomeUpcomingDetailBinding((RelativeLayout) rootView, flTabs, ivBigpic, ivCancel,
          ivImg, ivLogo, liNull, rl1, rlContent, rlSeepic, tv1, tvDate, tvTabtitle, tvTitle, v1);
    }
    // Reached only through a break, so id still holds the id that failed; getResourceName turns it
    // into the full resource name, such as one ending in id/tv_date, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
