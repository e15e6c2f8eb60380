/*
 * Binds the fragment_enterprise_contact_list layout: inflate creates the tree, then bind looks up
 * the RecyclerView and the path TextView by id, in that order, and builds an instance holding
 * them. The root also serves as viewHierarchy, so rootView and viewHierarchy refer to the same
 * ConstraintLayout object. A missing child ends the lookups and raises a NullPointerException
 * naming that child's resource.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FragmentEnterpriseContactListBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final RecyclerView rvEnterprise;

  @NonNull public final TextView tvEnterprisePath;

  /**
   * Not looked up by id; bind fills it with the root view itself.
   */
  @NonNull public final ConstraintLayout viewHierarchy;

  private FragmentEnterpriseContactListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvEnterprise, @NonNull TextView tvEnterprisePath,
      @NonNull ConstraintLayout viewHierarchy) {
    this.rootView = rootView;
    this.rvEnterprise = rvEnterprise;
    this.tvEnterprisePath = tvEnterprisePath;
    this.viewHierarchy = viewHierarchy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterpriseContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterpriseContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout root rather than parent, and parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_enterprise_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterpriseContactListBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view is missing; id holds its resource id.
    int id;
    missingId: {
      id = R.id.rvEnterprise;
      RecyclerView rvEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (rvEnterprise == null) {
        break missingId;
      }

      // Reached only after rvEnterprise was found, so when both children are missing the error
      // names rvEnterprise.
      id = R.id.tvEnterprisePath;
      TextView tvEnterprisePath = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterprisePath == null) {
        break missingId;
      }

      // Same object as the root, cast the same way; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout viewHierarchy = (ConstraintLayout) rootView;

      return new FragmentEnterpriseContactListBinding((ConstraintLayout) rootView, rvEnterprise,
          tvEnterprisePath, viewHierarchy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
