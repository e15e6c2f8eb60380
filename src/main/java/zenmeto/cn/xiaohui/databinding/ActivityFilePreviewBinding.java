/*
 * Holds typed references to the views of the activity_file_preview layout, so callers read them as
 * fields instead of looking each one up by ID. Either inflate overload creates the view tree from
 * that layout and hands its root to bind. bind finds every required child by ID in a fixed order
 * and only then builds the object through the private constructor. If any child is missing, bind
 * throws at once and names the first ID that failed, so any binding that exists has every field
 * set. The root is kept private and reached through getRoot.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.com.xhbizlib.utils.PhotoViewPro;

/**
 * Instances come only from bind, since the constructor is private; the binding points at views
 * that belong to the inflated hierarchy and does not create or own them beyond that.
 */
public final class ActivityFilePreviewBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed only through getRoot as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and set once by the constructor; bind calls that constructor
   * only after it has found a non-null view for every one of them, which is what makes the NonNull
   * annotations hold.
   */
  @NonNull
  public final Button btnOpenWithOther;

  @NonNull
  public final Button btnOpenWithOther2;

  @NonNull
  public final Button btnPreview;

  @NonNull
  public final Button btnStatus;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView fileDescription;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileTime;

  @NonNull
  public final ImageView fileTypeIcon;

  @NonNull
  public final FrameLayout flNotice;

  @NonNull
  public final FrameLayout flWebView;

  @NonNull
  public final ImageView ivNoticeFileTypeIcon;

  @NonNull
  public final PhotoViewPro mPhotoViewPro;

  @NonNull
  public final ProgressBar noticeProgressBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlFileContainer;

  @NonNull
  public final RelativeLayout rlPreViewContainer;

  @NonNull
  public final WebView tcVideoWebView;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNoticeFileName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUserName;

  /**
   * Takes the root and each child in the same order bind finds them and copies the references
   * without checks, relying on bind to have rejected nulls already.
   */
  private ActivityFilePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOpenWithOther, @NonNull Button btnOpenWithOther2,
      @NonNull Button btnPreview, @NonNull Button btnStatus, @NonNull View divider,
      @NonNull TextView fileDescription, @NonNull TextView fileName, @NonNull TextView fileTime,
      @NonNull ImageView fileTypeIcon, @NonNull FrameLayout flNotice,
      @NonNull FrameLayout flWebView, @NonNull ImageView ivNoticeFileTypeIcon,
      @NonNull PhotoViewPro mPhotoViewPro, @NonNull ProgressBar noticeProgressBar,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlFileContainer,
      @NonNull RelativeLayout rlPreViewContainer, @NonNull WebView tcVideoWebView,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tvDate,
      @NonNull TextView tvNoticeFileName, @NonNull TextView tvSize, @NonNull TextView tvStatus,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnOpenWithOther = btnOpenWithOther;
    this.btnOpenWithOther2 = btnOpenWithOther2;
    this.btnPreview = btnPreview;
    this.btnStatus = btnStatus;
    this.divider = divider;
    this.fileDescription = fileDescription;
    this.fileName = fileName;
    this.fileTime = fileTime;
    this.fileTypeIcon = fileTypeIcon;
    this.flNotice = flNotice;
    this.flWebView = flWebView;
    this.ivNoticeFileTypeIcon = ivNoticeFileTypeIcon;
    this.mPhotoViewPro = mPhotoViewPro;
    this.noticeProgressBar = noticeProgressBar;
    this.progressBar = progressBar;
    this.rlFileContainer = rlFileContainer;
    this.rlPreViewContainer = rlPreViewContainer;
    this.tcVideoWebView = tcVideoWebView;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvDate = tvDate;
    this.tvNoticeFileName = tvNoticeFileName;
    this.tvSize = tvSize;
    this.tvStatus = tvStatus;
    this.tvUserName = tvUserName;
  }

  /**
   * Returns the same root every time, because the field is final and never replaced.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means LayoutInflater does not turn the root's layout_ attributes into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so the parent is used
    // only to build the root's layout params and attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_file_preview, parent, false);
    // A true attachToParent with a null parent fails with a NullPointerException at addView, so a
    // parent must be given whenever attaching is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws when the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout: its children are searched by ID, and at the end it
   * is cast to ConstraintLayout, which throws ClassCastException for any other type.
   */
  @NonNull
  public static ActivityFilePreviewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // just returned null; the code after the block builds the exception message from it.
    int id;
    // Each step sets id, finds the view and breaks out on null; the block ends in a return, so
    // leaving it only ever means a view was missing. Checks run in the written order, so if both
    // btnPreview and tvSize are absent, the message names btnPreview.
    missingId: {
      id = R.id.btnOpenWithOther;
      // findChildViewById searches the children of rootView rather than rootView itself, and its
      // generic result is cast to Button on assignment, so a view of another type under this ID
      // throws ClassCastException instead of breaking.
      Button btnOpenWithOther = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenWithOther == null) {
        break missingId;
      }

      id = R.id.btnOpenWithOther2;
      Button btnOpenWithOther2 = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenWithOther2 == null) {
        break missingId;
      }

      id = R.id.btnPreview;
      Button btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      Button btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.divider;
      // Looked up as a plain View, so any view type under the divider ID is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fileDescription;
      TextView fileDescription = ViewBindings.findChildViewById(rootView, id);
      if (fileDescription == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.fileTime;
      TextView fileTime = ViewBindings.findChildViewById(rootView, id);
      if (fileTime == null) {
        break missingId;
      }

      id = R.id.fileTypeIcon;
      ImageView fileTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeIcon == null) {
        break missingId;
      }

      id = R.id.fl_notice;
      FrameLayout flNotice = ViewBindings.findChildViewById(rootView, id);
      if (flNotice == null) {
        break missingId;
      }

      id = R.id.fl_WebView;
      FrameLayout flWebView = ViewBindings.findChildViewById(rootView, id);
      if (flWebView == null) {
        break missingId;
      }

      id = R.id.iv_notice_fileTypeIcon;
      ImageView ivNoticeFileTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeFileTypeIcon == null) {
        break missingId;
      }

      id = R.id.mPhotoViewPro;
      // The view under this ID must be a PhotoViewPro or a subclass of it for the assignment to
      // succeed.
      PhotoViewPro mPhotoViewPro = ViewBindings.findChildViewById(rootView, id);
      if (mPhotoViewPro == null) {
        break missingId;
      }

      id = R.id.notice_progressBar;
      ProgressBar noticeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (noticeProgressBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_fileContainer;
      RelativeLayout rlFileContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlFileContainer == null) {
        break missingId;
      }

      id = R.id.rlPreViewContainer;
      RelativeLayout rlPreViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPreViewContainer == null) {
        break missingId;
      }

      id = R.id.tc_videoWebView;
      WebView tcVideoWebView = ViewBindings.findChildViewById(rootView, id);
      if (tcVideoWebView == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_notice_fileName;
      TextView tvNoticeFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeFileName == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Every local is non-null by this point; only the root still depends on its runtime type for
      // the cast.
      return new ActivityFilePreviewBinding((ConstraintLayout) rootView, btnOpenWithOther,
          btnOpenWithOther2, btnPreview, btnStatus, divider, fileDescription, fileName, fileTime,
          fileTypeIcon, flNotice, flWebView, ivNoticeFileTypeIcon, mPhotoViewPro, noticeProgressBar,
          progressBar, rlFileContainer, rlPreViewContainer, tcVideoWebView, tv1, tv2, tvDate,
          tvNoticeFileName, tvSize, tvStatus, tvUserName);
    }
    // This is reached only through a break. The name takes the form package:type/entry, e.g.
    // "zenmeto.cn.xiaohui:id/btnPreview".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
