/*
 * Gives typed access to the root and thirteen child views of the fragment_meeting_summary layout,
 * including a SlideRecyclerView from the upcoming widget package, a SmartRefreshLayout and a plain
 * View used as a divider. inflate creates the tree and hands its root to bind. bind resolves every
 * child by id in a fixed order and builds the binding only when all thirteen are present;
 * otherwise it throws NullPointerException naming the first absent id. The constructor is private,
 * so bind is the only way an instance is made, and every field is non-null once it exists.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.upcoming.widget.SlideRecyclerView;

public final class FragmentMeetingSummaryBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final CheckBox allSelectedCheckBox;
	@NonNull
	public final ConstraintLayout contentLayout;
	@NonNull
	public final ConstraintLayout emptyLayout;
	@NonNull
	public final ConstraintLayout selectInfoLayout;
	@NonNull
	public final ImageView emptyImage;
	@NonNull
	public final SlideRecyclerView list;
	@NonNull
	public final TextView allSelectedText;
	@NonNull
	public final TextView createMeetingText;
	@NonNull
	public final TextView deleteText;
	@NonNull
	public final TextView emptyTipText;
	@NonNull
	public final TextView selectedCountText;
	@NonNull
	public final View divider;
	@NonNull
	public final SmartRefreshLayout refreshLayout;

	/**
	 * Stores the views exactly as bind found them; the parameter order matches the order of the
	 * lookups in bind.
	 */
	private FragmentMeetingSummaryBinding(@NonNull ConstraintLayout rootView,
			@NonNull CheckBox allSelectedCheckBox, @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout emptyLayout, @NonNull ConstraintLayout selectInfoLayout, @NonNull ImageView emptyImage, @NonNull SlideRecyclerView list, @NonNull TextView allSelectedText, @NonNull TextView createMeetingText, @NonNull TextView deleteText, @NonNull TextView emptyTipText, @NonNull TextView selectedCountText, @NonNull View divider, @NonNull SmartRefreshLayout refreshLayout) {
		this.rootView = rootView;
		this.allSelectedCheckBox = allSelectedCheckBox;
		this.contentLayout = contentLayout;
		this.emptyLayout = emptyLayout;
		this.selectInfoLayout = selectInfoLayout;
		this.emptyImage = emptyImage;
		this.list = list;
		this.allSelectedText = allSelectedText;
		this.createMeetingText = createMeetingText;
		this.deleteText = deleteText;
		this.emptyTipText = emptyTipText;
		this.selectedCountText = selectedCountText;
		this.divider = divider;
		this.refreshLayout = refreshLayout;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentMeetingSummaryBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates without a parent, so the root gets no parent layout parameters and is not
		// attached anywhere.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentMeetingSummaryBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is always false here; attaching is done by the explicit addView below,
		// which needs a non-null parent when attachToParent is true.
		View root = inflater.inflate(R.layout.fragment_meeting_summary, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentMeetingSummaryBinding bind(@NonNull View rootView) {
		// Looks up each required child view; the first missing one is reported by its id.
		int id;
		// The order of the lookups decides which id is reported. If both clEmpty and rvList are
		// absent, clEmpty comes first, so the message names it and rvList is never looked up.
		missingId: {
			id = R.id.cbAllSelected;
			CheckBox allSelectedCheckBox = ViewBindings.findChildViewById(rootView, id);
			if (allSelectedCheckBox == null) {
				break missingId;
			}

			id = R.id.clContent;
			ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
			if (contentLayout == null) {
				break missingId;
			}

			id = R.id.clEmpty;
			ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
			if (emptyLayout == null) {
				break missingId;
			}

			id = R.id.clSelectInfo;
			ConstraintLayout selectInfoLayout = ViewBindings.findChildViewById(rootView, id);
			if (selectInfoLayout == null) {
				break missingId;
			}

			id = R.id.ivEmpty;
			ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
			if (emptyImage == null) {
				break missingId;
			}

			id = R.id.rvList;
			// findChildViewById is generic, so the result is assigned as SlideRecyclerView without
			// a visible cast; a view of another class under rvList fails here with
			// ClassCastException.
			SlideRecyclerView list = ViewBindings.findChildViewById(rootView, id);
			if (list == null) {
				break missingId;
			}

			id = R.id.tvAllSelected;
			TextView allSelectedText = ViewBindings.findChildViewById(rootView, id);
			if (allSelectedText == null) {
				break missingId;
			}

			id = R.id.tvCreateMeeting;
			TextView createMeetingText = ViewBindings.findChildViewById(rootView, id);
			if (createMeetingText == null) {
				break missingId;
			}

			id = R.id.tvDelete;
			TextView deleteText = ViewBindings.findChildViewById(rootView, id);
			if (deleteText == null) {
				break missingId;
			}

			id = R.id.tvEmptyTip;
			TextView emptyTipText = ViewBindings.findChildViewById(rootView, id);
			if (emptyTipText == null) {
				break missingId;
			}

			id = R.id.tvSelectedCount;
			TextView selectedCountText = ViewBindings.findChildViewById(rootView, id);
			if (selectedCountText == null) {
				break missingId;
			}

			id = R.id.vDivider;
			// Kept as a plain View, so any view class under vDivider is accepted.
			View divider = ViewBindings.findChildViewById(rootView, id);
			if (divider == null) {
				break missingId;
			}

			id = R.id.vRefreshLayout;
			SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
			if (refreshLayout == null) {
				break missingId;
			}

			// Reached only when all thirteen lookups succeeded; the root cast throws
			// ClassCastException if the view is not a ConstraintLayout.
			return new FragmentMeetingSummaryBinding((ConstraintLayout) rootView,
					allSelectedCheckBox, contentLayout, emptyLayout, selectInfoLayout, emptyImage,
					list, allSelectedText, createMeetingText, deleteText, emptyTipText,
					selectedCountText, divider, refreshLayout);
		}
		// The id variable still holds the value set just before the lookup that failed.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
