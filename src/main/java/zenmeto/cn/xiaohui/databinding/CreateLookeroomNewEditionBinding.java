/*
 * Gives typed access to the create_lookeroom_new_edition layout. Compared with
 * CreateLookeroomBinding, it has no toolbar, toolbar_back or title_txt. It adds a RecyclerView and
 * three more TextViews, for seventeen required children in all. inflate creates the tree and hands
 * its root to bind. bind resolves the children in a fixed order and builds the instance only if
 * none is missing. A missing child stops binding with an exception that names it, so every public
 * field of a built binding refers to a live view of that tree.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * A view Binding class for the create_lookeroom_new_edition.xml layout file.
 */
public final class CreateLookeroomNewEditionBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; none of the public fields aliases it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etCreateTopic;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout rl2;

  @NonNull
  public final RelativeLayout rl3;

  @NonNull
  public final RelativeLayout rl4;

  /**
   * bind only locates this list; it sets no adapter or layout manager, so the caller must supply
   * both before the list shows items.
   */
  @NonNull
  public final RecyclerView rvCloudData;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tvDeskName;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvScreenTopicName;

  @NonNull
  public final TextView tvSelectDesktop;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTimeRangeTitle;

  /**
   * Private; bind is the only caller, and it reaches this only after every lookup returned
   * non-null.
   */
  private CreateLookeroomNewEditionBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etCreateTopic, @NonNull RelativeLayout rl1, @NonNull RelativeLayout rl2,
      @NonNull RelativeLayout rl3, @NonNull RelativeLayout rl4,
      @NonNull RecyclerView rvCloudData, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tvDeskName,
      @NonNull TextView tvEndTime, @NonNull TextView tvFinish, @NonNull TextView tvScreenTopicName,
      @NonNull TextView tvSelectDesktop, @NonNull TextView tvStartTime,
      @NonNull TextView tvTimeRangeTitle) {
    this.rootView = rootView;
    this.etCreateTopic = etCreateTopic;
    this.rl1 = rl1;
    this.rl2 = rl2;
    this.rl3 = rl3;
    this.rl4 = rl4;
    this.rvCloudData = rvCloudData;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvDeskName = tvDeskName;
    this.tvEndTime = tvEndTime;
    this.tvFinish = tvFinish;
    this.tvScreenTopicName = tvScreenTopicName;
    this.tvSelectDesktop = tvSelectDesktop;
    this.tvStartTime = tvStartTime;
    this.tvTimeRangeTitle = tvTimeRangeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateLookeroomNewEditionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: no parent layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateLookeroomNewEditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root rather than the parent, which bind
    // requires. A supplied parent still provides layout params. attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.create_lookeroom_new_edition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateLookeroomNewEditionBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed check breaks out of it to the error path. id keeps the ID of the
    // lookup that failed.
    missingId: {
      id = R.id.et_createTopic;
      // Searches only the descendants of rootView. The generic result is cast on assignment, so a
      // view of the wrong class under this ID throws ClassCastException rather than reaching the
      // null check.
      EditText etCreateTopic = ViewBindings.findChildViewById(rootView, id);
      if (etCreateTopic == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.rl2;
      RelativeLayout rl2 = ViewBindings.findChildViewById(rootView, id);
      if (rl2 == null) {
        break missingId;
      }

      id = R.id.rl3;
      RelativeLayout rl3 = ViewBindings.findChildViewById(rootView, id);
      if (rl3 == null) {
        break missingId;
      }

      id = R.id.rl4;
      RelativeLayout rl4 = ViewBindings.findChildViewById(rootView, id);
      if (rl4 == null) {
        break missingId;
      }

      // A view under rv_cloud_data that is not a RecyclerView fails the assignment cast here,
      // before the later text view lookups run.
      id = R.id.rv_cloud_data;
      RecyclerView rvCloudData = ViewBindings.findChildViewById(rootView, id);
      if (rvCloudData == null) {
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

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_deskName;
      TextView tvDeskName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeskName == null) {
        break missingId;
      }

      id = R.id.tv_endTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      // The last four lookups cover the views this layout has beyond CreateLookeroomBinding's set,
      // besides rv_cloud_data. They still follow order: if both tv_select_desktop and
      // tv_time_range_title are absent, only tv_select_desktop is reported.
      id = R.id.tv_screen_topic_name;
      TextView tvScreenTopicName = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenTopicName == null) {
        break missingId;
      }

      id = R.id.tv_select_desktop;
      TextView tvSelectDesktop = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDesktop == null) {
        break missingId;
      }

      id = R.id.tv_startTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_time_range_title;
      TextView tvTimeRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRangeTitle == null) {
        break missingId;
      }

      // The root is cast only after all seventeen lookups succeed, so a missing child is reported
      // before a wrong root type could fail this cast.
      return new CreateLookeroomNewEditionBinding((RelativeLayout) rootView, etCreateTopic, rl1,
          rl2, rl3, rl4, rvCloudData, tv1, tv2, tv3, tv4, tvDeskName, tvEndTime, tvFinish,
          tvScreenTopicName, tvSelectDesktop, tvStartTime, tvTimeRangeTitle);
    }
    // getResourceName gives the package-qualified name of the failing ID, which the exception
    // message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
