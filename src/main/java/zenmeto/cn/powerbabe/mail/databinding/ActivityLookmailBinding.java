/*
 * Holds direct, final references to the views of the activity_lookmail layout, so callers can
 * reach them without id lookups. It also offers static factories that either inflate that layout
 * or bind to a view already inflated from it. The plain factories fetch
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take a
 * component, and those pass R.layout.activity_lookmail to ViewDataBinding. The abstract
 * constructor only stores the views it is handed, so a subclass decides which inflated view lands
 * in each field. Each field is then fixed for the lifetime of the binding.
 */
package zenmeto.cn.powerbabe.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import zenmeto.cn.powerbabe.mail.R;

/**
 * Abstract because finding the views and tracking rebinds happen in a subclass, while code that
 * uses the screen works against this type.
 */
public abstract class ActivityLookmailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clFjIcon;

  @NonNull
  public final Space emptySpace;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llBon;

  @NonNull
  public final LinearLayout llMs;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final ImageView lookIvDel;

  @NonNull
  public final ImageView lookIvFj;

  @NonNull
  public final TextView lookIvFjnum;

  @NonNull
  public final ImageView lookIvReply;

  @NonNull
  public final ImageView lookIvStar;

  @NonNull
  public final LinearLayout lookLlDetail;

  @NonNull
  public final ImageView lookLlMore;

  @NonNull
  public final ImageView lookLlRead;

  /**
   * This field, lookTvMsaddress and lookTvRecaddress are the only views here typed as EditText
   * rather than TextView, so only these three expose the editable API without a cast.
   */
  @NonNull
  public final EditText lookTvCopyaddress;

  /**
   * 抄送人
   */
  @NonNull
  public final TextView lookTvCopyname;

  @NonNull
  public final TextView lookTvDet;

  /**
   * 附件
   */
  @NonNull
  public final TextView lookTvFj;

  @NonNull
  public final EditText lookTvMsaddress;

  @NonNull
  public final TextView lookTvMsname;

  @NonNull
  public final TextView lookTvObj;

  @NonNull
  public final EditText lookTvRecaddress;

  /**
   * 致邮箱
   */
  @NonNull
  public final TextView lookTvRecname;

  @NonNull
  public final TextView lookTvSendaddress;

  @NonNull
  public final TextView lookTvSendname;

  @NonNull
  public final TextView lookTvTime;

  /**
   * 邮件标题
   */
  @NonNull
  public final TextView lookTvTitle;

  @NonNull
  public final TextView lookTvUser;

  /**
   * 邮件内容
   */
  @NonNull
  public final WebView lookWvWeb;

  @NonNull
  public final LinearLayout lookmailClNodata;

  @NonNull
  public final LinearLayout lookmailLlButtom;

  @NonNull
  public final LinearLayout lookmailLlTop;

  @NonNull
  public final RecyclerView lookmailRvMailbuttom;

  /**
   * Typed as a plain View, like view2, so only the base View API is available without a cast.
   */
  @NonNull
  public final View lookmailVUp;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBon;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final ImageView toolbarTop;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view2;

  /**
   * Takes the binding component, the root view and the count of observed local fields for
   * ViewDataBinding, then one view per field in field declaration order. Many neighbouring
   * parameters share a type, such as the runs of TextView, so a swapped argument still compiles
   * but points a field at the wrong view.
   */
  protected ActivityLookmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clFjIcon, Space emptySpace, LinearLayout llBack, LinearLayout llBon,
      LinearLayout llMs, LinearLayout llTop, ImageView lookIvDel, ImageView lookIvFj,
      TextView lookIvFjnum, ImageView lookIvReply, ImageView lookIvStar,
      LinearLayout lookLlDetail, ImageView lookLlMore, ImageView lookLlRead,
      EditText lookTvCopyaddress, TextView lookTvCopyname, TextView lookTvDet, TextView lookTvFj,
      EditText lookTvMsaddress, TextView lookTvMsname, TextView lookTvObj,
      EditText lookTvRecaddress, TextView lookTvRecname, TextView lookTvSendaddress,
      TextView lookTvSendname, TextView lookTvTime, TextView lookTvTitle, TextView lookTvUser,
      WebView lookWvWeb, LinearLayout lookmailClNodata, LinearLayout lookmailLlButtom,
      LinearLayout lookmailLlTop, RecyclerView lookmailRvMailbuttom, View lookmailVUp,
      Toolbar toolbar, ImageView toolbarBon, FrameLayout toolbarContainer, ImageView toolbarTop,
      TextView tvTitle, View view2) {
    // The superclass is set up first, and each assignment after it is the only write to its final
    // field.
    super(_bindingComponent, _root, _localFieldCount);
    this.clFjIcon = clFjIcon;
    this.emptySpace = emptySpace;
    this.llBack = llBack;
    this.llBon = llBon;
    this.llMs = llMs;
    this.llTop = llTop;
    this.lookIvDel = lookIvDel;
    this.lookIvFj = lookIvFj;
    this.lookIvFjnum = lookIvFjnum;
    this.lookIvReply = lookIvReply;
    this.lookIvStar = lookIvStar;
    this.lookLlDetail = lookLlDetail;
    this.lookLlMore = lookLlMore;
    this.lookLlRead = lookLlRead;
    this.lookTvCopyaddress = lookTvCopyaddress;
    this.lookTvCopyname = lookTvCopyname;
    this.lookTvDet = lookTvDet;
    this.lookTvFj = lookTvFj;
    this.lookTvMsaddress = lookTvMsaddress;
    this.lookTvMsname = lookTvMsname;
    this.lookTvObj = lookTvObj;
    this.lookTvRecaddress = lookTvRecaddress;
    this.lookTvRecname = lookTvRecname;
    this.lookTvSendaddress = lookTvSendaddress;
    this.lookTvSendname = lookTvSendname;
    this.lookTvTime = lookTvTime;
    this.lookTvTitle = lookTvTitle;
    this.lookTvUser = lookTvUser;
    this.lookWvWeb = lookWvWeb;
    this.lookmailClNodata = lookmailClNodata;
    this.lookmailLlButtom = lookmailLlButtom;
    this.lookmailLlTop = lookmailLlTop;
    this.lookmailRvMailbuttom = lookmailRvMailbuttom;
    this.lookmailVUp = lookmailVUp;
    this.toolbar = toolbar;
    this.toolbarBon = toolbarBon;
    this.toolbarContainer = toolbarContainer;
    this.toolbarTop = toolbarTop;
    this.tvTitle = tvTitle;
    this.view2 = view2;
  }

  /**
   * Binds to a view already inflated from activity_lookmail, using the default binding component.
   */
  public static ActivityLookmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLookmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new hierarchy is added to root; with false, root only supplies
    // layout parameters. Root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLookmailBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind receives the layout id, and the cast assumes the view really came from
    // activity_lookmail.
    return (ActivityLookmailBinding)bind(component, view, R.layout.activity_lookmail);
  }

  @Deprecated
  @NonNull
  public static ActivityLookmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen in one call, and the result is cast to this type.
    return (ActivityLookmailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_lookmail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLookmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLookmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the hierarchy unattached, so the caller must
    // place the root view itself, for example with setContentView.
    return (ActivityLookmailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_lookmail, null, false, component);
  }
}
