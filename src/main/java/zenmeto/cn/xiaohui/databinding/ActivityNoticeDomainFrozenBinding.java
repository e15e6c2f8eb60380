/*
 * Gives typed access to the six views of the activity_notice_domain_frozen layout, whose root is a
 * ConstraintLayout. inflate creates the layout and passes its root to bind. bind finds each view
 * by ID in a fixed order and builds the instance only when all six are present; otherwise it
 * throws a NullPointerException carrying the resource name of the first missing view.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityNoticeDomainFrozenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView contentBody;

  @NonNull
  public final LinearLayoutCompat contentContainer;

  @NonNull
  public final AppCompatTextView contentFoot;

  @NonNull
  public final AppCompatTextView contentHead;

  @NonNull
  public final AppCompatTextView freezeTime;

  @NonNull
  public final AppCompatTextView frozenTimeLabel;

  /**
   * Private so that only bind, after its null checks, can create instances; it just stores the
   * references.
   */
  private ActivityNoticeDomainFrozenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView contentBody, @NonNull LinearLayoutCompat contentContainer,
      @NonNull AppCompatTextView contentFoot, @NonNull AppCompatTextView contentHead,
      @NonNull AppCompatTextView freezeTime, @NonNull AppCompatTextView frozenTimeLabel) {
    this.rootView = rootView;
    this.contentBody = contentBody;
    this.contentContainer = contentContainer;
    this.contentFoot = contentFoot;
    this.contentHead = contentHead;
    this.freezeTime = freezeTime;
    this.frozenTimeLabel = frozenTimeLabel;
  }

  /**
   * Returns the same ConstraintLayout that bind received, not a copy or a wrapper.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeDomainFrozenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeDomainFrozenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand instead of passing attachToParent, so that root stays the layout's own root
    // rather than the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.activity_notice_domain_frozen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeDomainFrozenBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to the failing resource ID, which
    // the code after the block turns into the error message.
    missingId: {
      // content_body is checked first, so if it and later views are missing the message names
      // content_body.
      id = R.id.content_body;
      AppCompatTextView contentBody = ViewBindings.findChildViewById(rootView, id);
      if (contentBody == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayoutCompat contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.content_foot;
      AppCompatTextView contentFoot = ViewBindings.findChildViewById(rootView, id);
      if (contentFoot == null) {
        break missingId;
      }

      id = R.id.content_head;
      AppCompatTextView contentHead = ViewBindings.findChildViewById(rootView, id);
      if (contentHead == null) {
        break missingId;
      }

      id = R.id.freeze_time;
      AppCompatTextView freezeTime = ViewBindings.findChildViewById(rootView, id);
      if (freezeTime == null) {
        break missingId;
      }

      id = R.id.frozen_time_label;
      AppCompatTextView frozenTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (frozenTimeLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new ActivityNoticeDomainFrozenBinding((ConstraintLayout) rootView, contentBody,
          contentContainer, contentFoot, contentHead, freezeTime, frozenTimeLabel);
    }
    // Converts the failing ID into its resource name so the exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
