/*
 * Gives typed access to the seven child views of the activity_user_inspection layout under a
 * ConstraintLayout root. inflate builds the tree and calls bind. bind looks up each id in turn and
 * either constructs the binding with all seven views or throws a NullPointerException naming the
 * first id it could not find.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zenmeto.cn.xiaohui.R;

public final class ActivityUserInspectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout SRLUserRefresh;

  /**
   * A ConstraintLayout Group sets visibility and elevation on the views it references in the
   * layout; this class only holds it and sets none of its references.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView emptyView;

  @NonNull
  public final LinearLayout llStartInspection;

  @NonNull
  public final RecyclerView rvUserInspectionData;

  @NonNull
  public final TextView tvStatusClick;

  private ActivityUserInspectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout SRLUserRefresh, @NonNull Group emptyGroup,
      @NonNull TextView emptyText, @NonNull ImageView emptyView,
      @NonNull LinearLayout llStartInspection, @NonNull RecyclerView rvUserInspectionData,
      @NonNull TextView tvStatusClick) {
    this.rootView = rootView;
    this.SRLUserRefresh = SRLUserRefresh;
    this.emptyGroup = emptyGroup;
    this.emptyText = emptyText;
    this.emptyView = emptyView;
    this.llStartInspection = llStartInspection;
    this.rvUserInspectionData = rvUserInspectionData;
    this.tvStatusClick = tvStatusClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInspectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attachToParent is true, parent must be non-null since the
    // root is added to it by hand, and the method still returns a binding for the root, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_user_inspection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInspectionBinding bind(@NonNull View rootView) {
    int id;
    // The id assigned before each lookup is what the error message reports, so the order of these
    // blocks decides which missing view is named when several are absent.
    missingId: {
      id = R.id.SRLUserRefresh;
      SmartRefreshLayout SRLUserRefresh = ViewBindings.findChildViewById(rootView, id);
      if (SRLUserRefresh == null) {
        break missingId;
      }

      id = R.id.emptyGroup;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.emptyView;
      ImageView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.llStartInspection;
      LinearLayout llStartInspection = ViewBindings.findChildViewById(rootView, id);
      if (llStartInspection == null) {
        break missingId;
      }

      id = R.id.rvUserInspectionData;
      RecyclerView rvUserInspectionData = ViewBindings.findChildViewById(rootView, id);
      if (rvUserInspectionData == null) {
        break missingId;
      }

      id = R.id.tvStatusClick;
      TextView tvStatusClick = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusClick == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type fails here
      // with ClassCastException after all lookups have passed.
      return new ActivityUserInspectionBinding((ConstraintLayout) rootView, SRLUserRefresh,
          emptyGroup, emptyText, emptyView, llStartInspection, rvUserInspectionData, tvStatusClick);
    }
    // Example: a layout without llStartInspection leaves id at R.id.llStartInspection, and the
    // message names that entry instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
