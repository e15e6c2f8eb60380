/*
 * Gives typed access to the root ConstraintLayout and five child views of the
 * fragment_ndb_feedback_list_sub layout: an empty-state layout with its image and text, a
 * RecyclerView and a SmartRefreshLayout. inflate builds the tree and calls bind. bind looks up
 * each child by id and returns a binding only if all five exist; the first missing one ends the
 * lookups with a NullPointerException naming that id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zenmeto.cn.xiaohui.R;

public final class FragmentNdbFeedbackListSubBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final ConstraintLayout emptyLayout;
	@NonNull
	public final ImageView emptyImage;
	@NonNull
	public final RecyclerView contentList;
	@NonNull
	public final TextView emptyText;
	@NonNull
	public final SmartRefreshLayout refreshLayout;

	private FragmentNdbFeedbackListSubBinding(@NonNull ConstraintLayout rootView,
			@NonNull ConstraintLayout emptyLayout, @NonNull ImageView emptyImage, @NonNull RecyclerView contentList, @NonNull TextView emptyText, @NonNull SmartRefreshLayout refreshLayout) {
		this.rootView = rootView;
		this.emptyLayout = emptyLayout;
		this.emptyImage = emptyImage;
		this.contentList = contentList;
		this.emptyText = emptyText;
		this.refreshLayout = refreshLayout;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentNdbFeedbackListSubBinding inflate(@NonNull LayoutInflater inflater) {
		// A null parent means no parent layout parameters and no attachment.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentNdbFeedbackListSubBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater itself never attaches the root. When attachToParent is true the root is
		// added with addView, so parent must then be non-null.
		View root = inflater.inflate(R.layout.fragment_ndb_feedback_list_sub, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentNdbFeedbackListSubBinding bind(@NonNull View rootView) {
		// Looks up each required child view; the first missing one is reported by its id.
		int id;
		// Lookups start with clEmpty. For example, if only rvContent is absent, clEmpty and
		// ivEmpty are found first and the message then names rvContent.
		missingId: {
			id = R.id.clEmpty;
			ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
			if (emptyLayout == null) {
				break missingId;
			}

			id = R.id.ivEmpty;
			ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
			if (emptyImage == null) {
				break missingId;
			}

			id = R.id.rvContent;
			RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
			if (contentList == null) {
				break missingId;
			}

			id = R.id.tvEmpty;
			TextView emptyText = ViewBindings.findChildViewById(rootView, id);
			if (emptyText == null) {
				break missingId;
			}

			id = R.id.vRefreshLayout;
			SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
			if (refreshLayout == null) {
				break missingId;
			}

			// The root cast throws ClassCastException if the view given to bind is not a
			// ConstraintLayout.
			return new FragmentNdbFeedbackListSubBinding((ConstraintLayout) rootView, emptyLayout,
					emptyImage, contentList, emptyText, refreshLayout);
		}
		// getResourceName turns the id left by the failed lookup into its resource name for the
		// message.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
